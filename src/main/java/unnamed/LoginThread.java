/*
 * Sends a login request on a background thread with the phone and password from the LoginForm, and
 * turns the server's error_code into a message. On success it fills AppState's session key, user
 * id and logged-in flag for later requests.
 */
package unnamed;

/**
 * 根据用户输入信息向服务器发送登录请求，并解析结果
 */
final class LoginThread extends Thread {
	/**
	 * 登录页面
	 */
	private LoginForm form;

	/**
	 * 创建登录请求对象，并指定登录页面
	 * 
	 * @param form 登录页面
	 */
	LoginThread(LoginForm form) {
		this.form = form;
	}

	public final void run() {
		String result;
		try {
			String response = ApiClient
			        .login(LoginForm.getPhoneField(form).getString(), LoginForm.getPasswordField(form)
			                .getString());
			JsonResponse resp = new JsonResponse(response);
			String errCode = resp.getString("error_code");
			if (errCode.equals("0000")) {
				// 登录成功
				AppState.sessionKey = resp.getString("sessionid");
				AppState.userId = LoginForm.getPhoneField(form).getString();
				AppState.loggedIn = true;
				result = "用户登录成功！";
			}
			else if (errCode.equals("070002")) {
				result = "密码错误！";
			}
			else if (errCode.equals("4444")) {
				result = "系统结算，请稍侯";
			}
			else {
				result = "登录失败！";
			}
		}
		catch (Exception e) {
			// Any exception thrown while sending the request or reading the response ends here
			// with the network-error message.
			result = "网络异常！！";
		}

		// The alert appears only if AppState.busy is still set. The flag is cleared first, so the
		// result is reported once.
		if (AppState.busy) {
			AppState.busy = false;
			// on success the message form gets an 'OK' button, otherwise a 'back' button
			if (result.equals("用户登录成功！")) {
				AppState.alertForm.show("提示信息", result, "确定", null, form);
			}
			else {
				AppState.alertForm.show("提示信息", result, null, "返回", form);
			}
		}
	}

}
