/*
 * Sends one registration to the silent socket. A second press while that request is pending gets a
 * different prompt. 联网失败 must appear roughly a minute after the request was sent.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

/** A server that takes the request and never answers. */
public class NetworkTimeoutTest {

    @ClassRule
    public static final Phone phone = Phone.unanswered();

    @Test
    public void anUnansweredRegistrationKeepsTheFormBusyThenFailsAfterAMinute() throws Exception {
        phone.home();
        phone.press("注册");
        phone.waitFor("用户注册");
        phone.fill("手机号", "13800000001");
        phone.fill("密码", "123456");
        phone.fill("确认密码", "123456");
        phone.fill("身份证", "110101199001011234");
        phone.press("注册");
        long sent = System.currentTimeMillis();
        assertEquals("正在连接网络，请稍等！\n", phone.waitForText("正在连接网络"));
        phone.press("返回");
        phone.waitFor("用户注册");
        // This second press comes while the first request is still pending, so the longer
        // please-wait prompt is expected.
        phone.press("注册");
        assertEquals("正在连接网络，请不要做其他操作，请耐心等待！\n", phone.waitForText("请耐心等待"));
        phone.press("返回");
        phone.waitFor("用户注册");
        // the helper's waits stop at 15 s; the timeout comes 60 s after the request
        Thread.sleep(sent + 55_000 - System.currentTimeMillis());
        assertEquals("联网失败！\n", phone.waitForText("联网失败！"));
        phone.press("返回");
        phone.waitFor("用户注册");
    }
}
