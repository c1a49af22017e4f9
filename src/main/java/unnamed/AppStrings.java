/*
 * Holds the UI's shared text and command objects: the main menu labels, a submenu table lined up
 * with those labels, the reusable LCDUI commands and a message table that callers reach by
 * position. Nothing here changes after class loading. Screens such as the login form attach the
 * shared commands and find out which command fired by comparing identity with these fields. They
 * pick prompts by numeric index, so the order of every array is part of its contract.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public final class AppStrings {

	/**
	 * Nine top-level labels; position i here pairs with subMenuNames[i].
	 */
	public static final String[] menuNames = new String[] {
			"双色球", "福彩3D", "七乐彩", "排列三", "超级大乐透", "账户充值", "信息查询", "账户中心", "如意助手"
	};

	/**
	 * Also nine entries, so it can be indexed with the same position as menuNames. The first six
	 * entries (the five lottery games and account top-up) are empty arrays, meaning those items
	 * have no submenu. Only the last three items have child labels.
	 */
	public static final String[][] subMenuNames = new String[][] {
			new String[0], new String[0], new String[0], new String[0], new String[0], new String[0],
			new String[] {
					"开奖公告", "投注信息", "中奖信息"
			}, new String[] {
					"账户充值", "余额查询", "账户提现", "账户明细"
			}, new String[] {
					"彩票玩法", "操作助手", "费率说明", "客服电话"
			}
	};

	// 通用命令：上一条
	public static final Command prevCommand = new Command("上一条", Command.OK, 8);

	// 通用命令：下一条
	public static final Command nextCommand = new Command("下一条", Command.OK, 9);

	// 通用命令：支付
	public static final Command payCommand = new Command("支付", Command.OK, 10);

	// 通用命令：确定
	public static final Command confirmCommand = new Command("确定", Command.OK, 10);

	// 通用命令：登录
	public static final Command loginCommand = new Command("登录", Command.OK, 11);

	// 通用命令：注册
	public static final Command registerCommand = new Command("注册", Command.OK, 12);

	static {
		new Command("下线", Command.OK, 12);
	}

	// 通用命令：返回
	public static final Command backCommand = new Command("返回", Command.BACK, 13);

	// 通用命令：退出
	public static final Command exitCommand = new Command("退出", Command.BACK, 14);

	/**
	 * Callers use fixed indices, so inserting or removing an entry shifts every later message. For
	 * example, LoginForm reads index 1 (empty phone), 2 (empty password), 3 (bad phone format) and
	 * 44 (network busy).
	 */
	public static final String[] messages = new String[] {
			"您还没有登录，请先登录",
			"手机号不能为空",
			"密码不能为空",
			"手机号格式错误",
			"当前版本暂时不支持该功能！",
			"两次输入密码不同，请确认后再输入",
			"身份证号码不能为空",
			"身份证号码格式错误",
			"时间不能为空",
			"时间格式错误",
			"该时间间隔不存在",
			"数据不能为空",
			"数据格式错误",
			"双色球号码格式错误",
			"倍数不能为空！",
			"红球请在01~33之间选择",
			"篮球请在01~16之间选择",
			"红球号码不能重复",
			"双色球book号码重复",
			"您还没有选择注码，不能进行其他操作",
			"请输入红球个数",
			"请输入蓝球个数",
			"红球个数必须为6~20个",
			"蓝球个数必须为1-16个",
			"红球与蓝球的个数之和至少为8个",
			"胆码不能为空",
			"托码不能为空",
			"胆码只能选择1~5个",
			"托码只能选择2~20个",
			"胆码与托码个数之和不能小于7个",
			"胆码与托码总个数不能大于25个",
			"福彩3D单式必须为3位数",
			"组3单式格式错误，必须有一个数字出现两次",
			"组6单式格式错误，不能有相同的数字",
			"组3复式格式错误，至少需要2位数字",
			"组6复式格式错误，至少需要4位数字",
			"格式错误，不能重复选择同一数字",
			"红球号码超出范围（01-33）",
			"红球号码重复",
			"蓝球号码超出范围（01-16）",
			"蓝球号码不能重复",
			"胆码与拖码中号码重复",
			"倍数选择范围在1~50",
			"投注金额上限为10万元",
			"正在连接网络，请不要做其他操作，请耐心等待！",
			"密码不能少于6位",
			"红球个数须为七个",
			"球的范围应在1—30之间",
			"球的个数应在8-16之间",
			"胆码与拖码个数和不小于8",
			"胆码与拖码个数和不大于30",
			"胆码个数应在1-6之间",
			"托码只能为1~29个",
			"号码超出范围（01-30）",
			"胆码个数不能为0",
			"倍数应在1-50之间",
			"期数最小为1",
			"随机数最小应为1",
			"数字最大应为10",
			"总球数不能超过24",
			"和值号超出范围",
			"请选择5个前区号码",
			"前区号码超出范围",
			"前区号码重复",
			"后区号码不能为空",
			"后区号码格式错误",
			"后区号码超出范围",
			"后区号码重复",
			"请选择5-22个前区号码",
			"请选择1-12个后区号码",
			"请至少选择2个后区号码",
			"前区随机生成个数范围为5-22",
			"后区随机生成个数范围为1-12",
			"前区与后区随机生成个数总和范围应在7-34之间",
			"请至少选择2个前区拖码号码！",
			"前区胆码与拖码个数应在6-22之间",
			"请至少选择2个后区拖码号码！",
			"后区胆码与拖码个数应在2-12之间",
			"前区胆码个数应在0-4之间",
			"前区拖码个数范围应在2~20之间",
			"后区拖码个数范围应在0~1之间",
			"后区拖码个数范围应在2~12之间",
			"蓝球号码不能为空"
	};
}
