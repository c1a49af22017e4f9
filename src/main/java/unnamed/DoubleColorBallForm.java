/*
 * Shows a lottery menu as an implicit list and takes the user from a chosen mode through input
 * forms to a payment confirmation. commandAction routes every command by the screen that raised
 * it. The list opens a single-bet form, a count form or a dan-tuo count form; the count forms
 * prefill a number form from shuffled static pools, and each number form checks its entries,
 * writes the static orderData and shows confirmForm with a summary. validateBalls does the range
 * and duplicate checks on two-digit groups for every form, and sortTwoDigitGroups orders the
 * numbers before they go into the order string. The build methods recreate their forms and fields
 * on each call, and each build reassigns chaseCountField, which the confirm paths read.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Lottery entry menu for seven modes, whose indices 0 to 6 match modeNames. This object is the
 * CommandListener for the list and for every sub-form it builds, so commandAction dispatches on
 * which Displayable raised the command. Short TextFields use TextField.NUMERIC,
 * which admits digits only; fields of 10 or more characters use TextField.PHONENUMBER, because
 * the host takes a NUMERIC value only while it fits an int.
 */
public final class DoubleColorBallForm extends List implements CommandListener, ScreenCallback {

    /**
     * ScreenCallback hook. When accepted, an input form that is current is handed to
     * ScreenFactory.showLoginForm. From confirmForm it opens a new RechargeScreen only while
     * payPending is set. When not accepted, it returns to AppState.currentScreen, or to this
     * list if that is the current screen.
     */
    public final void onActivate(boolean accepted) {
        if(accepted) {
            if(AppState.currentScreen == this.selectForm) {
                ScreenFactory.showLoginForm(this.selectForm);
                return;
            }

            if(AppState.currentScreen == this.customForm) {
                ScreenFactory.showLoginForm(this.customForm);
                return;
            }

            if(AppState.currentScreen == this.danTuoInputForm) {
                ScreenFactory.showLoginForm(this.danTuoInputForm);
                return;
            }

            if(AppState.currentScreen == this.confirmForm) {
                if(payPending) {
                    // Dropping the old reference first means each accepted pay prompt shows a
                    // newly built RechargeScreen tied to the current confirmForm, not one left
                    // over from an earlier order.
                    this.rechargeScreen = null;
                    this.rechargeScreen = new RechargeScreen(this.confirmForm);
                    MidletApp.setCurrent(this.rechargeScreen);
                    return;
                }

                MidletApp.setCurrent(this);
                return;
            }

            MidletApp.setCurrent(this);
            return;
        }

        // A declined alert returns to whatever screen AppState records as current. The input forms
        // are not rebuilt here, so the values the user typed stay in place.
        if(AppState.currentScreen != this) {
            MidletApp.setCurrent(AppState.currentScreen);
            return;
        }

        MidletApp.setCurrent(this);
    }

    /**
     * Screen passed to the constructor; the list's Back command returns to it.
     */
    Displayable parentScreen;
    private Form selectForm;
    private TextField redField;
    private TextField blueField;
    private TextField multiplierField;
    /**
     * Index of the list item last chosen, 0 to 6. The build methods take form titles, labels and
     * hints from it, and the Back handlers of the number forms and confirmForm use it to choose
     * which screen to return to.
     */
    private int selectedMode;
    /**
     * Count form for mode 2. It is created once, on first use, and on later visits only its fields
     * are cleared.
     */
    private Form compoundForm;
    /**
     * Number form shared by modes 2 and 3. Each buildCustomForm call replaces it together with its
     * fields, discarding anything typed before.
     */
    private Form customForm;
    private TextField compoundRedCountField;
    private TextField compoundBlueCountField;
    private TextField customRedField;
    private TextField customBlueField;
    private TextField customMultiplierField;
    /**
     * Chase-period field of the most recently built number form. buildSelectForm, buildCustomForm
     * and buildDanTuoForm each replace it, and every confirm path reads it for the period count
     * and the frozen amount.
     */
    TextField chaseCountField;
    /**
     * Count form for mode 4, built once and then only cleared on reuse.
     */
    private Form danTuoForm;
    /**
     * Dan-tuo number form for modes 4 and 5, replaced with new fields by every buildDanTuoForm
     * call.
     */
    private Form danTuoInputForm;
    private TextField danCountField;
    private TextField tuoCountField;
    private TextField danTuoBlueCountField;
    private TextField danBallsField;
    private TextField tuoBallsField;
    private TextField danTuoBlueField;
    private TextField danTuoMultiplierField;
    /**
     * Created by the first resetConfirmForm call and emptied by each later one, so it only ever
     * holds the latest summary. Its Pay and Back commands come back to commandAction.
     */
    Form confirmForm;
    private RechargeScreen rechargeScreen;
	/**
	 * Multiplier text with leading zeros removed, for example "07" becomes "7". The order string
	 * pads it back to two digits.
	 */
	String multiple;
	/**
	 * Static, so it is shared by every instance. It holds the bet count of the last summarised
	 * order: 1 for single mode, and a computed count for the other modes. The confirm form refuses
	 * to pay when it exceeds 10000.
	 */
	static int betCount;
	/**
	 * Static order string built by the latest successful confirm on a number form, in the layout
	 * shown where it is assembled.
	 */
	static String orderData;
	/**
	 * Static flag that onActivate reads to choose between opening a recharge screen and returning
	 * to the list.
	 */
	static boolean payPending = false;
	/**
	 * Two-character code written twice into the order string: "00" for single bets, "10", "20" or
	 * "30" for the custom number form, and "40" or "50" for dan-tuo, chosen by how many balls were
	 * entered.
	 */
	private String playCode;
    /**
     * Static pool of red numbers, filled with 1 to 33 below. shufflePools only swaps entries, so
     * the array stays a permutation of 1 to 33, and any prefix read from it holds distinct
     * numbers.
     */
    private static int[] redPool = new int[33];
    /**
     * Static pool of blue numbers, filled with 1 to 16 below and kept a permutation in the same
     * way as redPool.
     */
    private static int[] bluePool;
    /**
     * Labels of the list items. selectedMode indexes it, and it also supplies each form title.
     */
    private static String[] modeNames;
    static String rulesText;
    private static String numberRulesText;
    private static String danTuoRulesText;

    static {
        int i;
        // Pools start in ascending order; every random pick shuffles them in place before it reads
        // a prefix.
        for(i = 0; i < redPool.length; ++i) {
            redPool[i] = i + 1;
        }
        bluePool = new int[16];
        for(i = 0; i < bluePool.length; ++i) {
            bluePool[i] = i + 1;
        }
        // The order matters because commandAction switches on the selected index. 0 and 1 are
        // single bets, 2 and 3 compound bets, 4 and 5 dan-tuo bets, and 6 is the rules text. In
        // each pair the first mode prefills shuffled numbers and the second starts empty.
        modeNames = new String[]{"单式机选", "单式自选", "复式机选", "复式自选", "胆拖机选", "胆拖自选", "玩法介绍"};
        // Package-visible rules text, which mode 6 shows through AppState.alertForm.
        rulesText = "“双色球”彩票投注区分为红色球号码区和蓝色球号码区。\n“双色球”每注投注号码由6个红色球号码和1个蓝色球号码组成。红色球号码从1--33中选择；蓝色球号码从1--16中选择。\n“双色球”的投注方法可分为自选号码投注和机选号码投注;其投注方式有单式投注和复式投注。\n机选号码投注是指由投注机为投注者随机产生投注号码的投注。\n自选号码投注是指由投注者自行选定投注号码的投注。";
        // Input-format hint appended to the manual forms of modes 1, 3 and 5.
        numberRulesText = "号码间无空格，小于10则补0。如：选02球06球20球则填写020620。\n红球号码从01-33中选择,蓝球号码从01-16中选择";
        // Extra dan-tuo rule placed in front of numberRulesText on the mode 5 form only.
        danTuoRulesText = "胆码与托码的总个数介于7~25个之间，胆拖码不能重复\n";
    }

