/*
 * Runs on a background thread to place a bet from the form's values and turn the reply's error
 * code into a message. It shows one alert over the form, but only while AppState.busy is still
 * set, and it shares the login state with the main screen.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

final class BetTask extends Thread {
	private LotteryBetList form;

	BetTask(LotteryBetList form) {
		this.form = form;
	}

	public final void run() {
		JsonResponse response = null;
		String msg = null;
		try {
			// Multiplies issue count, multiple and bet count; non-numeric text throws and yields
			// the network-error message. Example: 2 × 3 × 5 = 30, so amount is 6000.
			int mul = Integer.parseInt(form.issueCountField.getString())
					* Integer.parseInt(form.multiple)
					* LotteryBetList.betCount;
			int amount = mul * 200;
			String resp = ApiClient
					.placeBet(LotteryBetList.ticketCode,
							form.issueCountField.getString(), String
									.valueOf(amount), "Y", AppState.sessionKey);
			response = new JsonResponse(resp);
			String errcode = response.getString("error_code");
			if (errcode.equals("000000")) {
				msg = "投注成功";
			} else if (errcode.equals("040006")) {
				msg = "投注失败余额不足";
			} else if (errcode.equals("1007")) {
				msg = "该期已结束";
			} else if (errcode.equals("040007")) {
				msg = "无空闲逻辑机";
			} else if (errcode.equals("070002")) {
				msg = "请登录！";
				// Code 070002 marks the session logged out and refreshes the main screen's
				// commands to match.
				AppState.loggedIn = false;
				MidletApp.mainScreen.updateCommands();
			} else if (errcode.equals("4444")) {
				msg = "系统结算，请稍侯";
			} else {
				msg = "投注失败";
			}

		} catch (Exception e) {
			msg = "网络异常！！";
		}
		// If busy was already cleared, this result is dropped; clearing it here allows at most
		// one alert.
		if (AppState.busy) {
			AppState.busy = false;
			if (msg.equals("投注成功")) {
				AppState.alertForm.show("提示信息", msg, "确定", null, form);
			} else if (msg.equals("投注失败余额不足")) {
				// Only the insufficient-balance case enables paying, offering a top-up button.
				LotteryBetList.payEnabled = true;
				AppState.alertForm.show("提示信息", msg, "充值", "返回", form);
			} else {
				AppState.alertForm.show("提示信息", msg, null, "返回", form);
			}
		}
	}
}
