/*
 * Covers what a guest reaches from the lobby, all in one shared suite: registration checks, login
 * refusals, queries that send a guest to log in, and draw notices that need no login. The stub's
 * state, such as a number that has just been registered, persists for the whole class.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.ClassRule;
import org.junit.Test;

/** What a user who is not logged in does, against a stub that knows one user. */
public class GuestTest {

    @ClassRule
    public static final Phone phone = Phone.suite("accounts.json");

    @Test
    public void registerChecksThePasswordThenRegistersThePhoneOnce() throws Exception {
        phone.home();
        phone.press("注册");
        phone.waitFor("用户注册");
        phone.fill("手机号", "13800000001");
        phone.fill("密码", "12345");
        phone.fill("确认密码", "12345");
        phone.fill("身份证", "110101199001011234");
        phone.press("注册");
        // Five characters are refused on length, and 返回 leads back to the form with the other
        // fields kept.
        assertEquals("密码不能少于6位\n", phone.waitForText("密码不能少于6位"));
        phone.press("返回");
        phone.waitFor("用户注册");
        // Only the two password fields change; the number and the ID card from before are still
        // filled in.
        phone.fill("密码", "123456");
        phone.fill("确认密码", "123456");
        phone.press("注册");
        assertEquals("用户注册成功！\n", phone.waitForText("用户注册成功！"));
        // This is a list comparison, so the success alert must offer 登录 before 返回.
        assertEquals(Arrays.asList("登录", "返回"), phone.commands());
        phone.press("返回");
        phone.waitFor("用户注册");
        // Registering the same number a second time gets the already-registered reply.
        phone.press("注册");
        assertEquals("用户已注册！\n", phone.waitForText("用户已注册！"));
    }

    @Test
    public void logInRefusesAShortPhoneAndAWrongPassword() throws Exception {
        // A ten-digit number fails the format check; the eleven-digit one below gets as far as the
        // password check.
        phone.logIn("1390000000", "123456");
        assertEquals("手机号格式错误\n", phone.waitForText("手机号格式错误"));
        phone.logIn("13900000000", "654321");
        assertEquals("密码错误！\n", phone.waitForText("密码错误！"));
        phone.home();
        assertEquals(new HashSet<>(Arrays.asList("注册", "登录", "退出")), new HashSet<>(phone.commands()));
    }

    @Test
    public void recordsAndBalanceAskAGuestToLogIn() throws Exception {
        // All three queries show the same login prompt, and only the last alert's 确定 is pressed,
        // which opens the login form.
        String[][] rows = {{"信息查询", "投注信息"}, {"信息查询", "中奖信息"}, {"账户中心", "余额查询"}};
        for (String[] row : rows) {
            phone.open(row[0], row[1]);
            assertEquals("您还没有登录，请先登录\n", phone.waitForText("请先登录"));
        }
        phone.press("确定");
        phone.waitFor("用户登录");
    }

    @Test
    public void withdrawalNamesTheWebUserCentre() throws Exception {
        phone.open("账户中心", "账户提现");
        // Only the login prompt and the start of a web address are checked.
        assertTrue(phone.waitForText("用户中心进行账户提现").startsWith("请您登录http://"));
    }

    @Test
    public void accountStatementChecksItsDatesBeforeTheLogin() throws Exception {
        phone.open("账户中心", "账户明细");
        // Each row is a start date, an end date and the expected message. An empty date, a
        // seven-digit date and an end before the start are all refused before the login check is
        // reached.
        String[][] dates = {{"", "20261231", "时间不能为空"}, {"2026120", "20261231", "时间格式错误"},
                {"20261231", "20261201", "该时间间隔不存在"}, {"20261201", "20261231", "您还没有登录，请先登录"}};
        for (String[] date : dates) {
            phone.waitFor("账户明细");
            phone.fill("起始日期：", date[0]);
            phone.fill("终止日期：", date[1]);
            phone.press("确定");
            assertEquals(date[2] + "\n", phone.waitForText(date[2]));
            // 返回 after each alert goes back to the statement form for the next row.
            phone.press("返回");
        }
    }

    @Test
    public void drawNoticesPageThroughTheLastFiveDrawsBothWays() throws Exception {
        phone.open("信息查询", "开奖公告");
        phone.waitFor("开奖公告");
        phone.select("双色球");
        phone.waitFor("开奖公告<-1/5->");
        // The first page is the newest draw, 2026144.
        assertEquals("彩票种类：双色球\n彩票期号：2026144\n红球号码：030815212732\n蓝球号码：09\n"
                + "实际销售额：35612384元\n有效销售额：35601276元\n", phone.text());
        // 上一条 from page 1 wraps to page 5, the oldest of the five draws, 2026140.
        phone.press("上一条");
        assertTrue(phone.waitFor("开奖公告<-5/5->") != null && phone.text().contains("彩票期号：2026140"));
        phone.press("下一条");
        phone.waitFor("开奖公告<-1/5->");
        phone.press("下一条");
        // Moving forward steps back one issue at a time: page 2 holds 2026143.
        assertTrue(phone.waitFor("开奖公告<-2/5->") != null && phone.text().contains("彩票期号：2026143"));
        phone.press("返回");
        phone.waitFor("开奖公告");
        // The list row reads 排列3, not 排列三 as in the lobby, and this game and 大乐透 each page through
        // three draws.
        phone.select("排列3");
        phone.waitFor("开奖公告<-1/3->");
        assertTrue(phone.text().contains("开奖号码：472"));
        phone.press("返回");
        phone.waitFor("开奖公告");
        phone.select("大乐透");
        phone.waitFor("开奖公告<-1/3->");
        assertTrue(phone.text().contains("开奖号码：05121728340107"));
    }
}
