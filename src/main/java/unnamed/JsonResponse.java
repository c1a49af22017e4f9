/*
 * Wraps one parsed JSON object from a server reply and reads its fields as strings. Both malformed
 * text and absent keys become DataException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的一个 JSON 对象
 */
public final class JsonResponse {

	private JSONObject json;

	public JsonResponse(String text) throws DataException {
		try {
			this.json = new JSONObject(text);
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	JsonResponse(JSONObject json) {
		this.json = json;
	}

	public final String getString(String key) throws DataException {
		if (!this.json.has(key)) {
			throw new DataException("缺少字段：" + key);
		}
		// Every value type goes through toString, so a JSON number 2 comes back as "2".
		return this.json.get(key).toString();
	}
}
