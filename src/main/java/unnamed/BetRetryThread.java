/*
 * Submits the double-color-ball order held in DoubleColorBallForm.orderData and maps the returned
 * error_code to a message. If AppState.busy is still set, it clears the flag and shows the message
 * in the shared alert, with buttons chosen by outcome.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * Background thread for double-color-ball bet submission.
 */
final class BetRetryThread extends Thread {

    private DoubleColorBallForm form;

    BetRetryThread(DoubleColorBallForm form) {
        this.form = form;
    }

    public final void run() {
        String message = null;
        try {
            // The total is chase count × multiple × betCount × 200; for example, 2 periods,
            // multiple 3 and 5 bets give 2×3×5×200 = 6000. A non-numeric field throws and ends in
            // the catch-all message.
            String totalAmount = Integer.toString(
                Integer.parseInt(form.chaseCountField.getString()) *
                Integer.parseInt(form.multiple) * DoubleColorBallForm.betCount * 200);
            String betResponse = ApiClient.placeBet(DoubleColorBallForm.orderData,
                form.chaseCountField.getString(), totalAmount, "Y",
                AppState.sessionKey);
            JsonResponse betJson = new JsonResponse(betResponse);
            String errorCode = betJson.getString("error_code");
            if (errorCode.equals("000000")) {
                message = "投注成功";
            } else if (errorCode.equals("040006")) {
                message = "投注失败余额不足";
            } else if (errorCode.equals("1007")) {
                message = "该期已结束";
            } else if (errorCode.equals("040007")) {
                message = "无空闲逻辑机";
            } else if (errorCode.equals("070002")) {
                message = "请登录！";
                // A login error also marks the user logged out and refreshes the main menu's
                // commands.
                AppState.loggedIn = false;
                MidletApp.mainScreen.updateCommands();
            } else if (errorCode.equals("4444")) {
                message = "系统结算，请稍侯";
            } else {
                message = "投注失败";
            }
        } catch (Exception e) {
            message = "网络异常！！";
        }
        if (!AppState.busy) {
            return;
        }
        AppState.busy = false;
        if (message.equals("投注成功")) {
            AppState.alertForm.show("提示信息",
                message, "确定", null,
                form);
        } else if (message.equals("投注失败余额不足")) {
            // Set before show, so the flag is already true when the form's callback answers this
            // low-balance alert and its recharge button.
            DoubleColorBallForm.payPending = true;
            AppState.alertForm.show("提示信息",
                message, "充值", "返回",
                form);
        } else {
            // Switching to parentScreen first makes AlertForm.show record it as
            // AppState.currentScreen, unless an alert is already on screen.
            MidletApp.setCurrent(form.parentScreen);
            AppState.alertForm.show("提示信息",
                message, null, "返回",
                form);
        }
    }
}
