package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

/**
 * 程序共享状态
 */
public final class AppState {

	// 唯一的提示框
	public static AlertForm alertForm;

	// 联网超时监视，构造时即开始监听
	public static NetworkTimeoutMonitor networkMonitor;

	// 正在联网请求；只有 beginConnect 置为 true
	public static volatile boolean busy = false;

	// 第一个提示框之下的界面
	public static Displayable currentScreen;

	public static boolean loggedIn = false;

	// 登录的手机号
	public static String userId;

	// 登录返回的 sessionid
	public static String sessionKey;

	// 主菜单所选的行
	public static int menuIndex;

	public static Random random;

	public static Ticker ticker;

	public static String news;

	// 注册界面
	public static FormScreen registerForm;

	// 登录界面
	public static LoginForm loginForm;

	// 福彩3D F47103 当前期号
	public static String batchCode;
	public static boolean batchFetchDone = false;

	// 双色球 F47104 当前期号
	public static String primaryBatchCode;
	public static boolean primaryBatchDone = false;

	// 七乐彩 F47102 当前期号
	public static String secondaryBatchCode;
	public static boolean secondaryBatchDone = false;

	static {
		alertForm = new AlertForm();
		networkMonitor = new NetworkTimeoutMonitor();
		random = new Random();
	}

	/**
	 * 含有非数字字符时返回 1，否则返回 0（空串返回 0，调用者随后判断是否为空）
	 */
	public static int validateDigits(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) < '0' || text.charAt(i) > '9') {
				return 1;
			}
		}
		return 0;
	}
}
