package com.lorlavia.midlet;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import lottery.LotteryServer;

/**
 * Test helper: starts the stub server and the packaged suite in MicroEmulator, as a phone loads
 * it from its JAD, then reads the screen and presses commands as a user would.
 */
final class Phone extends ExternalResource {

    private static final String URL_REQUEST = "MIDlet requests that the device handle the following URL:";

    private final String overlay;
    private final String number;
    private final String password;
    LotteryServer server;
    private boolean unanswered;
    private ServerSocket silentSocket;
    final List<String> platformRequests = new CopyOnWriteArrayList<>();
    private DisplayAccess display;
    /** The text of the login alert, when the suite starts logged in. */
    String loginAlert;

    private Phone(String overlay, String number, String password) {
        this.overlay = overlay;
        this.number = number;
        this.password = password;
    }

    /**
     * The suite started for a test class against the stub holding stubs/data.json, with the
     * top-level keys of the overlay file in src/test/data put over it (none when null).
     */
    static Phone suite(String overlay) {
        return new Phone(overlay, null, null);
    }

    /**
     * The suite started with no stub: a socket on its Server-URL port takes each connection and
     * never reads or answers it.
     */
    static Phone unanswered() {
        Phone phone = new Phone(null, null, null);
        phone.unanswered = true;
        return phone;
    }

    /** The same, then logged in through the login form. */
    static Phone loggedIn(String overlay, String number, String password) {
        return new Phone(overlay, number, password);
    }

    @Override
    protected void before() throws Throwable {
        Properties jad = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("target/lottery.jad"), StandardCharsets.UTF_8)) {
            jad.load(in);
        }
        JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/data.json")));
        if (overlay != null) {
            JSONObject extra = new JSONObject(Files.readString(Paths.get("src/test/data", overlay)));
            for (String key : extra.keySet()) {
                data.put(key, extra.get(key));
            }
        }
        int port = URI.create(jad.getProperty("Server-URL")).getPort();
        if (unanswered) {
            // the system accepts each connection into the backlog, where none is read
            silentSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } else {
            server = LotteryServer.start(port, data.toString());
        }
        Message.addListener((level, title, text, error) -> {
            if (text != null && text.startsWith(URL_REQUEST)) {
                platformRequests.add(text.substring(URL_REQUEST.length()).trim());
            }
        });
        Headless.main(new String[] {new File("target/lottery.jad").toURI().toString()});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        await("the suite's first screen", shown -> true);
        if (number != null) {
            logIn(number, password);
            loginAlert = waitForText("用户登录成功！");
            press("确定");
            waitFor("彩票大厅");
        }
    }

    @Override
    protected void after() {
        if (unanswered) {
            try {
                silentSocket.close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        } else {
            server.stop();
        }
    }

    /** Back to the lobby, as after pressing 返回 up the screens. */
    void home() throws ReflectiveOperationException {
        display.setCurrent((Displayable) MIDletBridge.getCurrentMIDlet().getClass().getField("mainScreen").get(null));
        waitFor("彩票大厅");
    }

    /** Opens the lobby row, then the row of its submenu (none when null). */
    void open(String row, String subRow) throws ReflectiveOperationException {
        home();
        select(row);
        if (subRow != null) {
            waitFor(row);
            select(subRow);
        }
    }

    void logIn(String number, String password) throws ReflectiveOperationException {
        home();
        press("登录");
        waitFor("用户登录");
        fill("手机号：", number);
        fill("密码：", password);
        press("登录");
    }

    Displayable current() {
        return display.getCurrent();
    }

    /**
     * Returns once the same screen has matched for 100 ms, so that an AlertForm.show under way,
     * whose text is seen before it sets its commands and the screen, has ended.
     */
    Displayable await(String what, Predicate<Displayable> test) {
        Displayable held = null;
        int since = 0;
        for (int i = 0; i < 750; i++) {
            Displayable shown = current();
            if (shown == null || !test.test(shown)) {
                held = null;
            } else if (shown != held) {
                held = shown;
                since = i;
            } else if (i - since >= 5) {
                return shown;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("waited for " + what + ", screen is " + current().getTitle() + ": " + text());
        return null;
    }

    /** Waits until the screen with this title is shown. */
    Displayable waitFor(String title) {
        return await(title, shown -> shown.getTitle() != null && title.equals(shown.getTitle().trim()));
    }

    /** Waits until the shown text holds this part, then gives the whole text. */
    String waitForText(String part) {
        await(part, shown -> text().contains(part));
        return text();
    }

    /** The rows of a list, or the strings, fields and choices of a form. */
    String text() {
        StringBuilder text = new StringBuilder();
        Displayable shown = current();
        if (shown instanceof Choice) {
            for (int i = 0; i < ((Choice) shown).size(); i++) {
                text.append(((Choice) shown).getString(i)).append('\n');
            }
        } else if (shown instanceof Form) {
            for (int i = 0; i < ((Form) shown).size(); i++) {
                Item item = ((Form) shown).get(i);
                if (item.getLabel() != null) {
                    text.append(item.getLabel());
                }
                if (item instanceof StringItem) {
                    text.append(((StringItem) item).getText());
                } else if (item instanceof TextField) {
                    text.append(((TextField) item).getString());
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    List<String> commands() {
        List<String> labels = new ArrayList<>();
        for (Object command : commandsOf(current())) {
            labels.add(((Command) command).getLabel());
        }
        return labels;
    }

    private static Vector<?> commandsOf(Displayable shown) {
        try {
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            return (Vector<?>) commands.invoke(shown);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the command with this label on the shown screen. */
    void press(String label) {
        Displayable shown = current();
        for (Object command : commandsOf(shown)) {
            if (((Command) command).getLabel().equals(label)) {
                display.commandAction((Command) command, shown);
                return;
            }
        }
        fail("no command " + label + " on " + shown.getTitle() + ", only " + commands());
    }

    /** Picks the row with this text on the shown list, or on the shown form's choice group. */
    void select(String row) {
        Displayable shown = current();
        if (shown instanceof javax.microedition.lcdui.List) {
            javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) shown;
            list.setSelectedIndex(indexOf(list, row), true);
            display.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
            return;
        }
        for (int i = 0; i < ((Form) shown).size(); i++) {
            if (((Form) shown).get(i) instanceof ChoiceGroup) {
                ChoiceGroup group = (ChoiceGroup) ((Form) shown).get(i);
                group.setSelectedIndex(indexOf(group, row), true);
                group.notifyStateChanged();
                return;
            }
        }
        fail("no choice on " + shown.getTitle());
    }

    private static int indexOf(Choice choice, String row) {
        for (int i = 0; i < choice.size(); i++) {
            if (choice.getString(i).equals(row)) {
                return i;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Types the value into the field with this label on the shown form. */
    void fill(String label, String value) {
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextField && label.equals(form.get(i).getLabel())) {
                ((TextField) form.get(i)).setString(value);
                return;
            }
        }
        fail("no field " + label + " on " + form.getTitle());
    }
}
