/*
 * With a server that reports a newer version, declining the update prompt leads to the lobby and
 * makes no platform request.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;

public class VersionDeclineTest {

    @ClassRule
    public static final Phone phone = Phone.suite("newer-version.json");

    @Test
    public void decliningTheUpdateGoesToTheLobby() {
        phone.waitForText("版本差异");
        phone.press("返回");
        phone.waitFor("彩票大厅");
        assertEquals(Collections.emptyList(), phone.platformRequests);
    }
}