    /**
     * Builds the list from modeNames and registers this object as its own listener. currentScreen
     * becomes the target of the list's Back command.
     */
    public DoubleColorBallForm(Displayable currentScreen) {
        // In an IMPLICIT list, choosing an item arrives as SELECT_COMMAND rather than
        // confirmCommand.
        super("双色球", List.IMPLICIT, modeNames, null);
        this.addCommand(AppStrings.confirmCommand);
        this.addCommand(AppStrings.backCommand);
        this.setCommandListener(this);
        this.parentScreen = currentScreen;
        // Clearing busy here lets the confirm form's busy check accept Pay on a freshly opened
        // lottery screen.
        AppState.busy = false;
    }

    /**
     * Each branch compares displayable by identity with one of this object's screens and acts only
     * on Confirm or Select, Pay and Back. Every failed check shows an alert with this object as
     * callback and returns at once, so only the first problem is reported and the form keeps what
     * was typed.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if(displayable == this) {
            // Both the explicit Confirm command and the implicit select action open the chosen
            // mode. Back leaves to parentScreen, and any other command is ignored.
            if(command != AppStrings.confirmCommand && command != SELECT_COMMAND) {
                if(command == AppStrings.backCommand) {
                    MidletApp.setCurrent(this.parentScreen);
                }
                return;
            }

            // The index is stored before branching because the build methods and the later Back
            // handlers read selectedMode rather than the list.
            this.selectedMode = this.getSelectedIndex();
            int waited = 0;
            // Mode 6 only shows static text, so it skips the wait. The other modes read
            // AppState.primaryBatchCode when they build their forms.
            if(this.selectedMode != 6) {
                // wait up to about one second for the application state to become ready
                while(waited < 10 && !AppState.primaryBatchDone) {
                    try {
                        Thread.sleep(100L);
                        // waited only advances after a sleep completes, so an interrupted sleep
                        // does not count toward the ten tries.
                        ++waited;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            switch(this.selectedMode) {
            case 0: {
                this.buildSelectForm();
                StringBuffer picks = new StringBuffer();
                // Shuffling before reading the first six reds and the first blue gives six
                // distinct reds, because redPool is always a permutation.
                shufflePools();

                // Each number is padded to two digits, so six reds always make twelve characters.
                // For example, reds 3, 17, 28, 5, 30 and 9 with blue 12 give "031728053009"
                // followed by "12".
                for(int i = 0; i < 6; ++i) {
                    if(redPool[i] < 10) {
                        picks.append(0).append(redPool[i]);
                    } else {
                        picks.append(redPool[i]);
                    }
                }

                if(bluePool[0] < 10) {
                    picks.append(0).append(bluePool[0]);
                } else {
                    picks.append(bluePool[0]);
                }

                String numbers = picks.toString();
                // The split at twelve characters relies on the red part being exactly six padded
                // numbers.
                this.redField.setString(numbers.substring(0, 12));
                this.blueField.setString(numbers.substring(12));
                MidletApp.setCurrent(this.selectForm);
                return;
            }
            case 1:
                this.buildSelectForm();
                MidletApp.setCurrent(this.selectForm);
                return;
            case 2:
                // The count form and its fields are created only once, so the period header added
                // below reflects primaryBatchCode as it was on that first build.
                if(this.compoundForm == null) {
                    this.compoundForm = new Form((new StringBuffer("双色球")).append(modeNames[2]).toString());
                    if(this.compoundRedCountField == null) {
                        this.compoundRedCountField = new TextField("红球个数（6~20个）：", "", 2, TextField.NUMERIC);
                    }

                    if(this.compoundBlueCountField == null) {
                        this.compoundBlueCountField = new TextField("蓝球个数（1~16个）：", "", 2, TextField.NUMERIC);
                    }

                    if(AppState.primaryBatchCode != null) {
                        this.compoundForm.append(new StringBuffer("【第")
                        .append(AppState.primaryBatchCode).append("期").append("】").toString());
                    }

                    this.compoundForm.append("红球与蓝球的个数之和至少为8个");
                    this.compoundForm.append(this.compoundRedCountField);
                    this.compoundForm.append(this.compoundBlueCountField);
                    this.compoundForm.addCommand(AppStrings.confirmCommand);
                    this.compoundForm.addCommand(AppStrings.backCommand);
                    this.compoundForm.setCommandListener(this);
                } else {
                    // On reuse this blanks both count fields and also resets any existing custom
                    // number fields, with the multiplier set back to "1".
                    this.clearCompoundFields();
                }

                MidletApp.setCurrent(this.compoundForm);
                return;
            case 3:
                this.buildCustomForm();
                // buildCustomForm has just made new fields. Clearing afterwards also blanks the
                // mode 2 count fields and sets the multiplier to "1".
                this.clearCompoundFields();
                MidletApp.setCurrent(this.customForm);
                return;
            case 4:
                // Built once, like the mode 2 count form; later visits only clear it.
                if(this.danTuoForm == null) {
                    this.danTuoForm = new Form((new StringBuffer("双色球")).append(modeNames[4]).toString());
                    if(this.danCountField == null) {
                        this.danCountField = new TextField("红球胆码个数（1~5个）：", "", 2, TextField.NUMERIC);
                    }

                    if(this.tuoCountField == null) {
                        this.tuoCountField = new TextField("红球托码个数（2~20个）：", "", 2, TextField.NUMERIC);
                    }

                    if(this.danTuoBlueCountField == null) {
                        this.danTuoBlueCountField = new TextField("蓝球个数（1~16个）：", "", 2, TextField.NUMERIC);
                    }

                    if(AppState.primaryBatchCode != null) {
                        this.danTuoForm.append(new StringBuffer("【第").append(AppState.primaryBatchCode).append("期").append("】").toString());
                    }

                    this.danTuoForm.append("胆码与托码个数之和在7~25之间");
                    this.danTuoForm.append(this.danCountField);
                    this.danTuoForm.append(this.tuoCountField);
                    this.danTuoForm.append(this.danTuoBlueCountField);
                    this.danTuoForm.addCommand(AppStrings.confirmCommand);
                    this.danTuoForm.addCommand(AppStrings.backCommand);
                    this.danTuoForm.setCommandListener(this);
                } else {
                    this.clearDanTuoFields();
                }

                MidletApp.setCurrent(this.danTuoForm);
                return;
            case 5:
                this.buildDanTuoForm();
                // Runs after buildDanTuoForm, so besides the new input fields it also blanks any
                // dan-tuo count fields from a mode 4 visit.
                this.clearDanTuoFields();
                MidletApp.setCurrent(this.danTuoInputForm);
                return;
            case 6:
                // The title combines the lottery name with the rules label, and the shown text is
                // rulesText, with this object as callback.
                AppState.alertForm.show(new StringBuffer("双色球").append(modeNames[6]).toString(), rulesText, null, "返回", this);
                return;
            default:
                return;
            }
        }

        // Single-bet form for modes 0 and 1. Red is checked first, then blue, multiplier, chase
        // periods and login, and only then is the order built.
        if(displayable == this.selectForm) {
            if(command != AppStrings.confirmCommand) {
                if(command == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                }
                return;
            }

            String red = this.redField.getString();
            // A validateDigits result of 1 is treated as non-numeric input throughout this class.
            if(AppState.validateDigits(red) == 1) {
            	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                return;
            }

            // A null or blank red entry gets the "red" prefix joined to the shared empty-field
            // message.
            if(red != null && red.trim().length() > 0) {
                // redField holds at most twelve characters, so once this check passes the red text
                // is exactly six two-digit groups.
                if(red.length() < 12) {
                	AppState.alertForm.show("提示信息", AppStrings.messages[22], null, "返回", this);
                    return;
                }

                // Result 1 means a group outside 01 to 33 and 2 means a repeated number; 0 lets
                // the flow continue.
                switch(validateBalls(red, "01", "33")) {
                case 1:
                	AppState.alertForm.show("提示信息", AppStrings.messages[15], null, "返回", this);
                    return;
                case 2:
                	AppState.alertForm.show("提示信息", AppStrings.messages[17], null, "返回", this);
                    return;
                }
            } else {
            	AppState.alertForm.show("提示信息", (new StringBuffer("红球")).append(AppStrings.messages[11]).toString(), null, "返回", this);
                return;
            }

            String blue = this.blueField.getString();
            if(AppState.validateDigits(blue) == 1) {
            	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                return;
            }

            if(blue != null && blue.trim().length() > 0) {
                // blueField holds at most two characters, so passing this check leaves exactly one
                // group to validate against 01 to 16.
                if(blue.length() < 2) {
                	AppState.alertForm.show("提示信息", AppStrings.messages[13], null, "返回", this);
                    return;
                }

                switch(validateBalls(blue, "01", "16")) {
                case 1:
                    AppState.alertForm.show("提示信息", AppStrings.messages[16], null, "返回", this);
                    return;
                case 2:
                    AppState.alertForm.show("提示信息", AppStrings.messages[18], null, "返回", this);
                    return;
                }
            } else {
                // Only a null or empty blue entry gets the alert. Either way the method returns
                // here without building an order.
                if(this.blueField.getString() == null || this.blueField.getString().equals("")) {
                	AppState.alertForm.show("提示信息", (new StringBuffer("蓝球")).append(AppStrings.messages[11]).toString(), null, "返回", this);
                }
                return;
            }

            if(AppState.validateDigits(this.multiplierField.getString()) == 1) {
            	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                return;
            }

            if(this.multiplierField.getString() == null) {
                this.multiplierField.setString("1");
                AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                return;
            }

            // Leading zeros are stripped, so "05" becomes "5", while "00" becomes empty and takes
            // the reset-to-1 path below.
            String multiplier = NumberUtil.trimLeadingZeros(this.multiplierField.getString().trim(), '0');
            if(multiplier.length() == 0) {
                this.multiplierField.setString("1");
                AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                return;
            }

            // The value is clamped to 50 but the method still returns, so the user must confirm
            // again with the corrected value.
            if(Integer.parseInt(multiplier) > 50) {
                this.multiplierField.setString("50");
                AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
                return;
            }

            // Writing back the stripped value makes the field, multiple, the summary and the order
            // all use the same digits.
            this.multiplierField.setString(multiplier);
            String chase = this.chaseCountField.getString();
            if(AppState.validateDigits(chase) == 1) {
                AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);
                return;
            }

            // A blank or non-positive chase count is reset to "1" and the user is asked again. The
            // frozen amount later multiplies by this count minus one.
            if(chase.trim().equals("") || Integer.parseInt(chase) <= 0) {
                AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
                this.chaseCountField.setString("1");
                return;
            }

            this.chaseCountField.setString(chase);
            // This alert is the only one here with a confirm label. onActivate's accepted path
            // hands the current input form to ScreenFactory.showLoginForm.
            if(!AppState.loggedIn) {
            	AppState.alertForm.show("提示信息", AppStrings.messages[0], "确定", "返回", this);
                return;
            }

            this.multiple = this.multiplierField.getString();
            // A single-bet form always holds exactly one red set and one blue, so the bet count is
            // fixed at 1.
            betCount = 1;
            this.playCode = "00";
            // order line: 1512-F47104-<play>-01-<play><multiple><numbers>^
            StringBuffer order = new StringBuffer();
            order.append("1512");
            order.append('-');
            order.append("F47104");
            order.append('-');
            order.append(this.playCode);
            order.append('-');
            order.append("01");
            order.append('-');
            order.append(this.playCode);
            // Multipliers are at most two digits, so this pad always yields exactly two
            // characters.
            if(this.multiple.length() < 2) {
                order.append(0);
            }

            order.append(this.multiple);
            order.append(sortTwoDigitGroups(this.redField.getString()));
            order.append('~');
            order.append(this.blueField.getString());
            order.append('^');
            orderData = order.toString();
            // The form is reset only after orderData is built, and then the new summary is
            // appended as its only item.
            this.resetConfirmForm();
            String summary = (new StringBuffer(String.valueOf("\n"))).append("红球：").append(this.redField.getString()).append("\n").toString();
            summary = (new StringBuffer(String.valueOf(summary))).append("蓝球：").append(this.blueField.getString()).append("\n").toString();
            summary = (new StringBuffer(String.valueOf(summary))).append("倍数：").append(this.multiple).append("倍").toString();
            // betCount << 1 is two per bet. With multiple 3, one bet and 4 chase periods, the
            // amount is 3 * 2 = 6 and the frozen amount is 6 * (4 - 1) = 18; with 1 period nothing
            // is frozen.
            summary = (new StringBuffer((new StringBuffer("您选择的是：\n玩法：双色球单式")).append(summary).toString())).append("\n注数：").append(betCount).append("注").append("\n追号期数：").append(this.chaseCountField.getString()).append("期\n金额：").append(Integer.parseInt(this.multiple) * (betCount << 1)).append("元").append("\n冻结金额：").append(Integer.parseInt(this.multiple) * (betCount << 1) * (Integer.parseInt(this.chaseCountField.getString()) - 1)).append("\n确认购买吗？").toString();
            confirmForm.append(summary);
            MidletApp.setCurrent(confirmForm);
            return;
        }

        // Mode 2 count form: the red count must be 6 to 20 and the blue count 1 to 16, and
        // together they must reach 8 before random numbers are picked.
        if(displayable == this.compoundForm) {
            if(command == AppStrings.confirmCommand) {
                if(AppState.validateDigits(this.compoundRedCountField.getString()) == 1) {
                	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.compoundRedCountField.getString() == null) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[20], null, "返回", this);
                    return;
                }

                // "007" becomes "7"; an all-zero entry such as "00" becomes empty and is treated
                // as missing.
                String redCountText = NumberUtil.trimLeadingZeros(this.compoundRedCountField.getString().trim(), '0');
                if(redCountText.length() == 0) {
                	AppState.alertForm.show("提示信息", AppStrings.messages[20], null, "返回", this);
                    return;
                }

                this.compoundRedCountField.setString(redCountText);
                int redCount = Integer.parseInt(redCountText);
                // The blue count is checked only inside this range test, so a bad red count is
                // reported before anything about blue.
                if(redCount >= 6 && redCount <= 20) {
                    if(AppState.validateDigits(this.compoundBlueCountField.getString()) == 1) {
                    	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                        return;
                    }

                    if(this.compoundBlueCountField.getString() == null) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[21], null, "返回", this);
                        return;
                    }

                    String blueCountText = NumberUtil.trimLeadingZeros(this.compoundBlueCountField.getString().trim(), '0');
                    if(blueCountText.length() == 0) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[21], null, "返回", this);
                        return;
                    }

                    this.compoundBlueCountField.setString(blueCountText);
                    int blueCount = Integer.parseInt(blueCountText);
                    if(!(blueCount > 0 && blueCount <= 16)) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[23], null, "返回", this);
                        return;
                    }

                    // For example, 7 reds and 1 blue (8) pass, while 6 reds and 1 blue (7) are
                    // rejected.
                    if(redCount + blueCount < 8) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[24], null, "返回", this);
                    } else {
                        // selectedMode is 2 here, so the rebuilt form gets the mode 2 labels.
                        // pickRedBalls and pickBlueBalls each reshuffle both pools and fill the
                        // fields with distinct padded numbers.
                        this.buildCustomForm();
                        this.customRedField.setString(this.pickRedBalls(redCount));
                        this.customBlueField.setString(this.pickBlueBalls(blueCount));
                        MidletApp.setCurrent(this.customForm);
                    }
                } else {
                	AppState.alertForm.show("提示信息", AppStrings.messages[22], null, "返回", this);
                }
            } else if(command == AppStrings.backCommand) {
                MidletApp.setCurrent(this);
            }
            return;
        }

        // Number form for modes 2 and 3: both color strings must have an even length and hold
        // valid, distinct numbers, and together they must reach eight balls.
        if(displayable == this.customForm) {
            if(command == AppStrings.confirmCommand) {
                if(AppState.validateDigits(this.customRedField.getString()) == 1) {
                	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.customRedField.getString() != null && !this.customRedField.getString().equals("")) {
                    String red = this.customRedField.getString().trim();
                    // Each ball is two characters, so an odd length means a number is cut short.
                    if(red.length() % 2 == 1) {
                    	AppState.alertForm.show("提示信息", (new StringBuffer("红球")).append(AppStrings.messages[12]).toString(), null, "返回", this);
                        return;
                    }

                    // Twelve characters means six reds, the minimum; the field caps red at forty
                    // characters, which is twenty balls.
                    if(red.length() < 12) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[22], null, "返回", this);
                        return;
                    }

                    switch(validateBalls(red, "01", "33")) {
                    case 1:
                    	AppState.alertForm.show("提示信息", AppStrings.messages[15], null, "返回", this);
                        return;
                    case 2:
                    	AppState.alertForm.show("提示信息", AppStrings.messages[17], null, "返回", this);
                        return;
                    }
                } else {
                	AppState.alertForm.show("提示信息", (new StringBuffer("红球")).append(AppStrings.messages[11]).toString(), null, "返回", this);
                    return;
                }

                if(AppState.validateDigits(this.customBlueField.getString()) == 1) {
                	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.customBlueField.getString() != null && !this.customBlueField.getString().equals("")) {
                    String blue = this.customBlueField.getString().trim();
                    if(blue.length() % 2 == 1) {
                    	AppState.alertForm.show("提示信息", (new StringBuffer("蓝球")).append(AppStrings.messages[12]).toString(), null, "返回", this);
                        return;
                    }

                    // Two characters is one blue; the field caps blue at thirty-two characters,
                    // which is sixteen balls.
                    if(blue.length() < 2) {
                    	AppState.alertForm.show("提示信息", AppStrings.messages[23], null, "返回", this);
                        return;
                    }

                    switch(validateBalls(blue, "01", "16")) {
                    case 1:
                        AppState.alertForm.show("提示信息", AppStrings.messages[16], null, "返回", this);
                        return;
                    case 2:
                        AppState.alertForm.show("提示信息", AppStrings.messages[18], null, "返回", this);
                        return;
                    }
                } else {
                    AppState.alertForm.show("提示信息", (new StringBuffer("蓝球")).append(AppStrings.messages[11]).toString(), null, "返回", this);
                    return;
                }

                // Sixteen characters equals eight balls. For example, 7 reds (14 characters) and 1
                // blue (2) pass, while 6 reds and 1 blue (14) fail.
                if(this.customRedField.getString().length() + this.customBlueField.getString().length() < 16) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[24], null, "返回", this);
                    return;
                }

                if(AppState.validateDigits(this.customMultiplierField.getString()) == 1) {
                    AppState.alertForm.show("提示信息", "倍数输入只能为数字！", null, "返回", this);
                    return;
                }

                if(this.customMultiplierField.getString() == null) {
                    this.customMultiplierField.setString("1");
                    AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                    return;
                }

                String multiplier = NumberUtil.trimLeadingZeros(this.customMultiplierField.getString().trim(), '0');
                if(multiplier.length() == 0) {
                    this.customMultiplierField.setString("1");
                	AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                    return;
                }

                if(Integer.parseInt(multiplier) > 50) {
                    this.customMultiplierField.setString("50");
                    AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
                    return;
                }

                this.customMultiplierField.setString(multiplier);
                String chase = this.chaseCountField.getString();
                if(AppState.validateDigits(chase) == 1) {
                    AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);
                    return;
                }

                if(chase.trim().equals("") || Integer.parseInt(chase) <= 0) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
                    this.chaseCountField.setString("1");
                    return;
                }

                this.chaseCountField.setString(chase);
                if(!AppState.loggedIn) {
                	AppState.alertForm.show("提示信息", AppStrings.messages[0], "确定", "返回", this);
                    return;
                }

                // Unlike the single-bet path, the confirm form is cleared before the order is
                // built; the summary is appended at the end.
                this.resetConfirmForm();
                this.multiple = this.customMultiplierField.getString();
                // Ball counts come from field lengths divided by two, which the even-length checks
                // above make exact.
                int redCount = this.customRedField.getString().length() / 2;
                int blueCount = this.customBlueField.getString().length() / 2;
                // The bet count is the product of NumberUtil.combination over the red count and
                // over the blue count; the result also drives the amount and the 10000 limit at
                // payment.
                betCount = NumberUtil.combination(6, redCount) * NumberUtil.combination(1, blueCount);
                // More than six reds with more than one blue gives "30", more than six reds with
                // one blue gives "10", and exactly six reds gives "20" whatever the blue count.
                if(this.customRedField.getString().length() > 12) {
                    if(this.customBlueField.getString().length() > 2) {
                        this.playCode = "30";
                    } else {
                        this.playCode = "10";
                    }
                } else {
                    this.playCode = "20";
                }

                StringBuffer order = new StringBuffer();
                order.append("1512");
                order.append('-');
                order.append("F47104");
                order.append('-');
                order.append(this.playCode);
                order.append('-');
                order.append("01");
                order.append('-');
                order.append(this.playCode);
                if(this.multiple.length() < 2) {
                    order.append(0);
                }

                order.append(this.multiple);
                // Here '*' follows the multiplier. For example, multiple "2", reds
                // "06050403020107" and blues "0908" give
                // "1512-F47104-30-01-3002*01020304050607~0809^".
                order.append('*');
                order.append(sortTwoDigitGroups(this.customRedField.getString()));
                order.append('~');
                order.append(sortTwoDigitGroups(this.customBlueField.getString()));
                order.append('^');
                orderData = order.toString();
                String summary = (new StringBuffer("\n红球：")).append(this.customRedField.getString()).append("\n").append("蓝球：").append(this.customBlueField.getString()).append("\n").append("倍数：").append(this.multiple).append("倍").toString();
                summary = (new StringBuffer("您选择的是：\n玩法：双色球复式")).append(summary).append("\n注数：").append(betCount).append("注\n").append("追号期数：").append(this.chaseCountField.getString()).append("期\n金额：").append(Integer.parseInt(this.multiple) * (betCount << 1)).append("元").append("\n冻结金额：").append(Integer.parseInt(this.multiple) * (betCount << 1) * (Integer.parseInt(this.chaseCountField.getString()) - 1)).append("元\n确认购买吗？").toString();
                confirmForm.append(summary);
                MidletApp.setCurrent(confirmForm);
                return;
            }

            if(command == AppStrings.backCommand) {
                // Mode 2 returns to its count form so the counts can be changed, while mode 3 goes
                // back to the list.
                switch(this.selectedMode) {
                case 2:
                    MidletApp.setCurrent(this.compoundForm);
                    return;
                case 3:
                    MidletApp.setCurrent(this);
                    return;
                default:
                    return;
                }
            }
            return;
        }

        // Mode 4 count form: dan 1 to 5, tuo 2 to 20, dan plus tuo 7 to 25, and blue 1 to 16,
        // before random numbers are filled in.
        if(displayable == this.danTuoForm) {
            if(command != AppStrings.confirmCommand) {
                if(command == AppStrings.backCommand) {
                    MidletApp.setCurrent(this);
                }
                return;
            }

            if(AppState.validateDigits(this.danCountField.getString()) == 1) {
            	AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                return;
            }

            if(this.danCountField.getString() == null) {
                AppState.alertForm.show("提示信息", AppStrings.messages[25], null, "返回", this);
                return;
            }

            String danCountText = NumberUtil.trimLeadingZeros(this.danCountField.getString().trim(), '0');
            if(danCountText.length() == 0) {
                AppState.alertForm.show("提示信息", AppStrings.messages[25], null, "返回", this);
                return;
            }

            this.danCountField.setString(danCountText);
            int danCount = Integer.parseInt(danCountText);
            if(danCount <= 0 || danCount > 5) {
                AppState.alertForm.show("提示信息", AppStrings.messages[27], null, "返回", this);
                return;
            }

            if(AppState.validateDigits(this.tuoCountField.getString()) == 1) {
                AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                return;
            }

            if(this.tuoCountField.getString() == null) {
                AppState.alertForm.show("提示信息", AppStrings.messages[26], null, "返回", this);
                return;
            }

            String tuoCountText = NumberUtil.trimLeadingZeros(this.tuoCountField.getString().trim(), '0');
            if(tuoCountText.length() == 0) {
                AppState.alertForm.show("提示信息", AppStrings.messages[26], null, "返回", this);
                return;
            }

            this.tuoCountField.setString(tuoCountText);
            int tuoCount = Integer.parseInt(tuoCountText);
            if(tuoCount < 2 || tuoCount > 20) {
                AppState.alertForm.show("提示信息", AppStrings.messages[28], null, "返回", this);
                return;
            }

            // For example, 1 dan and 5 tuo make 6 and are rejected; 5 dan and 20 tuo make 25 and
            // pass the upper bound below.
            if(danCount + tuoCount < 7) {
                AppState.alertForm.show("提示信息", AppStrings.messages[29], null, "返回", this);
                return;
            }

            if(danCount + tuoCount > 25) {
                AppState.alertForm.show("提示信息", AppStrings.messages[30], null, "返回", this);
                return;
            }

            if(this.danTuoBlueCountField.getString() == null) {
                AppState.alertForm.show("提示信息", AppStrings.messages[21], null, "返回", this);
                return;
            }

            String blueCountText = NumberUtil.trimLeadingZeros(this.danTuoBlueCountField.getString().trim(), '0');
            if(blueCountText.length() == 0) {
                AppState.alertForm.show("提示信息", AppStrings.messages[21], null, "返回", this);
                return;
            }

            this.danTuoBlueCountField.setString(blueCountText);
            int blueCount = Integer.parseInt(blueCountText);
            if(blueCount <= 0 || blueCount > 16) {
                AppState.alertForm.show("提示信息", AppStrings.messages[23], null, "返回", this);
                return;
            }

            // selectedMode is 4, so buildDanTuoForm uses the short hint. fillRedPicks takes dan
            // and tuo from one shuffled prefix, so the two never share a number.
            this.buildDanTuoForm();
            this.fillRedPicks(danCount, tuoCount);
            this.fillBluePicks(blueCount);
            MidletApp.setCurrent(this.danTuoInputForm);
            return;
        }

        // Dan-tuo number form for modes 4 and 5: dan, tuo and blue are each checked on their own,
        // then dan and tuo are checked together for overlap.
        if(displayable == this.danTuoInputForm) {
            if(command == AppStrings.confirmCommand) {
                if(AppState.validateDigits(this.danBallsField.getString()) == 1) {
                    AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.danBallsField.getString() != null && !this.danBallsField.getString().equals("")) {
                    String dan = this.danBallsField.getString().trim();
                    if(dan.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("胆码").append(AppStrings.messages[12]).toString(), null, "返回", this);
                        return;
                    }

                    // At least one dan number; danBallsField caps input at ten characters, so at
                    // most five.
                    if(dan.length() < 2) {
                        AppState.alertForm.show("提示信息", AppStrings.messages[27], null, "返回", this);
                        return;
                    }

                    switch(validateBalls(dan, "01", "33")) {
                    case 1:
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("胆码中").append(AppStrings.messages[37]).toString(), null, "返回", this);
                        return;
                    case 2:
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("胆码中").append(AppStrings.messages[38]).toString(), null, "返回", this);
                        return;
                    }
                } else {
                    AppState.alertForm.show("提示信息", AppStrings.messages[25], null, "返回", this);
                    return;
                }

                int danCount = this.danBallsField.getString().trim().length() / 2;
                if(AppState.validateDigits(this.tuoBallsField.getString()) == 1) {
                    AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.tuoBallsField.getString() != null && !this.tuoBallsField.getString().equals("")) {
                    String tuo = this.tuoBallsField.getString().trim();
                    if(tuo.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("拖码").append(AppStrings.messages[12]).toString(), null, "返回", this);
                        return;
                    }

                    // Four characters is the two-tuo minimum; the field caps tuo at forty
                    // characters, which is twenty balls.
                    if(tuo.length() < 4) {
                        AppState.alertForm.show("提示信息", AppStrings.messages[28], null, "返回", this);
                        return;
                    }

                    switch(validateBalls(tuo, "01", "33")) {
                    case 1:
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("托码中").append(AppStrings.messages[37]).toString(), null, "返回", this);
                        return;
                    case 2:
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("托码中").append(AppStrings.messages[38]).toString(), null, "返回", this);
                        return;
                    }
                } else {
                    AppState.alertForm.show("提示信息", AppStrings.messages[26], null, "返回", this);
                    return;
                }

                int tuoCount = this.tuoBallsField.getString().trim().length() / 2;
                if(danCount + tuoCount < 7) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[29], null, "返回", this);
                    return;
                }

                if(danCount + tuoCount > 25) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[30], null, "返回", this);
                    return;
                }

                // Each part already passed the range check, so only result 2 can occur here,
                // meaning a number appears in both dan and tuo. For example, dan "0120" with tuo
                // "2007" repeats "20".
                if(validateBalls((new StringBuffer(String.valueOf(this.danBallsField.getString().trim()))).append(this.tuoBallsField.getString().trim()).toString(), "01", "33") == 2) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[41], null, "返回", this);
                    return;
                }

                if(AppState.validateDigits(this.danTuoBlueField.getString()) == 1) {
                    AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
                    return;
                }

                if(this.danTuoBlueField.getString() != null && !this.danTuoBlueField.getString().equals("")) {
                    String blue = this.danTuoBlueField.getString().trim();
                    if(blue.length() % 2 == 1) {
                        AppState.alertForm.show("提示信息", (new StringBuffer()).append("蓝球").append(AppStrings.messages[12]).toString(), null, "返回", this);
                        return;
                    }

                    if(blue.length() < 2) {
                        AppState.alertForm.show("提示信息", AppStrings.messages[23], null, "返回", this);
                        return;
                    }

                    switch(validateBalls(blue, "01", "16")) {
                    case 1:
                        AppState.alertForm.show("提示信息", AppStrings.messages[39], null, "返回", this);
                        return;
                    case 2:
                        AppState.alertForm.show("提示信息", AppStrings.messages[40], null, "返回", this);
                        return;
                    }
                } else {
                    AppState.alertForm.show("提示信息", (new StringBuffer("蓝球")).append(AppStrings.messages[11]).toString(), null, "返回", this);
                    return;
                }

                if(AppState.validateDigits(this.danTuoMultiplierField.getString()) == 1) {
                    AppState.alertForm.show("提示信息", "输入只能为数字！", null, "返回", this);
                    return;
                }

                if(this.danTuoMultiplierField.getString() == null) {
                    this.danTuoMultiplierField.setString("1");
                    AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                    return;
                }

                String multiplier = NumberUtil.trimLeadingZeros(this.danTuoMultiplierField.getString().trim(), '0');
                if(multiplier.length() == 0) {
                    this.danTuoMultiplierField.setString("1");
                    AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
                    return;
                }

                if(Integer.parseInt(multiplier) > 50) {
                    this.danTuoMultiplierField.setString("50");
                    AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
                    return;
                }

                this.danTuoMultiplierField.setString(multiplier);
                String chase = this.chaseCountField.getString();
                if(AppState.validateDigits(chase) == 1) {
                    AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);
                    return;
                }

                if(chase.trim().equals("") || Integer.parseInt(chase) <= 0) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
                    this.chaseCountField.setString("1");
                    return;
                }

                this.chaseCountField.setString(chase);
                if(!AppState.loggedIn) {
                	AppState.alertForm.show("提示信息", AppStrings.messages[0], "确定", "返回", this);
                    return;
                }

                this.resetConfirmForm();
                this.multiple = this.danTuoMultiplierField.getString();
                // These counts feed the bet count and the play code; dan and tuo lengths were
                // checked as even above.
                int danTotal = this.danBallsField.getString().length() / 2;
                int tuoTotal = this.tuoBallsField.getString().length() / 2;
                int blueTotal = this.danTuoBlueField.getString().length() / 2;
                // Six minus the dan count is the first argument to NumberUtil.combination, with
                // the tuo count second, multiplied by the blue factor as in the compound path.
                betCount = NumberUtil.combination(6 - danTotal, tuoTotal) * NumberUtil.combination(1, blueTotal);
                // More than one blue gives play code "50", exactly one gives "40".
                if(this.danTuoBlueField.getString().length() > 2) {
                    this.playCode = "50";
                } else {
                    this.playCode = "40";
                }

                StringBuffer order = new StringBuffer();
                order.append("1512");
                order.append('-');
                order.append("F47104");
                order.append('-');
                order.append(this.playCode);
                order.append('-');
                order.append("01");
                order.append('-');
                order.append(this.playCode);
                if(this.multiple.length() < 2) {
                    order.append(0);
                }

                order.append(this.multiple);
                // In this layout '*' separates dan from tuo. For example, multiple "1", dan
                // "2001", tuo "150706" and blue "11" give "1512-F47104-40-01-40010120*060715~11^".
                order.append(sortTwoDigitGroups(this.danBallsField.getString()));
                order.append('*');
                order.append(sortTwoDigitGroups(this.tuoBallsField.getString()));
                order.append('~');
                order.append(sortTwoDigitGroups(this.danTuoBlueField.getString()));
                order.append('^');
                orderData = order.toString();
                String summary = (new StringBuffer(String.valueOf("\n"))).append("胆码：").append(this.danBallsField.getString()).append("\n").toString();
                summary = (new StringBuffer(String.valueOf(summary))).append("托码：").append(this.tuoBallsField.getString()).append("\n").toString();
                summary = (new StringBuffer(String.valueOf(summary))).append("蓝球：").append(this.danTuoBlueField.getString()).append("\n").toString();
                summary = (new StringBuffer(String.valueOf(summary))).append("倍数：").append(this.multiple).append("倍").toString();
                summary = (new StringBuffer("您选择的是：\n玩法：双色球胆拖")).append(summary).toString();
                summary = (new StringBuffer(String.valueOf(summary))).append("\n注数：").append(betCount).append("注").append("\n追号期数：").append(this.chaseCountField.getString()).append("期\n总金额：").append(Integer.parseInt(this.multiple) * (betCount << 1)).append("元").append("\n冻结金额:").append(Integer.parseInt(this.multiple) * (betCount << 1) * (Integer.parseInt(this.chaseCountField.getString()) - 1)).append("元\n确认购买吗？").toString();
                confirmForm.append(summary);
                MidletApp.setCurrent(confirmForm);
                return;
            }

            if(command == AppStrings.backCommand) {
                switch(this.selectedMode) {
                case 4:
                    MidletApp.setCurrent(this.danTuoForm);
                    return;
                case 5:
                    MidletApp.setCurrent(this);
                    return;
                default:
                    return;
                }
            }
            return;
        }

        // confirmForm carries only Pay and Back, and any command is refused while AppState.busy is
        // set.
        if(displayable == this.confirmForm) {
            if(AppState.busy) {
                AppState.alertForm.show("提示信息", AppStrings.messages[44], null, "返回", this);
                return;
            }

            if(command == AppStrings.payCommand) {
                // Orders above 10000 bets are refused. Otherwise the network monitor starts
                // connecting before the BetRetryThread, which receives this object, is started.
                if(betCount <= 10000) {
                    AppState.networkMonitor.beginConnect();
                    (new BetRetryThread(this)).start();
                } else {
                    AppState.alertForm.show("提示信息", AppStrings.messages[43], null, "返回", this);
                }
                return;
            }

            if(command == AppStrings.backCommand) {
                // Each mode pair returns to the number form it was confirmed from, which still
                // holds the entered values.
                switch(this.selectedMode) {
                case 0:
                case 1:
                    MidletApp.setCurrent(this.selectForm);
                    return;
                case 2:
                case 3:
                    MidletApp.setCurrent(this.customForm);
                    return;
                case 4:
                case 5:
                    MidletApp.setCurrent(this.danTuoInputForm);
                    return;
                default:
                    return;
                }
            }
        }
    }

    /**
     * Creates the confirm form with its Pay and Back commands once, then reuses it. deleteAll
     * removes the previous summary so only the new one appears.
     */
    private void resetConfirmForm() {
        if(confirmForm == null) {
            confirmForm = new Form("确认支付");
            this.confirmForm.addCommand(AppStrings.payCommand);
            this.confirmForm.addCommand(AppStrings.backCommand);
            this.confirmForm.setCommandListener(this);
        } else {
            this.confirmForm.deleteAll();
        }

    }

