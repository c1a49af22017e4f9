/*
 * Implicit list of help topics. Selecting a topic shows its step-by-step text in
 * AppState.alertForm, except the recharge topic, which opens a RechargeHelpForm created on first
 * use and reused after. The back command returns to the screen given to the constructor. The alert
 * reports back through onActivate, which re-shows this list when not accepted.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class HelpMenu extends List implements CommandListener,
		ScreenCallback {

	private Displayable returnScreen;

	private RechargeHelpForm rechargeHelpForm;
	/**
	 * titles and descriptions are parallel arrays indexed by list position. Entry 2's description
	 * is empty because that entry opens RechargeHelpForm instead of an alert.
	 */
	private static String[] titles = { "用户注册", "用户登录", "账户充值", "账户查询",
			"用户提现", "用户投注", "信息查询" };
	private static String[] descriptions = {
			"1进入注册页面\n2填写手机号码，自行选择熟悉的数字或字母作为用户密码\n3再次输入密码确认\n4输入身份证号码以保证兑奖的唯一合法性\n5按注册键，完成注册",
			"1选择“登录”，进入用户登录页面\n2输入手机号和密码\n3选择“登录”，进入客户端首页", "",
			"1打开客户端首页，进入账户中心\n2选择余额查询\n3系统显示“当前余额”和“可提现余额”，完成查询",
			"1用户登录，进入“账户中心”\n2选择“账户提现”\n3选择银行，如“工商银行”\n4输入提现的 金额\n5输入银行卡号\n6输入注册时的身份证号码\n7点击确定，即提现成功\n备注：这儿的提现成功是指已向银行提交提现指令，银行完成提现指令的处理需要一定的时间",
			"1选择彩票种类，如“双色球”\n2选择玩法，如“单式机选”\n3显示您当前购买的期号，红球篮球注码，输入倍数，注意：号码间无空格，小于10则补0; \n4点击“确定”,进入确认支付页面;\n5点击“支付”,显示“投注成功”",
			"1打开客户端首页，进入“信息查询”页面\n2选择要查询的内容，如“开奖公告”\n3选择要查询的彩票种类，如“双色球”\n4选择确认，即可查询到当前倒数5期的开奖公告。" };

	public HelpMenu(Displayable returnScreen) {
		super("操作助手", List.IMPLICIT, titles, null);
		this.addCommand(AppStrings.confirmCommand);
		this.addCommand(AppStrings.backCommand);
		this.setCommandListener(this);

		this.returnScreen = returnScreen;
	}

	/**
	 * A callback that is not accepted makes this list current again; an accepted one leaves the
	 * display unchanged.
	 */
	public final void onActivate(boolean accepted) {
		if (!accepted) {
			MidletApp.setCurrent(this);
		}
	}

	public final void commandAction(Command cmd, Displayable screen) {
		if (cmd == AppStrings.confirmCommand || cmd == List.SELECT_COMMAND) {
			// Index 2 is the recharge topic. Its form is built once and kept in rechargeHelpForm.
			if (this.getSelectedIndex() == 2) {
				if (this.rechargeHelpForm == null) {
					this.rechargeHelpForm = new RechargeHelpForm(this);
				}
				MidletApp.setCurrent(this.rechargeHelpForm);
			} else {
				// The selected index picks both the alert title and its text, with only a back
				// button.
				AppState.alertForm.show(
						titles[this.getSelectedIndex()],
						descriptions[this.getSelectedIndex()], null, "返回", this);
			}
		} else if (cmd == AppStrings.backCommand) {
			MidletApp.setCurrent(this.returnScreen);
		}
	}
}
