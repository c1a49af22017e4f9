/*
 * Watches network requests for a 60-second timeout: beginConnect stamps the start time, sets
 * AppState.busy and shows a waiting alert, while a background thread started by the constructor
 * polls that flag forever. If busy is still set a minute later, the monitor clears it and shows a
 * failure alert; worker threads such as BalanceQueryThread clear it on completion to cancel this.
 * Dismissing an alert shown with this callback returns to AppState.currentScreen.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

/*
 * 联网超时监视
 */
public final class NetworkTimeoutMonitor implements Runnable, ScreenCallback {

	// 请求超时时间
    private static final long REQUEST_TIMEOUT = 60 * 1000;
    
    private long lastRequestTime;

    public NetworkTimeoutMonitor() {    	
		// 起一个死循环，用来监听程序是否超时
        new Thread(this).start();
    }

    public final void beginConnect() {
        this.lastRequestTime = System.currentTimeMillis();
        AppState.busy = true;
        AppState.alertForm.show("提示信息", "正在连接网络，请稍等！", null, "返回", this);
    }

    public final void run() {
        while (true) {
            try {
            	// 定义等待时间
                Thread.sleep(100);

                // Polled every 100 ms. Clearing busy first makes the timeout alert fire only
                // once per connect.
                if (AppState.busy && System.currentTimeMillis() - this.lastRequestTime >= REQUEST_TIMEOUT) {
                    // 如果超时，提示信息
                	AppState.busy = false;                	
                	AppState.alertForm.show("提示信息", "联网失败！", null, "返回", this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	public final void onActivate(boolean ok) {
		MidletApp.setCurrent(AppState.currentScreen);
	}
}
