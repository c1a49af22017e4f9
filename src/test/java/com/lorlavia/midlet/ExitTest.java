package com.lorlavia.midlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    private static Phone phone;

    @BeforeClass
    public static void launch() throws Exception {
        phone = Phone.start(null);
    }

    @AfterClass
    public static void shutDown() {
        phone.stop();
    }

    @Test
    public void exitEndsTheSuite() throws Exception {
        phone.home();
        String suite = MIDletBridge.getCurrentMIDlet().getClass().getName();
        phone.press("退出");
        phone.await("the suite to end", shown -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals(suite));
    }
}
