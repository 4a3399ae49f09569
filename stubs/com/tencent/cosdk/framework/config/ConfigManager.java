/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.framework.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigManager {

	/**
	 * The key's value from assets/cosdk.properties; null where the file or the key is missing.
	 */
	public static String readValueByKey(Context context, String key) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("cosdk.properties")) {
			properties.load(in);
		} catch (IOException e) {
			return null;
		}
		return properties.getProperty(key);
	}
}
