package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Screen;

public final class ScreenFactory {

	public static void applyTicker(Displayable screen) {
		if (AppState.ticker != null) {
			screen.setTicker(AppState.ticker);
		}
	}

	public static void showPrimaryScreen(Screen owner) {
		if (AppState.primaryScreen != null) {
			AppState.primaryScreen.clearFields();
			AppState.primaryScreen = null;
		}
		AppState.primaryScreen = new FormScreen(owner);
		MidletApp.setCurrent(AppState.primaryScreen);
	}

	public static void showSecondaryScreen(Screen owner) {
		if (AppState.secondaryScreen != null) {
			AppState.secondaryScreen.clearFields();
			AppState.secondaryScreen = null;
		}
		AppState.secondaryScreen = new LoginForm(owner);
		MidletApp.setCurrent(AppState.secondaryScreen);
	}
}
