/*
 * Lets the user pick a lottery play mode from an implicit list, enter or randomly draw numbers on
 * a form for that mode, check them, price the order and start its submission. commandAction tells
 * screens apart by the Displayable it receives; selectedIndex, set on each list pick, decides how
 * forms are built and where Back leads. Random modes ask for counts first, then fill a manual form
 * from two shuffled static pools. Each confirm path stops at the first failed check with an alert.
 * On success it sets the static betCount and numberText and fills a reused confirm form, whose pay
 * command starts a background submit thread.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Acts as the command listener for itself and for every form it builds, as the item listener that
 * tracks the add-on choice, and as the ScreenCallback handed to each alert, so alert outcomes come
 * back through onActivate.
 */
public final class LottoMenu extends List implements CommandListener, ItemStateListener, ScreenCallback {
    /**
     * Screen shown again when Back is pressed on the mode list itself.
     */
    private Displayable parent;

    /**
     * Rebuilt on each entry to modes 0 and 1, so typed values do not survive a return to the list.
     * The confirm form's Back returns to the instance built last.
     */
    private Form singleForm;
    private TextField frontInput;
    private TextField backInput;
    private TextField multipleInput;
    /**
     * Position of the mode picked last, 0 to 7 in modeNames order. The builders read it for the
     * form title and for which fields to create. Back handling on manualForm, dragManualForm and
     * confirmForm also reads it.
     */
    private int selectedIndex;
    /**
     * Add-on choice of the single, manual or drag form built most recently. Each builder replaces
     * it, and itemStateChanged reacts only to the current instance.
     */
    private ChoiceGroup chaseChoice;
    /**
     * Count form for mode 2. It is created on the first visit and only cleared on later ones, so
     * its two count fields are created once.
     */
    private Form randomForm;
    /**
     * Number form shared by modes 2 and 3. buildManualForm replaces it on every call, and
     * commandAction recognises it by comparing against this field.
     */
    private Form manualForm;
    private TextField frontCountInput;
    private TextField backCountInput;
    private TextField frontNumbersInput;
    private TextField backNumbersInput;
    private TextField manualMultipleInput;
    /**
     * Chase issue count field. Every builder replaces it, so each confirm handler reads the field
     * of the form that was built last, which is the form the user is on.
     */
    TextField chaseIssuesInput;
    /**
     * Count form for mode 4, created once and cleared on later visits, like randomForm.
     */
    private Form dragRandomForm;
    private Form dragManualForm;
    private Form blueForm;
    private Form blueRandomForm;
    private TextField dragFrontDanInput;
    private TextField dragFrontTuoInput;
    private TextField dragBackDanInput;
    private TextField dragBackTuoInput;
    private TextField blueCountInput;
    private TextField frontDanInput;
    private TextField frontDragInput;
    private TextField backDanInput;
    private TextField backDragInput;
    private TextField blueBallsInput;
    /**
     * Multiple field of both dragManualForm and blueForm. buildDragManualForm and buildBlueForm
     * each replace it, so it always belongs to whichever of the two was built last.
     */
    private TextField dragMultipleInput;
    /**
     * Created on first use by prepareConfirmForm and emptied before each new summary is appended.
     */
    private Form confirmForm;
    private RechargeScreen paymentScreen;
    /**
     * Multiple text copied from the validated field just before the summary is built. The pay
     * handler parses it again for the cap, so it must already hold digits only.
     */
    String multiple;
    /**
     * Bet count of the order now on the confirm form. It is static and visible to the package, and
     * it is assigned only after all checks of a confirm path pass.
     */
    static int betCount;
    /**
     * Numbers of the pending order in the space-separated form built by the format*Selection
     * methods. Like betCount, it is set only on a successful confirm.
     */
    static String numberText;
    /**
     * Holds the last bet count computed by the count methods, which also return it.
     */
    private int result = 0;
    /**
     * Drag-mode summary text. It is rebuilt from scratch for each drag confirmation, before being
     * appended to the confirm text.
     */
    private static String detailText;
    /**
     * Read in onActivate: when set, a successful outcome on the confirm form opens a new
     * RechargeScreen; otherwise the mode list is shown.
     */
    static boolean payEnabled;
    /**
     * "0" means no add-on bet and "1" means add-on. It sets the price per bet (2 or 3) and the pay
     * cap (10000 or 15000). itemStateChanged changes it, and each builder resets it to "0" to
     * match its new choice group.
     */
    static String addBetMode = "0";
    /**
     * Holds 1 to 35 as a permutation kept between calls. shufflePools reorders it in place, so the
     * first k entries are always k distinct front numbers.
     */
    private static int[] frontPool = new int[35];
    /**
     * Holds 1 to 12 as a permutation that shufflePools reorders in place. Any prefix of length k
     * is k distinct back numbers.
     */
    private static int[] backPool = new int[12];
    /**
     * The list entries. Their positions are the selectedIndex cases in commandAction, and the
     * builders use them for form titles, so reordering them changes behaviour.
     */
    private static String[] modeNames;
    /**
     * Help text appended to the single and complex forms.
     */
    private static String complexRules;
    /**
     * Help text appended to the mode-5 drag form; mode 4 gets a shorter hint instead.
     */
    private static String dragRules;
    
    static {
        // Fill each pool with 1..n in order. Shuffling only swaps entries, so the pools stay
        // permutations afterwards.
        for (int i = 0; i < frontPool.length; i++) {
            frontPool[i] = i + 1;
        }
        for (int i = 0; i < backPool.length; i++) {
            backPool[i] = i + 1;
        }
        modeNames = new String[]{"单式机选", "单式自选", "复式机选", "复式自选", "胆拖机选", "胆拖自选", "12选2机选",
                "12选2自选"};
        complexRules = "号码间无空格，小于10则补0。如：选02球06球20球则填写020620。\n前区号码从01-35中选择,后区从01-12中选择";
        dragRules = "号码间无空格,小于10则补0。如:选02球06球20球则填写020620。\n前区胆码和前区托码从01-35中选，前区胆码和托码总数至少6个\n后区胆码从02-12中选。，胆拖码不能重复.\n";
    }

    /**
     * The mode list also handles its own commands. Clearing AppState.busy here means a fresh
     * menu's confirm form accepts a pay command.
     */
    public LottoMenu(Displayable parent) {
        // In an IMPLICIT list, picking an entry fires List.SELECT_COMMAND. That is
        // handled the same as the added confirm command.
        super("超级大乐透", List.IMPLICIT, modeNames, null);
        this.addCommand(AppStrings.confirmCommand);
        this.addCommand(AppStrings.backCommand);
        this.setCommandListener(this);
        this.parent = parent;
        AppState.busy = false;
    }

