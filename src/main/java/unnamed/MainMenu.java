package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class MainMenu extends List implements CommandListener,
		ScreenCallback {
	private RechargeScreen betForm;
	private DoubleColorBallForm registerForm;
	private Lottery3DMenu loginForm;
	private LotteryBetList rechargeForm;
	private PermutationThreeMenu queryForm;
	private LottoMenu withdrawForm;
	public DefaultForm defaultScreen;
	private static String jadUrl = null;


	public MainMenu() {
		super("彩票大厅", 3, AppStrings.menuNames, null);
		ScreenFactory.applyTicker(this);
		this.updateCommands();
		this.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable screen) {
		if (screen != this) {
			return;
		}
		if (cmd == AppStrings.registerCommand) {
			ScreenFactory.showPrimaryScreen(this);
		} else if (cmd == AppStrings.loginCommand) {
			ScreenFactory.showSecondaryScreen(this);
		} else if (cmd == AppStrings.exitCommand) {
			MidletApp.instance.exitApp();
		} else if (cmd == List.SELECT_COMMAND
				|| cmd == AppStrings.confirmCommand) {
			if (AppState.menuIndex != this.getSelectedIndex()
					&& this.defaultScreen != null) {
				this.defaultScreen.release();
				this.defaultScreen = null;
			}

			AppState.menuIndex = this.getSelectedIndex();
			if (AppState.menuIndex == 1) {
				if (this.loginForm == null) {
					this.loginForm = new Lottery3DMenu(this);
				}
				MidletApp.setCurrent(this.loginForm);
			} else if (AppState.menuIndex == 0) {
				if (this.registerForm == null) {
					this.registerForm = new DoubleColorBallForm(this);
				}
				MidletApp.setCurrent(this.registerForm);
			} else if (AppState.menuIndex == 2) {
				if (this.rechargeForm == null) {
					this.rechargeForm = new LotteryBetList(this);
				}
				MidletApp.setCurrent(this.rechargeForm);
			} else if (AppState.menuIndex == 3) {
				if (this.queryForm == null) {
					this.queryForm = new PermutationThreeMenu(this);
				}
				MidletApp.setCurrent(this.queryForm);
			} else if (AppState.menuIndex == 4) {
				if (this.withdrawForm == null) {
					this.withdrawForm = new LottoMenu(this);
				}
				MidletApp.setCurrent(this.withdrawForm);
			} else if (AppState.menuIndex == 5) {
				if (this.betForm == null) {
					this.betForm = new RechargeScreen(this);
				}
				MidletApp.setCurrent(this.betForm);
			} else {
				if (this.defaultScreen == null) {
					this.defaultScreen = new DefaultForm();
				}
				MidletApp.setCurrent(this.defaultScreen);
			}
		}
	}

	public final void updateCommands() {
		this.removeCommand(AppStrings.registerCommand);
		this.removeCommand(AppStrings.loginCommand);
		this.removeCommand(AppStrings.confirmCommand);
		this.removeCommand(AppStrings.exitCommand);

		if (AppState.loggedIn) {
			this.addCommand(AppStrings.confirmCommand);
		} else {
			this.addCommand(AppStrings.registerCommand);
			this.addCommand(AppStrings.loginCommand);
		}
		this.addCommand(AppStrings.exitCommand);
	}

	public final void onActivate(boolean accepted) {
		if (accepted) {
			if (MidletApp.updateAvailable) {
				try {
					if (jadUrl == null) {
						jadUrl = MidletApp.downloadUrl;
					}
					((MIDlet) MidletApp.instance).platformRequest(jadUrl);
					MidletApp.instance.exitApp();
				} catch (Exception e) {

				}
				return;
			}
		} else {
			MidletApp.setCurrent(this);
		}
	}
}
