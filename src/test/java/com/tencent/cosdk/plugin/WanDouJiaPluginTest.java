/*
 * Checks the login and pay plug-ins as the host runs them, each built by reflection from the class
 * name given for its tag. Before every test, two static login plug-in fields and the
 * WandouGamesApi sign-in and paid flag are reset and a new activity is built. The login, logout
 * and pay helpers capture the callback result in an AtomicReference, then drain the looper it is
 * posted to before reading it. SDK calls are seen through WandouGamesApi log lines and shown
 * toasts.
 */
package com.tencent.cosdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;
import com.tencent.cosdk.plugin.wdj.MarioPluginApplication;
import com.tencent.cosdk.plugin.wdj.WanDouJiaLogin;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.model.PlayerInfo;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in as the framework runs it: the app started from the manifest, the plug-ins created by
 * the names ClassNameProvider gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WanDouJiaPluginTest {

	private final ClassNameProvider provider = new ClassNameProvider();
	private Activity activity;

	@Before
	public void freshProcess() throws Exception {
		// A new process starts with no login plug-in state and nobody signed in.
		for (String name : new String[] { "mActivity", "wandouGamesApi" }) {
			// getDeclaredField throws if either field is renamed, failing every test; set(null,
			// null) works only because both fields are static.
			Field field = WanDouJiaLogin.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// Every test starts signed out and unpaid, so tests that need an account or a paid order
		// set it themselves.
		WandouGamesApi.signIn(null, null);
		WandouGamesApi.setPaid(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Object plugin(ePluginType tag) throws Exception {
		return Class.forName(provider.providerClassNameByTag(tag)).getDeclaredConstructor().newInstance();
	}

	private AuthInterface loginPlugin() throws Exception {
		AuthInterface login = (AuthInterface) plugin(ePluginType.LOGIN);
		login.init(activity);
		return login;
	}

	private static void runLooper(int index) {
		shadowOf(COSDKSystem.getInstance().getLooper(index)).idle();
	}

	/**
	 * If no callback ran during the idle, the result is null and the caller fails with a
	 * NullPointerException at ret.ret rather than a clear assertion.
	 */
	private InnerLoginRet login(AuthInterface login) {
		AtomicReference<InnerLoginRet> result = new AtomicReference<>();
		login.login(result::set);
		runLooper(1);
		return result.get();
	}

	private InnerLoginRet logout(AuthInterface login) {
		AtomicReference<InnerLoginRet> result = new AtomicReference<>();
		login.logout(result::set);
		runLooper(1);
		return result.get();
	}

	private InnerPayRet pay() throws Exception {
		PayInterface pay = (PayInterface) plugin(ePluginType.PAY);
		pay.init(activity);
		PayInterface.PayOrderInfo order = new PayInterface.PayOrderInfo();
		order.product_name = "60 gems";
		order.pay_fee = 600;
		order.p_orderid = "order-1";
		AtomicReference<InnerPayRet> result = new AtomicReference<>();
		// pay returns 0 and the callback has not run yet; the result is delivered only once looper
		// 0 is drained.
		assertEquals(0, pay.pay(order, result::set));
		assertNull(result.get());
		runLooper(0);
		return result.get();
	}

	/**
	 * WandouGamesApi logs only after setLogEnabled(true), formatting each call as "app <id>:
	 * [name, args...]", e.g. "app 100000001: [onPause, <activity>]"; matching is by substring.
	 */
	private static boolean sdkLogged(String text) {
		return ShadowLog.getLogsForTag("WandouGamesApi").stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void appStartBuildsTheSharedApiFromTheConfigAndStartsLooperOne() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof COSDKApplication);
		assertTrue(MarioPluginApplication.getWandouGamesApi() != null);
		// Logging is switched on at app start for the app id 100000001, so that line is logged
		// before any test runs.
		assertTrue(sdkLogged("app 100000001: [setLogEnabled, true]"));
		Looper looper = COSDKSystem.getInstance().getLooper(1);
		assertTrue(looper != Looper.getMainLooper() && looper.getThread().isAlive());
	}

	@Test
	public void lookupByTag() {
		assertEquals("com.tencent.cosdk.plugin.wdj.WanDouJiaLogin", provider.providerClassNameByTag(ePluginType.LOGIN));
		assertEquals("com.tencent.cosdk.plugin.wdj.WanDouJiaPay", provider.providerClassNameByTag(ePluginType.PAY));
		// An empty name means no plug-in for that tag.
		assertEquals("", provider.providerClassNameByTag(ePluginType.SPLASH));
		assertEquals("", provider.providerClassNameByTag(ePluginType.PAGE));
	}

	@Test
	public void loginGivesTheSignedInAccount() throws Exception {
		WandouGamesApi.signIn(new UnverifiedPlayer("u-42", "token-42"), new PlayerInfo("Nick", "avatar.png"));
		InnerLoginRet ret = login(loginPlugin());
		assertEquals(eFlag.SUCC, ret.ret);
		assertEquals("u-42", ret.c_openid);
		assertEquals("token-42", ret.c_accesstoken);
		assertEquals("Nick", ret.c_nickname);
		assertEquals("avatar.png", ret.c_avatar);
		// Exact string match, so the key order id, token, nick, avatar matters.
		assertEquals("{\"id\":\"u-42\",\"token\":\"token-42\",\"nick\":\"Nick\",\"avatar\":\"avatar.png\"}",
				ret.c_extinfo);
	}

	@Test
	public void loginCanceledFails() throws Exception {
		InnerLoginRet ret = login(loginPlugin());
		assertEquals(eFlag.FAIL, ret.ret);
		assertEquals(-10108, ret.error_code);
		// Failure messages follow "Channel:wdj channel_error_code:<type>
		// channel_error_msg:<text>", here with the SDK's CANCEL type.
		assertEquals("Channel:wdj channel_error_code:CANCEL channel_error_msg:Login Canceled", ret.msg);
	}

	@Test
	public void logoutSucceedsOnceThenFails() throws Exception {
		WandouGamesApi.signIn(new UnverifiedPlayer("u-42", "token-42"), new PlayerInfo("Nick", "avatar.png"));
		AuthInterface login = loginPlugin();
		InnerLoginRet ret = logout(login);
		assertEquals(eFlag.SUCC, ret.ret);
		assertEquals("Logout wandoujia success", ret.msg);
		assertEquals("豌豆荚登出", ShadowToast.getTextOfLatestToast());

		// The first logout clears the sign-in on the SDK, so this one gets LOGOUT_FAIL and -10110;
		// a toast is still shown, making the count 2.
		ret = logout(login);
		assertEquals(eFlag.FAIL, ret.ret);
		assertEquals(-10110, ret.error_code);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void resumeAndPauseReachTheSdk() throws Exception {
		AuthInterface login = loginPlugin();
		// Null is passed, yet the log shows the activity given to init, so the plug-in forwards
		// that one and not the argument.
		login.onResume(null);
		login.onPause(null);
		assertTrue(sdkLogged("[onResume, " + activity + "]"));
		assertTrue(sdkLogged("[onPause, " + activity + "]"));
	}

	@Test
	public void payComesBackUnpaid() throws Exception {
		// Called only for the init it performs; pay needs it.
		loginPlugin();
		InnerPayRet ret = pay();
		assertEquals(eFlag.FAIL, ret.ret);
		assertEquals(-10202, ret.error_code);
		assertEquals("Channel:wdj channel_error_code:UNPAID channel_error_msg:order order-1 of 600 fen for 60 gems not paid",
				ret.msg);
		assertEquals("order-1", ret.p_orderid);
	}

	@Test
	public void payMadeToSucceed() throws Exception {
		loginPlugin();
		WandouGamesApi.setPaid(true);
		InnerPayRet ret = pay();
		assertEquals(eFlag.SUCC, ret.ret);
		assertEquals("order-1", ret.p_orderid);
	}

	@Test
	public void payBeforeLoginInitFails() throws Exception {
		// Without the login plug-in's init the failure still comes through the callback, with the
		// exception text in msg and the order id kept.
		InnerPayRet ret = pay();
		assertEquals(eFlag.FAIL, ret.ret);
		assertEquals(-10202, ret.error_code);
		assertTrue(ret.msg, ret.msg.contains("NullPointerException"));
		assertEquals("order-1", ret.p_orderid);
	}

	@Test
	public void loginInitWithNullActivityOnlyLogs() throws Exception {
		AuthInterface login = (AuthInterface) plugin(ePluginType.LOGIN);
		// A null activity is only logged under the COSDK tag; the SDK's init is never called.
		login.init(null);
		assertTrue(ShadowLog.getLogsForTag("COSDK").stream().anyMatch(log -> log.msg.equals("activity is null")));
		assertFalse(sdkLogged("[init,"));
	}
}
