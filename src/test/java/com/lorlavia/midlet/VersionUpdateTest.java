/*
 * With a server that reports a newer version, accepting the prompt hands the download address to
 * the platform and then the suite ends.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class VersionUpdateTest {

    @ClassRule
    public static final Phone phone = Phone.suite("newer-version.json");

    @Test
    public void aNewerClientOnTheServerOffersItsDownloadAndExits() {
        assertEquals("版本差异，是否更新\n", phone.waitForText("版本差异"));
        assertEquals(Arrays.asList("确定", "返回"), phone.commands());
        // The running MIDlet's class is captured before confirming, so the last wait can tell that
        // the suite ended when a different MIDlet class becomes current.
        String midlet = MIDletBridge.getCurrentMIDlet().getClass().getName();
        phone.press("确定");
        phone.await("the download request", shown -> !phone.platformRequests.isEmpty());
        // The download address is the server's address followed by download/lottery.jad.
        assertEquals(Arrays.asList(phone.server.address() + "download/lottery.jad"), phone.platformRequests);
        phone.await("the suite to end", shown -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midlet));
    }
}
