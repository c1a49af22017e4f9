/*
 * Shows a list of fourteen play types for a three-digit number game and, for the chosen index,
 * builds an input form, checks what the user types and leads to a payment confirmation form.
 * commandAction dispatches on the screen that raised the command: picking an item builds a form,
 * confirm runs that form's validator, back returns to the list or to the random-count form that
 * led there. Validators leave normalized numbers in hundredsDigits (plus tensDigits and
 * unitsDigits for direct play), the multiplier and, for sum play, splitParts, then call
 * showConfirmation, which computes bet count, price text and the static ticketCode. onActivate
 * handles returns from alerts.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

// 排列三玩法选择菜单
public final class PermutationThreeMenu extends List implements CommandListener, ScreenCallback {

    // 返回的界面
    private Displayable previousScreen;
    // 选中的玩法索引
    private int selectedIndex;

    // 直选自选-输入表单
    private Form digitsForm;
    // 直选机选-个数输入
    private Form randomDigitsForm;
    // 直选输入项
    private TextField[] digitFields = new TextField[4];
    /**
     * Count inputs for 直选机选, one per position in the order hundreds, tens, units;
     * validateRandomDigits accepts 1 to 10 for each and at most 24 in total.
     */
    private TextField[] randomDigitFields = new TextField[3];
    // 组3单式-输入表单
    private Form pairForm;
    // 输入项
    private TextField[] pairFields = new TextField[3];
    private Form singleForm;
    private TextField[] singleFields = new TextField[2];
    // 组3包号机选-个数输入
    private Form randomCountForm;

    // 组3包号-输入表单
    private Form groupNumberForm;
    /**
     * Number field at index 0 and multiplier at index 1 of the 组3包号 form; these entries are also
     * nulled by clearGroupForm on back from every group and sum form, including forms that use
     * other arrays.
     */
    private TextField[] groupNumberFields = new TextField[2];
    /**
     * Single-character field, so it can only hold 0 to 9; validateRandomCount then narrows it to 2
     * to 9.
     */
    private TextField randomCountField;
    // 组6包号-输入表单
    private Form singleNumberForm;
    // 组6包号机选-个数输入
    private Form randomSingleForm;
    // 组6包号输入项
    private TextField[] singleNumberFields = new TextField[2];
    // 机选个数输入
    private TextField randomSingleCountField;
    // 和值
    // 和值直选-输入表单
    private Form sumDirectForm;
    // 和值直选机选-个数输入
    private Form sumDirectRandomForm;
    // 和值组3-输入表单
    private Form sumGroup3Form;
    // 和值组3机选-个数输入
    private Form sumGroup3RandomForm;
    // 和值组6-输入表单
    private Form sumGroup6Form;
    // 和值组6机选-个数输入
    private Form sumGroup6RandomForm;
    // 和值输入项
    private TextField[] sumFields = new TextField[2];
    // 和值-随机生成个数
    private TextField sumCountField;
    /**
     * Set by joinWithCommas to the two-character sums of the last sum-play entry with any leading
     * zero removed, e.g. "020620" gives {"2","6","20"}; showConfirmation parses each part to index
     * a weight table.
     */
    private String[] splitParts;

    // 确认后显示的界面
    private RechargeScreen rechargeScreen;
    // 结算确认窗体
    Form confirmForm;

    // 输入的订单串
    private Vector resultEntries = new Vector();
    // 百位 十位 个位 选择的号码
    private Vector hundredsList = new Vector();
    /**
     * Like hundredsList, holds exactly one entry after validateDigitInput: the sorted tens digits.
     */
    private Vector tensList = new Vector();
    /**
     * Holds the sorted units digits after validateDigitInput.
     */
    private Vector unitsList = new Vector();
    // 倍数
    String multiplier;
    // 追号期数
    TextField issueCountField;
    /**
     * Static so onActivate can read it; a value above 600 keeps the direct form on screen.
     */
    static int betCount; // 注数
    /**
     * Main number string for every play type, not only the hundreds: sorted hundreds digits for
     * direct play, the repeated digit for 组3单式, the whole digit set for 包号 play, and the
     * comma-joined sums for sum play.
     */
    private String hundredsDigits;
    /**
     * Sorted tens digits; only set by the direct-play validators.
     */
    private String tensDigits;
    /**
     * Sorted units digits for direct play; for 组3单式 it holds the digit that appears once.
     */
    private String unitsDigits;
    /**
     * Static flag read by onActivate. When set, the confirmation screen is replaced by a
     * RechargeScreen.
     */
    static boolean payPending;
    // 随机数池
    private int[] digitPool;
    /**
     * Static ticket string built by showConfirmation as a play prefix, a '|' and the numbers, e.g.
     * "F3|1245"; it is overwritten each time a confirmation is prepared.
     */
    static String ticketCode;
    /**
     * Order matters: the list position chosen by the user is used as selectedIndex, and every
     * switch and if-chain in this class relies on even indexes being manual entry and the
     * following odd index the random variant.
     */
    private static String[] playTypeNames = {
            "直选自选",
            "直选机选",
            "组3单式自选",
            "组3单式机选",
            "组3包号自选",
            "组3包号机选",
            "组6包号自选",
            "组6包号机选",
            "和值-直选自选",
            "和值-直选机选",
            "和值-组3自选",
            "和值-组3机选",
            "和值-组6自选",
            "和值-组6机选"
    };

    // 构造函数
    public PermutationThreeMenu(Displayable previous) {

        // In an IMPLICIT list, picking an item fires List.SELECT_COMMAND, which
        // commandAction treats like confirm.
        super("排列三", List.IMPLICIT, playTypeNames, null);

        // The same shared confirm and back commands are reused on every form, so commandAction
        // tells them apart only by comparing the source screen.
        this.addCommand(AppStrings.confirmCommand);
        this.addCommand(AppStrings.backCommand);

        this.setCommandListener(this);

        // Target of back on the play list; nothing else reads it.
        previousScreen = previous;
    }

    // 构建直选表单
    private void buildDigitForm() {

        // Recreated on each call, so any digits left in an earlier direct form are dropped;
        // validateRandomDigits relies on this and fills the new fields afterwards.
        digitsForm = new Form("排列3" + playTypeNames[selectedIndex]);

        // PHONENUMBER input with room for 10 characters, enough for all ten digits in one
        // position; duplicates are rejected later by maxRepeatCount.
        digitFields[0] = new TextField("百位：（如：3）", "", 10, (TextField.PHONENUMBER));
        digitFields[1] = new TextField("十位：（如：4）", "", 10, (TextField.PHONENUMBER));
        digitFields[2] = new TextField("个位：（如：5）", "", 10, (TextField.PHONENUMBER));
        // Two characters allow up to 99, so the validator's limit of 50 and its zero check are the
        // real bounds; default is one times.
        digitFields[3] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        // issueCountField is one shared field replaced by every build method, so validators and
        // showConfirmation read the field of whichever form was built last.
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        // Only digitFields and issueCountField follow this text; the loop appends all four
        // entries, multiplier included.
        digitsForm.append("数字选择0-9,个位，十位，百位 ，总位数不能超过24");

        for (int i = 0; i < digitFields.length; i++) {
            digitsForm.append(digitFields[i]);
        }

        digitsForm.append(issueCountField);
        digitsForm.addCommand(AppStrings.confirmCommand);
        digitsForm.addCommand(AppStrings.backCommand);
        // The menu is the listener for every form it builds, so all input arrives through
        // commandAction.
        digitsForm.setCommandListener(this);
    }

    // 构建组3单式表单
    private void buildPairForm() {

        // Serves both 组3单式 indexes 2 and 3; only the random one prefills values below.
        pairForm = new Form("排列三" + playTypeNames[selectedIndex]);

        // One-character fields, so the pair digit and the single digit are each a single 0-9
        // value.
        pairFields[0] = new TextField("出现2次的号码:", "", (1), (TextField.NUMERIC));
        pairFields[1] = new TextField("出现1次 的号码:", "", (1), (TextField.NUMERIC));
        pairFields[2] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        pairForm.append("数字选择0-9");

        for (int i = 0; i < pairFields.length; i++) {
            pairForm.append(pairFields[i]);
        }

        // 如果是组3单式机选 随机生成号码
        if (selectedIndex == 3) {

            // The pool must be reset to 0..9 right before drawing because pickRandomDigits
            // shuffles digitPool in place and other modes leave it with other sizes or ranges.
            digitPool = new int[10];

            for (int i = 0; i < digitPool.length; i++) {
                digitPool[i] = i;
            }

            // Takes the first two entries of a shuffled permutation of 0..9, so the two digits
            // differ; e.g. "47" puts 4 as the digit that appears twice and 7 as the one that
            // appears once.
            String s = pickRandomDigits(2);

            pairFields[0].setString(String.valueOf(s.charAt(0)));
            pairFields[1].setString(String.valueOf(s.charAt(1)));
        }

        // Appended after the prefill so the order on screen is numbers, multiplier, then issue
        // count, matching the other forms.
        pairForm.append(issueCountField);

        pairForm.addCommand(AppStrings.confirmCommand);
        pairForm.addCommand(AppStrings.backCommand);
        pairForm.setCommandListener(this);
    }

    // 构建组6包号表单
    private void buildSingleNumberForm() {

        // Used for 组6包号 indexes 6 and 7; validateRandomSingle builds it again with generated
        // digits.
        singleNumberForm = new Form("排列三" + playTypeNames[selectedIndex]);

        // 输入框
        singleNumberFields[0] = new TextField("号码: （如：1245）", "", (9), (TextField.NUMERIC));
        // Multiplier shares the numeric field layout of the other forms: two characters, default
        // "1".
        singleNumberFields[1] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        // The 3-9 rule shown here is checked as at least three characters by validateSingleNumber,
        // with the nine-character field size as upper bound.
        singleNumberForm.append("数字选择0-9,选3-9个号码,号码不能重复");

        for (int i = 0; i < singleNumberFields.length; i++) {
            singleNumberForm.append(singleNumberFields[i]);
        }

        singleNumberForm.append(issueCountField);

        singleNumberForm.addCommand(AppStrings.confirmCommand);
        singleNumberForm.addCommand(AppStrings.backCommand);
        singleNumberForm.setCommandListener(this);
    }

    // 构建组3包号表单
    private void buildGroupNumberForm() {

        // Used for 组3包号 indexes 4 and 5; validateRandomCount builds it again with generated
        // digits.
        groupNumberForm = new Form("排列三" + playTypeNames[selectedIndex]);

        // 输入框
        groupNumberFields[0] = new TextField("号码: （如：1245）", "", (9), (TextField.NUMERIC));
        // Multiplier field; validateGroupNumbers clamps it to 50 and resets zero to 1.
        groupNumberFields[1] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        // The two-digit minimum is enforced in validateGroupNumbers and duplicates through
        // maxRepeatCount.
        groupNumberForm.append("数字选择0-9,选2-9个号码,号码不能重复");

        for (int i = 0; i < groupNumberFields.length; i++) {
            groupNumberForm.append(groupNumberFields[i]);
        }

        groupNumberForm.append(issueCountField);

        groupNumberForm.addCommand(AppStrings.confirmCommand);
        groupNumberForm.addCommand(AppStrings.backCommand);
        groupNumberForm.setCommandListener(this);
    }

    // 构建和值直选表单
    private void buildSumDirectForm() {

        // Sum-direct form for indexes 8 and 9; sums are typed as two-digit groups with no
        // separator.
        sumDirectForm = new Form("排列三" + playTypeNames[selectedIndex]);

        // 18 characters hold at most nine two-digit sums, which is why random generation asks for
        // a count of 1 to 9.
        sumFields[0] = new TextField("号码: （如：01020405）", "", (18), (TextField.PHONENUMBER));
        sumFields[1] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        sumDirectForm.append("号码间无空格，小于10则补0。入选02球06球20球则填写020620.\n数字选择0-27,选1-9个号码,号码不能重复");

        // groupNumberFields also has length 2, so both sumFields entries are appended; resizing
        // either array changes this loop.
        for (int i = 0; i < groupNumberFields.length; i++) {
            sumDirectForm.append(sumFields[i]);
        }

        sumDirectForm.append(issueCountField);

        sumDirectForm.addCommand(AppStrings.confirmCommand);
        sumDirectForm.addCommand(AppStrings.backCommand);
        sumDirectForm.setCommandListener(this);
    }

    // 构建和值组3表单
    private void buildSumGroup3Form() {

        // Sum form for 组3 indexes 10 and 11; it reuses sumFields, so only one sum form's entries
        // exist at a time.
        sumGroup3Form = new Form("排列三" + playTypeNames[selectedIndex]);

        sumFields[0] = new TextField("号码: （如：01020405）", "", (18), (TextField.PHONENUMBER));
        sumFields[1] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        // Range 1-26 shown here is enforced by checkSumRange with bounds "01" and "26".
        sumGroup3Form.append("号码间无空格，小于10则补0。入选02球06球20球则填写020620.\n数字选择1-26,选1-9个号码,号码不能重复");

        for (int i = 0; i < sumFields.length; i++) {
            sumGroup3Form.append(sumFields[i]);
        }

        sumGroup3Form.append(issueCountField);

        sumGroup3Form.addCommand(AppStrings.confirmCommand);
        sumGroup3Form.addCommand(AppStrings.backCommand);
        sumGroup3Form.setCommandListener(this);
    }

    // 构建和值组6表单
    private void buildSumGroup6Form() {

        // Sum form for 组6 indexes 12 and 13, sharing sumFields with the other sum forms.
        sumGroup6Form = new Form("排列三" + playTypeNames[selectedIndex]);

        sumFields[0] = new TextField("号码: （如：030422）", "", (18), (TextField.PHONENUMBER));
        sumFields[1] = new TextField("倍数：（最多50倍）", "1", (2), (TextField.NUMERIC));
        issueCountField = new TextField("追号期数：", "1", (2), (TextField.NUMERIC));

        // Range 3-24 shown here is enforced by checkSumRange with bounds "03" and "24".
        sumGroup6Form.append("号码间无空格，小于10则补0。入选04球06球20球则填写040620.\n数字选择3-24,选1-9个号码,号码不能重复");

        for (int i = 0; i < sumFields.length; i++) {
            sumGroup6Form.append(sumFields[i]);
        }

        sumGroup6Form.append(issueCountField);

        sumGroup6Form.addCommand(AppStrings.confirmCommand);
        sumGroup6Form.addCommand(AppStrings.backCommand);
        sumGroup6Form.setCommandListener(this);
    }

    // 清除直选表单
    private void clearDigitForm() {

        // Nulling the entries and the form lets the next build start fresh and keeps
        // commandAction's identity tests from matching a discarded form.
        for (int i = 0; i < digitFields.length; i++) {
            digitFields[i] = null;
        }

        digitsForm = null;
    }

    // 清除直选机选表单
    private void clearRandomDigitForm() {

        // Nulls digitFields, the same entries clearDigitForm clears, then drops the random-count
        // form.
        for (int i = 0; i < digitFields.length; i++) {
            digitFields[i] = null;
        }

        randomDigitsForm = null;
    }

    // 清除组3表单
    private void clearPairForm() {

        // Drops the 组3单式 form so a later buildPairForm creates new fields.
        for (int i = 0; i < pairFields.length; i++) {
            pairFields[i] = null;
        }

        pairForm = null;
    }

    // 清除单式表单
    private void clearSingleForm() {

        // Drops singleForm and its two fields.
        for (int i = 0; i < singleFields.length; i++) {
            singleFields[i] = null;
        }

        singleForm = null;
    }

    // 清除组3包号表单
    private void clearGroupForm() {

        // Shared clean-up for the back command of every group and sum screen in commandAction.
        for (int i = 0; i < groupNumberFields.length; i++) {
            groupNumberFields[i] = null;
        }

        groupNumberForm = null;
    }

    // 命令事件处理
    public final void commandAction(final Command c, final Displayable s) {

        // 玩法选择界面
        if (s == this) {

            // Both the explicit confirm command and the implicit list selection lead here.
            if ((c == AppStrings.confirmCommand) || (c == List.SELECT_COMMAND)) {

                // Stored in a field because the later validators, showConfirmation and back
                // handling all branch on it.
                selectedIndex = this.getSelectedIndex();

                switch (selectedIndex) {

                // Manual direct play goes straight to the input form.
                case 0:
                    // 直选自选
                    buildDigitForm();
                    MidletApp.setCurrent(digitsForm);

                    break;

                // Random direct play first asks how many digits to draw for each position; its
                // confirm runs validateRandomDigits, which opens the direct form prefilled.
                case 1:
                    // 直选机选
                    randomDigitsForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    randomDigitFields[0] = new TextField("百位个数: （1-10）", "", (2), (TextField.NUMERIC));
                    randomDigitFields[1] = new TextField("十位个数: （1-10）", "", (2), (TextField.NUMERIC));
                    randomDigitFields[2] = new TextField("个位个数: （1-10）", "", (2), (TextField.NUMERIC));
                    randomDigitsForm.append("请输入随机产生的个数(1-10)");

                    // Appends the three count fields built above.
                    for (int i = 0; i < 3; i++) {
                        randomDigitsForm.append(randomDigitFields[i]);
                    }

                    randomDigitsForm.addCommand(AppStrings.confirmCommand);
                    randomDigitsForm.addCommand(AppStrings.backCommand);
                    randomDigitsForm.setCommandListener(this);
                    MidletApp.setCurrent(randomDigitsForm);

                    break;

                // Both 组3单式 modes share one form; buildPairForm prefills it when selectedIndex is
                // 3.
                case 2:
                case 3:
                    // 组3单式自选
                    buildPairForm();
                    MidletApp.setCurrent(pairForm);

                    break;

                case 4:
                    // 组3包号自选
                    buildGroupNumberForm();
                    MidletApp.setCurrent(groupNumberForm);

                    break;

                // Random 组3包号 asks for a count; validateRandomCount then opens the 组3包号 form with
                // drawn digits.
                case 5:
                    // 组3包号机选
                    randomCountForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    // One character wide, so input is 0-9 and the validator narrows it to 2-9.
                    randomCountField = new TextField("生成随机个数: （2-9）", "", (1), (TextField.NUMERIC));
                    randomCountForm.append("请输入随机产生的个数(2-9)");
                    randomCountForm.append(randomCountField);

                    randomCountForm.addCommand(AppStrings.confirmCommand);
                    randomCountForm.addCommand(AppStrings.backCommand);
                    randomCountForm.setCommandListener(this);
                    MidletApp.setCurrent(randomCountForm);

                    break;

                case 6:
                    // 组6包号自选
                    buildSingleNumberForm();
                    MidletApp.setCurrent(singleNumberForm);

                    break;

                // Random 组6包号 asks for a count of 3 to 9; validateRandomSingle then opens the 组6包号
                // form.
                case 7:
                    // 组6包号机选
                    randomSingleForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    randomSingleCountField = new TextField("生成随机个数: （3-9）", "", (1), (TextField.NUMERIC));
                    randomSingleForm.append("请输入随机产生的个数(3-9)");
                    randomSingleForm.append(randomSingleCountField);

                    randomSingleForm.addCommand(AppStrings.confirmCommand);
                    randomSingleForm.addCommand(AppStrings.backCommand);
                    randomSingleForm.setCommandListener(this);
                    MidletApp.setCurrent(randomSingleForm);

                    break;

                case 8:
                    // 和值直选自选
                    buildSumDirectForm();
                    MidletApp.setCurrent(sumDirectForm);

                    break;

                // Random sum modes 9, 11 and 13 ask for how many sums to draw; the one-character
                // field caps it at 9.
                case 9:
                    // 和值直选机选
                    sumDirectRandomForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    sumCountField = new TextField("生成随机个数: （1-9）", "", (1), (TextField.NUMERIC));
                    sumDirectRandomForm.append("请输入随机产生和值的个数(1-9),和值范围(0-27)");
                    sumDirectRandomForm.append(sumCountField);

                    sumDirectRandomForm.addCommand(AppStrings.confirmCommand);
                    sumDirectRandomForm.addCommand(AppStrings.backCommand);
                    sumDirectRandomForm.setCommandListener(this);
                    MidletApp.setCurrent(sumDirectRandomForm);

                    break;

                case 10:
                    // 和值组3自选
                    buildSumGroup3Form();
                    MidletApp.setCurrent(sumGroup3Form);

                    break;

                case 11:
                    // 和值组3机选
                    sumGroup3RandomForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    sumCountField = new TextField("生成随机个数: （1-9）", "", (1), (TextField.NUMERIC));
                    sumGroup3RandomForm.append("请输入随机产生和值的个数(1-9),和值范围(1-26)");
                    sumGroup3RandomForm.append(sumCountField);

                    sumGroup3RandomForm.addCommand(AppStrings.confirmCommand);
                    sumGroup3RandomForm.addCommand(AppStrings.backCommand);
                    sumGroup3RandomForm.setCommandListener(this);
                    MidletApp.setCurrent(sumGroup3RandomForm);

                    break;

                case 12:
                    // 和值组6自选
                    buildSumGroup6Form();
                    MidletApp.setCurrent(sumGroup6Form);

                    break;

                case 13:
                    // 和值组6机选
                    sumGroup6RandomForm = new Form("排列3" + playTypeNames[selectedIndex]);
                    sumCountField = new TextField("生成随机个数: （1-9）", "", (1), (TextField.NUMERIC));
                    sumGroup6RandomForm.append("请输入随机产生和值的个数(1-9),和值范围(3-24)");
                    sumGroup6RandomForm.append(sumCountField);

                    sumGroup6RandomForm.addCommand(AppStrings.confirmCommand);
                    sumGroup6RandomForm.addCommand(AppStrings.backCommand);
                    sumGroup6RandomForm.setCommandListener(this);
                    MidletApp.setCurrent(sumGroup6RandomForm);

                    break;
                }

            } else if (c == AppStrings.backCommand) {

                // Back from the play list returns to the screen given to the constructor.
                MidletApp.setCurrent(previousScreen);
            }
        }
        // 直选表单命令处理
        else if (s == digitsForm) {

            // Confirm on the direct form validates it and, if it passes, moves to the confirmation
            // form.
            if (c == AppStrings.confirmCommand) {

                validateDigitInput();

            } else if (c == AppStrings.backCommand) {

                // In random mode the direct form was reached through the count form, so back
                // returns there instead of to the list.
                if (selectedIndex == 1) {
                    MidletApp.setCurrent(randomDigitsForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                // The form is switched away from before clearing, so the displayed screen is no
                // longer this form.
                clearDigitForm();
            }
        }
        // 直选机选个数输入处理
        else if (s == randomDigitsForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws digits and opens a prefilled direct form; nothing is submitted from here.
                validateRandomDigits();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                // Back from the count form returns to the list and clears the form references.
                clearRandomDigitForm();
            }
        }
        // 组3单式表单
        else if (s == pairForm) {

            if (c == AppStrings.confirmCommand) {

                // Validates the pair digits and opens the confirmation form.
                validatePairInput();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearPairForm();
            }
        }
        else if (s == null) {

            if (c == AppStrings.confirmCommand) {

                // Validator for the singleFields inputs.
                validateSinglePairs();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearSingleForm();
            }
        }
        // 组3包号表单
        else if (s == groupNumberForm) {

            if (c == AppStrings.confirmCommand) {

                // Validates the digit set and opens the confirmation form.
                validateGroupNumbers();

            } else if (c == AppStrings.backCommand) {

                // Index 5 reached this form through the random count form, so back returns to it.
                if (selectedIndex == 5) {
                    MidletApp.setCurrent(randomCountForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                clearGroupForm();
            }
        }
        // 组3包号机选
        else if (s == randomCountForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws 2-9 distinct digits and opens the 组3包号 form prefilled.
                validateRandomCount();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearGroupForm();
            }
        }
        // 组6包号表单
        else if (s == singleNumberForm) {

            if (c == AppStrings.confirmCommand) {

                // Validates the 组6 digit set and opens the confirmation form.
                validateSingleNumber();

            } else if (c == AppStrings.backCommand) {

                // Index 7 reached this form through randomSingleForm, so back returns there.
                if (selectedIndex == 7) {
                    MidletApp.setCurrent(randomSingleForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                clearGroupForm();
            }
        }
        // 组6包号机选
        else if (s == randomSingleForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws the requested number of distinct digits and opens the 组6包号 form prefilled.
                validateRandomSingle();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearGroupForm();
            }
        }
        // 和值直选
        else if (s == sumDirectForm) {

            if (c == AppStrings.confirmCommand) {

                // Checks the typed sums and opens the confirmation form.
                validateSumDirect();

            } else if (c == AppStrings.backCommand) {

                // Index 9 came through the sum count form, so back returns there.
                if (selectedIndex == 9) {
                    MidletApp.setCurrent(sumDirectRandomForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                clearGroupForm();
            }
        }
        // 和值直选机选
        else if (s == sumDirectRandomForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws sums from 0-27 and opens the sum-direct form prefilled.
                validateSumDirectRandom();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearGroupForm();
            }
        }
        // 和值组3
        else if (s == sumGroup3Form) {

            if (c == AppStrings.confirmCommand) {

                // Checks sums against 1-26 and opens the confirmation form.
                validateSumGroup3();

            } else if (c == AppStrings.backCommand) {

                // Index 11 came through the sum count form, so back returns there.
                if (selectedIndex == 11) {
                    MidletApp.setCurrent(sumGroup3RandomForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                clearGroupForm();
            }
        }
        // 和值组3机选
        else if (s == sumGroup3RandomForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws sums from 1-26 and opens the 组3 sum form prefilled.
                validateSumGroup3Random();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearGroupForm();
            }
        }
        // 和值组6
        else if (s == sumGroup6Form) {

            if (c == AppStrings.confirmCommand) {

                // Checks sums against 3-24 and opens the confirmation form.
                validateSumGroup6();

            } else if (c == AppStrings.backCommand) {

                // Index 13 came through the sum count form, so back returns there.
                if (selectedIndex == 13) {
                    MidletApp.setCurrent(sumGroup6RandomForm);
                } else {
                    MidletApp.setCurrent(this);
                }

                clearGroupForm();
            }
        }
        // 和值组6机选
        else if (s == sumGroup6RandomForm) {

            if (c == AppStrings.confirmCommand) {

                // Draws sums from 3-24 and opens the 组6 sum form prefilled.
                validateSumGroup6Random();

            } else if (c == AppStrings.backCommand) {

                MidletApp.setCurrent(this);

                clearGroupForm();
            }
        }
        // 结算界面
        else if (s == confirmForm) {

            // While AppState.busy is set, both pay and back are refused on the confirmation form
            // and only an alert shows.
            if (AppState.busy) {

                AppState.alertForm.show("提示信息", AppStrings.messages[44], null, "返回", this);

                return;
            }

            // Pay starts the network submission; the confirmation form stays current until the
            // thread or an alert changes the screen.
            if (c == AppStrings.payCommand) {

                // The connecting alert is shown before each new submission thread starts.
                AppState.networkMonitor.beginConnect();

                // The thread receives this menu, which is the ScreenCallback whose onActivate
                // later decides between RechargeScreen and the list.
                final BetSubmitThread thread = new BetSubmitThread(this);

                thread.start();

            } else if (c == AppStrings.backCommand) {

                // Back from confirmation returns by selectedIndex to a form of that play type; for
                // some random indexes that is the count form rather than the prefilled input form.
                switch (selectedIndex) {

                case 0:
                    MidletApp.setCurrent(digitsForm);

                    break;

                case 1:
                    MidletApp.setCurrent(randomDigitsForm);

                    break;

                case 2:
                case 3:
                    MidletApp.setCurrent(pairForm);

                    break;

                case 4:
                case 5:
                    MidletApp.setCurrent(groupNumberForm);

                    break;

                case 6:
                    MidletApp.setCurrent(singleNumberForm);

                    break;

                case 7:
                    MidletApp.setCurrent(randomSingleForm);

                    break;

                case 8:
                    MidletApp.setCurrent(sumDirectForm);

                    break;

                case 9:
                    MidletApp.setCurrent(sumDirectRandomForm);

                    break;

                case 10:
                    MidletApp.setCurrent(sumGroup3Form);

                    break;

                case 11:
                    MidletApp.setCurrent(sumGroup3RandomForm);

                    break;

                case 12:
                    MidletApp.setCurrent(sumGroup6Form);

                    break;

                case 13:
                    MidletApp.setCurrent(sumGroup6RandomForm);

                    break;
                }
            }
        }
    }

    // 提取随机数字
    private String pickRandomDigits(final int count) {

        // Builds the drawn numbers as one string with no separators.
        final StringBuffer buffer = new StringBuffer();

        // Shuffles the whole pool first, so the first count entries are a random subset of
        // distinct pool values; count must not exceed the pool length.
        shufflePool();

        for (int j = 0; j < count; j++) {

            // Values of 10 or more only exist in the sum pools and already print as two
            // characters.
            if (digitPool[j] < 10) {

                // For the random sum modes a value below 10 gets a leading zero so every sum is
                // two characters, e.g. 5 and 12 give "0512"; other modes give single digits, e.g.
                // 7 and 3 give "73".
                if (selectedIndex == 9) {
                    buffer.append("0").append(digitPool[j]);
                } else if (selectedIndex == 11) {
                    buffer.append("0").append(digitPool[j]);
                } else if (selectedIndex == 13) {
                    buffer.append("0").append(digitPool[j]);
                } else {
                    buffer.append(digitPool[j]);
                }

            } else {

                buffer.append(digitPool[j]);
            }
        }

        // Callers sort the result with sortDigits or sortPairs before display.
        return buffer.toString();
    }

    // 洗牌
    private void shufflePool() {

        // Swaps every position with a randomly chosen position, giving a random arrangement of the
        // pool's values.
        for (int i = 0; i < digitPool.length; i++) {

            // The unsigned shift drops the sign bit, so the remainder lies in 0 to length-1;
            // nextInt can return negative values that would otherwise give a negative index.
            final int j = (AppState.random.nextInt() >>> 1) % digitPool.length;

            final int temp = digitPool[i];
            digitPool[i] = digitPool[j];
            digitPool[j] = temp;
        }
    }

    // 显示结算窗体
    private void showConfirmation() {

        // The validators put exactly one entry into resultEntries before calling here; for 包号 play
        // its length is the number of chosen digits.
        final int length = ((String) resultEntries.elementAt(0)).length();

        // Stays 0 only if selectedIndex matches no branch, or for indexes 8 and 9 when splitParts
        // is null.
        int count = 0;

        // Direct play: the three results of NumberUtil.combination for each position's digit count
        // are multiplied.
        if ((selectedIndex == 0) || (selectedIndex == 1)) {

            // Uses the field strings; their lengths equal those of the sorted digit strings in
            // hundredsDigits, tensDigits and unitsDigits.
            count = NumberUtil.combination(1, digitFields[0].getString().length())
                    * NumberUtil.combination(1, digitFields[1].getString().length())
                    * NumberUtil.combination(1, digitFields[2].getString().length());
        }

        if ((selectedIndex == 2) || (selectedIndex == 3)) {

            // 组3单式 is one fixed combination of a pair digit and a single digit, so it counts as
            // one bet.
            count = 1;
        }

        if ((selectedIndex == 4) || (selectedIndex == 5)) {

            // The combination result for the digit count is doubled by the left shift.
            count = NumberUtil.combination(2, length) << 1;
        }

        if ((selectedIndex == 6) || (selectedIndex == 7)) {

            // 组6包号 uses the combination result for three out of the chosen digit count.
            count = NumberUtil.combination(3, length);
        }

        // splitParts comes from joinWithCommas in the last sum validation; only this branch tests
        // it for null.
        if (((selectedIndex == 8) || (selectedIndex == 9)) && (this.splitParts != null)) {

            final String[] parts = this.splitParts;

            int sum = 0;
            // Twenty-eight entries indexed directly by the sum value 0-27; e.g. parts "2","6","20"
            // give 6 + 28 + 36 = 70 bets.
            final int[] weights = new int[] {
                    (1),
                    (3),
                    (6),
                    (10),
                    (15),
                    (21),
                    (28),
                    (36),
                    (45),
                    (55),
                    (63),
                    (69),
                    (73),
                    (75),
                    (75),
                    (73),
                    (69),
                    (63),
                    (55),
                    (45),
                    (36),
                    (28),
                    (21),
                    (15),
                    (10),
                    (6),
                    (3),
                    (1)
            };

            // Parts have their leading zero removed already, and parseInt reads "2" and "02"
            // alike.
            for (int j = 0; j < parts.length; j++) {

                sum += weights[Integer.parseInt(parts[j])];
            }

            count = sum;
        }

        if ((selectedIndex == 10) || (selectedIndex == 11)) {

            final String[] parts = this.splitParts;
            int sum = 0;

            // Twenty-six entries for sums 1-26, indexed by sum minus 1; e.g. parts "1","26" give
            // weights[0] + weights[25] = 1 + 1 = 2 bets.
            final int[] weights = new int[] {
                    (1),
                    (2),
                    (1),
                    (3),
                    (3),
                    (3),
                    (4),
                    (5),
                    (4),
                    (5),
                    (5),
                    (4),
                    (5),
                    (5),
                    (4),
                    (5),
                    (5),
                    (4),
                    (5),
                    (4),
                    (3),
                    (3),
                    (3),
                    (1),
                    (2),
                    (1)
            };

            for (int j = 0; j < parts.length; j++) {

                // The minus 1 maps the lowest allowed sum 1 to index 0; checkSumRange already held
                // the sums within 1-26.
                sum += weights[Integer.parseInt(parts[j]) - 1];
            }

            count = sum;
        }

        if ((selectedIndex == 12) || (selectedIndex == 13)) {

            final String[] parts = this.splitParts;
            int sum = 0;

            // Twenty-two entries for sums 3-24, indexed by sum minus 3; e.g. parts "3","4","20"
            // give weights[0] + weights[1] + weights[17] = 1 + 1 + 4 = 6 bets.
            final int[] weights = new int[] {
                    (1),
                    (1),
                    (2),
                    (3),
                    (4),
                    (5),
                    (7),
                    (8),
                    (9),
                    (10),
                    (10),
                    (10),
                    (10),
                    (9),
                    (8),
                    (7),
                    (5),
                    (4),
                    (3),
                    (2),
                    (1),
                    (1)
            };

            for (int j = 0; j < parts.length; j++) {

                // The minus 3 maps the lowest allowed sum 3 to index 0.
                sum += weights[Integer.parseInt(parts[j]) - 3];
            }

            count = sum;
        }

        // Stored in the static field before the login check, so onActivate can compare it with
        // 600 even when this method returns early.
        betCount = count;
        int temp;

        // Index 1 is limited here too: its generated digits stay editable in the direct form.
        if ((this.selectedIndex == 0) || (this.selectedIndex == 1)) {

            // Total digits across the three positions; e.g. 10 + 10 + 5 = 25 is refused, 10 + 10 +
            // 4 passes.
            temp = this.hundredsDigits.length() + this.tensDigits.length() + this.unitsDigits.length();

            if (temp > 24) {

                // The alert returns control through onActivate; betCount has already been updated.
                AppState.alertForm.show("提示信息", "球个数不能超过24", "", "返回", this);

                return;
            }
        }

        // 没有登录不能投注
        if (!AppState.loggedIn) {

            // This alert offers 确定, and onActivate(true) with an input form current opens the
            // login form over that form.
            AppState.alertForm.show("提示信息", AppStrings.messages[0], "确定", "返回", this);

            return;
        }

        // 初始化form
        if (confirmForm == null) {

            // Built once and kept; later calls reuse it, so its commands and listener are added
            // only the first time.
            confirmForm = new Form("确认支付");

            confirmForm.addCommand(AppStrings.payCommand);
            confirmForm.addCommand(AppStrings.backCommand);
            confirmForm.setCommandListener(this);

        } else {

            // Removes the previous prompt so only the current order is listed.
            confirmForm.deleteAll();
        }

        // 组合
        int i;
        // Human-readable number list shown in the prompt; ticketCode below is built separately.
        final StringBuffer bettingBuffer = new StringBuffer();
        bettingBuffer.append("\n注码：\n");
        int j;

        if ((this.selectedIndex == 0) || (this.selectedIndex == 1)) {

            bettingBuffer.append("百位：");

            // Lists the hundreds digits separated by commas, e.g. "135" shows as "1,3,5".
            for (j = 0; j < this.hundredsDigits.length(); j++) {

                bettingBuffer.append(String.valueOf(this.hundredsDigits.charAt(j)));

                // Breaking before the comma on the last digit avoids a trailing comma.
                if (j == (this.hundredsDigits.length() - 1)) {
                    break;
                }

                bettingBuffer.append(",");
            }

            bettingBuffer.append("\n").append("十位：");

            for (j = 0; j < this.tensDigits.length(); j++) {

                bettingBuffer.append(String.valueOf(this.tensDigits.charAt(j)));

                if (j == (this.tensDigits.length() - 1)) {
                    break;
                }
                bettingBuffer.append(",");
            }

            bettingBuffer.append("\n").append("个位：");

            for (j = 0; j < this.unitsDigits.length(); j++) {

                bettingBuffer.append(String.valueOf(this.unitsDigits.charAt(j)));

                if (j == (this.unitsDigits.length() - 1)) {
                    break;
                }
                bettingBuffer.append(",");
            }

            bettingBuffer.append("\n");

            // Drops a leading zero from a two-character multiplier below 10, e.g. "05" becomes
            // "5"; only direct play normalizes it this way.
            if ((this.multiplier.length() > 1) && (Integer.parseInt(this.multiplier) < 10)) {
                this.multiplier = String.valueOf(Integer.parseInt(this.multiplier));
            }

        } else if ((this.selectedIndex == 2) || (this.selectedIndex == 3)) {

            // The pair digit is shown twice and the single digit once, e.g. pair 3 and single 5
            // show "3,3,5".
            bettingBuffer.append(new StringBuffer(String.valueOf(this.hundredsDigits)).append(",").toString());

            bettingBuffer.append(new StringBuffer(String.valueOf(this.hundredsDigits)).append(",").toString());

            bettingBuffer.append(new StringBuffer(String.valueOf(this.unitsDigits)).append("\n").toString());

        } else if ((this.selectedIndex == 4) || (this.selectedIndex == 5)) {

            // Every digit but the last is followed by a comma; the last is added below with a line
            // break, e.g. "1245" shows "1,2,4,5".
            for (i = 0; i < this.hundredsDigits.length() - 1; i++) {

                bettingBuffer.append(String.valueOf(this.hundredsDigits.charAt(i))).append(",");
            }

            // Expects hundredsDigits to be non-empty; the validators require at least two digits
            // for this play type.
            bettingBuffer.append(new StringBuffer(String.valueOf(String.valueOf(this.hundredsDigits
                    .charAt(this.hundredsDigits.length() - 1)))).append("\n").toString());

        } else if ((this.selectedIndex == 6) || (this.selectedIndex == 7)) {

            // Same listing as 组3包号; validators require at least three digits here.
            for (i = 0; i < this.hundredsDigits.length() - 1; i++) {

                bettingBuffer.append(String.valueOf(this.hundredsDigits.charAt(i))).append(",");
            }

            bettingBuffer.append(new StringBuffer(String.valueOf(String.valueOf(this.hundredsDigits.charAt(this.hundredsDigits.length() - 1))))
                    .append("\n").toString());

        } else if ((this.selectedIndex == 8) || (this.selectedIndex == 9)) {

            // For sum play hundredsDigits is already comma-joined by joinWithCommas, so it is
            // shown as it is.
            bettingBuffer.append(new StringBuffer(String.valueOf(this.hundredsDigits)).append("\n").toString());

        } else if ((this.selectedIndex == 10) || (this.selectedIndex == 11)) {

            bettingBuffer.append(new StringBuffer(String.valueOf(this.hundredsDigits)).append("\n").toString());

        } else if ((this.selectedIndex == 12) || (this.selectedIndex == 13)) {

            bettingBuffer.append(new StringBuffer(String.valueOf(this.hundredsDigits)).append("\n").toString());
        }

        // Shows the multiplier string as typed or as normalized above.
        bettingBuffer.append(new StringBuffer("倍数：").append(this.multiplier).append("倍").toString());

        String prompt = "";

        // A single issue needs nothing frozen, so that branch prints a fixed 0.
        if (this.issueCountField.getString().equals("1")) {

            // Price is multiplier times bet count times 2, since * binds tighter than <<; e.g. 3
            // times and 4 bets give 24 元.
            prompt = new StringBuffer("您选择的是：\n玩法：").append(playTypeNames[this.selectedIndex])
                    .append(bettingBuffer.toString()).append("\n注数：").append(betCount).append("注")
                    .append("\n追号期数：").append(this.issueCountField.getString()).append("期")
                    .append("\n金额：").append(Integer.parseInt(this.multiplier) * betCount << 1).append("元")
                    .append("\n冻结金额：0")
                    .append("元\n确认购买吗？")
                    .toString();

        } else {

            // Frozen amount covers the issues after the first: price times (issues - 1); e.g. 2
            // times, 3 bets and 4 issues give price 12 and frozen 36.
            prompt = new StringBuffer("您选择的是：\n玩法：").append(playTypeNames[this.selectedIndex])
                    .append(bettingBuffer.toString()).append("\n注数：").append(betCount).append("注")
                    .append("\n追号期数：").append(this.issueCountField.getString()).append("期")
                    .append("\n金额：").append(Integer.parseInt(this.multiplier) * betCount << 1).append("元")
                    .append("\n冻结金额：").append((Integer.parseInt(this.multiplier) * betCount << 1) * (Integer.parseInt(this.issueCountField.getString()) - 1))
                    .append("元\n确认购买吗？")
                    .toString();
        }

        // The prompt is the form's only item.
        confirmForm.append(prompt);

        final StringBuffer buffer = new StringBuffer();

        // ticketCode is a play code, a '|' and the numbers; random and manual variants of a play
        // share the code.
        switch (this.selectedIndex) {

        case 0:
        case 1: {

            // Direct play, e.g. hundreds "13", tens "5", units "79" give "1|13,5,79".
            buffer.append("1");
            buffer.append('|');
            buffer.append(this.hundredsDigits);
            buffer.append(',');
            buffer.append(this.tensDigits);
            buffer.append(',');
            buffer.append(this.unitsDigits);
            ticketCode = buffer.toString();
        }
            break;

        case 2:
        case 3: {

            // 组3单式 lists the single digit first, then the pair digit twice, e.g. pair 3 and single
            // 5 give "6|5,3,3".
            buffer.append("6");
            buffer.append('|');
            buffer.append(this.unitsDigits);
            buffer.append(',');
            buffer.append(this.hundredsDigits);
            buffer.append(',');
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
        }
            break;

        case 4:
        case 5:
            // 组3包号 sends the digits unseparated, e.g. "F3|1245".
            buffer.append("F3");
            buffer.append("|");
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
            break;

        case 6:
        case 7:
            // 组6包号 sends the digits in the order stored by the validator, e.g. "F6|1245".
            buffer.append("F6");
            buffer.append("|");
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
            break;

        case 8:
        case 9:
            // Sum play sends the comma-joined sums, e.g. "S1|2,6,20".
            buffer.append("S1");
            buffer.append("|");
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
            break;

        case 10:
        case 11:
            // 组3 sum play, e.g. "S3|1,26".
            buffer.append("S3");
            buffer.append("|");
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
            break;

        case 12:
        case 13:
            // 组6 sum play, e.g. "S6|3,4,20".
            buffer.append("S6");
            buffer.append("|");
            buffer.append(this.hundredsDigits);
            ticketCode = buffer.toString();
            break;
        }

        // 显示确认表单
        MidletApp.setCurrent(confirmForm);
    }

    // 验证直选输入
    private void validateDigitInput() {

        // All four vectors are emptied first so a repeated confirm does not keep numbers from the
        // previous attempt.
        resultEntries.removeAllElements();
        hundredsList.removeAllElements();
        unitsList.removeAllElements();
        tensList.removeAllElements();

        // Alert labels in the same order as digitFields, so labels[i] names the field that failed.
        final String[] labels = {
                "百位",
                "十位",
                "个位",
                "倍数"
        };

        // Runs over all four fields, including the multiplier at index 3. A result of 1 from
        // validateDigits is treated as non-numeric input.
        for (int i = 0; i < digitFields.length; i++) {

            if (AppState.validateDigits(digitFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", new StringBuffer(String.valueOf(labels[i])).append("只能输入数字！").toString(), null, "返回", this);

                return;
            }

            // The null test comes after validateDigits has been given the string.
            if (digitFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", new StringBuffer(String.valueOf(labels[i])).append(AppStrings.messages[11]).toString(), null, "返回", this);

                return;

            }

            // Trimming is only used to spot blank input; the later steps read the untrimmed
            // string.
            final String s = digitFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        int temp;

        // Only the three position fields are checked for repeats, e.g. "353" gives a repeat count
        // of 1 and is refused.
        for (int i = 0; i < 3; i++) {

            temp = maxRepeatCount(digitFields[i].getString());

            if (temp != 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);

                return;
            }
        }

        // The multiplier passed the digit check above and is at most two characters, so parseInt
        // gets 0 to 99.
        temp = Integer.parseInt(digitFields[3].getString());

        if (temp > 50) {

            // Clamps to the maximum and returns, so the user sees 50 and has to confirm again.
            digitFields[3].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        // Zero is reset to one and the user must confirm again.
        if (digitFields[3].getString().equals("0") || digitFields[3].getString().equals("00")) {

            digitFields[3].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        // Issue count is read from the shared field of the form built last, here the direct form.
        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // A positive count is written back unchanged; empty or zero is reset to "1" and the
        // confirm is refused.
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // 构成串
        hundredsDigits = sortDigits(digitFields[0].getString());
        // Sorting gives a fixed digit order for display and ticketCode, e.g. "531" becomes "135".
        tensDigits = sortDigits(digitFields[1].getString());
        unitsDigits = sortDigits(digitFields[2].getString());

        hundredsList.addElement(hundredsDigits);
        tensList.addElement(tensDigits);
        unitsList.addElement(unitsDigits);

        // Concatenates the three sorted strings, e.g. "13", "5" and "79" give "13579";
        // showConfirmation reads only element 0 of resultEntries.
        final String bettingCode = new StringBuffer((String) hundredsList.elementAt(0)).append((String) tensList.elementAt(0))
                .append((String) unitsList.elementAt(0)).toString();

        resultEntries.addElement(bettingCode);

        // 倍数
        multiplier = digitFields[3].getString();

        // 显示确认
        showConfirmation();
    }

    // 直选机选 按个数生成号码
    private void validateRandomDigits() {

        // Only cleared here; the entry is added when the prefilled direct form is later confirmed.
        resultEntries.removeAllElements();

        // Each count must be numeric, non-empty and 1 to 10, so it never exceeds the ten-value
        // pool.
        for (int i = 0; i < 3; i++) {

            final String s = randomDigitFields[i].getString();

            if (AppState.validateDigits(s) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (s.equals("")) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            if (Integer.parseInt(s) <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[57], null, "返回", this);

                return;
            }

            if (Integer.parseInt(s) > 10) {

                AppState.alertForm.show("提示信息", AppStrings.messages[58], null, "返回", this);

                return;
            }
        }

        // All three counts passed the loop, so each parseInt is given a number of one or two
        // digits.
        final int temp = Integer.parseInt(randomDigitFields[0].getString()) + Integer.parseInt(randomDigitFields[1].getString()) + Integer
                .parseInt(randomDigitFields[2].getString());

        // Same 24-digit limit that showConfirmation applies to the final direct form.
        if (temp > 24) {

            AppState.alertForm.show("提示信息", AppStrings.messages[59], null, "返回", this);

            return;
        }

        // Fresh pool of 0..9; the three draws below reshuffle this same array.
        digitPool = new int[10];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i;
        }

        // Each position is drawn from a new shuffle, so digits are distinct within a position but
        // may repeat across positions.
        hundredsDigits = sortDigits(pickRandomDigits(Integer.parseInt(randomDigitFields[0].getString())));
        tensDigits = sortDigits(pickRandomDigits(Integer.parseInt(randomDigitFields[1].getString())));
        unitsDigits = sortDigits(pickRandomDigits(Integer.parseInt(randomDigitFields[2].getString())));

        // buildDigitForm replaces digitFields, so the generated digits must be written after it;
        // the user can edit them before confirming.
        buildDigitForm();
        MidletApp.setCurrent(digitsForm);

        digitFields[0].setString(this.hundredsDigits);
        digitFields[1].setString(this.tensDigits);
        digitFields[2].setString(this.unitsDigits);
    }

    // 验证组3单式输入
    private void validatePairInput() {

        // Cleared so showConfirmation reads only this attempt's entry.
        resultEntries.removeAllElements();

        for (int i = 0; i < pairFields.length; i++) {

            if (AppState.validateDigits(pairFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (pairFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            final String s = pairFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        // Fields hold one digit each, so equal strings mean the pair digit and the single digit
        // are the same, which is refused.
        if ((pairFields[0].getString()).equals(pairFields[1].getString())) {

            AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier parse; the digit and empty checks in the loop above ran first.
        temp = Integer.parseInt(pairFields[2].getString());

        if (temp > 50) {

            // Clamps to 50 and returns so the user confirms again.
            pairFields[2].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        // Zero multiplier is reset to one and the confirm is refused.
        if (pairFields[2].getString().equals("0") || pairFields[2].getString().equals("00")) {

            pairFields[2].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // Positive issue count is kept; empty or zero is reset to "1" and refused.
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // showConfirmation reads the pair digit from hundredsDigits and the single digit from
        // unitsDigits.
        hundredsDigits = pairFields[0].getString();
        unitsDigits = pairFields[1].getString();
        // The entry only needs to exist; for this play type showConfirmation uses a fixed count of
        // 1.
        resultEntries.addElement(pairFields[0].getString());

        // 倍数
        multiplier = pairFields[2].getString();

        // 预投注界面
        showConfirmation();
    }

    // 验证组6包号号码
    private void validateSingleNumber() {

        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 检查输入项
        for (int i = 0; i < singleNumberFields.length; i++) {

            if (AppState.validateDigits(singleNumberFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (singleNumberFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            final String s = singleNumberFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        // 组6 needs at least three distinct digits; the nine-character field bounds the other end.
        if (singleNumberFields[0].getString().length() < 3) {

            AppState.alertForm.show("提示信息", "至少需要输入3位号码", null, "返回", this);

            return;
        }

        // Any repeated digit is refused, e.g. "1223" gives 1.
        final int repeatCount = maxRepeatCount(singleNumberFields[0].getString());

        if (repeatCount != 0) {

            AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1 of this form.
        temp = Integer.parseInt(singleNumberFields[1].getString());

        if (temp > 50) {

            singleNumberFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        // Zero multiplier is reset to one.
        if (singleNumberFields[1].getString().equals("0") || singleNumberFields[1].getString().equals("00")) {

            singleNumberFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Stored in the order typed; sortDigits is not applied in this validator.
        hundredsDigits = singleNumberFields[0].getString();
        // Its length is the digit count that showConfirmation passes to NumberUtil.combination.
        resultEntries.addElement(hundredsDigits);

        // 倍数
        multiplier = singleNumberFields[1].getString();

        // 显示确认
        showConfirmation();
    }

    // 验证单式号码
    private void validateSinglePairs() {

        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 检查输入项
        for (int i = 0; i < singleFields.length; i++) {

            if (AppState.validateDigits(singleFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (singleFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            final String s = singleFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        // Requires at least two digits in field 0.
        if (singleFields[0].getString().length() < 2) {

            AppState.alertForm.show("提示信息", "至少需要输入2位号码", null, "返回", this);

            return;
        }

        // Any repeated digit is refused.
        final int repeatCount = maxRepeatCount(singleFields[0].getString());

        if (repeatCount != 0) {

            AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1.
        temp = Integer.parseInt(singleFields[1].getString());

        if (temp > 50) {

            singleFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        if (singleFields[1].getString().equals("0") || singleFields[1].getString().equals("00")) {

            singleFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Only resultEntries and multiplier are set here; hundredsDigits keeps its earlier value.
        resultEntries.addElement(singleFields[0].getString());

        // 倍数
        multiplier = singleFields[1].getString();

        // 显示确认
        showConfirmation();
    }

    // 和值直选随机生成
    private void validateSumDirectRandom() {

        // The count field is one character, so after these checks the count is 1 to 9.
        if (AppState.validateDigits(sumCountField.getString()) == 1) {

            AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

            return;
        }

        if (sumCountField.getString().equals("")) {

            AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

            return;
        }

        if (Integer.parseInt(sumCountField.getString()) <= 0) {

            AppState.alertForm.show("提示信息", "数字不能小于1", null, "返回", this);

            return;
        }

        // Pool of sums 0..27 for sum-direct play.
        digitPool = new int[28];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i;
        }

        // With selectedIndex 9, pickRandomDigits zero-pads each sum, and sortPairs orders the
        // two-character groups, e.g. "1203" becomes "0312".
        hundredsDigits = sortPairs(pickRandomDigits(Integer.parseInt(sumCountField.getString())));

        // The form is built before the value is set because building replaces sumFields.
        buildSumDirectForm();
        MidletApp.setCurrent(sumDirectForm);

        // The user reviews the drawn sums and confirms, which runs validateSumDirect.
        sumFields[0].setString(this.hundredsDigits);
    }

    // 和值组3随机生成
    private void validateSumGroup3Random() {

        // Same count checks as the sum-direct random path.
        if (AppState.validateDigits(sumCountField.getString()) == 1) {

            AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

            return;
        }

        if (sumCountField.getString().equals("")) {

            AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

            return;
        }

        if (Integer.parseInt(sumCountField.getString()) <= 0) {

            AppState.alertForm.show("提示信息", "数字不能小于1", null, "返回", this);

            return;
        }

        // Pool of sums 1..26 for 组3 sum play.
        digitPool = new int[26];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i + 1;
        }

        // selectedIndex 11 makes pickRandomDigits zero-pad each sum to two characters.
        hundredsDigits = sortPairs(pickRandomDigits(Integer.parseInt(sumCountField.getString())));

        // Built before the prefill because building replaces sumFields.
        buildSumGroup3Form();
        MidletApp.setCurrent(sumGroup3Form);

        sumFields[0].setString(this.hundredsDigits);
    }

    // 和值组6随机生成
    private void validateSumGroup6Random() {

        // Same count checks as the other sum random paths.
        if (AppState.validateDigits(sumCountField.getString()) == 1) {

            AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

            return;
        }
        if (sumCountField.getString().equals("")) {

            AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

            return;
        }

        if (Integer.parseInt(sumCountField.getString()) <= 0) {

            AppState.alertForm.show("提示信息", "数字不能小于1", null, "返回", this);

            return;
        }

        // Pool of sums 3..24 for 组6 sum play.
        digitPool = new int[22];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i + 3;
        }

        // selectedIndex 13 makes pickRandomDigits zero-pad each sum to two characters.
        hundredsDigits = sortPairs(pickRandomDigits(Integer.parseInt(sumCountField.getString())));

        buildSumGroup6Form();
        MidletApp.setCurrent(sumGroup6Form);

        // Confirming the prefilled form runs validateSumGroup6.
        sumFields[0].setString(this.hundredsDigits);
    }

    // 组3包号随机生成
    private void validateRandomCount() {

        // Count for 组3包号 random drawing.
        if (AppState.validateDigits(randomCountField.getString()) == 1) {

            AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

            return;
        }

        if (randomCountField.getString().equals("")) {

            AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

            return;
        }

        // Accepts 2 to 9 digits; the one-character field rules out values above 9 as typed, and 0
        // or 1 is refused here.
        if ((Integer.parseInt(randomCountField.getString()) < 2) || (Integer.parseInt(randomCountField.getString()) > 9)) {

            AppState.alertForm.show("提示信息", "数应在2-9之间", null, "返回", this);

            return;
        }

        // Fresh pool of 0..9 so the drawn digits are distinct.
        digitPool = new int[10];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i;
        }

        // Sorted so the prefilled digits read in ascending order, e.g. "941" becomes "149".
        hundredsDigits = sortDigits(pickRandomDigits(Integer.parseInt(randomCountField.getString())));

        // Built before the prefill because building replaces groupNumberFields.
        buildGroupNumberForm();
        MidletApp.setCurrent(groupNumberForm);

        groupNumberFields[0].setString(this.hundredsDigits);
    }

    // 组6包号随机生成
    private void validateRandomSingle() {

        if (AppState.validateDigits(randomSingleCountField.getString()) == 1) {

            AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

            return;
        }

        if (randomSingleCountField.getString().equals("")) {

            AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

            return;
        }

        // Only the lower bound is checked; the one-character field keeps the count at 9 or below.
        if (Integer.parseInt(randomSingleCountField.getString()) < 3) {

            AppState.alertForm.show("提示信息", "数应在3-9之间", null, "返回", this);
            // Clearing the field makes the user type a new count.
            randomSingleCountField.setString("");

            return;
        }

        // Fresh pool of 0..9 so the drawn digits are distinct.
        digitPool = new int[10];

        for (int i = 0; i < digitPool.length; i++) {
            digitPool[i] = i;
        }

        // Sorted ascending before filling the 组6包号 form.
        hundredsDigits = sortDigits(pickRandomDigits(Integer.parseInt(randomSingleCountField.getString().trim())));

        buildSingleNumberForm();
        MidletApp.setCurrent(singleNumberForm);

        singleNumberFields[0].setString(this.hundredsDigits);
    }

    // 验证组3包号
    private void validateGroupNumbers() {

        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 检查输入项
        for (int i = 0; i < this.groupNumberFields.length; i++) {

            if (AppState.validateDigits(groupNumberFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (groupNumberFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            final String s = groupNumberFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        // 组3包号 needs at least two digits.
        if ((this.groupNumberFields[0].getString()).length() < 2) {

            AppState.alertForm.show("提示信息", "至少需要输入2位号码", null, "返回", this);

            return;
        }

        // Any repeated digit is refused.
        final int repeatCount = maxRepeatCount(groupNumberFields[0].getString());

        if (repeatCount != 0) {

            AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1 of this form.
        temp = Integer.parseInt(groupNumberFields[1].getString());

        if (temp > 50) {

            groupNumberFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        // Zero multiplier is reset to one.
        if (groupNumberFields[1].getString().equals("0") || groupNumberFields[1].getString().equals("00")) {

            groupNumberFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
            return;
        }

        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Sorted ascending, and that sorted string also goes into ticketCode.
        hundredsDigits = sortDigits(groupNumberFields[0].getString());
        resultEntries.addElement(hundredsDigits);

        // 倍数
        multiplier = groupNumberFields[1].getString();

        // 显示确认信息
        showConfirmation();
    }

    // 验证和值组3输入
    private void validateSumGroup3() {

        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 判断输入框是否为空
        for (int i = 0; i < sumFields.length; i++) {

            // Empty input in either field is refused with the same message as the other forms.
            if (sumFields[i].getString() == null || sumFields[i].getString().equals("")) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;

            } else {

                final String s = sumFields[i].getString().trim();

                // A sum field of "0" or "00" and a multiplier of "0" or "00" are both refused
                // here, before the later range and zero checks.
                if (s.equals("0") || s.equals("00")) {

                    AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                    return;
                }

            }

        }

        int repeatCount;

        // 验证和值输入 如果输入的和值不在01-26之间
        repeatCount = checkSumRange(sumFields[0].getString(), "01", "26");

        // checkSumRange returns 1 for out of range and 2 for a repeated sum.
        if (repeatCount == 1) {

            AppState.alertForm.show("提示信息", "和值请在1-26间选择。", null, "返回", this);

            return;

        } else if (repeatCount == 2) {

            AppState.alertForm.show("提示信息", "和值数重复", null, "返回", this);

            return;
        }

        // Single "0" is refused as out of range.
        if (sumFields[0].getString().equals("0")) {

            AppState.alertForm.show("提示信息", "和值请在1-26间选择。", null, "返回", this);

            return;
        }

        // A one-character entry gives checkSumRange no parts to test, so this check is what
        // refuses it.
        if ((sumFields[0].getString().trim()).length() == 1) {

            AppState.alertForm.show("提示信息", "请在号码前加0", null, "返回", this);

            return;
        }

        // Odd lengths are refused; checkSumRange ignores a trailing odd character, e.g. "02062"
        // passed it as "02","06".
        if ((sumFields[0].getString().length() % 2) == 1) {

            AppState.alertForm.show("提示信息", AppStrings.messages[12], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1.
        temp = Integer.parseInt(sumFields[1].getString());

        if (temp > 50) {

            // Clamps to 50 and returns so the user confirms again.
            sumFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        if (sumFields[1].getString().equals("0") || sumFields[1].getString().equals("00")) {

            sumFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        String count;
        count = issueCountField.getString();

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Orders the two-character sums ascending before joining them.
        hundredsDigits = sortPairs(sumFields[0].getString());
        // Besides the display string, this sets splitParts, which showConfirmation reads for the
        // bet count.
        hundredsDigits = joinWithCommas(hundredsDigits);

        resultEntries.addElement(hundredsDigits);

        // 获取倍数
        multiplier = sumFields[1].getString();

        // 显示确认信息
        showConfirmation();
    }

    // 验证和值组6输入
    private void validateSumGroup6() {

        System.out.println("进入和值");
        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 判断输入框是否为空
        for (int i = 0; i < sumFields.length; i++) {

            // Both fields must pass the digit check.
            if (AppState.validateDigits(sumFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            // Empty input in either field is refused.
            if (sumFields[i].getString() == null || sumFields[i].getString().equals("")) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;

            } else {

                final String s = sumFields[i].getString().trim();

                // "0" or "00" in either field is refused as empty.
                if (s.equals("0") || s.equals("00")) {

                    AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                    return;
                }

            }

        }

        int repeatCount;

        // 验证和值输入 如果输入的和值不在03-24之间
        repeatCount = checkSumRange(sumFields[0].getString(), "03", "24");

        // 1 means a sum outside 03-24, 2 a repeated sum.
        if (repeatCount == 1) {

            AppState.alertForm.show("提示信息", "和值请在3-24间选择。", null, "返回", this);

            return;

        } else if (repeatCount == 2) {

            AppState.alertForm.show("提示信息", "和值数重复", null, "返回", this);

            return;
        }

        // Single "0" is refused as out of range.
        if (sumFields[0].getString().equals("0")) {

            AppState.alertForm.show("提示信息", "和值请在3-24间选择。", null, "返回", this);

            return;
        }

        // A one-character entry has no two-character parts, so checkSumRange returned 0 for it.
        if ((sumFields[0].getString().trim()).length() == 1) {

            AppState.alertForm.show("提示信息", "请在号码前加0", null, "返回", this);

            return;
        }

        // Odd lengths are refused after checkSumRange looked only at whole pairs.
        if ((sumFields[0].getString().length() % 2) == 1) {

            AppState.alertForm.show("提示信息", AppStrings.messages[12], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1.
        temp = Integer.parseInt(sumFields[1].getString());

        if (temp > 50) {

            // Clamps to 50 and returns so the user confirms again.
            sumFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        if (sumFields[1].getString().equals("0") || sumFields[1].getString().equals("00")) {

            sumFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        String count;
        count = issueCountField.getString();

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Orders the sums ascending before joining them.
        hundredsDigits = sortPairs(sumFields[0].getString());
        // Sets splitParts for the bet count in showConfirmation.
        hundredsDigits = joinWithCommas(hundredsDigits);

        resultEntries.addElement(hundredsDigits);

        // 获取倍数
        multiplier = sumFields[1].getString();

        // 显示确认信息
        showConfirmation();
    }

    // 验证和值直选输入
    private void validateSumDirect() {

        // Starts a new attempt with an empty entry list.
        resultEntries.removeAllElements();

        // 检查输入项
        for (int i = 0; i < sumFields.length; i++) {

            // Both fields must pass the digit check.
            if (AppState.validateDigits(sumFields[i].getString()) == 1) {

                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);

                return;
            }

            if (sumFields[i].getString() == null) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }

            // Trimming is only used to spot blank input.
            final String s = sumFields[i].getString().trim();

            if (s.length() <= 0) {

                AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);

                return;
            }
        }

        int repeatCount;

        // 验证和值输入 如果输入的和值不在00-27之间
        repeatCount = checkSumRange(sumFields[0].getString(), "00", "27");

        // 1 means a sum outside 00-27, 2 a repeated sum such as "0505".
        if (repeatCount == 1) {

            AppState.alertForm.show("提示信息", "和值请在0-27间选择。", null, "返回", this);

            return;

        } else if (repeatCount == 2) {

            AppState.alertForm.show("提示信息", "和值数重复", null, "返回", this);

            return;
        }

        // A one-character entry gives checkSumRange no parts, so this check refuses it.
        if ((sumFields[0].getString()).length() == 1) {

            AppState.alertForm.show("提示信息", "请在号码前加0", null, "返回", this);

            return;
        }

        // Odd lengths are refused; a trailing odd character was skipped by checkSumRange.
        if ((sumFields[0].getString()).length() % 2 == 1) {

            AppState.alertForm.show("提示信息", AppStrings.messages[12], null, "返回", this);

            return;
        }

        int temp;
        // Multiplier is field 1.
        temp = Integer.parseInt(sumFields[1].getString());

        if (temp > 50) {

            // Clamps to 50 and returns so the user confirms again.
            sumFields[1].setString("50");

            AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);

            return;
        }

        // Zero multiplier is reset to one.
        if (sumFields[1].getString().equals("0") || sumFields[1].getString().equals("00")) {

            sumFields[1].setString(String.valueOf(1));

            AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);

            return;
        }

        final String count = issueCountField.getString();

        if (AppState.validateDigits(count) == 1) {

            AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);

            return;
        }

        // Positive issue count is kept; empty or zero is reset to "1".
        if (!count.equals("") && (Integer.parseInt(count) > 0)) {

            issueCountField.setString(count);

        } else {

            issueCountField.setString("1");

            AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);

            return;
        }

        // Orders the sums ascending, e.g. "200602" becomes "020620".
        hundredsDigits = sortPairs(sumFields[0].getString());
        // Turns "020620" into "2,6,20" and leaves {"2","6","20"} in splitParts for
        // showConfirmation.
        hundredsDigits = joinWithCommas(hundredsDigits);

        resultEntries.addElement(hundredsDigits);

        // 获取倍数
        multiplier = sumFields[1].getString();

        // 显示确认信息
        showConfirmation();
    }

    // 和值号码按两位拆分，去除前导0并加逗号
    private String joinWithCommas(final String s) {

        // Expects a non-empty string of even length, which every caller checks first; length 0
        // would index splitParts at -1.
        final StringBuffer buffer = new StringBuffer();
        final int length = s.length();
        // One slot per two-character sum; the array replaces any earlier splitParts.
        splitParts = new String[length / 2];

        int i;

        // Fills every slot except the last, taking characters 2i and 2i+1.
        for (i = 0; i < (length / 2) - 1; i++) {

            splitParts[i] = s.substring(i << 1, (i << 1) + 2);
        }

        // The last sum is the final two characters.
        splitParts[(length / 2) - 1] = s.substring(length - 2);

        for (i = 0; i < (length / 2) - 1; i++) {

            // Values below 10 lose their leading zero, e.g. "06" becomes "6"; the shortened part
            // is stored back, so splitParts holds the same form as the output.
            if (Integer.parseInt(splitParts[i]) < 10) {
                splitParts[i] = splitParts[i].substring(1);
            }

            buffer.append(splitParts[i]).append(",");
        }

        // The last part gets the same zero stripping but no comma after it.
        if (Integer.parseInt(splitParts[(length / 2) - 1]) < 10) {
            splitParts[(length / 2) - 1] = splitParts[(length / 2) - 1].substring(1);
        }

        buffer.append(splitParts[(length / 2) - 1]);

        return buffer.toString();
    }

    // 最大重复数
    private static int maxRepeatCount(final String numbers) {

        // Result is the highest count of other positions holding the same character as one
        // position; 0 means all characters differ, e.g. "1231" gives 1 and "1111" gives 3.
        int maxCount = 0;
        final char[] chars = numbers.toCharArray();

        // Compares every position with every other, quadratic in the string length, which is at
        // most 10 characters here.
        for (int i = 0; i < chars.length; i++) {

            int count = 0;

            for (int j = 0; j < chars.length; j++) {

                if ((i != j) && (chars[i] == chars[j])) {
                    count++;
                }
            }

            maxCount = count > maxCount ? count : maxCount;
        }

        return maxCount;
    }

    // 屏幕恢复
    public final void onActivate(final boolean accepted) {
        // Called through ScreenCallback. On 确定 an input form that asked for a login opens the
        // login form over it.
        if (accepted) {
            // currentScreen identifies the form the alert came from; each input form with 确定 opens
            // the login form over itself.
            if (AppState.currentScreen == digitsForm) {

                // Not logged in: the login form opens over the direct form.
                if (!AppState.loggedIn) {

                    // Login form is given the direct form so it can return to it.
                    ScreenFactory.showLoginForm(digitsForm);

                    return;
                }

                // With login done, a bet count above 600 from the last showConfirmation keeps the
                // direct form on screen.
                if (PermutationThreeMenu.betCount > 600) {

                    MidletApp.setCurrent(AppState.currentScreen);

                    return;
                }

            } else if (AppState.currentScreen == randomDigitsForm) {

                // Login opens over the random count form.
                ScreenFactory.showLoginForm(randomDigitsForm);

            } else if (AppState.currentScreen == pairForm) {

                // Login opens over the 组3单式 form.
                ScreenFactory.showLoginForm(pairForm);

            } else if (AppState.currentScreen == null) {

                ScreenFactory.showLoginForm(null);

            } else if (AppState.currentScreen == groupNumberForm) {

                // Login opens over the 组3包号 form.
                ScreenFactory.showLoginForm(groupNumberForm);

            } else if (AppState.currentScreen == singleNumberForm) {

                // Login opens over the 组6包号 form.
                ScreenFactory.showLoginForm(singleNumberForm);

            } else if (AppState.currentScreen == sumDirectForm) {

                // Login opens over the sum-direct form.
                ScreenFactory.showLoginForm(sumDirectForm);

            } else if (AppState.currentScreen == sumGroup3Form) {

                // Login opens over the 组3 sum form.
                ScreenFactory.showLoginForm(sumGroup3Form);

            } else if (AppState.currentScreen == sumGroup6Form) {

                // Login opens over the 组6 sum form.
                ScreenFactory.showLoginForm(sumGroup6Form);

            } else if (AppState.currentScreen == confirmForm) {

                // After submitting, payPending chooses between a new RechargeScreen over the
                // confirmation form and the play menu.
                if (PermutationThreeMenu.payPending) {

                    // A new RechargeScreen is created on each visit, with the confirmation form as
                    // its return screen.
                    rechargeScreen = null;
                    rechargeScreen = new RechargeScreen(confirmForm);
                    MidletApp.setCurrent(rechargeScreen);

                } else {

                    MidletApp.setCurrent(this);
                }

            } else {

                // Any other current screen falls back to the play list.
                MidletApp.setCurrent(this);
            }

        } else if (AppState.currentScreen != this) {

            // When the alert is dismissed without 确定, the screen the user was on is shown again.
            MidletApp.setCurrent(AppState.currentScreen);

        } else {

            MidletApp.setCurrent(this);
        }
    }

    // 验证和值范围及重复：1 超出范围，2 有重复，0 正常
    private static int checkSumRange(final String digits, final String minStr, final String maxStr) {

        // Splits into two-character sums; length / 2 floors, so a trailing odd character is not
        // checked.
        final String[] parts = new String[digits.length() / 2];

        int i;
        int j;

        for (i = 0; i < parts.length; i++) {

            // + binds tighter than <<, so the end index is (i + 1) * 2, e.g. i = 1 takes
            // characters 2 and 3.
            parts[i] = digits.substring(i << 1, i + 1 << 1);

            // For two digit characters string order equals numeric order, so "28" compared with
            // max "27" returns 1; range is checked before duplicates, so out of range wins when
            // both apply.
            if ((parts[i].compareTo(minStr) < 0) || (parts[i].compareTo(maxStr) > 0)) {
                return 1;
            }
        }

        // Pairwise test for repeated sums, e.g. "0505" returns 2.
        for (i = 0; i < parts.length; i++) {

            for (j = i + 1; j < parts.length; j++) {

                if (parts[i].equals(parts[j])) {
                    return 2;
                }
            }
        }

        // 0 also results for an entry shorter than two characters, since no parts exist.
        return 0;
    }

    // 排序选号
    private static String sortPairs(final String str) {

        // Selection sort over two-character chunks; zero padding makes string order numeric, e.g.
        // "200602" gives "020620".
        final StringBuffer buffer = new StringBuffer();
        // A trailing odd character falls outside the chunks and is dropped from the result.
        final String[] parts = new String[str.length() / 2];

        int i;
        int j;
        int k;

        for (i = 0; i < parts.length; i++) {

            parts[i] = str.substring(i << 1, i + 1 << 1);
        }

        // Each pass finds the smallest remaining chunk, swaps it into place and appends it, so the
        // output is built as the sort proceeds.
        for (i = 0; i < parts.length; i++) {

            k = i;

            for (j = i + 1; j < parts.length; j++) {

                if (parts[k].compareTo(parts[j]) > 0) {
                    k = j;
                }
            }

            if (k != i) {

                final String temp = parts[i];
                parts[i] = parts[k];
                parts[k] = temp;
            }

            buffer.append(parts[i]);
        }

        return buffer.toString();
    }

    // 得到排序以后数字
    private static String sortDigits(final String str) {

        // Selection sort of single characters, e.g. "531" gives "135"; duplicates are kept.
        final StringBuffer buffer = new StringBuffer();
        final char[] chars = str.toCharArray();
        int j;
        int k;

        // Each pass moves the smallest remaining character to position i and appends it to the
        // buffer.
        for (int i = 0; i < chars.length; i++) {

            k = i;

            for (j = i + 1; j < chars.length; j++) {

                if (chars[k] > chars[j]) {
                    k = j;
                }
            }

            if (k != i) {

                final char temp = chars[i];
                chars[i] = chars[k];
                chars[k] = temp;
            }

            buffer.append(chars[i]);
        }

        return buffer.toString();
    }

}
