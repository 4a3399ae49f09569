/*
 * Maps a plugin type to the fully qualified class name of its channel implementation, so the login
 * and pay classes can be loaded by name.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.plugin.wdj.WanDouJiaLogin;
import com.tencent.cosdk.plugin.wdj.WanDouJiaPay;

/**
 * 管理器，用于提供外部渠道JAR和方法类信息～
 * 
 */
public class ClassNameProvider {

	public String providerClassNameByTag(ePluginType tag) {

		// SPLASH, PAGE and any other type return this empty string.
		String name = "";

		switch (tag) {
		case LOGIN:
			name = WanDouJiaLogin.class.getName();
			break;
		case SPLASH:
			break;
		case PAGE:
			break;
		case PAY:
			name = WanDouJiaPay.class.getName();
			break;
		default:
			break;
		};

		return name;
	}

}
