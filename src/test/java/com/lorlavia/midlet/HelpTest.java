/*
 * Checks the help screens' texts and commands against a suite with no overlay. Two background task
 * classes are run directly by reflection to see what they leave in the "config" record store.
 */
package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.ClassRule;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** 如意助手's screens and the two public background tasks. */
public class HelpTest {

    @ClassRule
    public static final Phone phone = Phone.suite(null);

    @Test
    public void playGuideShowsEachGamesRules() throws Exception {
        phone.open("如意助手", "彩票玩法");
        phone.waitFor("彩票玩法");
        assertEquals("双色球\n福彩3D\n七乐彩\n排列三\n超级大乐透\n", phone.text());
        // Each row pairs a game with the expected start of its rules text.
        String[][] games = {{"双色球", "“双色球”彩票投注区分为红色球号码区和蓝色球号码区。"}, {"福彩3D", "投注：\n3D的投注方式"},
                {"七乐彩", "投 注\n\n  七乐彩采用组合式玩法"}, {"排列三", "排列三从000-999中选择一个3位数为一注"},
                {"超级大乐透", "超级大乐透前区从01-35中选5个号码"}};
        for (String[] game : games) {
            phone.select(game[0]);
            // The alert is titled with the game name, and 返回 brings the guide list back.
            phone.waitFor(game[0]);
            assertTrue(phone.text().startsWith(game[1]));
            phone.press("返回");
            phone.waitFor("彩票玩法");
        }
    }

    @Test
    public void operationHelpShowsEachTopicAndTheRechargePage() throws Exception {
        phone.open("如意助手", "操作助手");
        phone.waitFor("操作助手");
        phone.select("用户注册");
        assertTrue(phone.waitForText("1进入注册页面").startsWith("1进入注册页面\n2填写手机号码"));
        phone.press("返回");
        phone.waitFor("操作助手");
        phone.select("账户充值");
        phone.waitFor("账户充值");
        phone.select("点卡充值");
        // The 点卡充值 help ends with the step saying the system shows 充值成功.
        assertTrue(phone.waitForText("1选择 点卡充值类型").endsWith("6选择确定，系统显示“充值成功”\n"));
        phone.press("返回");
        phone.waitFor("账户充值");
    }

    @Test
    public void ratesAndServiceLineShowTheirTextsAndDialAsksThePhone() throws Exception {
        phone.open("如意助手", "费率说明");
        phone.waitFor("费率介绍");
        assertTrue(phone.text().startsWith("1、银行卡充值，免手续费；"));
        phone.open("如意助手", "客服电话");
        phone.waitFor("客服电话");
        assertEquals(Arrays.asList("拨打", "返回"), phone.commands());
        phone.press("拨打");
        // Phone records each platform request from the emulator's messages, and dialing must
        // produce one with the tel: scheme.
        phone.await("the dial request", shown -> phone.platformRequests.contains("tel:4000000000"));
    }

    /** Runs a task of the suite, handed the text, as the suite's own code would. */
    private static String storedAfter(String task, String setter, String text) throws Exception {
        // Loading through the running MIDlet's class loader gets the suite's own copy of the
        // class, not one from the test classpath.
        Class<?> type = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed." + task);
        Runnable runnable = (Runnable) type.getConstructor().newInstance();
        // The setter is named per task: setData for ConfigLoadTask and setContent for ReportTask.
        type.getMethod(setter, String.class).invoke(runnable, text);
        runnable.run();
        RecordStore store = RecordStore.openRecordStore("config", true);
        try {
            // Record 1 is read back, and null is returned while the store is still empty.
            return store.getNumRecords() == 0 ? null : new String(store.getRecord(1), "UTF-8");
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void configLoadTaskStoresTheTextItParsedAndKeepsItWhenTheNextIsNoConfig() throws Exception {
        // The expected value keeps the space after the colon, which JSONObject.toString would
        // drop, so the task must store the text as given.
        assertEquals("{\"news\": \"开奖\"}", storedAfter("ConfigLoadTask", "setData", "{\"news\": \"开奖\"}"));
        // Text that is not a JSON object must leave the earlier record unchanged.
        assertEquals("{\"news\": \"开奖\"}", storedAfter("ConfigLoadTask", "setData", "不是配置"));
    }

    @Test
    public void reportTaskStoresTheTextItParsed() throws Exception {
        assertEquals("{\"report\": 1}", storedAfter("ReportTask", "setContent", "{\"report\": 1}"));
    }
}
