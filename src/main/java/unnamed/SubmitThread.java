/*
 * Queries account details on a background thread, using the trimmed start and end dates and
 * AccountDetailForm.selectedFilter. It accepts either one JSON object or a list whose first item
 * holds error_code. Success with a list fills the summary, and any other outcome writes a message
 * into the form's result item.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * 根据用户输入信息发送请求，并解析服务器返回值
 */
final class SubmitThread extends Thread {
	/**
	 * 请求结果页面
	 */
	private AccountDetailForm view;

	/**
	 * 创建提交请求对象，并指定请求结果页面
	 * 
	 * @param view 请求结果页面
	 */
	SubmitThread(AccountDetailForm view) {
		this.view = view;
	}

	public final void run() {
		String result;
		String trxtype;
		JsonResponse resp = null;

		trxtype = AccountDetailForm.selectedFilter;

		try {
			// Cleared before the request, so a failed or single-object response leaves no earlier
			// records for fillSummary.
			view.records = null;
			String response = ApiClient.queryAccountDetail(AppState.userId, view.startDateField
			        .getString().trim(), view.endDateField.getString().trim(),
			        AppState.sessionKey, trxtype);
			String errCode;

			try {
				resp = new JsonResponse(response);
				errCode = resp.getString("error_code");
			}
			catch (Exception e) {
				// 返回值为列表时，取第一项的错误码
				view.records = new ResponseList(response);
				resp = view.records.get(0);
				errCode = resp.getString("error_code");
			}

			if (errCode.equals("0000")) {
				// 成功
				result = "";
			}
			else if (errCode.equals("070002")) {
				// 未登录
				result = "请登录！";
				AppState.loggedIn = false;
				MidletApp.mainScreen.updateCommands();
			}
			else if (errCode.equals("0047")) {
				// 记录为空
				result = "记录为空";
			}
			else if (errCode.equals("4444")) {
				result = "系统结算，请稍侯";
			}
			else {
				result = "链接失败！！";
			}
		}
		catch (Exception e) {
			view.records = null;
			result = "网络异常！！";
		}

		// Unlike the login and record threads, busy is cleared unconditionally here, and the
		// result is always written to this form.
		AppState.busy = false;
		if (result.equals("") && view.records != null) {
			AccountDetailForm.fillSummary(view);
		}
		else {
			AccountDetailForm.getResultItem(view).setText(result);
		}
	}

}
