/*
 * Fetches bet records on a background thread and accepts either one JSON object or a list whose
 * first item carries error_code. It then opens the record detail view or shows an alert. A
 * not-logged-in code also clears AppState.loggedIn and refreshes the main screen's commands.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * 向服务器发送获取当前投注记录的请求，并解析结果
 */
final class RecordThread extends Thread {
	/**
	 * 投注记录页面
	 */
	private DefaultForm page;

	/**
	 * 创建请求获取和刷新投注纪录，并指定投注纪录页面
	 * 
	 * @param page 投注纪录页面
	 */
	RecordThread(DefaultForm page) {
		this.page = page;
	}

	public final void run() {
		JsonResponse resp = null;
		String result;
		try {
			// Cleared first so stale rows never reach openDetailForm.
			page.betList = null;
			String response = ApiClient.fetchRecords(AppState.userId, "1", "10",
			        AppState.sessionKey);
			String errCode;

			try {
				resp = new JsonResponse(response);
				errCode = resp.getString("error_code");
			}
			catch (Exception e) {
				// 返回值为列表时，取第一项的错误码
				page.betList = new ResponseList(response);
				resp = page.betList.get(0);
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
				result = "记录为空！";
			}
			else if (errCode.equals("4444")) {
				result = "系统结算，请稍侯";
			}
			else {
				result = "操作失败！！";
			}
		}
		catch (Exception e) {
			result = "网络异常！！";
		}

		if (AppState.busy) {
			AppState.busy = false;

			// The detail view needs both an empty result (success) and a parsed list. Any other
			// outcome shows an alert that returns to this page.
			if (result.equals("") && page.betList != null) {
				DefaultForm.openDetailForm(page);
				DefaultForm.showPrizeDetailOf(page);
			}
			else {
				AppState.alertForm.show("提示信息", result, null, "返回", page);
			}
		}
	}

}
