/*
 * Application entry that initialises the COSDK framework before the superclass sets up the channel
 * game SDK.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.plugin.wdj.MarioPluginApplication;

public class COSDKApplication extends MarioPluginApplication {

	@Override
	public void onCreate() {
		COSDKSystem.getInstance().initCOSDK(this);
		super.onCreate();	
	}
}
