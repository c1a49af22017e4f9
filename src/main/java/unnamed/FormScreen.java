/*
 * Registration form that collects a phone number, a password entered twice and an ID number. On
 * the register command it checks them in a fixed order, and when all checks pass it calls
 * beginConnect and starts a RegisterTask with this form. The first failed check shows its message
 * in the shared alert form. onActivate then either brings this form back or returns to
 * returnScreen. The static getters expose the fields to package code that reads the entered
 * values.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextField;

/**
 * 注册界面
 * 
 */
public final class FormScreen extends Form implements CommandListener, ScreenCallback {

    /**
     * Maximum lengths are 11 for the phone and both passwords and 18 for the ID; the ID field also
     * uses the PHONENUMBER constraint.
     */
    private TextField phoneField = new TextField("手机号", "", 11, TextField.PHONENUMBER);

    private TextField passwordField = new TextField("密码", "", 11, TextField.PASSWORD);

    private TextField confirmPasswordField = new TextField("确认密码", "", 11, TextField.PASSWORD);

    private TextField idCardField = new TextField("身份证", "", 18, TextField.PHONENUMBER);

    /**
     * Target of the back command and of onActivate(true); it stays null unless the one-argument
     * constructor is used.
     */
    private Screen returnScreen;

    public FormScreen() {
        super("用户注册");
        append(phoneField);
        append(passwordField);
        append(confirmPasswordField);
        append(idCardField);
        append("请务必如实输入，身份证作为提现依据，身份证号码一旦提交不可修改");
        addCommand(AppStrings.registerCommand);
        addCommand(AppStrings.backCommand);
        setCommandListener(this);
        AppState.busy = false;
    }

    public FormScreen(Screen returnScreen) {
        this();
        this.returnScreen = returnScreen;
    }

    /**
     * Nulls only the field references; the items stay appended, but commandAction and the getters
     * then see null, so the form must not be used afterwards.
     */
    public void clearFields() {
        phoneField = null;
        passwordField = null;
        confirmPasswordField = null;
        idCardField = null;
    }

    public void onActivate(boolean activate) {
        if (activate) {
            MidletApp.setCurrent(returnScreen);
        } else {
            MidletApp.setCurrent(this);
        }
    }

    private void showError(int msgId) {
        AppState.alertForm.show("提示信息", AppStrings.messages[msgId], null,
                "返回", this);
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (displayable == this) {
            if (AppState.busy) {
                AppState.alertForm.show("提示信息", AppStrings.messages[44], null,
                        "返回", this);
            } else if (cmd == AppStrings.registerCommand) {
                // Checks stop at the first failure; for example, a 10-digit phone gets message 3
                // before the passwords are looked at.
                if (phoneField.getString() == null || phoneField.getString().trim().equals("")) {
                    this.showError(1);
                } else if (phoneField.getString().trim().length() < 11) {
                    this.showError(3);
                } else if (passwordField.getString() == null || passwordField.getString().trim().equals("")) {
                    this.showError(2);
                } else if (passwordField.getString().length() < 6) {
                    this.showError(45);
                } else if (!passwordField.getString().equals(confirmPasswordField.getString())) {
                    this.showError(5);
                } else if (idCardField.getString() == null || idCardField.getString().trim().equals("")) {
                    this.showError(6);
                } else if (idCardField.getString().trim().length() < 15) {
                    this.showError(7);
                } else {
                    // The connecting alert is shown before the registration request starts.
                    AppState.networkMonitor.beginConnect();

                    RegisterTask registerTask = new RegisterTask(this);
                    registerTask.start();
                }
            } else if (cmd == AppStrings.backCommand) {
                MidletApp.setCurrent(returnScreen);
            }
        }
   }

    static TextField getPhoneField(FormScreen form) {
        return form.phoneField;
    }

    static TextField getPasswordField(FormScreen form) {
        return form.passwordField;
    }

    static TextField getIdCardField(FormScreen form) {
        return form.idCardField;
    }
}
