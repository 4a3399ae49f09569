/* Stand-in for the channel's sign-in and pay SDK, an outside service. */
package com.wandoujia.mariosdk.plugin.api.model.model;

public class PayResult {
	private final String status;
	private final String message;

	public PayResult(String status, String message) {
		this.status = status;
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
