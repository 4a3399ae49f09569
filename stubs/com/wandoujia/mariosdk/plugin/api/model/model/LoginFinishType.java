/* Stand-in for the channel's sign-in and pay SDK, an outside service. */
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
	LOGIN, CANCEL
}