    /**
     * Replaces customForm and all its fields with fresh ones for mode 2 or 3. Only the labels and
     * the format hint differ; the multiplier and chase period default to "1". The field widths of
     * forty and thirty-two characters bound the input to twenty reds and sixteen blues.
     */
    private void buildCustomForm() {
        this.customForm = new Form((new StringBuffer("双色球")).append(modeNames[this.selectedMode]).toString());
        if(this.selectedMode == 2) {
            this.customRedField = new TextField("红球个数（6~20个）：", "", 40, TextField.PHONENUMBER);
            this.customBlueField = new TextField("蓝球个数（1~16个）：", "", 32, TextField.PHONENUMBER);
            this.customMultiplierField = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseCountField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        } else if(this.selectedMode == 3) {
            this.customRedField = new TextField("红球号码（6~20个）：", "", 40, TextField.PHONENUMBER);
            this.customBlueField = new TextField("蓝球号码（1~16个）：", "", 32, TextField.PHONENUMBER);
            this.customMultiplierField = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseCountField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        }

        if(AppState.primaryBatchCode != null) {
            this.customForm.append(new StringBuffer("【第").append(AppState.primaryBatchCode).append("期").append("】").toString());
        }

        if(this.selectedMode == 3) {
            this.customForm.append(numberRulesText);
        } else if(this.selectedMode == 2) {
            this.customForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620");
        }

        this.customForm.append("红球与蓝球的个数之和至少为8个");
        this.customForm.append(this.customRedField);
        this.customForm.append("如：012015070610");
        this.customForm.append(this.customBlueField);
        this.customForm.append("如：0809");
        this.customForm.append(this.customMultiplierField);
        this.customForm.append(this.chaseCountField);
        this.customForm.addCommand(AppStrings.confirmCommand);
        this.customForm.addCommand(AppStrings.backCommand);
        this.customForm.setCommandListener(this);
    }

