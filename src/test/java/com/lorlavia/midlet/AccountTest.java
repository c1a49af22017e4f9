/*
 * One suite logs in once for the whole class, so every test shares the account and the stub's
 * data. Each test starts from the lobby through Phone.open or home and reads what the screens
 * show.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.ClassRule;
import org.junit.Test;

/** What a logged-in user does, against a stub that holds the account, bets and prizes. */
public class AccountTest {

    @ClassRule
    public static final Phone phone = Phone.loggedIn("accounts.json", "13900000000", "123456");

    @Test
    public void logInSucceedsAndTheLobbyOffersConfirm() throws Exception {
        // Phone captured this alert text during login, before any test ran.
        assertEquals("用户登录成功！\n", phone.loginAlert);
        phone.home();
        // Compared as sets, so the order of the commands is not checked. Unlike the guest lobby,
        // there is no login or register command here.
        assertEquals(new HashSet<>(Arrays.asList("确定", "退出")), new HashSet<>(phone.commands()));
    }

    @Test
    public void balanceShowsTheAccountInYuan() throws Exception {
        phone.open("账户中心", "余额查询");
        // The figures agree with each other: 143.45 total minus 20 frozen gives 123.45 that can be
        // bet. startsWith allows more lines after these four.
        assertTrue(phone.waitForText("总余额").startsWith(
                "总余额：143.45元\n冻结金额：20元\n可投注金额：123.45元\n可提现余额：50元\n"));
    }

    @Test
    public void accountStatementListsTheRowsOfEachTypeInTheRange() throws Exception {
        phone.open("账户中心", "账户明细");
        phone.waitFor("账户明细");
        phone.fill("起始日期：", "20261201");
        phone.fill("终止日期：", "20261231");
        phone.press("确定");
        // After valid dates, a choice form asks for the transaction type, and each later select
        // re-runs the query for that type.
        phone.waitForText("请选择查询的内容？");
        phone.select("全部");
        assertTrue(phone.waitForText("余额\n2026-12-01 / 充值 / 200元\n2026-12-02 / 支付 / 4元\n2026-12-03 / 派奖 / 500元\n"
                + "2026-12-04 / 提现 / 30元\n").endsWith("30元\n\n"));
        phone.select("派奖");
        assertTrue(phone.waitForText("余额\n2026-12-03 / 派奖 / 500元\n").endsWith("500元\n\n"));
        phone.select("提现");
        assertTrue(phone.waitForText("余额\n2026-12-04 / 提现 / 30元\n").endsWith("30元\n\n"));
    }

    @Test
    public void betDetailsPageThroughTheUsersBets() throws Exception {
        phone.open("信息查询", "投注信息");
        phone.waitFor("投注明细<-1/2->");
        assertEquals("彩票种类：双色球\n期号：2026144\n注码：1512-F47104-00-01-0001030508122230~07^\n"
                + "投注时间：2026-12-02 11:30:00\n", phone.text());
        phone.press("下一条");
        assertTrue(phone.waitFor("投注明细<-2/2->") != null && phone.text().startsWith("彩票种类：福彩3D\n"));
        phone.press("下一条");
        // Pressing next on the last of two bets wraps round to the first.
        phone.waitFor("投注明细<-1/2->");
    }

    @Test
    public void prizeDetailsShowTheUsersPrizes() throws Exception {
        phone.open("信息查询", "中奖信息");
        phone.waitFor("中奖信息<-1/2->");
        assertEquals("彩票种类：双色球\n彩票期号：2026143\n中奖金额：500元\n投注时间：2026-12-01 18:00:00\n"
                + "注码：081315202729~03\n", phone.text());
        phone.press("下一条");
        assertTrue(phone.waitFor("中奖信息<-2/2->") != null && phone.text().startsWith("彩票种类：七乐彩\n"));
    }
}
