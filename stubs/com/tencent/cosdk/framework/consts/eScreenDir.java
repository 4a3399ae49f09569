/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.framework.consts;

public enum eScreenDir {
	LANDSCAPE(1), PORTRAIT(2);

	private final int value;

	eScreenDir(int value) {
		this.value = value;
	}

	/** The direction with this value, or null for none. */
	public static eScreenDir getEnum(int value) {
		for (eScreenDir dir : values()) {
			if (dir.value == value) {
				return dir;
			}
		}
		return null;
	}
}