    /**
     * Replaces danTuoInputForm and all five fields on every call, so earlier input is lost. The
     * field widths limit dan to five balls, tuo to twenty and blue to sixteen. Mode 5 gets both
     * rule texts, mode 4 only the format hint.
     */
    private void buildDanTuoForm() {
        this.danTuoInputForm = new Form((new StringBuffer("双色球")).append(modeNames[this.selectedMode]).toString());
        this.danBallsField = new TextField("红球胆码号码（1~5个）：", "", 10, TextField.PHONENUMBER);
        this.tuoBallsField = new TextField("红球拖码号码（2~20个）：", "", 40, TextField.PHONENUMBER);
        this.danTuoBlueField = new TextField("蓝球号码（1~16个）：", "", 32, TextField.PHONENUMBER);
        this.danTuoMultiplierField = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
        this.chaseCountField = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
        if(AppState.primaryBatchCode != null) {
            this.danTuoInputForm.append(new StringBuffer("【第").append(AppState.primaryBatchCode).append("期").append("】").toString());
        }

        if(this.selectedMode == 5) {
            this.danTuoInputForm.append((new StringBuffer(String.valueOf(danTuoRulesText))).append(numberRulesText).toString());
        } else if(this.selectedMode == 4) {
            this.danTuoInputForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620");
        }

        this.danTuoInputForm.append(this.danBallsField);
        this.danTuoInputForm.append("如：0120");
        this.danTuoInputForm.append(this.tuoBallsField);
        this.danTuoInputForm.append("如：150706");
        this.danTuoInputForm.append(this.danTuoBlueField);
        this.danTuoInputForm.append("如：0411");
        this.danTuoInputForm.append(this.danTuoMultiplierField);
        this.danTuoInputForm.append(this.chaseCountField);
        this.danTuoInputForm.addCommand(AppStrings.confirmCommand);
        this.danTuoInputForm.addCommand(AppStrings.backCommand);
        this.danTuoInputForm.setCommandListener(this);
    }

