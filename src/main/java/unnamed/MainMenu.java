/*
 * Main lottery hall list that routes menu selections to game and recharge screens and manages the
 * login-dependent command set. Selecting an entry stores its index in AppState.menuIndex, then
 * opens the matching screen. Each screen is built on first use and reused after, except the
 * fallback DefaultForm, which is released when the selection changes. updateCommands is public so
 * other code can refresh commands after a login state change. onActivate handles the update
 * prompt's answer.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener,
		ScreenCallback {
	private RechargeScreen rechargeScreen;
	private DoubleColorBallForm doubleColorBallForm;
	private Lottery3DMenu lottery3DMenu;
	private LotteryBetList lotteryBetList;
	private PermutationThreeMenu permutationThreeMenu;
	private LottoMenu lottoMenu;
	public DefaultForm defaultScreen;
	/**
	 * Holds the update download URL, taken from MidletApp.downloadUrl the first time it is needed.
	 */
	private static String jadUrl = null;


	public MainMenu() {
		super("彩票大厅", List.IMPLICIT, AppStrings.menuNames, null);
		ScreenFactory.applyTicker(this);
		this.updateCommands();
		this.setCommandListener(this);
	}

	public final void commandAction(Command cmd, Displayable screen) {
		// Commands from any screen other than this list are ignored.
		if (screen != this) {
			return;
		}
		if (cmd == AppStrings.registerCommand) {
			ScreenFactory.showRegisterForm(this);
		} else if (cmd == AppStrings.loginCommand) {
			ScreenFactory.showLoginForm(this);
		} else if (cmd == AppStrings.exitCommand) {
			MidletApp.instance.exitApp();
		} else if (cmd == List.SELECT_COMMAND
				|| cmd == AppStrings.confirmCommand) {
			// A different selection releases and drops the cached DefaultForm, so indexes 6 and
			// above get a fresh one.
			if (AppState.menuIndex != this.getSelectedIndex()
					&& this.defaultScreen != null) {
				this.defaultScreen.release();
				this.defaultScreen = null;
			}

			AppState.menuIndex = this.getSelectedIndex();
			// Index 0 opens the double colour ball form, 1 the 3D menu, 2 LotteryBetList, 3
			// permutation three, 4 lotto, and 5 recharge. Any other index falls through to
			// DefaultForm.
			if (AppState.menuIndex == 1) {
				if (this.lottery3DMenu == null) {
					this.lottery3DMenu = new Lottery3DMenu(this);
				}
				MidletApp.setCurrent(this.lottery3DMenu);
			} else if (AppState.menuIndex == 0) {
				if (this.doubleColorBallForm == null) {
					this.doubleColorBallForm = new DoubleColorBallForm(this);
				}
				MidletApp.setCurrent(this.doubleColorBallForm);
			} else if (AppState.menuIndex == 2) {
				if (this.lotteryBetList == null) {
					this.lotteryBetList = new LotteryBetList(this);
				}
				MidletApp.setCurrent(this.lotteryBetList);
			} else if (AppState.menuIndex == 3) {
				if (this.permutationThreeMenu == null) {
					this.permutationThreeMenu = new PermutationThreeMenu(this);
				}
				MidletApp.setCurrent(this.permutationThreeMenu);
			} else if (AppState.menuIndex == 4) {
				if (this.lottoMenu == null) {
					this.lottoMenu = new LottoMenu(this);
				}
				MidletApp.setCurrent(this.lottoMenu);
			} else if (AppState.menuIndex == 5) {
				if (this.rechargeScreen == null) {
					this.rechargeScreen = new RechargeScreen(this);
				}
				MidletApp.setCurrent(this.rechargeScreen);
			} else {
				if (this.defaultScreen == null) {
					this.defaultScreen = new DefaultForm();
				}
				MidletApp.setCurrent(this.defaultScreen);
			}
		}
	}

	/**
	 * All four commands are removed first so re-adding never duplicates them. Logged-in users get
	 * confirm, everyone else gets register and login, and exit is always added last.
	 */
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

	/**
	 * An accepted callback with an update available opens the download URL via platformRequest and
	 * exits, ignoring any exception. A rejected callback shows this menu again.
	 */
	public final void onActivate(boolean accepted) {
		if (accepted) {
			if (MidletApp.updateAvailable) {
				try {
					if (jadUrl == null) {
						jadUrl = MidletApp.downloadUrl;
					}
					MidletApp.instance.platformRequest(jadUrl);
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
