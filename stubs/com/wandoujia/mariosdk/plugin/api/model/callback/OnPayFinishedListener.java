/* Stand-in for the channel's sign-in and pay SDK, an outside service. */
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

public interface OnPayFinishedListener {
	void onPaySuccess(PayResult payResult);

	void onPayFail(PayResult payResult);
}
