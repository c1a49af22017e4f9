/*
 * Presses 退出 in the lobby, then waits until the emulator's current MIDlet has a different class,
 * which shows the suite has ended.
 */
package com.lorlavia.midlet;

import org.junit.ClassRule;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @ClassRule
    public static final Phone phone = Phone.suite(null);

    @Test
    public void exitEndsTheSuite() throws Exception {
        phone.home();
        // The running suite's class name is kept to compare against after exit.
        String suite = MIDletBridge.getCurrentMIDlet().getClass().getName();
        phone.press("退出");
        phone.await("the suite to end", shown -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals(suite));
    }
}