    /**
     * Null checks let this run before the count form or the input form exists. The multiplier goes
     * back to "1" and the other fields are blanked.
     */
    private void clearDanTuoFields() {
        if(this.danCountField != null) {
            this.danCountField.setString("");
        }

        if(this.tuoCountField != null) {
            this.tuoCountField.setString("");
        }

        if(this.danTuoBlueCountField != null) {
            this.danTuoBlueCountField.setString("");
        }

        if(this.danBallsField != null) {
            this.danBallsField.setString("");
        }

        if(this.tuoBallsField != null) {
            this.tuoBallsField.setString("");
        }

        if(this.danTuoBlueField != null) {
            this.danTuoBlueField.setString("");
        }

        if(this.danTuoMultiplierField != null) {
            this.danTuoMultiplierField.setString("1");
        }

    }

    /**
     * Clears the mode 2 count fields and the custom number fields, each only if it has been
     * created, and restores the default multiplier of "1".
     */
    private void clearCompoundFields() {
        if(this.compoundRedCountField != null) {
            this.compoundRedCountField.setString("");
        }

        if(this.compoundBlueCountField != null) {
            this.compoundBlueCountField.setString("");
        }

        if(this.customMultiplierField != null) {
            this.customMultiplierField.setString("1");
        }

        if(this.customRedField != null) {
            this.customRedField.setString("");
        }

        if(this.customBlueField != null) {
            this.customBlueField.setString("");
        }

    }

