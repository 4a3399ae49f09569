/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.framework;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Looper 0 is the main looper, looper 1 the background thread that initCOSDK starts.
 */
public class COSDKSystem {

	private static final COSDKSystem instance = new COSDKSystem();
	private Looper mLooper;

	public static COSDKSystem getInstance() {
		return instance;
	}

	public void initCOSDK(Context context) {
		HandlerThread thread = new HandlerThread("COSDK");
		thread.start();
		mLooper = thread.getLooper();
	}

	public Looper getLooper(int index) {
		return index == 0 ? Looper.getMainLooper() : mLooper;
	}
}
