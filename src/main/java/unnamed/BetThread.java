/*
 * Places a 3D lottery bet with Lottery3DMenu.ticketCode and turns the returned error_code into a
 * message. Only while AppState.busy is still set does it clear the flag and show the message in
 * the shared alert, adding a recharge button when the balance is short.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * Background lottery bet thread. Posts bet request and shows result or offers
 * recharge if insufficient balance.
 */
final class BetThread extends Thread {

    private Lottery3DMenu form;

    BetThread(Lottery3DMenu form) {
        this.form = form;
    }

    public final void run() {
        String message = null;
        try {
            String chaseCount = form.chaseField.getString();
            // multiplier is the form's multiplier times the chase count, and the total is 200 ×
            // that × betCount: multiplier 2, chase 3 and 4 bets give 6, then 200×6×4 = 4800.
            String multiplier = Integer.toString(
                Integer.parseInt(form.multiplier) * Integer.parseInt(chaseCount));
            String totalAmount = Integer.toString(
                200 * Integer.parseInt(multiplier) * Lottery3DMenu.betCount);
            String betResponse = ApiClient.placeBet(Lottery3DMenu.ticketCode, chaseCount,
                totalAmount, "Y", AppState.sessionKey);
            JsonResponse betJson = new JsonResponse(betResponse);
            String errorCode = betJson.getString("error_code");
            if (errorCode.equals("000000")) {
                message = "投注成功";
            } else if (errorCode.equals("040006")) {
                message = "投注失败余额不足";
            } else if (errorCode.equals("1002") || errorCode.equals("1007") ||
                errorCode.equals("001007") || errorCode.equals("001002")) {
                message = "该期已结束";
            } else if (errorCode.equals("040007")) {
                message = "无空闲逻辑机";
            } else if (errorCode.equals("070002")) {
                message = "请登录！";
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
        // Every branch above assigns message, so the equals checks below never see null; if busy
        // was cleared meanwhile, the result is dropped.
        if (!AppState.busy) {
            return;
        }
        AppState.busy = false;
        if (message.equals("投注成功")) {
            AppState.alertForm.show("提示信息",
                message, "确定", null,
                form);
        } else if (message.equals("投注失败余额不足")) {
            Lottery3DMenu.payPending = true;
            AppState.alertForm.show("提示信息",
                message, "充值", "返回",
                form);
        } else {
            AppState.alertForm.show("提示信息",
                message, null, "返回",
                form);
        }
    }
}