    /**
     * Splits the input into two-character groups and returns them in ascending order as one
     * string; a trailing odd character is dropped. Because every group is zero-padded, string
     * order equals numeric order, so "200107" becomes "010720".
     */
    private static String sortTwoDigitGroups(String input) {
        StringBuffer result = new StringBuffer();
        int groupCount = input.length() / 2;
        String[] groups = new String[groupCount];

        int i;
        for(i = 0; i < groups.length; ++i) {
            // The shift binds more loosely than the addition, so the end index is (i + 1) * 2;
            // group 2 covers characters 4 and 5.
            groups[i] = input.substring(i << 1, i + 1 << 1);
        }

        // Selection sort: each pass moves the smallest remaining group to position i and appends
        // it, so the result is built in a single pass.
        for(i = 0; i < groups.length; ++i) {
            int minIndex = i;

            for(int j = i + 1; j < groups.length; ++j) {
                if(groups[minIndex].compareTo(groups[j]) > 0) {
                    minIndex = j;
                }
            }

            if(minIndex != i) {
                String temp = groups[i];
                groups[i] = groups[minIndex];
                groups[minIndex] = temp;
            }

            result.append(groups[i]);
        }

        return result.toString();
    }

    /**
     * Shuffles once, then assigns the first danCount pool entries to dan and the next tuoCount to
     * tuo. For example, with dan 2 and tuo 5, entries 0 and 1 form dan and entries 2 to 6 form
     * tuo, all distinct.
     */
    private void fillRedPicks(int danCount, int tuoCount) {
        StringBuffer danPicks = new StringBuffer();
        StringBuffer tuoPicks = new StringBuffer();
        shufflePools();

        for(int i = 0; i < danCount + tuoCount; ++i) {
            if(i < danCount) {
                if(redPool[i] < 10) {
                    danPicks.append(0).append(redPool[i]);
                } else {
                    danPicks.append(redPool[i]);
                }
            } else if(redPool[i] < 10) {
                tuoPicks.append(0).append(redPool[i]);
            } else {
                tuoPicks.append(redPool[i]);
            }
        }

        // Both fields belong to the danTuoInputForm that buildDanTuoForm has just created.
        this.danBallsField.setString(danPicks.toString());
        this.tuoBallsField.setString(tuoPicks.toString());
    }

