/*
 * Application base that sets up the channel game SDK in two stages. attachBaseContext reads the
 * app id and key from config and calls initPlugin. onCreate then builds the shared WandouGamesApi
 * with the same values and exposes it statically. The instance fields carry the config from the
 * first callback to the second, so attachBaseContext must run before onCreate, which is the order
 * Android uses.
 */
package com.tencent.cosdk.plugin.wdj;

import android.app.Application;
import android.content.Context;

import com.tencent.cosdk.framework.config.ConfigManager;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

/**
 * 
 * @see WandouGamesApi
 * 
 */
public class MarioPluginApplication extends Application {
	/**
	 * Null until onCreate runs, so getWandouGamesApi returns null before then.
	 */
	private static WandouGamesApi wandouGamesApi;
	private long appid = 0;
	private String appkey = "";

	/**
	 * 获取WandouGamesApi
	 */
	public static WandouGamesApi getWandouGamesApi() {
		return wandouGamesApi;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Long.valueOf throws NumberFormatException when the configured id is not a decimal
		// number, which aborts this callback.
		appid = Long.valueOf(ConfigManager.readValueByKey(base, "ACCOUNT_APP_ID"));
		appkey = ConfigManager.readValueByKey(base, "ACCOUNT_APP_KEY");
		WandouGamesApi.initPlugin(base, appid, appkey);
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		wandouGamesApi = new WandouGamesApi.Builder(this, appid, appkey)
				.create();
		wandouGamesApi.setLogEnabled(true);
		super.onCreate();
	}

}
