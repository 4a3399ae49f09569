/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.libware.tools;

import android.util.Log;

public class Logger {

	private static final String TAG = "COSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
