/*
 * Fetches the current user's bet details on a worker thread and reads the error code, either from
 * a single JSON object or from the first entry of a list. It turns that code into a user message,
 * then either opens the owner's detail view or shows an alert.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/**
 * 下载投注明细
 */
final class BetDetailLoader extends Thread {

    /** 当前界面 */
    private DefaultForm owner;

    /**
     * 构造一个投注明细对象
     * 
     * @param defaultForm 当前界面
     */
    BetDetailLoader(DefaultForm defaultForm) {
        owner = defaultForm;
    }

    public final void run() {
        // 1.读取投注明细
        String message = "";
        JsonResponse response;
        try {
            String r = ApiClient.queryBetDetail(AppState.userId,
                    AppState.sessionKey, AppState.sessionKey);

            System.out.println("re 投注明细 = " + r);

            try {
                // If the reply does not parse as one object, it is read as a list stored on the
                // owner, and the code comes from its first entry. A single-object reply leaves
                // owner.betList unchanged.
                response = new JsonResponse(r);
                message = response.getString("error_code");
            } catch (Exception e) {
                owner.betList = new ResponseList(r);

                response = owner.betList.get(0);
                message = response.getString("error_code");
            }

            if (message.equals("0000")) {
                // 成功
                message = "";
            } else if (message.equals("070002")) {
                message = "请登录！";
                AppState.loggedIn = false;
                MidletApp.mainScreen.updateCommands();
            } else if (message.equals("0047")) {
                message = "记录为空！！";
            } else if (message.equals("4444")) {
                message = "系统结算，请稍侯";
            } else {
                message = "操作失败！！";
                // 失败
            }

        } catch (Exception e) {
            // Any exception from the query or from both parse attempts lands here. Clearing the
            // list stops the later check from opening details.
            owner.betList = null;
            message = "网络异常！！";
            // 异常
        }

        // 2.显示消息
        if (AppState.busy) {
            AppState.busy = false;

            if (message.equals("") && owner.betList != null) {
                DefaultForm.openDetailForm(owner);
                DefaultForm.showBetDetailOf(owner);
            } else {
                AppState.alertForm.show("提示信息", message, null, "返回", owner);
            }
        }
    }
}
