/*
 * Runnable that parses the string given to setData with ConfigReader and stores it. It also stores
 * configSource when configData is non-empty, swallows exceptions, and finally clears pendingData.
 */
package unnamed;

public final class ConfigLoadTask implements Runnable {

	private String pendingData = null;

	public final void setData(String data) {
		this.pendingData = data;
	}

	public final void run() {
		try {
			ConfigReader cfg = new ConfigReader();
			cfg.store(cfg.parse(this.pendingData));
			if (ConfigReader.configData != null && ConfigReader.configData.length() > 0) {
				cfg.store(ConfigReader.configSource);
			}
		} catch (Exception ex) { }

		this.pendingData = null;
	}
}
