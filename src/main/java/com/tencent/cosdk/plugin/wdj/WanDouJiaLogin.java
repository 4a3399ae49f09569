/*
 * Login adapter for the channel game SDK. init reads the app id, key, screen direction and channel
 * id from config, builds handlers on two framework loopers and creates a WandouGamesApi instance.
 * login and logout only post a message to the background handler, whose CallHandler then calls the
 * SDK, and the SDK's listeners turn each result into an InnerLoginRet for the caller. The API and
 * activity are static so WanDouJiaPay can reach them through getWDJGameApi. init must run before
 * login, logout, onResume or onPause, since those use the handlers and API it sets up.
 */
package com.tencent.cosdk.plugin.wdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.T;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.AuthInterfaceImp;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class WanDouJiaLogin extends AuthInterfaceImp {

	/**
	 * Message codes for CallHandler; each message's obj carries the matching LoginCallback or
	 * LogoutCallback.
	 */
	private final static int WANDOUJIA_LOGIN = 0x01;
	private final static int WANDOUJIA_LOGOUT = 0x02;

	private Handler mUiHandler;
	private Handler mBgHandler;
	private AuthInterface.ChannelAuthListener mChannelAuthListener;
	private eScreenDir mScreenDir = eScreenDir.LANDSCAPE;
	private COSDKSystem mSystem;

	@SuppressWarnings("unused")
	private COSDKGame mGame;

	/**
	 * Static so the static getWDJGameApi can reach the activity; each call to init overwrites it.
	 */
	private static Activity mActivity = null;
	/**
	 * volatile so the double-checked creation in getWDJGameApi publishes a fully built instance to
	 * other threads.
	 */
	private static volatile WandouGamesApi wandouGamesApi;

	/**
	 * These keep their earlier values, 0 and empty at first, when config is incomplete or not
	 * numeric, and the SDK is still initialised with them.
	 */
	private static long c_appid = 0;
	private static String c_appkey = "";

	@Override
	public void init(final Activity activity) {

		// A null activity returns before any handler or API is created.
		if (null == activity) {
			Logger.e("activity is null");
			return;
		} else
			mActivity = activity;

		String appid = ConfigManager.readValueByKey(activity,
				"ACCOUNT_APP_ID");
		String appkey = ConfigManager.readValueByKey(activity,
				"ACCOUNT_APP_KEY");
		String screenDirString = ConfigManager.readValueByKey(activity,
				"GLOBAL_SCREENDIR");
		String g_cid = ConfigManager.readValueByKey(activity,
				"GLOBAL_CHANNEL_ID");

		// An empty value is only logged, and init carries on with the current static ids and
		// screen direction.
		if (T.ckIsEmpty(appid) || T.ckIsEmpty(appkey)
				|| T.ckIsEmpty(screenDirString) || T.ckIsEmpty(g_cid)) {
			// the app key is a secret, so only its presence is logged
			Logger.e("read platform info fail. " + "appid:" + appid
					+ ";appkey:" + (T.ckIsEmpty(appkey) ? appkey : "******")
					+ ";screenDir:" + screenDirString
					+ ";g_cid:" + g_cid);
		} else {
			try {
				// Both parses happen before c_appkey and mScreenDir are assigned. For example, a
				// screenDir of "x" throws here, so c_appid, c_appkey and mScreenDir all keep their
				// earlier values.
				int screenDir = Integer.parseInt(screenDirString);
				c_appid = Long.parseLong(appid);
				c_appkey = appkey;
				mScreenDir = eScreenDir.getEnum(screenDir);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.e("read game ScreenDir error; " + "screenDir:"
						+ screenDirString);
			}
		}
		mActivity = activity;
		// Both handlers use the same CallHandler dispatch; they differ only in which framework
		// looper's thread runs handleMessage.
		Looper uiLooper = COSDKSystem.getInstance().getLooper(0);
		mUiHandler = new CallHandler(uiLooper);

		Looper cosdkLooper = COSDKSystem.getInstance().getLooper(1);
		mBgHandler = new CallHandler(cosdkLooper);

		// initPlugin comes before building the API, in the same order MarioPluginApplication uses;
		// the new instance replaces any earlier static one.
		WandouGamesApi.initPlugin(mActivity.getBaseContext(), c_appid,
				c_appkey);
		wandouGamesApi = new WandouGamesApi.Builder(
				mActivity.getApplication(), c_appid, c_appkey).create();
		wandouGamesApi.setLogEnabled(true);
		wandouGamesApi.init(mActivity);
	}

	private class CallHandler extends Handler {
		public CallHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the handler's looper thread. Unknown codes are ignored, and each cast relies on
		 * login or logout having stored the matching callback type in obj.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WANDOUJIA_LOGIN: {
				loginAsync((LoginCallback) msg.obj);
				break;
			}
			case WANDOUJIA_LOGOUT: {
				logoutAsync((LogoutCallback) msg.obj);
				break;
			}
			}
		}
	}

	private void loginAsync(LoginCallback loginCallback) {
		// The result reaches the caller later through WanDouJiaCallback, not through this method.
		wandouGamesApi.login(new WanDouJiaCallback(loginCallback));
	}

	private void logoutAsync(LogoutCallback logoutCallback) {
		wandouGamesApi
				.logout(new OnLogoutFinishedListener() {
					@Override
					public void onLoginFinished(
							LogoutFinishType logoutFinishType) {
						Logger.d("WDJ logoutAsync logoutFinishType = "
								+ logoutFinishType);
						// Only success and failure produce a callback; any other finish type
						// reports nothing to the caller, though the toast below is still shown.
						if (logoutFinishType == LogoutFinishType.LOGOUT_SUCCESS) {

							InnerLoginRet loginRet = new InnerLoginRet();
							loginRet.ret = eFlag.SUCC;
							loginRet.msg = "Logout wandoujia success";
							logoutCallback.onLogoutFinished(loginRet);

						} else if (logoutFinishType == LogoutFinishType.LOGOUT_FAIL) {

							InnerLoginRet loginRet = new InnerLoginRet();
							loginRet.ret = eFlag.FAIL;
							loginRet.error_code = -10110;
							loginRet.msg = "Channel:wdj channel_error_code:";
							// For example, msg becomes "Channel:wdj channel_error_code:LOGOUT_FAIL
							// channel_error_msg:Logout wandoujia fail".
							loginRet.msg += LogoutFinishType.LOGOUT_FAIL
									+ " channel_error_msg:Logout wandoujia fail";
							logoutCallback.onLogoutFinished(loginRet);
						}

						// Shown for every finish type, after any callback.
						Toast.makeText(mActivity, "豌豆荚登出", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Adapts the SDK's login result into an InnerLoginRet for the LoginCallback carried in the
	 * message.
	 */
	private class WanDouJiaCallback implements OnLoginFinishedListener {

		private LoginCallback mCallback;

		public WanDouJiaCallback(LoginCallback callback) {
			super();
			mCallback = callback;
		}

		@Override
		public void onLoginFinished(LoginFinishType loginFinishType,
				UnverifiedPlayer unverifiedPlayer) {
			Logger.d("WDJ onLoginFinished loginFinishType = "
					+ loginFinishType);
			// Only LOGIN and CANCEL call back; other finish types leave the caller without a
			// result.
			if (loginFinishType == LoginFinishType.LOGIN) {
				InnerLoginRet loginRet = new InnerLoginRet();

				// The same four values go into the typed fields and, as JSON, into c_extinfo. If a
				// put throws, the JSON keeps only the keys added before it.
				JSONObject json = new JSONObject();
				String user_id = unverifiedPlayer.getId();
				String access_token = unverifiedPlayer.getToken();
				// The nickname and avatar come from the API's current player info, while the id
				// and token come from the callback's player object.
				String nick_name = wandouGamesApi.getCurrentPlayerInfo()
						.getNick();
				String user_avatar = wandouGamesApi.getCurrentPlayerInfo()
						.getAvatar();
				try {
					json.put("id", user_id);
					json.put("token", access_token);
					json.put("nick", nick_name);
					json.put("avatar", user_avatar);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				loginRet.c_openid = user_id;
				loginRet.c_accesstoken = access_token;
				loginRet.c_nickname = nick_name;
				loginRet.c_avatar = user_avatar;
				loginRet.c_extinfo = json.toString();
				loginRet.ret = eFlag.SUCC;
				loginRet.msg = "Login wandoujia success";
				mCallback.onLoginFinished(loginRet);
			} else if (loginFinishType == LoginFinishType.CANCEL) {

				InnerLoginRet loginRet = new InnerLoginRet();
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = -10108;
				loginRet.msg = "Channel:wdj channel_error_code:";
				// For example, msg becomes "Channel:wdj channel_error_code:CANCEL
				// channel_error_msg:Login Canceled".
				loginRet.msg += LoginFinishType.CANCEL
						+ " channel_error_msg:Login Canceled";
				mCallback.onLoginFinished(loginRet);
			}

		}

	}

	/**
	 * Double-checked locking. The unsynchronized read skips the lock once the API exists, and the
	 * second check inside the lock stops two threads from both creating it. Creation uses the
	 * static activity and ids that init stored.
	 */
	public static WandouGamesApi getWDJGameApi() {
		if (null == wandouGamesApi) {
			synchronized (WanDouJiaLogin.class) {
				if (null == wandouGamesApi) {
					WandouGamesApi.initPlugin(mActivity.getBaseContext(),
							c_appid, c_appkey);
					wandouGamesApi = new WandouGamesApi.Builder(
							mActivity.getApplication(), c_appid, c_appkey)
							.create();
					wandouGamesApi.setLogEnabled(true);
					wandouGamesApi.init(mActivity);
				}
			}
		}
		return wandouGamesApi;
	}

	public void onCreate(Activity activity) {

	}

	public void onResume(Activity activity) {
		// Forwards the activity stored by init, not the argument.
		wandouGamesApi.onResume(mActivity);
	}

	public void onPause(Activity activity) {
		wandouGamesApi.onPause(mActivity);
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onRestart(Activity activity) {

	}

	public void onNewIntent(Intent intent) {

	}

	/**
	 * Posts to the background looper and returns at once; the callback runs later from
	 * WanDouJiaCallback.
	 */
	public void login(LoginCallback callback) {
		Message msg = new Message();
		msg.what = WANDOUJIA_LOGIN;
		msg.obj = callback;
		mBgHandler.sendMessage(msg);
	}

	/**
	 * Queued like login; the result arrives through the logout listener in logoutAsync.
	 */
	public void logout(LogoutCallback callback) {
		Message msg = new Message();
		msg.what = WANDOUJIA_LOGOUT;
		msg.obj = callback;
		mBgHandler.sendMessage(msg);
	}

	public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {
		mChannelAuthListener = channelAuthListener;
	}

	public void setRoleInfo(RoleInfo roleInfo) {

	}

}
