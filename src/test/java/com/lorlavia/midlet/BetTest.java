/*
 * Each test opens a game's entry screen from the lobby, fills its fields, confirms and pays. It
 * then checks the reply text and, for accepted bets, that the amount 余额查询 shows fell by the stake.
 * All tests share one logged-in suite and stub, so the balance is read just before each bet rather
 * than assumed. A choice made on one entry screen can still be in effect when a later screen is
 * opened.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

/** The five games' bets of a logged-in user who has 50 元 to bet. */
public class BetTest {

    @ClassRule
    public static final Phone phone = Phone.loggedIn("bets.json", "13700000000", "123456");

    /** 可投注金额 in fen, as 余额查询 shows it. */
    private static long balance() throws Exception {
        phone.open("账户中心", "余额查询");
        String text = phone.waitForText("可投注金额：");
        // The label "可投注金额：" is six characters long, so for "可投注金额：123.45元" the substring is
        // "123.45".
        String yuan = text.substring(text.indexOf("可投注金额：") + 6, text.indexOf("元", text.indexOf("可投注金额：")));
        // 123.45 times 100 need not be exactly 12345 in a double, and rounding keeps the result to
        // whole fen.
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    /** Confirms the shown entry form, pays on the confirm screen and gives the confirm text. */
    private static String confirmAndPay() {
        phone.press("确定");
        phone.waitFor("确认支付");
        // The confirm screen's text is read before paying, because paying replaces the screen.
        String confirm = phone.text();
        phone.press("支付");
        return confirm;
    }

    @Test
    public void doubleColorBallQuickPickIsPaidFromTheBalance() throws Exception {
        long before = balance();
        phone.open("双色球", "单式机选");
        phone.waitFor("双色球单式机选");
        // A single quick pick is one 2元 bet, so the balance must drop by 200 fen.
        assertTrue(confirmAndPay().contains("金额：2元"));
        assertEquals("投注成功\n", phone.waitForText("投注成功"));
        assertEquals(before - 200, balance());
    }

    @Test
    public void doubleColorBallBeyondTheBalanceOffersRecharge() throws Exception {
        phone.open("双色球", "单式机选");
        phone.waitFor("双色球单式机选");
        // 50 times one 2元 bet is 100元, beyond the 50元 this user can bet, so the server refuses and
        // the alert offers a recharge.
        phone.fill("倍数（最大50倍）：", "50");
        confirmAndPay();
        assertEquals("投注失败余额不足\n", phone.waitForText("投注失败余额不足"));
        phone.press("充值");
        phone.waitFor("账户充值");
    }

    @Test
    public void doubleColorBallRefusesFiveRedBallsAndABlankChaseCount() throws Exception {
        phone.open("双色球", "单式自选");
        phone.waitFor("双色球单式自选");
        // Balls are typed two digits each, so these ten digits are five red balls, one short of
        // six.
        phone.fill("红球号码（6个）：", "0102030405");
        phone.fill("蓝球号码（1个）：", "07");
        phone.press("确定");
        assertEquals("红球个数必须为6~20个\n", phone.waitForText("红球个数"));
        phone.open("双色球", "复式自选");
        phone.waitFor("双色球复式自选");
        phone.fill("红球号码（6~20个）：", "01020304050607");
        phone.fill("蓝球号码（1~16个）：", "07");
        // A blank chase count is refused with the same minimum-of-one message as a zero would
        // need.
        phone.fill("追号期数：", "");
        phone.press("确定");
        assertEquals("期数最小为1\n", phone.waitForText("期数最小为1"));
    }

    @Test
    public void fucai3dDirectPickIsPaidAndReadsALeadingZeroMultiple() throws Exception {
        long before = balance();
        phone.open("福彩3D", "直选单复式");
        phone.waitFor("3D直选单复式");
        phone.fill("百位：（如：3）", "3");
        phone.fill("十位：（如：4）", "4");
        phone.fill("个位：（如：5）", "5");
        // The leading zero must still read as 2: one bet of 2元 times 2 is 4元, 400 fen.
        phone.fill("倍数：（最大50倍）", "02");
        assertTrue(confirmAndPay().contains("倍数：2倍\n注数：1注\n追号期数：1期\n金额：4元\n"));
        assertEquals("投注成功\n", phone.waitForText("投注成功"));
        assertEquals(before - 400, balance());
    }

    @Test
    public void sevenLottoQuickPickIsPaid() throws Exception {
        long before = balance();
        phone.open("七乐彩", "单式机选");
        phone.waitFor("七乐彩 单式机选");
        confirmAndPay();
        assertEquals("投注成功\n", phone.waitForText("投注成功"));
        assertEquals(before - 200, balance());
    }

    @Test
    public void sevenLottoDanTuoQuickPickSendsTheDanTuoPlayAfterAnotherMode() throws Exception {
        // Visiting dan-tuo, then reaching the single-bet confirm screen without paying, leaves
        // another mode in effect before the dan-tuo bet is placed.
        phone.open("七乐彩", "胆拖机选");
        phone.open("七乐彩", "单式机选");
        phone.waitFor("七乐彩 单式机选");
        phone.press("确定");
        phone.waitFor("确认支付");
        // With one dan and seven tuo, pressing confirm leads to a form of picked numbers, which is
        // then confirmed and paid.
        phone.open("七乐彩", "胆拖机选");
        phone.waitFor("七乐彩 胆拖机选");
        phone.fill("胆码个数（范围1~6）", "1");
        phone.fill("拖码个数（范围1~29）", "7");
        phone.press("确定");
        phone.waitForText("胆码（1~6个）：");
        confirmAndPay();
        phone.waitForText("投注成功");
        phone.open("信息查询", "投注信息");
        phone.await("bet details", shown -> shown.getTitle().startsWith("投注明细<-1/"));
        // The bet reached by 上一条 from the first page must carry the code prefix this test expects
        // for the dan-tuo play.
        phone.press("上一条");
        assertTrue(phone.text().contains("注码：1512-F47102-20-"));
    }

    @Test
    public void sevenLottoRefusesBallsOutsideOneToThirty() throws Exception {
        phone.open("七乐彩", "复式自选");
        phone.waitFor("七乐彩 复式自选");
        // These sixteen digits are eight balls, and the last one, 31, lies outside 1 to 30.
        phone.fill("红球个数(8-16个)：", "0102030405060731");
        phone.press("确定");
        assertEquals("球的范围应在1—30之间\n", phone.waitForText("球的范围"));
    }

    @Test
    public void permutationThreeQuickPickIsPaidAndReadsALeadingZeroMultiple() throws Exception {
        long before = balance();
        phone.open("排列三", "直选机选");
        phone.waitFor("排列3直选机选");
        // A count of 1 for each digit position makes one generated number, shown on the next form
        // with its own multiple field.
        phone.fill("百位个数: （1-10）", "1");
        phone.fill("十位个数: （1-10）", "1");
        phone.fill("个位个数: （1-10）", "1");
        phone.press("确定");
        phone.waitForText("百位：（如：3）");
        // Two times one 2元 bet is 4元, so the balance must fall by 400 fen.
        phone.fill("倍数：（最多50倍）", "02");
        assertTrue(confirmAndPay().contains("倍数：2倍"));
        assertEquals("投注已受理!\n", phone.waitForText("投注已受理!"));
        assertEquals(before - 400, balance());
    }

    @Test
    public void permutationThreeRefusesAZeroCount() throws Exception {
        phone.open("排列三", "直选机选");
        phone.waitFor("排列3直选机选");
        phone.fill("百位个数: （1-10）", "0");
        phone.fill("十位个数: （1-10）", "1");
        phone.fill("个位个数: （1-10）", "1");
        phone.press("确定");
        assertEquals("随机数最小应为1\n", phone.waitForText("随机数最小应为1"));
    }

    @Test
    public void superLottoQuickPickIsPaid() throws Exception {
        long before = balance();
        phone.open("超级大乐透", "单式机选");
        phone.waitFor("超级大乐透单式机选");
        confirmAndPay();
        assertEquals("投注已受理\n", phone.waitForText("投注已受理"));
        assertEquals(before - 200, balance());
    }

    @Test
    public void superLottoTwelvePickTwoIsNotChargedTheAddOnPickedBefore() throws Exception {
        phone.open("超级大乐透", "单式机选");
        phone.waitFor("超级大乐透单式机选");
        // The add-on choice is left selected on the single-bet screen before the 12-pick-2 screen
        // is opened.
        phone.select("追加投注");
        long before = balance();
        phone.open("超级大乐透", "12选2自选");
        phone.waitFor("超级大乐透12选2自选");
        // The two blue balls 01 and 02 make one 2元 bet, so the drop must be 200 fen, not the 300
        // that an add-on would cost.
        phone.fill("请选择2-12个蓝球：", "0102");
        confirmAndPay();
        assertEquals("投注已受理\n", phone.waitForText("投注已受理"));
        assertEquals(before - 200, balance());
    }

    @Test
    public void superLottoRefusesAFrontBallPastThirtyFive() throws Exception {
        phone.open("超级大乐透", "单式自选");
        phone.waitFor("超级大乐透单式自选");
        // The fifth front ball, 36, is one past the 35 maximum.
        phone.fill("前区（5个）：", "0102030436");
        phone.fill("后区（2个）：", "0102");
        phone.press("确定");
        assertEquals("前区号码超出范围\n", phone.waitForText("前区号码超出范围"));
    }
}
