/*
 * Drives the login and pay plug-ins through one sign-in, payment and logout as the host framework
 * would, printing each result. Each plug-in is built by reflection from the class name
 * ClassNameProvider gives for its tag, then handed an activity through init. Every result arrives
 * as a task posted to a looper, so each call is followed by draining that looper.
 */
package com.tencent.cosdk.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.pay.PayInterface;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.model.PlayerInfo;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example, not a test: Robolectric starts the app from the manifest, and this does the game
 * framework's part for the wdj plug-ins, printing each result. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * An empty name, which SPLASH and PAGE get, makes Class.forName throw; a found class needs a
	 * public no-argument constructor.
	 */
	private static Object create(ePluginType tag) throws Exception {
		String name = new ClassNameProvider().providerClassNameByTag(tag);
		System.out.println(tag + " plug-in: " + name);
		return Class.forName(name).getDeclaredConstructor().newInstance();
	}

	/**
	 * idle runs the tasks already queued on that looper; without this the result callbacks do not
	 * run before run() returns.
	 */
	private static void runLooper(int index) {
		shadowOf(COSDKSystem.getInstance().getLooper(index)).idle();
	}

	@Test
	public void run() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		AuthInterface login = (AuthInterface) create(ePluginType.LOGIN);
		PayInterface pay = (PayInterface) create(ePluginType.PAY);
		// Login is initialised before pay because a pay made before the login plug-in's init fails
		// with a NullPointerException message.
		login.init(game);
		pay.init(game);

		// The player signs in on the channel's service.
		WandouGamesApi.signIn(new UnverifiedPlayer("10086", "sample-token"), new PlayerInfo("Player One", "avatar.png"));
		// Without the sign-in above, the login comes back as a cancel with error -10108.
		login.login(ret -> System.out.println("login: ret=" + ret.ret + " error_code=" + ret.error_code
				+ " msg=" + ret.msg + "\n  c_openid=" + ret.c_openid + " c_accesstoken=" + ret.c_accesstoken
				+ " c_nickname=" + ret.c_nickname + " c_avatar=" + ret.c_avatar + "\n  c_extinfo=" + ret.c_extinfo));
		runLooper(1);

		PayInterface.PayOrderInfo order = new PayInterface.PayOrderInfo();
		order.product_name = "60 gems";
		order.pay_fee = 600;
		order.p_orderid = "sample-order-1";
		pay.pay(order, ret -> System.out.println("pay: ret=" + ret.ret + " error_code=" + ret.error_code
				+ " msg=" + ret.msg + " p_orderid=" + ret.p_orderid));
		// Pay posts its result to looper 0, the main looper, while login and logout use looper 1;
		// the print shows a failure unless WandouGamesApi.setPaid(true) was called.
		runLooper(0);

		login.logout(ret -> System.out.println("logout: ret=" + ret.ret + " error_code=" + ret.error_code
				+ " msg=" + ret.msg));
		runLooper(1);
	}
}
