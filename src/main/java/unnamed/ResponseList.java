/*
 * Parses a server reply that is a JSON array and hands out its items as JsonResponse. Parse errors
 * and non-object items become DataException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 服务器返回的 JSON 数组，每项是一个 JsonResponse
 */
public final class ResponseList {

	private JSONArray json;

	public ResponseList(String text) throws DataException {
		try {
			this.json = new JSONArray(text);
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public final int size() {
		return this.json.length();
	}

	public final JsonResponse get(int index) throws DataException {
		try {
			// getJSONObject also throws for an index outside 0 to size()-1, so that case too comes
			// out as DataException.
			return new JsonResponse(this.json.getJSONObject(index));
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}
}
