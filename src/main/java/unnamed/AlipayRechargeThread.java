/*
 * Sends the recharge for the screen's selected type with the amount typed in
 * phoneRechargeAmountField, then reads error_code. AppState.busy works as a one-shot gate: the
 * result is acted on only while busy is still set, and acting on it clears the flag.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * Background Alipay recharge thread. Posts recharge request, launches payment
 * URL via platform, shows result alert.
 */
final class AlipayRechargeThread extends Thread {

    private RechargeScreen form;

    AlipayRechargeThread(RechargeScreen form) {
        this.form = form;
    }

    public final void run() {
        String message = null;
        try {
            String rechargeResponse;
            // Type 8 sends the fixed channel string "zfb001"; every other type sends
            // RechargeScreen.getProductCode(form) in that position.
            if (form.selectedType == 8) {
                rechargeResponse = ApiClient.recharge("C", AppState.userId,
                    RechargeScreen.productCodes[form.selectedType],
                    form.phoneRechargeAmountField.getString().trim(), "zfb001",
                    RechargeScreen.getPayload(form), AppState.sessionKey);
            } else {
                rechargeResponse = ApiClient.recharge("C", AppState.userId,
                    RechargeScreen.productCodes[form.selectedType],
                    form.phoneRechargeAmountField.getString().trim(),
                    RechargeScreen.getProductCode(form),
                    RechargeScreen.getPayload(form), AppState.sessionKey);
            }
            JsonResponse rechargeJson = new JsonResponse(rechargeResponse);
            String errorCode = rechargeJson.getString("error_code");
            if (errorCode.equals("000000")) {
                message = "充值成功";
                String requestUrl = rechargeJson.getString("requrl");
                // On success the requrl is opened and run returns at once, so the success message
                // is never shown; if busy was already cleared, even the URL is skipped.
                if (!AppState.busy) {
                    return;
                }
                AppState.busy = false;
                MidletApp.instance.openUrl(requestUrl);
            } else if (errorCode.equals("070002")) {
                message = "请登录！";
            } else if (errorCode.equals("0012")) {
                message = "卡号或密码有误";
            } else if (errorCode.equals("4444")) {
                message = "系统结算，请稍侯";
            } else {
                message = "操作失败！！";
            }
        } catch (Exception e) {
            // Covers network errors as well as failures in building or reading the JSON response.
            message = "网络异常！！";
        }
        if (!AppState.busy) {
            return;
        }
        AppState.busy = false;
        AppState.alertForm.show("提示信息",
            message, null, "返回",
            form);
    }
}