    /**
     * Single dispatcher for the list and every form. It compares d against the form fields, so
     * each form must be stored in its field before it is shown. Every confirm branch runs its
     * checks in a fixed order and returns at the first failure. Each alert passes this object as
     * its callback.
     */
    public final void commandAction(Command cmd, Displayable d) {
        if (d == this) {
            if (cmd == AppStrings.confirmCommand || cmd == SELECT_COMMAND) {
                // Remember the mode. Form builders, Back targets and the confirm form's Back all
                // depend on it until the next list pick.
                this.selectedIndex = this.getSelectedIndex();
                switch (this.selectedIndex) {
                case 0: {
                    this.buildSingleForm();
                    // randomNumbers gives 14 digits: five front numbers, then two back numbers,
                    // two digits each. For 0723110135 followed by 0609, the first 10 digits sort
                    // to 0107112335 and the last four stay 0609.
                    String temp = this.randomNumbers();
                    this.frontInput.setString(sortNumbers(temp.substring(0, 10)));
                    this.backInput.setString(sortNumbers(temp.substring(10)));
                    MidletApp.setCurrent(this.singleForm);
                    return;
                }
                case 1: {
                    // Mode 1 shows the same freshly built form with empty number fields.
                    this.buildSingleForm();
                    MidletApp.setCurrent(this.singleForm);
                    return;
                }
                case 2: {
                    // The count form is built only once. Later visits go to the else branch, which
                    // blanks the counts typed last time.
                    if (this.randomForm == null) {
                        this.randomForm = new Form(new StringBuffer("超级大乐透").append(modeNames[2]).toString());
                        // The field guards below only matter on the first build, since the fields
                        // are never reset to null.
                        if (this.frontCountInput == null) {
                            // A NUMERIC field. With a maximum of 2 characters
                            // the count can only be 0..99 before the range checks below.
                            this.frontCountInput = new TextField("前区个数（5~22个）：", "", 2, 
                                                                 TextField.NUMERIC);
                        }
                        if (this.backCountInput == null) {
                            this.backCountInput = new TextField("后区个数（2~12个）：", "", 2, 
                                                                TextField.NUMERIC);
                        }
                        this.randomForm.append(this.frontCountInput);
                        this.randomForm.append(this.backCountInput);
                        this.randomForm.addCommand(AppStrings.confirmCommand);
                        this.randomForm.addCommand(AppStrings.backCommand);
                        this.randomForm.setCommandListener(this);
                    } else {
                        // Besides the two counts, this also resets the manual form fields if they
                        // exist. Those fields are replaced when the manual form is next built
                        // anyway.
                        this.clearComplexFields();
                    }
                    MidletApp.setCurrent(this.randomForm);
                    return;
                }
                case 3: {
                    // Run after the rebuild, clearComplexFields leaves the fresh number fields
                    // empty and the multiple at 1. It also blanks the counts on randomForm.
                    this.buildManualForm();
                    this.clearComplexFields();
                    MidletApp.setCurrent(this.manualForm);
                    return;
                }
                case 4: {
                    // Built once, like randomForm. The fields hold 1 or 2 characters, which bounds
                    // the counts to 9 or 99 before the range checks on confirm.
                    if (this.dragRandomForm == null) {
                        this.dragRandomForm = new Form(new StringBuffer("超级大乐透").append(modeNames[4]).toString());
                        if (this.dragFrontDanInput == null) {
                            this.dragFrontDanInput = new TextField("前区胆码（0~4个）：", "", 1, 
                                                                   TextField.NUMERIC);
                        }
                        if (this.dragFrontTuoInput == null) {
                            this.dragFrontTuoInput = new TextField("前区拖码（2~20个）：", "", 2, 
                                                                   TextField.NUMERIC);
                        }
                        if (this.dragBackDanInput == null) {
                            this.dragBackDanInput = new TextField("后区胆码（0~1个）：", "", 1, 
                                                                  TextField.NUMERIC);
                        }
                        if (this.dragBackTuoInput == null) {
                            this.dragBackTuoInput = new TextField("后区拖码（2~12个）：", "", 2, 
                                                                  TextField.NUMERIC);
                        }
                        this.dragRandomForm.append("前区号码5~22个");
                        this.dragRandomForm.append("后区号码2~12个");
                        this.dragRandomForm.append(this.dragFrontDanInput);
                        this.dragRandomForm.append(this.dragFrontTuoInput);
                        this.dragRandomForm.append(this.dragBackDanInput);
                        this.dragRandomForm.append(this.dragBackTuoInput);
                        this.dragRandomForm.addCommand(AppStrings.confirmCommand);
                        this.dragRandomForm.addCommand(AppStrings.backCommand);
                        this.dragRandomForm.setCommandListener(this);
                    } else {
                        // Clears the counts here and any numbers on the last drag manual form, and
                        // sets its multiple back to 1.
                        this.clearDragFields();
                    }
                    MidletApp.setCurrent(this.dragRandomForm);
                    return;
                }
                case 5: {
                    // Mode 5 starts from an empty drag form; mode 4 reaches the same builder only
                    // after its counts are confirmed.
                    this.buildDragManualForm();
                    MidletApp.setCurrent(this.dragManualForm);
                    return;
                }
                case 6: {
                    // Built once; the count field holds 2 characters, so at most 99 before the
                    // 2..12 check.
                    if (this.blueRandomForm == null) {
                        this.blueRandomForm = new Form(new StringBuffer("超级大乐透").append(modeNames[6]).toString());
                        if (this.blueCountInput == null) {
                            this.blueCountInput = new TextField("请输入产生号码个数范围(2-12):", "", 2, 
                                                                TextField.NUMERIC);
                        }
                        this.blueRandomForm.append(this.blueCountInput);
                        this.blueRandomForm.addCommand(AppStrings.confirmCommand);
                        this.blueRandomForm.addCommand(AppStrings.backCommand);
                        this.blueRandomForm.setCommandListener(this);
                    } else {
                        this.clearBlueFields();
                    }
                    MidletApp.setCurrent(this.blueRandomForm);
                    return;
                }
                case 7: {
                    // Mode 7 shows an empty blue form directly; mode 6 fills it through
                    // blueRandomForm first.
                    this.buildBlueForm();
                    MidletApp.setCurrent(this.blueForm);
                    return;
                }
                }
                // A selection outside 0..7 changes nothing on screen.
                return;
            }
            if (cmd == AppStrings.backCommand) {
                MidletApp.setCurrent(this.parent);
                return;
            }
        } else if (d == this.singleForm) {
            String str1;
            String s;
            String s1;
            if (cmd == AppStrings.confirmCommand) {
                // A validateDigits result of 1 means the text contains something other than
                // digits; any other result lets the checks continue.
                if (AppState.validateDigits(str1 = this.frontInput.getString()) == 1) {
                    AppState.alertForm.show("提示信息", 
                                            "只能输入数字！", 
                                            null, "返回", this);
                    return;
                }
                // Front numbers are checked only when more than spaces was typed. A blank front
                // field falls through to the alert at the end of this branch.
                if (str1.trim().length() > 0 && !str1.equals("")) {
                    // frontInput holds at most 10 characters, so passing this check means exactly
                    // five two-digit numbers.
                    if (str1.length() < 10) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[61], 
                                                null, "返回", this);
                        return;
                    }
                    // Result 1 means a number outside 01..35 and result 2 a repeat, each with its
                    // own alert. For example, 0102030436 gives 1 and 0102030405 after a repeated
                    // 05 gives 2.
                    switch (checkRange(str1, "01", "35")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[62], 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[63], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    if (AppState.validateDigits(s1 = 
                                                this.backInput.getString()) == 1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    // With an empty back field the alert appears only if the field text is null or
                    // empty. Any other blank text returns without an alert.
                    if (s1.equals("") || s1.trim().length() <= 0) {
                        if (this.backInput.getString() == null ||
                            this.backInput.getString().equals("")) {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[64], 
                                                    null, "返回", this);
                            return;
                        }
                        return;
                    }
                    // backInput holds four characters, so this leaves exactly two back numbers.
                    if (s1.length() < 4) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[65], 
                                                null, "返回", this);
                        return;
                    }
                    switch (checkRange(s1, "01", "12")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[66], 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[67], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    // The multiple goes through four checks: digits only, not null, not zero, and
                    // at most 50. A rejected value is rewritten in the field (to 1 or 50) so the
                    // next confirm succeeds.
                    if (AppState.validateDigits(this.multipleInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (this.multipleInput.getString() == null) {
                        this.multipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    String s2;
                    // trimLeadingZeros turns "0" or "00" into an empty string, which counts as
                    // zero and resets the field to 1.
                    if ((s2 = 
                         NumberUtil.trimLeadingZeros(this.multipleInput.getString().trim(), 
                                                     '0')).length() ==
                        0) {
                        this.multipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    // multipleInput holds four characters, so values up to 9999 reach this cap;
                    // 73, for example, is replaced by 50 with an alert.
                    if (Integer.parseInt(s2) > 50) {
                        this.multipleInput.setString("50");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[42], 
                                                null, "返回", this);
                        return;
                    }
                    // Writes the value back without leading zeros, so "07" becomes "7" and
                    // this.multiple later reads the cleaned text.
                    this.multipleInput.setString(s2);
                    if (AppState.validateDigits(s = 
                                                this.chaseIssuesInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "追号期数只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    // A blank chase count short-circuits before parseInt runs. A blank or zero
                    // count is reset to 1 after the alert, so confirming again proceeds with one
                    // issue.
                    if (s.trim().equals("") ||
                        Integer.parseInt(s) <= 0) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[56], 
                                                null, "返回", this);
                        this.chaseIssuesInput.setString("1");
                        return;
                    }
                    this.chaseIssuesInput.setString(s);
                    // Not logged in: the alert offers a confirm label and uses this object as
                    // callback. onActivate's success path then opens the login form over the
                    // screen recorded in AppState.currentScreen.
                    if (!AppState.loggedIn) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[0], 
                                                "确定", "返回", this);
                        return;
                    }
                    this.multiple = this.multipleInput.getString();
                    String chase = this.chaseIssuesInput.getString();
                    // A single ticket is always exactly one bet.
                    betCount = 1;
                    numberText = this.formatSingleSelection();
                    // prepareConfirmForm has to run before anything is appended, so the confirm
                    // form holds only this order's summary.
                    this.prepareConfirmForm();
                    String detail = new StringBuffer(String.valueOf("\n")).append("前区：").append(formatNumbers(this.frontInput.getString())).append("\n").toString();
                    detail = new StringBuffer(String.valueOf(detail)).append("后区：").append(formatNumbers(this.backInput.getString())).append("\n").toString();
                    detail = new StringBuffer(String.valueOf(detail)).append("倍数：").append(this.multiple).toString();
                    String confirmText;
                    if (addBetMode.equals("0")) {
                        // Price is 2 per bet without the add-on, times the multiple, and the
                        // frozen amount covers the remaining chase issues. At multiple 5 the
                        // amount is 10, and chase 3 freezes 10 × 2 = 20.
                        int amount = (betCount << 1) * Integer.parseInt(this.multiple);
                        if (chase.equals("")) {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透单式").append(detail).append("\n注数：").append(betCount).append("\n追号期数：").append(chase).append("注\n金额：").append(amount).append("元\n").append("冻结金额：元").append("元\n确认购买吗？").toString();
                        } else {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透单式").append(detail).append("\n注数：").append(betCount).append("\n追号期数：").append(chase).append("注\n金额：").append(amount).append("元\n").append("冻结金额：").append(
                                    amount * (Integer.parseInt(chase) - 1)).append("元\n确认购买吗？").toString();
                        }
                    } else {
                        // With the add-on the price is 3 per bet. Multiple 5 gives 15, and chase 3
                        // freezes 30.
                        int amount = betCount * 3 * Integer.parseInt(this.multiple);
                        if (chase.equals("")) {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透单式").append(detail).append("\n注数：").append(betCount).append("\n追号期数：").append(chase).append("注\n金额：").append(amount).append("元\n").append("冻结金额：元").append("元\n确认购买吗？").toString();
                        } else {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透单式").append(detail).append("\n注数：").append(betCount).append("\n追号期数：").append(chase).append("注\n金额：").append(amount).append("元\n").append("冻结金额：").append(
                                    amount * (Integer.parseInt(chase) - 1)).append("元\n确认购买吗？").toString();
                        }
                    }
                    this.confirmForm.append(confirmText);
                    MidletApp.setCurrent(this.confirmForm);
                    return;
                }
                // Reached when the front field was left blank.
                AppState.alertForm.show("提示信息", 
                                        AppStrings.messages[61], 
                                        null, "返回", this);
                return;
            }
            if (cmd == AppStrings.backCommand) {
                MidletApp.setCurrent(this);
                return;
            }
        } else {
            String s1;
            int backCount;
            if (d == this.randomForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // Front count: blank, all zeros or outside 5..22 all show the same alert. The
                    // field is rewritten without leading zeros first, so "07" becomes "7".
                    if (AppState.validateDigits(s1 = 
                                                this.frontCountInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[71], 
                                                null, "返回", this);
                        return;
                    }
                    if ((s1 = 
                            NumberUtil.trimLeadingZeros(s1.trim(), '0')).length() ==
                        0) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[71], 
                                                null, "返回", this);
                        return;
                    }
                    this.frontCountInput.setString(s1);
                    int frontCount;
                    if ((frontCount = Integer.parseInt(s1)) < 5 ||
                        frontCount > 22) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[71], 
                                                null, "返回", this);
                        return;
                    }
                    // Back count uses the same steps, with its own alert and range 2..12.
                    if (AppState.validateDigits(s1 = 
                                                this.backCountInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[72], 
                                                null, "返回", this);
                        return;
                    }
                    if ((s1 = 
                            NumberUtil.trimLeadingZeros(s1.trim(), '0')).length() ==
                        0) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[72], 
                                                null, "返回", this);
                        return;
                    }
                    this.backCountInput.setString(s1);
                    if ((backCount = Integer.parseInt(s1)) < 2 ||
                        backCount > 12) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[72], 
                                                null, "返回", this);
                        return;
                    }
                    if (frontCount + backCount < 7 ||
                        frontCount + backCount > 34) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[73], 
                                                null, "返回", this);
                        return;
                    }
                    // selectedIndex is 2 here, so buildManualForm creates the mode-2 fields. The
                    // drawn numbers are sorted before display; a front count of 6 might give
                    // 010712182233.
                    this.buildManualForm();
                    this.frontNumbersInput.setString(sortNumbers(this.frontNumbers(frontCount)));
                    this.backNumbersInput.setString(sortNumbers(this.backNumbers(backCount)));
                    MidletApp.setCurrent(this.manualForm);
                    return;
                }
                if (cmd == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                    return;
                }
            } else if (d == this.manualForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // Trimmed front text must be digits of even length and at least 10 characters,
                    // that is five or more numbers. The 44-character field limits it to 22.
                    if (AppState.validateDigits(s1 = 
                                                this.frontNumbersInput.getString().trim()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[68], 
                                                null, "返回", this);
                        return;
                    }
                    // An odd length means a number was typed with one digit; the alert prefixes
                    // the shared message with the zone name.
                    if (s1.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", 
                                                new StringBuffer("前区").append(AppStrings.messages[12]).toString(), 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() < 10) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[68], 
                                                null, "返回", this);
                        return;
                    }
                    switch (checkRange(s1, "01", "35")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[62], 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[63], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    // Back numbers follow the same rules with their own alerts. They need at least
                    // four characters (two numbers) and at most 24 (twelve), within 01..12.
                    if (AppState.validateDigits(s1 = 
                                                this.backNumbersInput.getString().trim()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[64], 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", 
                                                new StringBuffer("后区").append(AppStrings.messages[12]).toString(), 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() < 2) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[69], 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() < 4) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[70], 
                                                null, "返回", this);
                        return;
                    }
                    switch (checkRange(s1, "01", "12")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[66], 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[67], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    // Same multiple rules as the single form. manualMultipleInput holds two
                    // characters, so at most 99 reaches the cap of 50.
                    if (AppState.validateDigits(this.manualMultipleInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (this.manualMultipleInput.getString() == null) {
                        this.manualMultipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    if ((s1 = 
                            NumberUtil.trimLeadingZeros(this.manualMultipleInput.getString().trim(), 
                                                        '0')).length() ==
                        0) {
                        this.manualMultipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    if (Integer.parseInt(s1) > 50) {
                        this.manualMultipleInput.setString("50");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[42], 
                                                null, "返回", this);
                        return;
                    }
                    this.manualMultipleInput.setString(s1);
                    // Chase count rules match the single form; the field checked is the one built
                    // with this manual form.
                    if (AppState.validateDigits(s1 = 
                                                this.chaseIssuesInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "追号期数只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.trim().equals("") ||
                        Integer.parseInt(s1) <= 0) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[56], 
                                                null, "返回", this);
                        this.chaseIssuesInput.setString("1");
                        return;
                    }
                    this.chaseIssuesInput.setString(s1);
                    if (!AppState.loggedIn) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[0], 
                                                "确定", "返回", this);
                        return;
                    }
                    // The confirm form is emptied before the summary is appended further down.
                    this.prepareConfirmForm();
                    this.multiple = this.manualMultipleInput.getString();
                    // Each number takes two characters, so the counts come from text length. For
                    // 14 front and 6 back characters, the calls are NumberUtil.combinations(5, 7)
                    // and combinations(2, 3), multiplied together.
                    betCount = 
 countManualBets(this.frontNumbersInput.getString().length() / 2, 
                 this.backNumbersInput.getString().length() / 2);
                    String chase = this.chaseIssuesInput.getString();
                    if (this.frontNumbersInput.getString().length() > 12) {
                        this.backNumbersInput.getString().length();
                    }
                    // numberText uses the sorted numbers, while the summary below lists them in
                    // typed order.
                    numberText = this.formatManualSelection();
                    String detail = new StringBuffer("\n前区：").append(formatNumbers(this.frontNumbersInput.getString())).append("\n").toString();
                    detail = new StringBuffer(String.valueOf(detail)).append("后区：").append(formatNumbers(this.backNumbersInput.getString())).append("\n").toString();
                    detail = new StringBuffer(String.valueOf(detail)).append("倍数：").append(
                            this.multiple).append("倍").toString();
                    String confirmText;
                    // Price is 2 or 3 per bet by add-on mode, times the multiple. With chase 1
                    // nothing is frozen. A betCount of 21 at multiple 2 without add-on costs 84,
                    // and chase 4 freezes 2 × 21 × 3 × 2 = 252.
                    if (addBetMode.equals("0")) {
                        if (chase.equals("1")) {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透复式").append(detail).append("\n注数：").append(betCount).append("注\n").append("追号期数：").append(chase).append("期\n金额：").append((betCount << 1) *
                                    (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：0").append(
                                    "元").append("\n确认购买吗？").toString();
                        } else {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透复式").append(detail).append("\n注数：").append(betCount).append("注\n").append("追号期数：").append(chase).append("期\n金额：").append((betCount << 1) *
                                    (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：").append(
                                    (betCount << 1) *
                                    (Integer.parseInt(chase) - 1) * Integer.parseInt(this.multiple)).append("元").append("\n确认购买吗？").toString();
                        }
                    } else {
                        if (chase.equals("1")) {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透复式").append(detail).append("\n注数：").append(betCount).append("注\n").append("追号期数：").append(chase).append("期\n金额：").append(betCount * 3 *
                                    (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：0").append(
                                    "元").append("\n确认购买吗？").toString();
                        } else {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透复式").append(detail).append("\n注数：").append(betCount).append("注\n").append("追号期数：").append(chase).append("期\n金额：").append(betCount * 3 *
                                    (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：").append(
                                    betCount * 3 *
                                    (Integer.parseInt(chase) - 1) * Integer.parseInt(this.multiple)).append("元").append("\n确认购买吗？").toString();
                        }
                    }
                    this.confirmForm.append(confirmText);
                    MidletApp.setCurrent(this.confirmForm);
                    return;
                }
                // Back goes to the list for mode 3 and to the kept count form for mode 2. That
                // form still shows the last counts, written without leading zeros.
                if (cmd == AppStrings.backCommand) {
                    switch (this.selectedIndex) {
                    case 3: {
                        MidletApp.setCurrent(this);
                        return;
                    }
                    case 2: {
                        MidletApp.setCurrent(this.randomForm);
                    }
                    }
                    return;
                }
            } else if (d == this.dragRandomForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // Blank dan counts are taken as 0, so front and back dan may be left out. Tuo
                    // counts must be present. The fields hold one or two digits, so parseInt
                    // cannot overflow.
                    if (AppState.validateDigits(s1 = 
                                                this.dragFrontDanInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    int frontDanCount;
                    if (s1.equals("")) {
                        frontDanCount = 0;
                    } else {
                        frontDanCount = Integer.parseInt(s1);
                    }
                    // At most four front dan numbers; the next form's dan field holds eight
                    // characters, exactly four numbers.
                    if (frontDanCount > 4) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[78], 
                                                null, "返回", this);
                        return;
                    }
                    if (AppState.validateDigits(s1 = 
                                                this.dragFrontTuoInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    int frontTuoCount;
                    if (s1.equals("")) {
                        frontTuoCount = 0;
                    } else {
                        frontTuoCount = Integer.parseInt(s1);
                    }
                    // Front tuo must be given and lie in 2..20.
                    if (s1.equals("") || frontTuoCount < 2 ||
                        frontTuoCount > 20) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[79], 
                                                null, "返回", this);
                        return;
                    }
                    // Dan plus tuo must lie in 6..22; 4 dan with 20 tuo totals 24 and fails the
                    // next check.
                    if (frontDanCount + frontTuoCount < 6) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[75], 
                                                null, "返回", this);
                        return;
                    }
                    if (frontDanCount + frontTuoCount > 22) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[75], 
                                                null, "返回", this);
                        return;
                    }
                    if (AppState.validateDigits(s1 = 
                                                this.dragBackDanInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    int backDanCount;
                    if (s1.equals("")) {
                        backDanCount = 0;
                    } else {
                        backDanCount = Integer.parseInt(s1);
                    }
                    // Back dan may be 0 or 1, matching the two-character back dan field on the
                    // next form.
                    if (backDanCount > 1) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[80], 
                                                null, "返回", this);
                        return;
                    }
                    int backTuoCount;
                    if ((s1 = this.dragBackTuoInput.getString()).equals("")) {
                        backTuoCount = 0;
                    } else {
                        backTuoCount = Integer.parseInt(s1);
                    }
                    // Back tuo must be given and lie in 2..12.
                    if (s1.equals("") || backTuoCount < 2 ||
                        backTuoCount > 12) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[81], 
                                                null, "返回", this);
                        return;
                    }
                    // Back dan plus tuo must not exceed 12, so 1 dan with 12 tuo (13) fails.
                    if (backTuoCount + backDanCount < 2 ||
                        backTuoCount + backDanCount > 12) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[77], 
                                                null, "返回", this);
                        return;
                    }
                    // The form is built before filling, because the fill methods write into its
                    // new fields. Each fill takes a prefix of a fresh permutation, so dan and tuo
                    // numbers within a zone never repeat.
                    this.buildDragManualForm();
                    this.fillDragFront(frontDanCount, frontTuoCount);
                    this.fillDragBack(backDanCount, backTuoCount);
                    MidletApp.setCurrent(this.dragManualForm);
                    return;
                }
                if (cmd == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                    return;
                }
            } else if (d == this.dragManualForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // Front dan may be empty: checkRange returns 0 for empty text. An odd length
                    // is rejected before the range check.
                    if (AppState.validateDigits(s1 = 
                                                this.frontDanInput.getString().trim()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", 
                                                new StringBuffer("胆码").append(AppStrings.messages[12]).toString(), 
                                                null, "返回", this);
                        return;
                    }
                    String s2;
                    switch (checkRange(s1, "01", "35")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                new StringBuffer("胆码中") +
                                                AppStrings.messages[62], 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                new StringBuffer("胆码中") +
                                                AppStrings.messages[63], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    if (AppState.validateDigits(s2 = 
                                                this.frontDragInput.getString().trim()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "只能输入数字！", 
                                                null, "返回", this);
                        return;
                    }
                    // Front tuo needs at least two numbers; shorter or empty input skips to the
                    // alert at the end of this branch.
                    if (!s2.equals("") && s2.length() >= 4) {
                        if (s2.length() % 2 == 1) {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("前区拖码").append(AppStrings.messages[12]).toString(), 
                                                    null, "返回", this);
                            return;
                        }
                        switch (checkRange(s2, "01", "35")) {
                        case 1: {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("托码中") +
                                                    AppStrings.messages[62], 
                                                    null, "返回", this);
                            return;
                        }
                        case 2: {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("托码中") +
                                                    AppStrings.messages[63], 
                                                    null, "返回", this);
                            return;
                        }
                        }
                        // Counts come from text length. Dan 0120 with tuo 150706 gives 2 + 3 = 5,
                        // below 6, so the alert fires.
                        int frontDanCount = s1.trim().length() / 2;
                        int frontDragCount = s2.length() / 2;
                        if (frontDanCount + frontDragCount < 6 ||
                            frontDanCount + frontDragCount > 22) {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[75], 
                                                    null, "返回", this);
                            return;
                        }
                        // Joining dan and tuo lets checkRange find a number typed in both. Both
                        // parts already passed 01..35, so only result 2 can come back.
                        if (checkRange(s1 + s2, "01", "35") == 2) {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("前区") +
                                                    AppStrings.messages[41], 
                                                    null, "返回", this);
                            return;
                        }
                        String backDan;
                        if (AppState.validateDigits(backDan = 
                                                    this.backDanInput.getString()) ==
                            1) {
                            AppState.alertForm.show("提示信息", 
                                                    "只能输入数字！", 
                                                    null, "返回", this);
                            return;
                        }
                        // Back dan may be empty or one two-digit number, since the field holds two
                        // characters.
                        if (backDan.length() % 2 == 1) {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("后区胆码").append(AppStrings.messages[12]).toString(), 
                                                    null, "返回", this);
                            return;
                        }
                        switch (checkRange(backDan, "01", "12")) {
                        case 1: {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[66], 
                                                    null, "返回", this);
                            return;
                        }
                        case 2: {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[67], 
                                                    null, "返回", this);
                            return;
                        }
                        }
                        String backDrag;
                        if (AppState.validateDigits(backDrag = 
                                                    this.backDragInput.getString().trim()) ==
                            1) {
                            AppState.alertForm.show("提示信息", 
                                                    "只能输入数字！", 
                                                    null, "返回", this);
                            return;
                        }
                        // Back tuo needs at least two numbers; an empty field gives the same
                        // alert.
                        if (backDrag.equals("") || backDrag.length() < 4) {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("后区拖码").append(AppStrings.messages[76]).toString(), 
                                                    null, "返回", this);
                            return;
                        }
                        switch (checkRange(backDrag, "01", "12")) {
                        case 1: {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[66], 
                                                    null, "返回", this);
                            return;
                        }
                        case 2: {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[67], 
                                                    null, "返回", this);
                            return;
                        }
                        }
                        int backDanCount = backDan.length() / 2;
                        int backDragCount = backDrag.length() / 2;
                        // Back dan plus tuo must lie in 2..12; one dan with twelve tuo gives 13
                        // and fails.
                        if (backDanCount + backDragCount < 2 ||
                            backDanCount + backDragCount > 12) {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[77], 
                                                    null, "返回", this);
                            return;
                        }
                        // Each back part already lies in 01..12, so the wider 01..35 bound cannot
                        // yield 1. Only a number repeated across dan and tuo is caught.
                        if (checkRange(backDan + backDrag, "01", "35") == 2) {
                            AppState.alertForm.show("提示信息", 
                                                    new StringBuffer("后区") +
                                                    AppStrings.messages[41], 
                                                    null, "返回", this);
                            return;
                        }
                        // The multiple rules match the other modes, applied to the drag form's own
                        // multiple field.
                        if (AppState.validateDigits(this.dragMultipleInput.getString()) ==
                            1) {
                            AppState.alertForm.show("提示信息", 
                                                    "只能输入数字！", 
                                                    null, "返回", this);
                            return;
                        }
                        if (this.dragMultipleInput.getString() == null) {
                            this.dragMultipleInput.setString("1");
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[55], 
                                                    null, 
                                                    "返回", 
                                                    this);
                            return;
                        }
                        if ((s1 = 
                                NumberUtil.trimLeadingZeros(this.dragMultipleInput.getString().trim(), 
                                                            '0')).length() ==
                            0) {
                            this.dragMultipleInput.setString("1");
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[55], 
                                                    null, "返回", this);
                            return;
                        }
                        if (Integer.parseInt(s1) > 50) {
                            this.dragMultipleInput.setString("50");
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[42], 
                                                    null, "返回", this);
                            return;
                        }
                        this.dragMultipleInput.setString(s1);
                        // The chase field read here is the one created with this drag form.
                        String chase = this.chaseIssuesInput.getString();
                        if (AppState.validateDigits(chase) == 1) {
                            AppState.alertForm.show("提示信息", 
                                                    "只能输入数字！", 
                                                    null, "返回", this);
                            return;
                        }
                        if (chase.trim().equals("") ||
                            Integer.parseInt(chase) <= 0) {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[56], 
                                                    null, "返回", this);
                            this.chaseIssuesInput.setString("1");
                            return;
                        }
                        this.chaseIssuesInput.setString(chase);
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", 
                                                    AppStrings.messages[0], 
                                                    "确定", "返回", this);
                            return;
                        }
                        this.prepareConfirmForm();
                        this.multiple = this.dragMultipleInput.getString();
                        System.out.println("dt_red_dm.getString() 胆拖= " +
                                           this.frontDanInput.getString().length());
                        // Counts again come from text length. With 2 front dan, 5 front tuo, 1
                        // back dan and 3 back tuo, the calls are combinations(3, 5) and
                        // combinations(1, 3).
                        betCount = 
 countDragBets(this.frontDanInput.getString().length() / 2, 
               s2.length() / 2, 
               backDan.length() / 2, 
               backDrag.length() / 2);
                        System.out.println("胆拖zhushu：" + betCount);
                        chase = this.chaseIssuesInput.getString();
                        numberText = this.formatDragSelection();
                        // The four branches cover each pairing of empty and filled dan fields; an
                        // empty dan part is shown with a fixed placeholder. Dan numbers are sorted
                        // for the summary, while tuo fields appear as they stand.
                        if (this.frontDanInput.getString().equals("") &&
                            !this.backDanInput.getString().equals("")) {
                            detailText = new StringBuffer("\n前区胆码：无\n前区拖码：").append(formatNumbers(this.frontDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区胆码：").append(formatNumbers(this.backDanInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区拖码：").append(formatNumbers(this.backDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("倍数：").append(this.multiple).append("倍").toString();
                        } else if (!this.frontDanInput.getString().equals("") &&
                                   this.backDanInput.getString().equals("")) {
                            detailText = new StringBuffer("\n前区胆码：").append(formatNumbers(sortNumbers(this.frontDanInput.getString()))).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("前区拖码：").append(formatNumbers(this.frontDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区胆码：").append("无").append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区拖码：").append(formatNumbers(this.backDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("倍数：").append(this.multiple).append("倍").toString();
                        } else if (this.frontDanInput.getString().equals("") &&
                                   this.backDanInput.getString().equals("")) {
                            detailText = new StringBuffer("\n前区胆码：无\n前区拖码：").append(formatNumbers(this.frontDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区胆码：").append("无").append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区拖码：").append(formatNumbers(this.backDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("倍数：").append(this.multiple).append("倍").toString();
                        } else {
                            detailText = new StringBuffer("\n前区胆码：").append(formatNumbers(sortNumbers(this.frontDanInput.getString()))).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("前区拖码：").append(formatNumbers(this.frontDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区胆码：").append(formatNumbers(this.backDanInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("后区拖码：").append(formatNumbers(this.backDragInput.getString())).append("\n").toString();
                            detailText = new StringBuffer(String.valueOf(detailText)).append("倍数：").append(this.multiple).append("倍").toString();
                        }
                        String confirmText;
                        // Pricing matches the other modes: 2 or 3 per bet by add-on mode, times
                        // the multiple. Nothing is frozen for chase 1; otherwise chase − 1 further
                        // issues are frozen.
                        if (addBetMode == "0") {
                            if (chase.equals("1")) {
                                System.out.println("期数1");
                                confirmText = new StringBuffer("您选择的是：\n玩法：大乐透胆拖").append(detailText).append("\n注数：").append(betCount).append("注").append("\n追号期数").append(chase).append("\n金额：").append((betCount << 1) * Integer.parseInt(this.multiple)).append("元").append("\n冻结金额：0").append("元\n确认购买吗？").toString();
                            } else {
                                confirmText = new StringBuffer("您选择的是：\n玩法：大乐透胆拖").append(detailText).append("\n注数：").append(betCount).append("注").append("\n追号期数").append(chase).append("\n金额：").append((betCount << 1) * Integer.parseInt(this.multiple)).append("元").append("\n冻结金额：").append((betCount << 1) *
                                        (Integer.parseInt(chase) - 1) *
                                        Integer.parseInt(this.multiple)).append("元\n确认购买吗？").toString();
                            }
                        } else if (chase.equals("1")) {
                            System.out.println("进入了！！！！");
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透胆拖").append(detailText).append("\n注数：").append(betCount).append("注").append("\n追号期数").append(chase).append("\n金额：").append(betCount * 3 * (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：0").append("元\n确认购买吗？").toString();
                        } else {
                            confirmText = new StringBuffer("您选择的是：\n玩法：大乐透胆拖").append(detailText).append("\n注数：").append(betCount).append("注").append("\n追号期数").append(chase).append("\n金额：").append(betCount * 3 * (Integer.parseInt(this.multiple))).append("元").append("\n冻结金额：").append(betCount * 3 *
                                    (Integer.parseInt(chase) - 1) *
                                    Integer.parseInt(this.multiple)).append("元\n确认购买吗？").toString();
                        }
                        this.confirmForm.append(confirmText);
                        MidletApp.setCurrent(this.confirmForm);
                        return;
                    }
                    // Reached when the front tuo field is empty or holds fewer than two numbers.
                    AppState.alertForm.show("提示信息", 
                                            AppStrings.messages[74], 
                                            null, "返回", this);
                    return;
                }
                if (cmd == AppStrings.backCommand) {
                    // Back goes to the list for mode 5 and to the kept count form for mode 4.
                    switch (this.selectedIndex) {
                    case 5: {
                        MidletApp.setCurrent(this);
                        return;
                    }
                    case 4: {
                        MidletApp.setCurrent(this.dragRandomForm);
                    }
                    }
                    return;
                }
            } else if (d == this.blueRandomForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // The count must be digits, present and within 2..12. The two-character field
                    // keeps parseInt small.
                    if (AppState.validateDigits(s1 = 
                                                this.blueCountInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "输入只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                "输入不能为空！", 
                                                null, "返回", this);
                        return;
                    }
                    if ((backCount = Integer.parseInt(s1)) > 12 ||
                        backCount < 2) {
                        AppState.alertForm.show("提示信息", 
                                                "生成蓝球个数应该在2-12之间", 
                                                null, "返回", this);
                        return;
                    }
                    // The form is rebuilt first because fillBlue writes into its newly created
                    // number field.
                    this.buildBlueForm();
                    this.fillBlue(backCount);
                    MidletApp.setCurrent(this.blueForm);
                    return;
                }
                if (cmd == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                    return;
                }
            } else if (d == this.blueForm) {
                if (cmd == AppStrings.confirmCommand) {
                    // Blue numbers must be digits of even length, at least two numbers, within
                    // 01..12 and without repeats. The 24-character field caps them at twelve.
                    if (AppState.validateDigits(s1 = 
                                                this.blueBallsInput.getString().trim()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "输入只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.equals("")) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[82], 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[12], 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.length() < 4) {
                        AppState.alertForm.show("提示信息", 
                                                "请输入至少2个蓝球号码", 
                                                null, "返回", this);
                        return;
                    }
                    switch (checkRange(s1, "01", "12")) {
                    case 1: {
                        AppState.alertForm.show("提示信息", 
                                                "蓝球号码超出范围(01-12)", 
                                                null, "返回", this);
                        return;
                    }
                    case 2: {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[40], 
                                                null, "返回", this);
                        return;
                    }
                    }
                    // dragMultipleInput here is the field created by buildBlueForm, which replaced
                    // the drag form's field.
                    if (AppState.validateDigits(this.dragMultipleInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "输入只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (this.dragMultipleInput.getString() == null) {
                        this.dragMultipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    if ((s1 = 
                            NumberUtil.trimLeadingZeros(this.dragMultipleInput.getString().trim(), 
                                                        '0')).length() ==
                        0) {
                        this.dragMultipleInput.setString("1");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[55], 
                                                null, "返回", this);
                        return;
                    }
                    if (Integer.parseInt(s1) > 50) {
                        this.dragMultipleInput.setString("50");
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[42], 
                                                null, "返回", this);
                        return;
                    }
                    this.dragMultipleInput.setString(s1);
                    if (AppState.validateDigits(s1 = 
                                                this.chaseIssuesInput.getString()) ==
                        1) {
                        AppState.alertForm.show("提示信息", 
                                                "追号期数只能为数字！", 
                                                null, "返回", this);
                        return;
                    }
                    if (s1.trim().equals("") ||
                        Integer.parseInt(s1) <= 0) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[56], 
                                                null, "返回", this);
                        this.chaseIssuesInput.setString("1");
                        return;
                    }
                    this.chaseIssuesInput.setString(s1);
                    if (!AppState.loggedIn) {
                        AppState.alertForm.show("提示信息", 
                                                AppStrings.messages[0], 
                                                "确定", "返回", this);
                        return;
                    }
                    this.prepareConfirmForm();
                    this.multiple = this.dragMultipleInput.getString();
                    // countBlueBets gets the number count; 8 characters give 4 numbers and the
                    // call combinations(2, 4).
                    betCount = 
 countBlueBets(this.blueBallsInput.getString().length() / 2);
                    String chase = this.chaseIssuesInput.getString();
                    numberText = this.formatBlueSelection();
                    String confirmText;
                    // This price ignores addBetMode and is always 2 per bet times the multiple;
                    // only the pay cap still reads addBetMode.
                    if (chase.equals("1")) {
                        confirmText = new StringBuffer("您选择的是：\n玩法：大乐透12选2\n注码：").append(formatNumbers(this.blueBallsInput.getString())).append("\n倍数：").append(this.multiple).append("倍\n注数：").append(betCount).append("注\n追号期数:").append(chase).append("期\n金额：").append((betCount << 1) * Integer.parseInt(this.multiple)).append("元\n冻结金额：0").append("元\n确认购买吗？").toString();
                    } else {
                        confirmText = new StringBuffer("您选择的是：\n玩法：大乐透12选2\n注码：").append(formatNumbers(this.blueBallsInput.getString())).append("\n倍数：").append(this.multiple).append("倍\n注数：").append(betCount).append("注\n追号期数:").append(chase).append("期\n金额：").append((betCount << 1) * Integer.parseInt(this.multiple)).append("元\n冻结金额：").append((betCount << 1) *
                                (Integer.parseInt(chase) - 1) *
                                Integer.parseInt(this.multiple)).append("元\n确认购买吗？").toString();
                    }
                    this.confirmForm.append(confirmText);
                    MidletApp.setCurrent(this.confirmForm);
                    return;
                }
                if (cmd == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                    return;
                }
            } else if (d == this.confirmForm) {
                // While AppState.busy is true, every command on the confirm form only shows
                // an alert. This keeps a second submission from starting while one is running.
                if (AppState.busy) {
                    AppState.alertForm.show("提示信息", 
                                            AppStrings.messages[44], 
                                            null, "返回", this);
                    return;
                } else {
                    if (cmd == AppStrings.payCommand) {
                        // The cap looks at betCount times the multiple; chase issues do not enter
                        // it. The limit is 15000 with the add-on bet and 10000 without. Over the
                        // cap only an alert is shown and nothing is submitted.
                        if (!LottoMenu.addBetMode.equals("0")) {
                            // For 250 bets at multiple 50 the product is 12500. That is allowed
                            // with the add-on (cap 15000) and refused without it (cap 10000).
                            if (betCount * Integer.parseInt(this.multiple) > 15000) {
                                AppState.alertForm.show("提示信息", 
                                "单张彩票基本投注的最大投注金额不超过20000元，基本投注加追加投注的最大投注金额不超过30000元。", 
                                null, "返回", this);
                            } else {
                                submitOrder();
                            }
                        } else {
                            if (betCount * Integer.parseInt(this.multiple) > 10000) {
                              AppState.alertForm.show("提示信息", 
                              "单张彩票基本投注的最大投注金额不超过20000元，基本投注加追加投注的最大投注金额不超过30000元。", 
                              null, "返回", this);
                          } else {
                              submitOrder();
                          }
                        }
                        
                        return;
                    } else if (cmd == AppStrings.backCommand) {
                        // Back returns to the number form of the current mode: modes 0–1 share
                        // singleForm, 2–3 manualForm, 4–5 dragManualForm, and 6–7 blueForm.
                        switch (this.selectedIndex) {
                        case 0:
                        case 1: {
                            MidletApp.setCurrent(this.singleForm);
                            return;
                        }
                        case 2:
                        case 3: {
                            MidletApp.setCurrent(this.manualForm);
                            return;
                        }
                        case 4:
                        case 5: {
                            MidletApp.setCurrent(this.dragManualForm);
                            return;
                        }
                        case 6: {
                            MidletApp.setCurrent(this.blueForm);
                            return;
                        }
                        case 7: {
                            MidletApp.setCurrent(this.blueForm);
                        }
                        }
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only this.chaseChoice is compared, so items on other forms and groups replaced by a later
     * build are ignored. Index 0 sets addBetMode to "0" and index 1 sets it to "1".
     */
    public final void itemStateChanged(Item item) {
        if (item == this.chaseChoice) {
            int index;
            if ((index = this.chaseChoice.getSelectedIndex()) == 0) {
                addBetMode = "0";
            } else if (index == 1) {
                addBetMode = "1";
            }
        }
    }

    /**
     * Creates the confirm form with pay and back commands on first use; later calls only empty it.
     * Callers append their summary after this call, so earlier text never remains.
     */
    private void prepareConfirmForm() {
        if (this.confirmForm == null) {
            this.confirmForm = new Form("确认支付");
            this.confirmForm.addCommand(AppStrings.payCommand);
            this.confirmForm.addCommand(AppStrings.backCommand);
            this.confirmForm.setCommandListener(this);
            return;
        } else {
            this.confirmForm.deleteAll();
            return;
        }
    }

    /**
     * Always builds a new form and new fields, dropping any typed values. A MIDP item can belong
     * to only one form, so the fields are created anew rather than moved. Only selectedIndex 2 and
     * 3 create fields, and both callers run with one of those.
     */
    private void buildManualForm() {
        this.manualForm = new Form(new StringBuffer("超级大乐透").append(modeNames[selectedIndex]).toString());
        if (selectedIndex == 2) {
            this.frontNumbersInput = new TextField("前区（5~22个）：", "", 44, TextField.PHONENUMBER);
            this.backNumbersInput = new TextField("后区（2~12个）：", "", 24, TextField.PHONENUMBER);
            this.manualMultipleInput = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseIssuesInput = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
            this.chaseChoice = new ChoiceGroup("是否追加投注?", Choice.POPUP);
        } else if (selectedIndex == 3) {
            this.chaseChoice = new ChoiceGroup("是否追加投注?", Choice.POPUP);
            this.frontNumbersInput = 
                    new TextField("前区：(5-22个号码)", "", 44, TextField.PHONENUMBER);
            this.backNumbersInput = new TextField("后区：(2-12个号码)", "", 24, TextField.PHONENUMBER);
            this.manualMultipleInput = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseIssuesInput = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        }
        if (selectedIndex == 3) {
            this.manualForm.append(complexRules);
        } else if (selectedIndex == 2) {
            this.manualForm.append(complexRules);
        }
        // The entries are added after creation; a POPUP group selects its first entry, which is
        // why addBetMode is reset to "0" below to match it.
        this.chaseChoice.append("不追加投注", null);
        this.chaseChoice.append("追加投注", null);
        this.manualForm.append(this.frontNumbersInput);
        this.manualForm.append("如：012015070610");
        this.manualForm.append(this.backNumbersInput);
        this.manualForm.append("如：0809");
        addBetMode = "0";
        this.manualForm.append(this.chaseChoice);
        this.manualForm.append(this.manualMultipleInput);
        this.manualForm.append(this.chaseIssuesInput);
        this.manualForm.addCommand(AppStrings.confirmCommand);
        this.manualForm.addCommand(AppStrings.backCommand);
        this.manualForm.setCommandListener(this);
        // Registering the item listener lets itemStateChanged see add-on changes on this form.
        this.manualForm.setItemStateListener(this);
    }

    /**
     * Always builds new fields. For mode 4 the caller fills them right after; for mode 5 they
     * start empty. Field sizes bound the counts: 8 characters allow four front dan numbers, 2
     * allow one back dan, and 44 and 24 allow 22 and 12 tuo numbers.
     */
    private void buildDragManualForm() {
        this.dragManualForm = 
                new Form(new StringBuffer("超级大乐透").append(modeNames[selectedIndex]).toString());
        this.frontDanInput = new TextField("前区胆码(0-4个)：", "", 8, TextField.NUMERIC);
        this.frontDragInput = new TextField("前区拖码(胆+拖≥6个)：", "", 44, TextField.PHONENUMBER);
        this.backDanInput = new TextField("后区胆码(0-1个)：", "", 2, TextField.NUMERIC);
        this.backDragInput = new TextField("后区拖码(至少2个)：", "", 24, TextField.PHONENUMBER);
        this.dragMultipleInput = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
        this.chaseIssuesInput = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
        this.chaseChoice = new ChoiceGroup("是否追加投注?", Choice.POPUP);
        // Mode 5 gets the full rules text, mode 4 a shorter hint.
        if (selectedIndex == 5) {
            this.dragManualForm.append(dragRules);
        } else if (selectedIndex == 4) {
            this.dragManualForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620");
        }
        this.chaseChoice.append("不追加投注", null);
        this.chaseChoice.append("追加投注", null);
        this.dragManualForm.append(this.frontDanInput);
        this.dragManualForm.append("如：0120");
        this.dragManualForm.append(this.frontDragInput);
        this.dragManualForm.append("如：150706");
        this.dragManualForm.append(this.backDanInput);
        this.dragManualForm.append("如：0411");
        this.dragManualForm.append(this.backDragInput);
        addBetMode = "0";
        this.dragManualForm.append(this.chaseChoice);
        this.dragManualForm.append(this.dragMultipleInput);
        this.dragManualForm.append(this.chaseIssuesInput);
        this.dragManualForm.addCommand(AppStrings.confirmCommand);
        this.dragManualForm.addCommand(AppStrings.backCommand);
        this.dragManualForm.setCommandListener(this);
        this.dragManualForm.setItemStateListener(this);
    }

    /**
     * 12选2 has no add-on choice, so addBetMode goes back to no add-on.
     */
    private void buildBlueForm() {
        addBetMode = "0";
        // Rebuilt on each call. It replaces dragMultipleInput and chaseIssuesInput, which the blue
        // confirm path then reads.
        this.blueForm = new Form(new StringBuffer("超级大乐透").append(modeNames[selectedIndex]).toString());
        this.blueBallsInput = new TextField("请选择2-12个蓝球：", "", 24, TextField.PHONENUMBER);
        this.dragMultipleInput = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
        this.chaseIssuesInput = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
        this.blueForm.append("号码间无空格，小于10则补0。如：选02球06球10球则显示020610");
        this.blueForm.append(this.blueBallsInput);
        this.blueForm.append(this.dragMultipleInput);
        this.blueForm.append(this.chaseIssuesInput);
        this.blueForm.addCommand(AppStrings.confirmCommand);
        this.blueForm.addCommand(AppStrings.backCommand);
        this.blueForm.setCommandListener(this);
        this.blueForm.setItemStateListener(this);
    }

    /**
     * Resets the counts on dragRandomForm and the numbers on the last drag manual form, skipping
     * fields not created yet. The multiple goes back to 1; the chase count is left as it is.
     */
    private void clearDragFields() {
        if (this.dragFrontDanInput != null) {
            this.dragFrontDanInput.setString("");
        }
        if (this.dragFrontTuoInput != null) {
            this.dragFrontTuoInput.setString("");
        }
        if (this.dragBackDanInput != null) {
            this.dragBackDanInput.setString("");
        }
        if (this.dragBackTuoInput != null) {
            this.dragBackTuoInput.setString("");
        }
        if (this.frontDanInput != null) {
            this.frontDanInput.setString("");
        }
        if (this.frontDragInput != null) {
            this.frontDragInput.setString("");
        }
        if (this.backDanInput != null) {
            this.backDanInput.setString("");
        }
        if (this.backDragInput != null) {
            this.backDragInput.setString("");
        }
        if (this.dragMultipleInput != null) {
            this.dragMultipleInput.setString("1");
        }
    }

    /**
     * Blanks the blue count and the blue numbers of the last blue form, skipping fields not
     * created yet.
     */
    private void clearBlueFields() {
        if (this.blueCountInput != null) {
            this.blueCountInput.setString("");
        }
        if (this.blueBallsInput != null) {
            this.blueBallsInput.setString("");
        }
    }

    /**
     * Blanks the count and number fields of the complex modes and sets the multiple to 1, skipping
     * fields not created yet. The chase count and add-on choice are left alone.
     */
    private void clearComplexFields() {
        if (this.frontCountInput != null) {
            this.frontCountInput.setString("");
        }
        if (this.backCountInput != null) {
            this.backCountInput.setString("");
        }
        if (this.manualMultipleInput != null) {
            this.manualMultipleInput.setString("1");
        }
        if (this.frontNumbersInput != null) {
            this.frontNumbersInput.setString("");
        }
        if (this.backNumbersInput != null) {
            this.backNumbersInput.setString("");
        }
    }

    /**
     * Splits the text into two-character numbers and orders them with a selection sort. String
     * comparison matches numeric order for zero-padded pairs, so "200601" becomes "010620". A
     * trailing odd character is dropped, and empty input gives empty output.
     */
    private static String sortNumbers(String numbers) {
        StringBuffer sortedBuffer = new StringBuffer();
        String[] pairs = new String[numbers.length() / 2];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = numbers.substring((i << 1), (i + 1 << 1));
        }
        for (int i = 0; i < pairs.length; i++) {
            int minIndex = i;
            for (int j = i + 1; j < pairs.length; j++) {
                if (pairs[minIndex].compareTo(pairs[j]) > 0) {
                    minIndex = j;
                }
            }
            if (minIndex != i) {
                String temp = pairs[i];
                pairs[i] = pairs[minIndex];
                pairs[minIndex] = temp;
            }
            sortedBuffer.append(pairs[i]);
        }
        return sortedBuffer.toString();
    }

    /**
     * Shuffles both pools, then takes the first five front and first two back entries.
     * StringBuffer.append(0) adds the character 0 before one-digit values. The result is always 14
     * digits with no repeat inside either part.
     */
    private String randomNumbers() {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < 5; i++) {
            if (frontPool[i] < 10) {
                sb.append(0).append(frontPool[i]);
            } else {
                sb.append(frontPool[i]);
            }
        }

        for (int i = 0; i < 2; i++) {
            if (backPool[i] < 10) {
                sb.append(0).append(backPool[i]);
            } else {
                sb.append(backPool[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Draws dan + tuo distinct front numbers from a fresh shuffle. The first 2 × dan characters
     * become the dan field and the rest the tuo field, each sorted. With 2 dan and 4 tuo, 12
     * digits are drawn and the first four go to the dan field. With dan 0 only the tuo field is
     * set.
     */
    private void fillDragFront(int frontDanCount, int frontDragCount) {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < frontDanCount + frontDragCount; i++) {
            if (frontPool[i] < 10) {
                sb.append(0).append(frontPool[i]);
            } else {
                sb.append(frontPool[i]);
            }
        }
        if (frontDanCount == 0) {
            this.frontDragInput.setString(sortNumbers(sb.toString()));
            return;
        }
        this.frontDanInput.setString(sortNumbers(sb.toString().substring(0, 
                                                                         (frontDanCount << 
                                                                          1))));
        this.frontDragInput.setString(sortNumbers(sb.toString().substring((frontDanCount << 
                                                                           1))));
    }

    /**
     * Same split for the back zone. It shuffles again, which reorders the front pool too, but the
     * front fields were already written.
     */
    private void fillDragBack(int backDanCount, int backDragCount) {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < (backDanCount + backDragCount); i++) {
            if (backPool[i] < 10) {
                sb.append(0).append(backPool[i]);
            } else {
                sb.append(backPool[i]);
            }
        }
        if (backDanCount == 0) {
            this.backDragInput.setString(sortNumbers(sb.toString()));
            return;
        }
        this.backDanInput.setString(sortNumbers(sb.toString().substring(0, 
                                                                        (backDanCount << 
                                                                         1))));
        this.backDragInput.setString(sortNumbers(sb.toString().substring((backDanCount << 
                                                                          1))));
    }

    /**
     * Takes the first count entries of a freshly shuffled back pool, zero-padded and sorted. count
     * must stay within 12, which the caller's 2..12 check ensures.
     */
    private void fillBlue(int count) {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < count; i++) {
            if (backPool[i] < 10) {
                sb.append(0).append(backPool[i]);
            } else {
                sb.append(backPool[i]);
            }
        }
        this.blueBallsInput.setString(sortNumbers(sb.toString()));
    }

    /**
     * count must not exceed 35, or frontPool[i] throws ArrayIndexOutOfBoundsException; the
     * caller's 5..22 check keeps it in range.
     */
    private String frontNumbers(int count) {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < count; i++) {
            if (frontPool[i] < 10) {
                sb.append(0).append(frontPool[i]);
            } else {
                sb.append(frontPool[i]);
            }
        }
        return sb.toString();
    }

    /**
     * count must not exceed 12; the caller's 2..12 check keeps it in range.
     */
    private String backNumbers(int count) {
        StringBuffer sb = new StringBuffer();
        shufflePools();
        for (int i = 0; i < count; i++) {
            if (backPool[i] < 10) {
                sb.append(0).append(backPool[i]);
            } else {
                sb.append(backPool[i]);
            }
        }
        return sb.toString();
    }

    // Swaps each pool entry with a random one so the leading entries form a random pick.
    private static void shufflePools() {
        for (int i = 0; i < frontPool.length; i++) {
            // The unsigned shift clears the sign bit, so the remainder lies in 0..length−1 and is
            // a valid index.
            int j = (AppState.random.nextInt() >>> 1) % frontPool.length;
            int temp = frontPool[i];
            frontPool[i] = frontPool[j];
            frontPool[j] = temp;
        }

        for (int i = 0; i < backPool.length; i++) {
            int j = (AppState.random.nextInt() >>> 1) % backPool.length;
            int temp = backPool[i];
            backPool[i] = backPool[j];
            backPool[j] = temp;
        }

    }

    /**
     * New form and fields on each call; modes 0 and 1 get identical fields. frontInput holds 10
     * characters (five numbers) and backInput 4 (two numbers), which the single confirm path
     * relies on for exact counts.
     */
    private void buildSingleForm() {
        this.singleForm = new Form(new StringBuffer("超级大乐透").append(modeNames[selectedIndex]).toString());
        if (selectedIndex == 1) {
            this.frontInput = new TextField("前区（5个）：", "", 10, TextField.PHONENUMBER);
            this.backInput = new TextField("后区（2个）：", "", 4, TextField.NUMERIC);
            this.multipleInput = new TextField("倍数（最大50倍）：", "1", 4, TextField.NUMERIC);
            this.chaseIssuesInput = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
            this.chaseChoice = new ChoiceGroup("是否追加投注?", Choice.POPUP);
        } else if (selectedIndex == 0) {
            this.frontInput = new TextField("前区（5个）：", "", 10, TextField.PHONENUMBER);
            this.backInput = new TextField("后区（2个）：", "", 4, TextField.NUMERIC);
            this.multipleInput = new TextField("倍数（最大50倍）：", "1", 4, TextField.NUMERIC);
            this.chaseIssuesInput = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
            this.chaseChoice = new ChoiceGroup("是否追加投注?", Choice.POPUP);
        }
        if (selectedIndex == 1) {
            this.singleForm.append(complexRules);
        } else if (selectedIndex == 0) {
            this.singleForm.append(complexRules);
        }
        this.chaseChoice.append("不追加投注", null);
        this.chaseChoice.append("追加投注", null);
        this.singleForm.append(this.frontInput);
        this.singleForm.append("如：012015070610");
        this.singleForm.append(this.backInput);
        this.singleForm.append("如：0812");
        addBetMode = "0";
        this.singleForm.append(this.chaseChoice);
        this.singleForm.append(this.multipleInput);
        this.singleForm.append(this.chaseIssuesInput);
        this.singleForm.addCommand(AppStrings.confirmCommand);
        this.singleForm.addCommand(AppStrings.backCommand);
        this.singleForm.setCommandListener(this);
        this.singleForm.setItemStateListener(this);
    }

    /**
     * beginConnect runs first, then LottoSubmitThread starts with this menu as argument. The
     * method returns at once without waiting for the submission.
     */
    private void submitOrder() {
        AppState.networkMonitor.beginConnect();
        (new LottoSubmitThread(this)).start();
    }

    /**
     * Follows up an alert that passed this object as callback, based on AppState.currentScreen. On
     * success over an entry form it opens the login form for that form. Over the confirm form it
     * shows a new RechargeScreen when payEnabled is set, otherwise the list. On failure the
     * recorded screen is shown again.
     */
    public final void onActivate(boolean success) {
        if (success) {
            if (AppState.currentScreen == this.singleForm) {
                ScreenFactory.showLoginForm(this.singleForm);
                return;
            }
            if (AppState.currentScreen == this.manualForm) {
                ScreenFactory.showLoginForm(this.manualForm);
                return;
            }
            if (AppState.currentScreen == this.dragManualForm) {
                ScreenFactory.showLoginForm(this.dragManualForm);
                return;
            }
            if (AppState.currentScreen == this.blueForm) {
                ScreenFactory.showLoginForm(this.blueForm);
                return;
            }
            if (AppState.currentScreen == this.confirmForm) {
                if (payEnabled) {
                    this.paymentScreen = null;
                    this.paymentScreen = new RechargeScreen(this.confirmForm);
                    MidletApp.setCurrent(this.paymentScreen);
                    return;
                } else {
                    MidletApp.setCurrent(this);
                    return;
                }
            } else {
                MidletApp.setCurrent(this);
                return;
            }
        } else {
            if (AppState.currentScreen != this) {
                MidletApp.setCurrent(AppState.currentScreen);
                return;
            } else {
                MidletApp.setCurrent(this);
                return;
            }
        }
    }

    /**
     * Turns zero-padded pairs into a comma list without leading zeros, so "010612" gives "1,6,12".
     * The last number is added after the loop, so there is no trailing comma. Input needs at least
     * two characters, or substring(length − 2) throws; the callers pass only validated, non-empty
     * fields.
     */
    private static String formatNumbers(String s) {
        StringBuffer sb = new StringBuffer();
        int m = s.length() / 2;
        for (int i = 0; i < m - 1; i++) {
            if (Integer.parseInt(s.substring(i << 1, (i << 1) + 2)) < 10) {
                sb.append(String.valueOf(s.charAt((i << 1) + 1))).append(",");
            } else {
                sb.append(s.substring(i << 1, (i << 1) + 2)).append(",");
            }


        }

        if (Integer.parseInt(s.substring(s.length() - 2)) < 10) {
            sb.append(s.substring(s.length() - 1));
        } else {
            sb.append(s.substring(s.length() - 2));
        }
        return sb.toString();
    }

    // Returns 1 if a two-digit number lies outside [min, max], 2 if a number repeats, otherwise 0.
    private static int checkRange(String numbers, String min, String max) {
        // Compares strings, which works because numbers and bounds are all two digits. With max
        // "12", "13" compares greater and gives 1. Empty input gives 0, and an odd trailing
        // character is never checked.
        String[] num = new String[numbers.length() / 2];
        for (int i = 0; i < num.length; i++) {
            num[i] = numbers.substring(i << 1, i + 1 << 1);
            if ((num[i].compareTo(min) < 0) || (num[i].compareTo(max) > 0)) {
                return 1;
            }
        }

        // Repeats are searched only once every number is in range, so text with both faults
        // returns 1.
        for (int i = 0; i < num.length; i++) {
            for (int j = i + 1; j < num.length; j++) {
                if (num[i].equals(num[j])) {
                    return 2;
                }
            }
        }

        return 0;
    }

    /**
     * Builds the order's number text: sorted front numbers, a dash, then sorted back numbers, each
     * space-separated, for example "01 07 11 23 35-06 09".
     */
    private String formatSingleSelection() {
        StringBuffer sb = new StringBuffer();

        sb.append(spaceNumbers(sortNumbers(this.frontInput.getString())));
        sb.append("-");
        sb.append(spaceNumbers(sortNumbers(this.backInput.getString())));
        return sb.toString();
    }

    /**
     * Same layout as the single form, with any number of front and back numbers.
     */
    private String formatManualSelection() {
        StringBuffer sb = new StringBuffer();
        sb.append(spaceNumbers(sortNumbers(this.frontNumbersInput.getString())));
        sb.append("-");
        sb.append(spaceNumbers(sortNumbers(this.backNumbersInput.getString())));
        return sb.toString();
    }

    /**
     * Writes dan numbers, a dollar sign, then tuo numbers, for each zone, with a dash between
     * zones. Dan 0120, tuo 150706, back dan 04 and back tuo 0911 give "01 20$06 07 15-04$09 11".
     * An empty dan part is skipped, because spaceNumbers needs at least two characters.
     */
    private String formatDragSelection() {
        StringBuffer sb = new StringBuffer();
        if (!this.frontDanInput.getString().equals("")) {
            sb.append(spaceNumbers(sortNumbers(this.frontDanInput.getString())));
        }
        sb.append("$");
        sb.append(spaceNumbers(sortNumbers(this.frontDragInput.getString())));
        sb.append("-");
        if (!this.backDanInput.getString().equals("")) {
            sb.append(spaceNumbers(sortNumbers(this.backDanInput.getString())));
        }
        sb.append("$");
        sb.append(spaceNumbers(sortNumbers(this.backDragInput.getString())));
        return sb.toString();
    }

    /**
     * Only sorted, space-separated blue numbers, with no zone separator.
     */
    private String formatBlueSelection() {
        StringBuffer sb = new StringBuffer();
        sb.append(spaceNumbers(sortNumbers(this.blueBallsInput.getString())));
        return sb.toString();
    }

    /**
     * "010620" gives "01 06 20". Input needs at least two characters, since the last pair comes
     * from substring(length − 2).
     */
    private static String spaceNumbers(String numbers) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < numbers.length() / 2 - 1; i++) {
            sb.append(numbers.substring(i << 1, (i << 1) + 2)).append(" ");
        }
        sb.append(numbers.substring(numbers.length() - 2));
        return sb.toString();
    }

    /**
     * Stores the product in result and returns it. The first argument of each combinations call
     * drops by one per dan number: 5 − front dan and 2 − back dan.
     */
    private int countDragBets(int frontDanLength, int frontDragLength, int backDanLength, int backDragLength) {
        this.result = 0;
        this.result = 
                NumberUtil.combinations(5 - frontDanLength, frontDragLength) *
                NumberUtil.combinations(2 - backDanLength, 
                                        backDragLength);
        return this.result;
    }

    /**
     * A zero count returns 0 without calling NumberUtil. Otherwise the result is combinations(5,
     * front) times combinations(2, back); a plain 5 + 2 selection calls combinations(5, 5) and
     * combinations(2, 2).
     */
    private int countManualBets(int frontCount, int backCount) {
        this.result = 0;
        if (frontCount > 0 && backCount > 0) {
            this.result = 
                    NumberUtil.combinations(5, frontCount) * NumberUtil.combinations(2, 
                                                                                     backCount);
        }
        return this.result;
    }

    /**
     * Bet count for the blue mode is combinations(2, n), where n is the number of blue numbers;
     * the value is also kept in result.
     */
    private int countBlueBets(int n) {
        this.result = NumberUtil.combinations(2, n);
        return this.result;
    }

}
