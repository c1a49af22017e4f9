/*
 * Checked exception that carries the parse error or the missing-field message from a server reply.
 */
package unnamed;

/**
 * 服务器返回的数据无法解析
 */
public class DataException extends Exception {

	public DataException(String message) {
		super(message);
	}
}
