package com.tencent.cosdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.plugin.wdj.MarioPluginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs as the framework runs them: the app started from the manifest, the plug-ins created by
 * the names ClassNameProvider gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WanDouJiaPluginTest {

	private final ClassNameProvider provider = new ClassNameProvider();

	private static boolean sdkLogged(String text) {
		return ShadowLog.getLogsForTag("WandouGamesApi").stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void appStartBuildsTheSharedApiFromTheConfigAndStartsLooperOne() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof COSDKApplication);
		assertTrue(MarioPluginApplication.getWandouGamesApi() != null);
		assertTrue(sdkLogged("app 100000001: [setLogEnabled, true]"));
		Looper looper = COSDKSystem.getInstance().getLooper(1);
		assertTrue(looper != Looper.getMainLooper() && looper.getThread().isAlive());
	}

	@Test
	public void lookupByTag() {
		assertEquals("com.tencent.cosdk.plugin.wdj.WanDouJiaLogin", provider.providerClassNameByTag(ePluginType.LOGIN));
		assertEquals("com.tencent.cosdk.plugin.wdj.WanDouJiaPay", provider.providerClassNameByTag(ePluginType.PAY));
		assertEquals("", provider.providerClassNameByTag(ePluginType.SPLASH));
		assertEquals("", provider.providerClassNameByTag(ePluginType.PAGE));
	}
}
