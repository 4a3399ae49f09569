/* Stand-in for the channel's sign-in and pay SDK, an outside service. */
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.PlayerInfo;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.Arrays;

/**
 * Logs in the account that signIn gave, else cancels; pays nothing unless setPaid(true) was called.
 */
public class WandouGamesApi {

	private static UnverifiedPlayer sPlayer;
	private static PlayerInfo sPlayerInfo;
	private static boolean sPaid;

	private final long appId;
	private boolean logEnabled;

	private WandouGamesApi(long appId) {
		this.appId = appId;
	}

	/** Signs an account in on the service; nulls sign none in. */
	public static void signIn(UnverifiedPlayer player, PlayerInfo playerInfo) {
		sPlayer = player;
		sPlayerInfo = playerInfo;
	}

	/** For a test's own call only: whether pay succeeds. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initPlugin(Context context, long appId, String appKey) {
	}

	public static class Builder {
		private final long appId;

		public Builder(Context context, long appId, String appKey) {
			this.appId = appId;
		}

		public WandouGamesApi create() {
			return new WandouGamesApi(appId);
		}
	}

	private void log(Object... call) {
		if (logEnabled) {
			Log.d("WandouGamesApi", "app " + appId + ": " + Arrays.toString(call));
		}
	}

	public void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
		log("setLogEnabled", enabled);
	}

	public void init(Activity activity) {
		log("init", activity);
	}

	public void onResume(Activity activity) {
		log("onResume", activity);
	}

	public void onPause(Activity activity) {
		log("onPause", activity);
	}

	public void login(OnLoginFinishedListener listener) {
		log("login");
		listener.onLoginFinished(sPlayer == null ? LoginFinishType.CANCEL : LoginFinishType.LOGIN, sPlayer);
	}

	public void logout(OnLogoutFinishedListener listener) {
		log("logout");
		LogoutFinishType type = sPlayer == null ? LogoutFinishType.LOGOUT_FAIL : LogoutFinishType.LOGOUT_SUCCESS;
		signIn(null, null);
		listener.onLoginFinished(type);
	}

	public PlayerInfo getCurrentPlayerInfo() {
		return sPlayerInfo;
	}

	public void pay(Activity activity, String desc, long priceInFen, String orderId, OnPayFinishedListener listener) {
		log("pay", activity, desc, priceInFen, orderId);
		String order = "order " + orderId + " of " + priceInFen + " fen for " + desc;
		if (sPaid) {
			listener.onPaySuccess(new PayResult("PAID", order + " paid"));
		} else {
			listener.onPayFail(new PayResult("UNPAID", order + " not paid"));
		}
	}
}
