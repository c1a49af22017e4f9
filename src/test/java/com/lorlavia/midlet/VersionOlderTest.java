/*
 * With the server's data naming an older version, startup passes the version check without a
 * prompt and the lobby stays on screen.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

public class VersionOlderTest {

    @ClassRule
    public static final Phone phone = Phone.suite("older-version.json");

    @Test
    public void anOlderClientWithATwoDigitPatchOnTheServerOffersNoUpdate() {
        // the news ticker is fetched after the version check
        phone.await("the news ticker", shown -> shown.getTicker() != null);
        assertEquals("彩票大厅", phone.current().getTitle());
    }
}