    /**
     * Shuffles both pools again and writes the first count blues, padded to two digits, into the
     * dan-tuo blue field.
     */
    private void fillBluePicks(int count) {
        StringBuffer picks = new StringBuffer();
        shufflePools();

        for(int i = 0; i < count; ++i) {
            if(bluePool[i] < 10) {
                picks.append(0).append(bluePool[i]);
            } else {
                picks.append(bluePool[i]);
            }
        }

        this.danTuoBlueField.setString(picks.toString());
    }

    /**
     * Returns the first count entries of a freshly shuffled red pool as padded digits, for example
     * "0733" for 7 and 33. count must not exceed 33.
     */
    private String pickRedBalls(int count) {
        StringBuffer picks = new StringBuffer();
        shufflePools();

        for(int i = 0; i < count; ++i) {
            if(redPool[i] < 10) {
                picks.append(0).append(redPool[i]);
            } else {
                picks.append(redPool[i]);
            }
        }

        return picks.toString();
    }

    /**
     * Same as pickRedBalls over the blue pool, so count must not exceed 16.
     */
    private String pickBlueBalls(int count) {
        StringBuffer picks = new StringBuffer();
        shufflePools();

        for(int i = 0; i < count; ++i) {
            if(bluePool[i] < 10) {
                picks.append(0).append(bluePool[i]);
            } else {
                picks.append(bluePool[i]);
            }
        }

        return picks.toString();
    }

