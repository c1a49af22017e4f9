/*
 * Presents a list of recharge methods and, for the one chosen, builds an input form, checks its
 * inputs and starts a background submission. The list, a shared card form, a phone-bank form and a
 * bank-card detail form all send commands to commandAction. It branches on the source screen and
 * on selectedType, the index picked from the list. Submissions run through RechargeThread or
 * AlipayRechargeThread, and the static getters expose productCode and payload. onActivate and
 * buildBankCardDetailForm handle the screen changes that follow alerts and the detail step. On the
 * card and phone forms, AppState.busy blocks a new submission.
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
 * 充值界面
 */
public final class RechargeScreen
        extends List
        implements CommandListener, ItemStateListener, ScreenCallback {

    /** 父界面 */
    private Displayable parentScreen;

    /** 充值表单 */
    private Form rechargeForm;

    /** 手机充值表单 */
    private Form phoneForm;

    /** 充值详细信息表单 */
    private Form bankCardDetailForm;

    /** 充值类型 */
    int selectedType;

    /** 充值方式码 */
    private String productCode = "y00003";

    /** Payload数据 */
    private String payload = "";

    /** 充值详细信息标记 */
    static boolean bankDetailPending = false;

    /** 卡号 */
    private String cardNumber = "";

    /** 卡密码 */
    private String cardPassword = "";

    /** 地区 */
    private String district = "";

    /** 开户银行 */
    private String bankName = "";

    /** 手机号码 */
    private String phoneNumber = "";

    /** 面值选项 */
    private String[] faceValueOptions = {
        "10", "20", "30", "50", "100", "200", "300", "500"
    };

    /** 卡号输入框 */

    TextField cardNumberField = new TextField("卡号：", "", 20, TextField.ANY);
    /** 卡号输入框 */

    TextField gameCardNumberField = new TextField("卡号：", "", 20, TextField.ANY);
    /** 密码输入框 */
    TextField passwordField = new TextField("密码：", "", 20, TextField.PASSWORD);


    /** 充值金额输入框 */
    TextField rechargeAmountField = new TextField("充值金额(20元以上整数)：", "", 10, TextField.PHONENUMBER);

    /** 银行卡号输入框 */
    TextField bankCardNumberField = new TextField("银行卡号：", "", 19, TextField.PHONENUMBER);

    /** 银行卡确认输入框 */
    private TextField confirmBankCardField = new TextField("银行卡号：", "", 19,
            TextField.PHONENUMBER);

    /** 手机号码输入框 */
    private TextField phoneNumberField = new TextField("手机号码：", "", 11,
            TextField.PHONENUMBER);

    /** 充值金额输入框 */
    TextField phoneRechargeAmountField = new TextField("充值金额：", "", 20, TextField.PHONENUMBER);

    /** 面值总额文本输入框 */
    TextField faceTotalField = new TextField("面值总额：", "", 20, TextField.PHONENUMBER);
    /** 真实姓名 */
    private TextField realNameField = new TextField("真实姓名：", "", 20, TextField.ANY);
    /** 身份证号 */
    private TextField idNumberField = new TextField("身份证号：", "", 18, TextField.ANY);
    /** 开户银行 */
    private TextField bankNameField = new TextField("开户银行：", "", 20, TextField.ANY);
    /** 开户人证件所在地 */
    private TextField addressField = new TextField("开户人证件所在地：", "", 40, TextField.ANY);

    /** 面值总额 */
    String selectedFaceValue;

    /**
     * Bank card number copied from the phone form just before submission, which
     * buildBankCardDetailForm puts into the confirmation field. Being static, it is shared by
     * every instance of this screen.
     */
    private static String pendingBankCardNumber;

    /** 界面名称 */
    private static String[] menuTitles = {
        "神州行手机充值卡", "联通手机充值卡", "电信手机充值卡", "电脑网上充值", "手机WAP网站充值",
        "盛大游戏卡充值", "征途点卡充值", "骏网一卡通充值", "支付宝充值", "工行手机银行", "招行手机银行",
        "建行手机银行", "银行卡电话充值"};

    /** 充值类型 */
    final static String[] productCodes = {
            "0203", "0206", "0221", "", "", "0202", "0204", "0201", "0300", "0103","0101","0102","0101"
    };

    /**
     * Created anew each time type 0, 1, 2, 6 or 7 is chosen. itemStateChanged reacts only to the
     * instance currently held here.
     */
    private ChoiceGroup faceValueChoice;

    /**
     * 构造充值界面
     */
    public RechargeScreen(Displayable displayable) {
        // In an IMPLICIT list a selection fires List.SELECT_COMMAND, which commandAction treats
        // like confirm. The order of menuTitles fixes the selectedType index that every switch
        // below relies on.
        super("账户充值", Choice.IMPLICIT, menuTitles, null);

        this.addCommand(AppStrings.confirmCommand);
        this.addCommand(AppStrings.backCommand);
        this.setCommandListener(this);

        parentScreen = displayable;
        // Cleared on construction so the first confirm on the card or phone form is not rejected
        // as busy.
        AppState.busy = false;
    }

    public final void itemStateChanged(Item item) {
        if (item == faceValueChoice) {
            // Keeps selectedFaceValue in step with the popup, because the confirm handler reads
            // that field rather than the popup. Example: choosing the fourth option stores "50".
            int selectedIndex = faceValueChoice.getSelectedIndex();
            selectedFaceValue = faceValueChoice.getString(selectedIndex);
        }
    }

    public final void commandAction(
            Command command, Displayable source) {
        // Dispatch is by source screen: the method list, the shared card form, the phone-bank
        // form, then the bank-card detail form.
        if (source == this) {
            if (command == AppStrings.confirmCommand ||
                    command == List.SELECT_COMMAND) {
                // Remembered so that types 8 to 11 keep an amount typed earlier when the same type
                // is picked again.
                int oldType = selectedType;

                selectedType = this.getSelectedIndex();
                // Types 0, 1, 2, 6 and 7 share one layout: card number, password and a face-value
                // popup, followed by a note that differs by type.
                switch (selectedType) {
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                    case 7:
                        cardNumberField.setString("");
                        passwordField.setString("");
                        faceTotalField.setString("");
                        // resetForm must run before the appends, since it creates or empties
                        // rechargeForm and titles it from the selectedType just set.
                        resetForm();
                        rechargeForm.append(cardNumberField);
                        rechargeForm.append(passwordField);

                        String title = "面值总额(元)";

                        // A fresh group always starts at its first option. selectedFaceValue is
                        // primed to match, because no item state change fires for the default
                        // selection.
                        faceValueChoice = new ChoiceGroup(title, Choice.POPUP,
                                faceValueOptions, null);

                        selectedFaceValue = faceValueChoice.getString(0);
                        rechargeForm.append(faceValueChoice);
                        // The listener is registered on the form so popup changes reach
                        // itemStateChanged.
                        rechargeForm.setItemStateListener(this);
                        if (selectedType == 0) {
                            rechargeForm
                                    .append("提示：请选择与您充值卡面额相同的金额，充值卡内的金额将一次性金额扣除；如果您选择的充值金额与您的实际面额不符，将无法给你退还差额及损失部分。"
                                    + "手续费4%。");
                        } else if (selectedType == 1) {
                            rechargeForm
                                    .append("提示：请选择与您充值卡面额相同的金额，充值卡内的金额将一次性金额扣除；如果您选择的充值金额与您的实际面额不符，将无法给你退还差额及损失部分。手续费4%。");
                        } else if (selectedType == 2) {
                            rechargeForm
                                    .append("提醒: 提示：请选择与您充值卡面额相同的金额，充值卡内的金额将一次性金额扣除；如果您选择的充值金额与您的实际面额不符，将无法给你退还差额及损失部分。手续费4%。");
                        } else if (selectedType == 6) {
                            rechargeForm.append("提醒: 游戏卡充值，20%手续费");
                        } else if (selectedType == 7) {
                            rechargeForm.append("提醒: 骏网卡充值，18%手续费");
                        }
                        break;

                    // Types 3 and 4 only show instructions in an alert, passing this screen as the
                    // callback. No form is built for them.
                    case 3:
                        AppState.alertForm.show(menuTitles[selectedType],
                                "请使用电脑登录www.lottery-site.example，凭注册用户名和密码登录后充值，"
                                + "充值成功后请返回手机投注区重新登录后购买彩票！谢谢！", null, "返回", this);
                        break;
                    case 4:
                        AppState.alertForm.show(menuTitles[selectedType],
                                "请使用手机登录wap.lottery-site.example，凭注册用户名和密码登录后充值，"
                                + "充值成功后请返回手机投注区重新登录后购买彩票！谢谢！", null, "返回", this);
                        break;
                    // Type 5 uses its own card field and a typed face total instead of the popup,
                    // so its validation later reads faceTotalField.
                    case 5:
                        gameCardNumberField.setString("");
                        passwordField.setString("");
                        faceTotalField.setString("");
                        resetForm();
                        rechargeForm.append(gameCardNumberField);
                        rechargeForm.append(passwordField);
                        rechargeForm.append(faceTotalField);

                        rechargeForm.append("提醒: 游戏卡充值，20%手续费");
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        // Example: picking 9 after 9 keeps the typed amount, while picking 10
                        // after 9 clears it.
                        if (selectedType != oldType) {
                            phoneRechargeAmountField.setString("");
                        }
                        resetForm();
                        rechargeForm.append(phoneRechargeAmountField);
                        // Type 8 gets the amount field only. Types 9 to 11 also get the
                        // online-banking note.
                        if (selectedType != 8) {
                            rechargeForm.append("提醒: 手机银行充值前需开通网银业务");
                        }
                        break;
                    case 12:
                        rechargeAmountField.setString("");
                        bankCardNumberField.setString("");
                        phoneNumberField.setString("");
                        // Type 12 uses the separate phoneForm. It is created once with commands
                        // and listener, then emptied and retitled on later visits, and all three
                        // inputs are cleared on every entry.
                        if (phoneForm == null) {
                            phoneForm = new Form(menuTitles[selectedType]);
                            phoneForm.addCommand(AppStrings.confirmCommand);
                            phoneForm.addCommand(AppStrings.backCommand);
                            phoneForm.setCommandListener(this);
                        } else {
                            phoneForm.deleteAll();
                            phoneForm.setTitle(menuTitles[selectedType]);
                        }
                        phoneForm.append(rechargeAmountField);
                        phoneForm.append(bankCardNumberField);
                        phoneForm.append(phoneNumberField);

                        phoneForm
                                .append("重要提醒:\n1.目前支持建行/农行/招行/中信/兴业/华夏/浦发/深发等银行借记卡。\n" +
                                "2.确定后,您的手机将收到银联02096585的来电,请按语音提示操作。\n" +
                                "3.中国银联于每日23时做结算,本充值方式每日23时至次日0时暂停使用。\n" +
                                "4.银联客服400-657-7577。");
                        break;
                }

                // Every type except 3, 4 and 12 ends on rechargeForm. For 3 and 4 the alert stays
                // current, and 12 moves to phoneForm.
                if ((selectedType != 3)
                        && (selectedType != 4)
                        && (selectedType != 12)) {
                    MidletApp.setCurrent(rechargeForm);
                    return;
                }
                if (selectedType == 12) {
                    MidletApp.setCurrent(phoneForm);
                }
            } else if (command == AppStrings.backCommand) {
                // Back from the list returns to the screen passed to the constructor.
                MidletApp.setCurrent(parentScreen);
                return;
            }
        } else if (source == rechargeForm) {
            if (command == AppStrings.confirmCommand) {
                // While a submission is marked busy, confirm only alerts, passing this screen as
                // the callback.
                if (AppState.busy) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[44],
                            null, "返回", this);
                    return;
                }

                switch (selectedType) {
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                    case 7:
                        // Checks run in order: card number, password, selected face value, then
                        // login. The first failure alerts and stops.
                        if (cardNumberField.getString() == null
                                || cardNumberField.getString().trim().equals("")) {
                            AppState.alertForm.show("提示信息", "卡号不能为空", null,
                                    "返回", this);
                            return;
                        } else if (passwordField.getString() == null
                                || passwordField.getString().trim().equals("")) {
                            AppState.alertForm.show("提示信息", "密码不能为空", null,
                                    "返回", this);
                            return;
                        } else if (selectedFaceValue == null
                                || selectedFaceValue.trim().equals("")) {
                            AppState.alertForm.show("提示信息", "面值总额不能为空"
                                    + selectedFaceValue, null, "返回", this);
                            return;
                        }
                        // Login is checked after the fields. This alert offers a confirm button,
                        // and onActivate with accepted true on rechargeForm opens the login form
                        // for it.
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            return;
                        }
                        // Card types submit through RechargeThread, the same path as type 12.
                        submitRecharge();
                        break;
                    case 5:
                        // Same order as above, but with the type 5 card field and the typed face
                        // total in place of the popup.
                        if (gameCardNumberField.getString() == null
                                || gameCardNumberField.getString().trim().equals("")) {
                            AppState.alertForm.show("提示信息", "卡号不能为空", null,
                                    "返回", this);
                            return;
                        } else if (passwordField.getString() == null
                                || passwordField.getString().trim().equals("")) {
                            AppState.alertForm.show("提示信息", "密码不能为空", null,
                                    "返回", this);
                            return;
                        } else if (faceTotalField.getString() == null
                                || faceTotalField.getString().trim().equals("")) {
                            AppState.alertForm.show("提示信息", "面值总额不能为空", null,
                                    "返回", this);
                            return;
                        }

                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            return;
                        }
                        submitRecharge();
                        break;
                    case 8:
                        // Type 8 skips the amount check and needs only login before
                        // AlipayRechargeThread starts.
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            return;
                        }
                        submitBankRecharge();
                        break;
                    case 9:
                    case 10:
                    case 11:
                        // Types 9 to 11 require a non-blank amount before login is checked.
                        if (phoneRechargeAmountField.getString() == null
                                || phoneRechargeAmountField.getString()
                                .trim().equals("")) {
                            AppState.alertForm.show("提示信息", "充值金额不能为空", null,
                                    "返回", this);
                            return;
                        }

                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            return;
                        }
                        submitBankRecharge();

                        break;

                }
            } else if (command == AppStrings.backCommand) {
                MidletApp.setCurrent(this);
                return;
            }
        } else if (source == phoneForm) {
            if (command == AppStrings.confirmCommand) {
                if (AppState.busy) {
                    AppState.alertForm.show("提示信息", AppStrings.messages[44],
                            null, "返回", this);
                    return;
                }

                switch (selectedType) {
                    case 12:
                        // Type 12 checks the amount, a minimum of 20, the bank card, then the
                        // phone number, and stops at the first failure.
                        if (rechargeAmountField.getString().trim()
                                .equals("")) {
                            AppState.alertForm.show("提示信息", "充值金额不能为空", null,
                                    "返回", this);
                            return;
                        } else if (Long.parseLong(rechargeAmountField
                                .getString().trim()) < 20) {
                            AppState.alertForm.show("提示信息",
                                    "充值金额应大于或等于20元！", null, "返回", this);
                            rechargeAmountField.setString("");
                            return;
                        } else if (bankCardNumberField.getString()
                                .trim().equals("")) {
                            AppState.alertForm.show("提示信息", "银行卡号不能为空", null,
                                    "返回", this);
                            return;
                        } else if (phoneNumberField.getString().trim()
                                .equals("")) {
                            AppState.alertForm.show("提示信息", "手机号不能为空", null,
                                    "返回", this);
                            return;
                        } else if (phoneNumberField.getString().length() > 0
                                && phoneNumberField.getString().length() < 11) {
                            AppState.alertForm.show("提示信息", "手机号格式错误！", null,
                                    "返回", this);
                            return;
                        }
                        phoneNumber = phoneNumberField.getString().trim();
                        // The comma-separated payload ends with a trailing comma, and its sixth
                        // value is true on this path. The detail form builds the same shape with
                        // false.
                        payload = cardNumber + "," + cardPassword + "," + bankName + ","
                                + district + "," + phoneNumber
                                + "," + true + ",";
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            return;
                        }
                        // Stored statically before submission so buildBankCardDetailForm can
                        // prefill the confirmation field.
                        pendingBankCardNumber = bankCardNumberField.getString();
                        submitRecharge();
                        break;
                }
            } else if (command == AppStrings.backCommand) {
                MidletApp.setCurrent(this);
                return;
            }
        } else if (source == bankCardDetailForm) {
            if (command == AppStrings.confirmCommand) {
                // This form has no busy check. Fields are checked in order: name, ID number, bank,
                // address.
                if (realNameField.getString().equals("")) {
                    AppState.alertForm.show("提示信息", "姓名不能为空！",
                            null, "返回", this);
                    return;
                }
                if (idNumberField.getString().equals("")) {
                    AppState.alertForm.show("提示信息",
                            "身份证号不能为空！", null, "返回", this);
                    return;
                } else if (idNumberField.getString().length() != 15 && idNumberField.getString().length() != 18) {
                    AppState.alertForm.show("提示信息",
                            "身份证号为15位或18位！", null, "返回", this);
                    return;
                }
                if (bankNameField.getString().equals("")) {
                    AppState.alertForm.show("提示信息",
                            "开户银行输入不能为空！", null, "返回", this);
                    return;
                }
                if (addressField.getString().equals("")) {
                    AppState.alertForm.show("提示信息",
                            "地址输入不能为空！", null, "返回", this);
                    return;
                }
                // The confirmation field, which the user may have edited, overwrites the bank card
                // field before submission.
                bankCardNumberField.setString(confirmBankCardField.getString());
                // Six values, each followed by a comma: name, ID, bank, address, the phone number
                // from phoneForm, and false.
                payload = realNameField.getString() + ","
                        + idNumberField.getString() + ","
                        + bankNameField.getString() + ","
                        + addressField.getString() + ","
                        + phoneNumberField.getString()
                        + "," + false + ",";
                submitRecharge();
            } else if (command == AppStrings.backCommand) {
                // Back returns to the method list.
                MidletApp.setCurrent(this);
            }
        }
    }

    /**
     * 重新创建表单
     */

    private void resetForm() {
        // Creates rechargeForm once with its commands and listener. Later calls empty and retitle
        // it, so selectedType must be set before calling and fields appended after.
        if (rechargeForm == null) {
            rechargeForm = new Form(menuTitles[selectedType]);
            rechargeForm.addCommand(AppStrings.confirmCommand);
            rechargeForm.addCommand(AppStrings.backCommand);
            rechargeForm.setCommandListener(this);
        } else {
            rechargeForm.deleteAll();
            rechargeForm.setTitle(menuTitles[selectedType]);
        }

    }

    /**
     * When accepted is true, the phone form can hand over to the detail form. bankDetailPending is
     * cleared once it is used, so the detail form opens only once per setting. When accepted is
     * false, whichever of the four screens was current is shown again.
     */
    public final void onActivate(boolean accepted) {
        if (accepted) {
            // AppState.currentScreen tells which screen the callback belongs to. An accepted
            // callback on the list or the detail form does nothing.
            if (AppState.currentScreen == phoneForm) {
                if (bankDetailPending) {
                    MidletApp.setCurrent(bankCardDetailForm);
                    bankDetailPending = false;
                } else {
                    ScreenFactory.showLoginForm(phoneForm);
                }
                return;
            } else if (AppState.currentScreen == rechargeForm) {
                ScreenFactory.showLoginForm(rechargeForm);
                return;
            }
        } else if (AppState.currentScreen == this) {
            MidletApp.setCurrent(this);
        } else if (AppState.currentScreen == rechargeForm) {
            MidletApp.setCurrent(rechargeForm);
        } else if (AppState.currentScreen == phoneForm) {
            MidletApp.setCurrent(phoneForm);
        } else if (AppState.currentScreen == bankCardDetailForm) {
            MidletApp.setCurrent(bankCardDetailForm);
        }

    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        // The connecting alert is shown before the thread starts. The thread receives this screen,
        // which lets it read productCode and payload through the static getters.
        AppState.networkMonitor.beginConnect();
        // 1.提交充值
        (new RechargeThread(this)).start();
    }
    

    /**
     * 提交充值
     */
    private void submitBankRecharge() {
        // The connecting state is shown before the thread starts, and the thread receives this
        // screen as RechargeThread does.
        AppState.networkMonitor.beginConnect();
        // 1.提交充值
        (new AlipayRechargeThread(this)).start();
    }

    /**
     * 获取产品码
     *
     * @return 产品码
     */
    static String getProductCode(RechargeScreen rechargeScreen) {
        // productCode is assigned only at its declaration, so every submission from this screen
        // carries the same code.
        return rechargeScreen.productCode;
    }

    /**
     * 获取PayLoad数据
     *
     * @return PayLoad数据
     */
    static String getPayload(RechargeScreen rechargeScreen) {
        // Returns whichever payload was built last, by the phone form or the detail form, or the
        // initial value if neither has run.
        return rechargeScreen.payload;
    }

    /**
     * 构造银行卡充值详细界面
     */
    static void buildBankCardDetailForm(RechargeScreen rechargeScreen) {
        // Clears the bank card field, then builds the detail form once with five inputs, commands
        // and listener, or empties and refills an existing one. Both paths prefill the
        // confirmation field from pendingBankCardNumber.
        rechargeScreen.bankCardNumberField.setString("");
        if (rechargeScreen.bankCardDetailForm == null) {
            rechargeScreen.bankCardDetailForm = new Form("银行卡电话充值详情：");
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.realNameField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.idNumberField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.bankNameField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.addressField);
            rechargeScreen.confirmBankCardField.setString(pendingBankCardNumber);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.confirmBankCardField);
            rechargeScreen.bankCardDetailForm.addCommand(AppStrings.confirmCommand);
            rechargeScreen.bankCardDetailForm.addCommand(AppStrings.backCommand);
            rechargeScreen.bankCardDetailForm.setCommandListener(rechargeScreen);
        } else {
            rechargeScreen.bankCardDetailForm.deleteAll();
            // Only a rebuild switches the title to the menu title for selectedType. The first
            // build keeps its own title.
            rechargeScreen.bankCardDetailForm.setTitle(menuTitles[rechargeScreen.selectedType]);
            // 重新加入输入项，避免再次进入时表单为空
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.realNameField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.idNumberField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.bankNameField);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.addressField);
            rechargeScreen.confirmBankCardField.setString(pendingBankCardNumber);
            rechargeScreen.bankCardDetailForm.append(rechargeScreen.confirmBankCardField);
        }
    }
}
