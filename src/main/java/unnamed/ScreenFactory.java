/*
 * Static helpers for screens. applyTicker puts AppState.ticker on a screen when one exists. The
 * show methods clear and discard any previous register or login form held in AppState, build a new
 * one owned by the given screen, and make it current.
 */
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

	public static void showRegisterForm(Screen owner) {
		if (AppState.registerForm != null) {
			AppState.registerForm.clearFields();
			AppState.registerForm = null;
		}
		AppState.registerForm = new FormScreen(owner);
		MidletApp.setCurrent(AppState.registerForm);
	}

	public static void showLoginForm(Screen owner) {
		if (AppState.loginForm != null) {
			AppState.loginForm.clearFields();
			AppState.loginForm = null;
		}
		AppState.loginForm = new LoginForm(owner);
		MidletApp.setCurrent(AppState.loginForm);
	}
}
