/*
 * Submits a card or bank recharge for the type chosen on RechargeScreen, choosing the card number,
 * amount and channel string by type, then maps error_code to a message. Only while AppState.busy
 * is still set does it clear the flag and show the message; the detail-request codes also set a
 * flag and build a bank card detail form first.
 */
package unnamed;

/**
 * Background recharge thread for standard recharge types. Posts recharge
 * request and shows result alert. If "please submit details" for bank card,
 * builds detail form.
 */
final class RechargeThread extends Thread {

    private RechargeScreen form;

    RechargeThread(RechargeScreen form) {
        this.form = form;
    }

    public final void run() {
        String message = null;
        try {
            String cardNumber;
            // Type 5 reads its card number from a separate field, and sends the typed face total.
            if (form.selectedType == 5) {
                cardNumber = form.gameCardNumberField.getString().trim();
            } else {
                cardNumber = form.cardNumberField.getString().trim();
            }
            // Type 5 uses the typed face total; other types use selectedFaceValue. The same value
            // goes in both amount positions of rechargeByCard.
            String amount = form.selectedType == 5 ? form.faceTotalField.getString().trim() : form.selectedFaceValue;
            String rechargeResponse;
            // Type 2 sends the card number and password with the fixed channel string "gyj001".
            if (form.selectedType == 2) {
                rechargeResponse = ApiClient.rechargeByCard("C", AppState.userId,
                    RechargeScreen.productCodes[form.selectedType], amount, amount, cardNumber,
                    form.passwordField.getString().trim(), "gyj001",
                    RechargeScreen.getPayload(form), AppState.sessionKey);
            } else if (form.selectedType == 12) {
                // Type 12 ignores the card number and amount chosen above, sending
                // rechargeAmountField twice, bankCardNumberField and an empty password with
                // "dna001".
                rechargeResponse = ApiClient.rechargeByCard("C", AppState.userId,
                    RechargeScreen.productCodes[form.selectedType],
                    form.rechargeAmountField.getString().trim(),
                    form.rechargeAmountField.getString().trim(),
                    form.bankCardNumberField.getString().trim(),
                    "", "dna001",
                    RechargeScreen.getPayload(form), AppState.sessionKey);
            } else {
                // All remaining types, type 5 included, send the card number and password with
                // "y00003".
                rechargeResponse = ApiClient.rechargeByCard("C", AppState.userId,
                    RechargeScreen.productCodes[form.selectedType], amount, amount, cardNumber,
                    form.passwordField.getString().trim(), "y00003",
                    RechargeScreen.getPayload(form), AppState.sessionKey);
            }
            System.out.println(new StringBuffer().append("strAmountTem = ").append(amount).toString());
            JsonResponse rechargeJson = new JsonResponse(rechargeResponse);
            String errorCode = rechargeJson.getString("error_code");
            if (errorCode.equals("000000")) {
                message = "充值请求已受理，请稍后查询余额";
            } else if (errorCode.equals("00A3")) {
                message = "提示：订单已经提交成功，请耐心等待电话！";
            } else if (errorCode.equals("070002")) {
                message = "请登录！";
            } else if (errorCode.equals("T437") || errorCode.equals("T438")) {
                message = "请提交详细信息";
            } else if (errorCode.equals("T404")) {
                message = "暂不支持的卡号";
            } else if (errorCode.equals("000019")) {
                message = "银行卡绑定不一致";
            } else if (errorCode.equals("0012")) {
                message = "卡号或密码有误";
            } else if (errorCode.equals("4444")) {
                message = "系统结算，请稍侯";
            } else {
                message = "操作失败！！";
            }
        } catch (Exception e) {
            // Any exception, including a failure to read the response, ends here with the
            // network-error message.
            message = "网络异常！！";
        }
        if (!AppState.busy) {
            return;
        }
        AppState.busy = false;
        // bankDetailPending is set and the detail form is built before the alert appears, and the
        // alert's callback is this RechargeScreen.
        if (message.equals("请提交详细信息")) {
            RechargeScreen.bankDetailPending = true;
            RechargeScreen.buildBankCardDetailForm(form);
            AppState.alertForm.show("提示信息",
                message, "确定", null,
                form);
        } else {
            AppState.alertForm.show("提示信息",
                message, null, "返回",
                form);
        }
    }
}
