/*
 * Runs one balance request off the UI thread, turns the JSON reply into a text block or a status
 * message, and shows it in the shared alert with owner as the screen to return to. Error code 0000
 * yields the balance text, and 070002 marks the user logged out and refreshes the main screen's
 * commands. Code 4444 and any other code give fixed messages, and any exception gives a network
 * message. The alert appears only while AppState.busy is still set, so a reply arriving after
 * NetworkTimeoutMonitor has already reported a timeout is dropped.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/*
 * 余额查询线程
 */
final class BalanceQueryThread extends Thread {

    private DefaultForm owner;

    BalanceQueryThread(DefaultForm partner) {
        this.owner = partner;
    }

    public final void run() {

        String info = "";
        try {
            String response = ApiClient.queryBalance(AppState.userId, AppState.sessionKey);           
            System.out.println("re余额 = " + response);
            
            JsonResponse rsp = new JsonResponse(response);

            String response_code = rsp.getString("error_code");

            if (response_code.equals("0000")) {

                String withdrawableAmount = rsp.getString("Valid_amount");
                String depositAmount = rsp.getString("deposit_amount");
                String freezeAmount = rsp.getString("freeze_amout");
                
                withdrawableAmount = NumberUtil.formatAmount(withdrawableAmount);
                depositAmount = NumberUtil.formatAmount(depositAmount);
                freezeAmount = NumberUtil.formatAmount(freezeAmount);
                
                // The total is computed from the raw integer strings before formatting: deposit
                // 500 and freeze 200 give 700, which is then formatted like the other amounts.
                info = new StringBuffer().append("总余额：")
                                         .append(NumberUtil.formatAmount(String.valueOf(Integer.parseInt(rsp.getString("deposit_amount"))+Integer.parseInt(rsp.getString("freeze_amout")))))
                		                 .append("元\n")
                                         .append("冻结金额：").append(freezeAmount).append("元\n")
                                         .append("可投注金额：").append(depositAmount).append("元\n")
                                         .append("可提现余额：").append(withdrawableAmount).append("元\n")
                                         .append("\n\n\n提醒：手机话费充值、游戏点卡充值、支付宝充值不可提现，其它方式都可以提现。").toString();
                         
            } else if (response_code.equals("070002")) {
            	info = "请登录！";
                AppState.loggedIn = false;
                MidletApp.mainScreen.updateCommands();
            } else if (response_code.equals("4444")) {
            	info = "系统结算，请稍侯";
            } else {
            	info = "链接失败！！";
            }            
        } catch (Exception ee) {
            ee.printStackTrace();
            info = "网络异常！！";
        }

        // 切换屏幕 - AppState.busy用来检查网络超时后，用户看不到网络多后才返回，需要检查是否已经返回了
        if (AppState.busy) {
            // Clearing busy before showing the result stops NetworkTimeoutMonitor from also
            // raising its timeout alert for this request.
            AppState.busy = false;
            AppState.alertForm.show("提示信息", info, null, "返回", this.owner);
        }
    }
}
