/*
 * Submits a bet for the permutation-three ticket on a background thread, then turns the server's
 * reply into a user message shown in AppState.alertForm. It reads the issue count field and
 * multiplier from the owner form, and the static ticketCode and betCount from
 * PermutationThreeMenu. It calls ApiClient.submitBet with game code T01002 and parses the reply
 * with JsonResponse. The alert appears only if AppState.busy is still set, and the flag is cleared
 * first, so clearing busy elsewhere suppresses the result.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

final class BetSubmitThread extends Thread {
	private PermutationThreeMenu owner;

	BetSubmitThread(PermutationThreeMenu ownerForm) {
		this.owner = ownerForm;
	}

	public final void run() {
		String result = null;
		try {
			String issueNum = this.owner.issueCountField.getString();
			// The amount is multiplier × betCount × 200. For example, multiplier "3" with 2 bets
			// sends "1200". A non-numeric multiplier throws NumberFormatException, which the catch
			// turns into the network-error message.
			String response = ApiClient.submitBet(AppState.userId, "T01002",
					PermutationThreeMenu.ticketCode, this.owner.multiplier,
					Integer.toString(Integer
							.parseInt(this.owner.multiplier)
							* PermutationThreeMenu.betCount * 200), "",
					issueNum, AppState.sessionKey);
					System.out.println("re 排列三= " + response);
			System.out.println("sendCode = "+ PermutationThreeMenu.ticketCode);
			JsonResponse parser = new JsonResponse(response);
			String error_code = parser.getString("error_code");
			String error_code_Dyj = "";
			// error_code_DYJ is read only for codes 0000 and 00. Otherwise it stays empty, so no
			// branch below that compares it can match.
			if (error_code.equals("0000") || error_code.equals("00")) {
				error_code_Dyj = parser.getString("error_code_DYJ");
			}
			if (error_code.equals("0000") && error_code_Dyj.equals("000000")) {
				result = "投注已受理!";
			} else if (error_code.equals("0000")
					&& error_code_Dyj.equals("000001")) {
				result = "投注成功，出票成功";
			} else if (error_code.equals("040006")) {
				result = "投注失败余额不足";
			} else if (error_code.equals("1007")) {
				result = "该期已结束";
			} else if (error_code_Dyj.equals("002002")) {
				result = "彩票投注中";
			} else if (error_code.equals("070002")) {
				result = "请登录！";
				// An expired login clears the logged-in flag and rebuilds the main menu's commands
				// so register and login show again.
				AppState.loggedIn = false;
				MidletApp.mainScreen.updateCommands();
			} else if (error_code.equals("040006")) {
				result = "投注失败余额不足";
			} else if (error_code.equals("00") && error_code_Dyj.equals("00")) {
				result = "网络异常！！";
			} else if (error_code.equals("040002")) {
				result = "账户异常!";
			} else if (error_code.equals("100000")) {
				result = "发生异常";
			} else {
				result = "投注失败";
			}
		} catch (Exception ex) {
			result = "网络异常！！";
		}

		if (AppState.busy) {
			AppState.busy = false;
			if (result.equals("投注已受理!") || result.equals("投注成功，出票成功")) {
				AppState.alertForm.show("提示信息", result, "确定", null, this.owner);
			} else if (result.equals("投注失败余额不足")) {
				// Insufficient balance sets payPending and offers a recharge button as well as
				// back.
				PermutationThreeMenu.payPending = true;
				AppState.alertForm.show("提示信息", result, "充值", "返回", this.owner);
			} else {
				// Other failures return to the owner's confirmForm before the alert, which offers
				// only a back button.
				MidletApp.setCurrent(this.owner.confirmForm);
				AppState.alertForm.show("提示信息", result, null, "返回", this.owner);
			}
		}
	}
}
