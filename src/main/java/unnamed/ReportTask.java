/*
 * Parses the stored content with a ConfigReader, waits one second, parses it again and stores that
 * result. It then also stores ConfigReader.configSource when configData is non-empty.
 */
package unnamed;

/**
 * 在后台处理给定内容，无返回值
 */
public final class ReportTask implements Runnable {
	/**
	 * 待处理的内容
	 */
	private String content = null;

	/**
	 * 设置待处理的内容
	 * 
	 * @param content 待处理的内容
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * 读取内容并写入结果，必要时再写入默认值；完成后清空内容
	 */
	public final void run() {
		try {
			ConfigReader cr = new ConfigReader();

			cr.parse(content);
			Thread.sleep(1000);
			cr.store(cr.parse(content));
			if (ConfigReader.configData != null && ConfigReader.configData.length() > 0) {
				cr.store(ConfigReader.configSource);
			}
		}
		catch (Exception e) {}

		// Reached even after a swallowed exception, so each run uses the content once.
		content = null;
	}

}
