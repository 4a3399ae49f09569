/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.framework.consts;

public enum ePluginType {
	LOGIN, SPLASH, PAGE, PAY
}
