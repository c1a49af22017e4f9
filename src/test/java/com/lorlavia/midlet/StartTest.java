package com.lorlavia.midlet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    private static Phone phone;

    @BeforeClass
    public static void launch() throws Exception {
        phone = Phone.start("stubs/data.json");
    }

    @AfterClass
    public static void shutDown() {
        phone.stop();
    }

    @Test
    public void launchShowsTheLobbyWithItsNineRowsAndCommands() {
        assertEquals("双色球\n福彩3D\n七乐彩\n排列三\n超级大乐透\n账户充值\n信息查询\n账户中心\n如意助手\n", phone.text());
        assertEquals(new HashSet<>(Arrays.asList("注册", "登录", "退出")), new HashSet<>(phone.commands()));
    }
}
