/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.libware.tools;

public class T {

	public static boolean ckIsEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
