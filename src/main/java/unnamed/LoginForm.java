/*
 * Shows a login form with a phone field and a password field. It checks the input locally and then
 * hands the login off to a LoginThread. While AppState.busy is set, every command only shows the
 * "please wait" message. onActivate is the callback that settles the result: on success it returns
 * to the screen passed in, otherwise it shows this form again.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextField;

public final class LoginForm extends Form implements CommandListener, ScreenCallback {

	/**
	 * Stays null when the no-argument constructor is used.
	 */
	private Screen previousScreen;

	private TextField phoneField;     // 手机号输入框

	private TextField passwordField;  // 密码输入框

	public LoginForm() {
		super("用户登录");
		// The 11-character limit matches the length check on the login command, so a full-length
		// number passes that check.
		this.phoneField = new TextField("手机号：", "", 11, TextField.PHONENUMBER);
		this.passwordField = new TextField("密码：", "", 11, TextField.PASSWORD);
		this.append(this.phoneField);
		this.append(this.passwordField);
		this.addCommand(AppStrings.backCommand);
		this.addCommand(AppStrings.loginCommand);
		this.setCommandListener(this);
		// Clears the shared busy flag so commands on a new form are not blocked by an earlier
		// unfinished state.
		AppState.busy = false;
	}

	public LoginForm(Screen previousScreen) {
		this();
		this.previousScreen = previousScreen;
	}

	public final void clearFields() {
		this.phoneField = null;
		this.passwordField = null;
	}

	private void returnToPrevious() {
		// Refreshes the main screen's commands before switching the display back.
		MidletApp.mainScreen.updateCommands();
		MidletApp.setCurrent(this.previousScreen);
	}

	private void showError(int index) {
		AppState.alertForm.show("提示信息", AppStrings.messages[index], null, "返回", this);
	}

	public final void onActivate(boolean success) {
		if (success) {
			this.returnToPrevious();
		} else {
			MidletApp.setCurrent(this);
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (displayable == this) {
			if (AppState.busy) {
				// Index 44 is the "connecting, please wait" message. It keeps a second login from
				// starting while one is in progress.
				AppState.alertForm.show("提示信息", AppStrings.messages[44], null, "返回", this);
			} else if (command == AppStrings.registerCommand) {
				ScreenFactory.showRegisterForm(this);
			} else if (command == AppStrings.backCommand) {
				this.returnToPrevious();
			} else if (command == AppStrings.loginCommand) {
				// Checks run in order and stop at the first failure. For example, phone
				// "1381234567" (10 digits after trim) fails the length test and shows messages[3],
				// before the password is even looked at.
				if (this.phoneField.getString() == null || this.phoneField.getString().trim().equals("")) {
					this.showError(1);
				} else if (this.phoneField.getString().trim().length() < 11) {
					this.showError(3);
				} else if (this.passwordField.getString() == null || this.passwordField.getString().trim().equals("")) {
					this.showError(2);
				} else {
					// The connecting alert is shown before the login thread starts.
					AppState.networkMonitor.beginConnect();
					new LoginThread(this).start();
				}
			}
		}
	}

	// 供登录线程读取输入框
	static TextField getPhoneField(LoginForm form) {
		return form.phoneField;
	}

	static TextField getPasswordField(LoginForm form) {
		return form.passwordField;
	}
}
