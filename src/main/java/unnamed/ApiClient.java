/*
 * Sends each server request as an HTTP POST with a JSON object body and returns the reply body as
 * a UTF-8 string. The body is built from two parallel arrays of field names and values. The URL is
 * the Server-URL application property with the action name appended. Every public method is a thin
 * wrapper that fixes the action and the field names and passes its own arguments through call in
 * the same order. Each call blocks until the whole reply has been read, and network failures reach
 * the caller as IOException.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONObject;

/**
 * 服务器接口：每个请求以 JSON 对象 POST 到 Server-URL 加接口名，返回服务器的应答文本
 */
public final class ApiClient {

	/**
	 * names 与 values 一一对应
	 */
	private static String call(String action, String[] names, String[] values) throws IOException {
		// Field order in the JSON body is not significant; only the name-to-value pairing from the
		// two arrays matters.
		JSONObject body = new JSONObject();
		// The loop runs over names, so values must be at least as long as names or an index
		// exception is thrown, and any extra values are ignored; a repeated name keeps the later
		// value.
		for (int i = 0; i < names.length; i++) {
			body.put(names[i], values[i]);
		}
		// The action is appended with no separator, so the property value must already end where
		// the action name belongs.
		HttpConnection conn = (HttpConnection) Connector.open(
				MidletApp.instance.getAppProperty("Server-URL") + action);
		try {
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.openOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// The request body must be written and its stream closed before the reply stream is
			// opened and read.
			out.close();
			InputStream in = conn.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			// Each read blocks until at least one byte arrives or the stream ends with -1, and the
			// reply is collected whole in memory.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Decoding only after every chunk is collected keeps a multi-byte UTF-8 character that
			// straddles two 512-byte reads intact.
			return new String(reply.toByteArray(), "UTF-8");
		} finally {
			conn.close();
		}
	}

	// 当前期号
	public static String fetchBatch(String lotno) throws IOException {
		return call("batch", new String[] { "lotno" }, new String[] { lotno });
	}

	// 滚动新闻
	public static String fetchNews() throws IOException {
		// Empty arrays make the body an empty JSON object, so this request carries no fields.
		return call("news", new String[0], new String[0]);
	}

	// 客户端版本列表
	public static String fetchVersions(String client) throws IOException {
		return call("version", new String[] { "client" }, new String[] { client });
	}

	public static String login(String phone, String password) throws IOException {
		return call("login", new String[] { "phone", "password" }, new String[] { phone, password });
	}

	public static String register(String phone, String password, String idCard) throws IOException {
		return call("register", new String[] { "phone", "password", "idcard" },
				new String[] { phone, password, idCard });
	}

	// 福彩投注
	public static String placeBet(String order, String issues, String amount, String flag,
			String session) throws IOException {
		return call("bet", new String[] { "order", "issues", "amount", "flag", "sessionid" },
				new String[] { order, issues, amount, flag, session });
	}

	// 银行、支付宝充值
	public static String recharge(String type, String user, String product, String amount,
			String channel, String payload, String session) throws IOException {
		// The user argument travels under the field name phone, as it does in every wrapper below
		// that takes user.
		return call("recharge", new String[] { "type", "phone", "product", "amount", "channel",
				"payload", "sessionid" }, new String[] { type, user, product, amount, channel, payload,
				session });
	}

	// 点卡、银行卡电话充值
	public static String rechargeByCard(String type, String user, String product, String amount,
			String faceValue, String cardNo, String cardPassword, String channel, String payload,
			String session) throws IOException {
		return call("card", new String[] { "type", "phone", "product", "amount", "facevalue",
				"cardno", "cardpwd", "channel", "payload", "sessionid" }, new String[] { type, user,
				product, amount, faceValue, cardNo, cardPassword, channel, payload, session });
	}

	// 体彩投注
	public static String submitBet(String user, String lotno, String betcode, String multiple,
			String amount, String addition, String issues, String session) throws IOException {
		return call("sportsbet", new String[] { "phone", "lotno", "betcode", "multiple", "amount",
				"addition", "issues", "sessionid" }, new String[] { user, lotno, betcode, multiple,
				amount, addition, issues, session });
	}

	// 余额查询
	public static String queryBalance(String user, String session) throws IOException {
		return call("balance", new String[] { "phone", "sessionid" }, new String[] { user, session });
	}

	// 开奖公告
	public static String queryNotice(String lotno) throws IOException {
		return call("notice", new String[] { "lotno" }, new String[] { lotno });
	}

	// 投注明细
	public static String queryBetDetail(String user, String session, String key) throws IOException {
		return call("bets", new String[] { "phone", "sessionid", "key" },
				new String[] { user, session, key });
	}

	// 中奖信息
	public static String fetchRecords(String user, String page, String pageSize, String session)
			throws IOException {
		return call("prizes", new String[] { "phone", "page", "pagesize", "sessionid" },
				new String[] { user, page, pageSize, session });
	}

	// 账户明细
	public static String queryAccountDetail(String user, String startDate, String endDate, String session,
			String trxtype) throws IOException {
		// Dates and transaction type are sent exactly as given; no formatting or checking happens
		// here.
		return call("ledger", new String[] { "phone", "startdate", "enddate", "sessionid", "trxtype" },
				new String[] { user, startDate, endDate, session, trxtype });
	}
}
