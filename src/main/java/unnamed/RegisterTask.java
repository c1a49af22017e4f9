/*
 * Runs on a background thread to register with the form's phone, password and ID-card values,
 * mapping the reply's error code to a message. Any exception, including a reply that can't be
 * parsed, becomes the network-error message.
 */
package unnamed;

final class RegisterTask extends Thread {
	private FormScreen form;

	RegisterTask(FormScreen form) {
		this.form = form;
	}

	public final void run() {
		JsonResponse response = null;
		String msg = null;

		try {
			String resp = ApiClient.register(FormScreen.getPhoneField(form)
					.getString(), FormScreen.getPasswordField(form).getString(), FormScreen
					.getIdCardField(form).getString());
			response = new JsonResponse(resp);
			String errcode = response.getString("error_code");
			if (errcode.equals("0000")) {
				msg = "用户注册成功！";
			} else if (errcode.equals("0013")) {
				msg = "用户已注册！";
			} else if (errcode.equals("4444")) {
				msg = "系统结算，请稍侯";
			} else if (errcode.equals("000012")) {
				msg = "该号码已被暂停使用，请联系客服400-000-0000重新激活";
			} else {
				msg = "注册失败！";
			}

		} catch (Exception e) {
			msg = "网络异常！！";
		}
		// If busy was already cleared, this result is dropped; clearing it here allows at most
		// one alert.
		if (AppState.busy) {
			AppState.busy = false;
			// Only a successful registration offers a login button beside return; every other
			// message offers return only.
			if (msg.equals("用户注册成功！")) {
				AppState.alertForm.show("提示信息", msg, "登录", "返回", form);
			} else {
				AppState.alertForm.show("提示信息", msg, null, "返回", form);
			}
		}
	}
}
