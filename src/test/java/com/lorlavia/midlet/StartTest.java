/*
 * Launches the suite with no data file named and checks the lobby's nine rows and three commands,
 * the news ticker, and the issue number each of three games shows.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.ClassRule;
import org.junit.Test;

public class StartTest {

    @ClassRule
    public static final Phone phone = Phone.suite(null);

    @Test
    public void launchShowsTheLobbyWithItsNineRowsAndCommands() throws Exception {
        phone.home();
        assertEquals("双色球\n福彩3D\n七乐彩\n排列三\n超级大乐透\n账户充值\n信息查询\n账户中心\n如意助手\n", phone.text());
        // Commands are compared as sets, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("注册", "登录", "退出")), new HashSet<>(phone.commands()));
    }

    @Test
    public void launchShowsTheNewsTickerAndEachFucaiGamesCurrentIssue() throws Exception {
        phone.home();
        // The ticker appears after launch, so the test waits for it before reading its text.
        phone.await("the news ticker", shown -> shown.getTicker() != null);
        assertTrue(phone.current().getTicker().getString().startsWith("双色球第2026145期开售"));

        phone.open("双色球", "复式机选");
        assertTrue(phone.waitForText("【第2026145期】").contains("红球个数"));
        phone.open("福彩3D", "直选单复式");
        assertTrue(phone.waitForText("【第2026347期】").contains("百位"));
        phone.open("七乐彩", "单式机选");
        assertTrue(phone.waitForText("【第2026145期】").contains("红球(7个)"));
    }
}
