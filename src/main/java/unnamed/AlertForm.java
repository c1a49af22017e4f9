/*
 * One reusable Form serves as a dialog with up to two buttons. show resets its title, message,
 * callback and commands, notes the screen beneath it in AppState.currentScreen and makes itself
 * current. commandAction reports the OK command as true and the back command as false to that
 * callback.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AlertForm extends Form implements CommandListener {

    private Command okCommand = new Command("", Command.OK, 10);
    private Command cancelCommand = new Command("", Command.BACK, 11);
    private ScreenCallback listener;

    public AlertForm() {
        super("");
        this.setCommandListener(this);
    }

    public final void show(String title, String message, String okLabel,
        String cancelLabel, ScreenCallback callback) {
        this.setTitle(title);
        this.deleteAll();
        this.append(message);
        this.listener = callback;

        // Old commands come off first, so a null or blank label leaves that button absent instead
        // of showing the previous one.
        this.removeCommand(okCommand);
        this.removeCommand(cancelCommand);

        if (okLabel != null && !okLabel.trim().equals("")) {
            okCommand = null;
            okCommand = new Command(okLabel, Command.OK, 10);
            this.addCommand(okCommand);
        }
        if (cancelLabel != null && !cancelLabel.trim().equals("")) {
            cancelCommand = null;
            cancelCommand = new Command(cancelLabel, Command.BACK, 11);
            this.addCommand(cancelCommand);
        }

        // Skipped when an alert is already on screen, so a chained alert keeps the earlier screen
        // as the one to return to.
        if (!(MidletApp.getCurrent() instanceof AlertForm)) {
            AppState.currentScreen = MidletApp.display.getCurrent();
        }

        MidletApp.setCurrent(this);
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            listener.onActivate(true);
        } else if (c == cancelCommand) {
            listener.onActivate(false);
        }
    }
}
