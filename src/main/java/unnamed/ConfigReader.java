/*
 * Turns configuration text into a normalised JSON string, and persists a string as the single
 * record of the "config" record store.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

import org.json.JSONObject;

/**
 * 解析配置文本（JSON 对象）并存入记录库 "config"
 */
public final class ConfigReader {

	// 记录库中现存的配置
	static String configData;

	// 最近一次解析的原文
	static String configSource;

	/**
	 * 文本不是 JSON 对象时抛出异常
	 */
	public final String parse(String text) {
		// This is set before parsing, so configSource keeps the text even when that text is not a
		// JSON object and parse throws.
		configSource = text;
		return new JSONObject(text).toString();
	}

	public final void store(String data) throws Exception {
		RecordStore rs = RecordStore.openRecordStore("config", true);
		try {
			byte[] bytes = data.getBytes("UTF-8");
			// The first record added gets id 1, so later calls overwrite that same record.
			// configData changes only after the write succeeds.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(bytes, 0, bytes.length);
			} else {
				rs.setRecord(1, bytes, 0, bytes.length);
			}
			configData = data;
		} finally {
			rs.closeRecordStore();
		}
	}
}
