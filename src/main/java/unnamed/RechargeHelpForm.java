/*
 * Lists three recharge methods and, on select or confirm, shows the matching step-by-step hint in
 * the shared alert form; back returns to the screen given to the constructor.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class RechargeHelpForm extends List implements CommandListener, ScreenCallback {
    private Displayable previous;

    /**
     * rechargeTypes and rechargeHints are parallel: the selected row's index picks both the alert
     * title and its text, so a new type needs a hint at the same position.
     */
    private static String[] rechargeTypes = {"银行充值", "点卡充值", "如意卡充值"};
    private static String[] rechargeHints = {
    		"1选择“银行卡充值”\n" +
    		"2选择银行如“招商银行”\n" +
    		"3输入充值金额数如 100 元\n" +
    		"4点击“确认”跳转到银行网站。（以招商银行为例，其他银行类似）\n" +
    		"5填写好网上银行的付款信息，如卡号，密码等进行充值。\n" +
    		"6按银行短信内容指示完成充值过程。\n" +
    		"备注：这儿的充值成功是指已向银行提交充值指令，银行完成充值指令的处理需要一定的时间",
    		
    		"1选择 点卡充值类型\n" +
    		"2输入卡号，密码\n" +
    		"3输入充值金额\n" +
    		"4输入面额总值\n" +
    		"5选择点卡类型：如联通卡\n" +
    		"6选择确定，系统显示“充值成功”",
    		
    		"1输入卡号，密码\n" +
    		"2选择确定，系统显示“充值成功”"
    		};

    
    public RechargeHelpForm(Displayable previous) {
    		super("账户充值", List.IMPLICIT, rechargeTypes, null);
        addCommand(AppStrings.confirmCommand);
        addCommand(AppStrings.backCommand);
        setCommandListener(this);
        this.previous = previous;
    }

    /**
     * Only activate false is handled, redisplaying this list after the alert; true does nothing
     * here.
     */
    public void onActivate(boolean activate) {
        if (!activate) {
            MidletApp.setCurrent(this);
        }
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (displayable == this) {
            if (cmd == AppStrings.confirmCommand || cmd == List.SELECT_COMMAND) {
                 AppState.alertForm.show(
                		 rechargeTypes[this.getSelectedIndex()],
                		 rechargeHints[this.getSelectedIndex()], 
                		null, "返回", this);
            } else {
                if (cmd == AppStrings.backCommand) {
                    MidletApp.setCurrent(previous);
                }
            }
        }
    }
}
