/*
 * Drives the recharge menus of a logged-in phone and checks both the screens and the orders the
 * server records. Every test shares one phone and one server, so orders pile up across tests. Each
 * test reads its own order as the last one in the list, after waiting for the confirming screen.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;

/** The recharge families, for a logged-in user with no money and no bets. */
public class RechargeTest {

    /**
     * Built once for the class, so every test runs against the same logged-in phone and server.
     */
    @ClassRule
    public static final Phone phone = Phone.loggedIn("recharge.json", "13600000000", "123456");

    /**
     * With no orders the index is -1 and getJSONObject throws, so call this only after a test has
     * seen its order confirmed.
     */
    private static JSONObject lastOrder() {
        return phone.server.orders().getJSONObject(phone.server.orders().length() - 1);
    }

    @Test
    public void phoneCardRechargeNeedsACardNumberThenIsAccepted() throws Exception {
        phone.open("账户充值", "神州行手机充值卡");
        phone.waitFor("神州行手机充值卡");
        phone.press("确定");
        // Confirming with no card number places no order; 返回 then goes back to the form, which
        // must show again before it can be filled.
        assertEquals("卡号不能为空\n", phone.waitForText("卡号不能为空"));
        phone.press("返回");
        phone.waitFor("神州行手机充值卡");
        phone.fill("卡号：", "1234567890123456");
        phone.fill("密码：", "654321");
        phone.press("确定");
        assertEquals("充值请求已受理，请稍后查询余额\n", phone.waitForText("充值请求已受理"));
        // No face value was typed for this card, yet the order carries 10.
        assertEquals("10", lastOrder().getString("facevalue"));
    }

    @Test
    public void gameCardRechargeSendsTheTypedFaceTotal() throws Exception {
        phone.open("账户中心", "账户充值");
        phone.waitFor("账户充值");
        phone.select("盛大游戏卡充值");
        phone.waitFor("盛大游戏卡充值");
        phone.fill("卡号：", "SD0001");
        phone.fill("密码：", "654321");
        phone.fill("面值总额：", "30");
        phone.press("确定");
        phone.waitForText("充值请求已受理");
        assertEquals(Arrays.asList("0202", "30", "SD0001"), Arrays.asList(lastOrder().getString("product"),
                lastOrder().getString("facevalue"), lastOrder().getString("cardno")));
    }

    @Test
    public void bankCardPhoneRechargeAsksForDetailsThenTakesTheOrder() throws Exception {
        phone.open("账户充值", "银行卡电话充值");
        phone.waitFor("银行卡电话充值");
        phone.fill("充值金额(20元以上整数)：", "50");
        phone.fill("银行卡号：", "6222000000000000");
        phone.press("确定");
        assertEquals("手机号不能为空\n", phone.waitForText("手机号不能为空"));
        phone.press("返回");
        phone.waitFor("银行卡电话充值");
        phone.fill("手机号码：", "13600000000");
        phone.press("确定");
        assertEquals("请提交详细信息\n", phone.waitForText("请提交详细信息"));
        phone.press("确定");
        phone.waitFor("银行卡电话充值详情：");
        phone.fill("真实姓名：", "张三");
        phone.fill("身份证号：", "110101199001011234");
        phone.fill("开户银行：", "工商银行");
        phone.fill("开户人证件所在地：", "北京");
        phone.press("确定");
        assertEquals("提示：订单已经提交成功，请耐心等待电话！\n", phone.waitForText("订单已经提交成功"));
        // The detail fields and the phone number reach the server as one comma-separated payload,
        // followed by false and a trailing comma.
        assertEquals("张三,110101199001011234,工商银行,北京,13600000000,false,", lastOrder().getString("payload"));
    }

    @Test
    public void alipayRechargeOpensThePaymentAddress() throws Exception {
        phone.open("账户充值", "支付宝充值");
        phone.waitFor("支付宝充值");
        phone.fill("充值金额：", "50");
        phone.press("确定");
        // The address goes to the platform instead of a screen, so the test polls the recorded
        // platform requests until one arrives.
        phone.await("the payment page", shown -> !phone.platformRequests.isEmpty());
        assertEquals(Arrays.asList(phone.server.address() + "pay/" + lastOrder().getString("order")),
                phone.platformRequests);
    }

    @Test
    public void betDetailsOfAUserWithoutBetsSayTheRecordIsEmpty() throws Exception {
        phone.open("信息查询", "投注信息");
        assertEquals("记录为空！！\n", phone.waitForText("记录为空！！"));
    }
}
