/*
 * Fetches the draw notices for the host list's gameCode on a background thread and either opens
 * the detail view or shows an error alert. The reply is parsed first as a single JSON object, and
 * if that fails, as a ResponseList stored in host.records. Either way, error_code decides the
 * message, and the display step runs only while AppState.busy is set.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

final class RefreshNoticeThread extends Thread {

	private LotteryResultList host;

	RefreshNoticeThread(LotteryResultList listForm) {
		this.host = listForm;
	}

	public final void run() {
		String msg = "";
		try {
			// Records are cleared first, so a failed request never leaves stale data for the
			// detail view.
			this.host.records = null;
			String resp = ApiClient.queryNotice(this.host.gameCode);
			System.out.println("re 开将公告 = " + resp);

			String code;
			try {
				JsonResponse parser = new JsonResponse(resp);
				code = parser.getString("error_code");
			} catch (Exception ex) {
				// not a single object: parse as a list and read the code from the first record
				this.host.records = new ResponseList(resp);
				JsonResponse parser = this.host.records.get(0);
				code = parser.getString("error_code");
			}

			// 0000 leaves the message empty. 070002 logs the user out, 0047 means no records, 4444
			// means settlement in progress, and anything else is a connection failure.
			if (code.equals("0000")) {
				msg = "";
			} else if (code.equals("070002")) { 
				msg = "请登录！";
				AppState.loggedIn = false;
				MidletApp.mainScreen.updateCommands();
			} else if (code.equals("0047")) { 
				msg = "记录为空";
			} else if (code.equals("4444")) { 
				msg = "系统结算，请稍侯";
			} else {
				msg = "链接失败！！";
			}
		} catch (Exception e) {
			this.host.records = null;
			msg = msg + "网络异常！！";
		}

		if (AppState.busy) {
			AppState.busy = false;
			// The detail view opens only when the message is empty and records were filled by the
			// list parse.
			if (msg.equals("") && this.host.records != null) {
				LotteryResultList.openDetail(this.host);
				LotteryResultList.refreshDetail(this.host);
			} else {
				AppState.alertForm.show("提示信息", msg, null, "返回", this.host);
			}
		}
	}
}
