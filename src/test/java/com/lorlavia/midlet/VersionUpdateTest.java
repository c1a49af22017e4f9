package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class VersionUpdateTest {

    private static Phone phone;

    @BeforeClass
    public static void launch() throws Exception {
        phone = Phone.start("newer-version.json");
    }

    @AfterClass
    public static void shutDown() {
        phone.stop();
    }

    @Test
    public void aNewerClientOnTheServerOffersItsDownloadAndExits() {
        assertEquals("版本差异，是否更新\n", phone.waitForText("版本差异"));
        assertEquals(Arrays.asList("确定", "返回"), phone.commands());
        String midlet = MIDletBridge.getCurrentMIDlet().getClass().getName();
        phone.press("确定");
        assertEquals(Arrays.asList(phone.server.address() + "download/lottery.jad"), phone.platformRequests);
        phone.await("the suite to end", shown -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midlet));
    }
}