    /**
     * Both pools are static and shuffled in place, so each call continues from the previous
     * arrangement, and every caller reads a prefix right after calling.
     */
    private static void shufflePools() {
        int i;
        for(i = 0; i < redPool.length; ++i) {
            // The unsigned shift clears the sign bit, so the remainder is never negative and the
            // index always lies in 0 to length minus one.
            int swapIndex = (AppState.random.nextInt() >>> 1) % redPool.length;
            int temp = redPool[i];
            // Writes each displaced value to standard output; the shuffle itself does not depend
            // on it.
            System.out.println((new StringBuffer("temp")).append(temp).toString());
            redPool[i] = redPool[swapIndex];
            redPool[swapIndex] = temp;
        }

        for(i = 0; i < bluePool.length; ++i) {
            int swapIndex = (AppState.random.nextInt() >>> 1) % bluePool.length;
            int temp = bluePool[i];
            bluePool[i] = bluePool[swapIndex];
            bluePool[swapIndex] = temp;
        }

    }

    /**
     * Replaces selectForm and its four fields for mode 0 or 1. The twelve-character red field is
     * what later guarantees exactly six reds, and the blue field takes a single two-digit number.
     */
    private void buildSelectForm() {
        this.selectForm = new Form((new StringBuffer("双色球")).append(modeNames[this.selectedMode]).toString());
        if(this.selectedMode == 1) {
            this.redField = new TextField("红球号码（6个）：", "", 12, TextField.PHONENUMBER);
            this.blueField = new TextField("蓝球号码（1个）：", "", 2, TextField.NUMERIC);
            this.multiplierField = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseCountField = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
        } else if(this.selectedMode == 0) {
            this.redField = new TextField("红球号码（6个）：", "", 12, TextField.PHONENUMBER);
            this.blueField = new TextField("蓝球号码（1个）：", "", 2, TextField.NUMERIC);
            this.multiplierField = new TextField("倍数（最大50倍）：", "1", 2, TextField.NUMERIC);
            this.chaseCountField = new TextField("追号期数:", "1", 2, TextField.NUMERIC);
        }

        // The period header appears only when a batch code is known, which the wait loop in
        // commandAction gives time to arrive.
        if(AppState.primaryBatchCode != null) {
            this.selectForm.append(new StringBuffer("【第").append(AppState.primaryBatchCode).append("期").append("】").toString());
        }

        if(this.selectedMode == 1) {
            this.selectForm.append(numberRulesText);
        } else if(this.selectedMode == 0) {
            this.selectForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620。");
        }

        this.selectForm.append(this.redField);
        this.selectForm.append("如：012015070610");
        this.selectForm.append(this.blueField);
        this.selectForm.append("如：08");
        this.selectForm.append(this.multiplierField);
        this.selectForm.append(this.chaseCountField);
        this.selectForm.addCommand(AppStrings.confirmCommand);
        this.selectForm.addCommand(AppStrings.backCommand);
        this.selectForm.setCommandListener(this);
    }

    // returns 1 if a two-digit group is outside [min, max], 2 if a group repeats, else 0
    private static int validateBalls(String input, String min, String max) {
        // An odd trailing character is ignored, and empty input returns 0. Callers check even
        // length and minimum size first.
        int groupCount = input.length() / 2;
        String[] groups = new String[groupCount];

        int i;
        for(i = 0; i < groups.length; ++i) {
            groups[i] = input.substring(i << 1, i + 1 << 1);
            // Plain string comparison works because both sides are two digits. "00" falls below
            // "01" and "34" above "33", so both return 1 for the red range.
            if(groups[i].compareTo(min) < 0 || groups[i].compareTo(max) > 0) {
                return 1;
            }
        }

        // Duplicates are looked for only after every group has passed the range check, so a range
        // error is reported before a repeat.
        for(i = 0; i < groups.length - 1; ++i) {
            for(int j = i + 1; j < groups.length; ++j) {
                if(groups[i].equals(groups[j])) {
                    return 2;
                }
            }
        }

        return 0;
    }
}
