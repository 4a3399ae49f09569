/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.auth;

import android.app.Activity;

/**
 * What the host calls on a login plug-in; results come back through the callbacks.
 */
public interface AuthInterface {

	interface LoginCallback {
		void onLoginFinished(InnerLoginRet ret);
	}

	interface LogoutCallback {
		void onLogoutFinished(InnerLoginRet ret);
	}

	interface ChannelAuthListener {
	}

	void init(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void login(LoginCallback callback);

	void logout(LogoutCallback callback);
}
