/* Stand-in for the COSDK framework, the host program that loads this plug-in. */
package com.tencent.cosdk.module.pay;

import android.app.Activity;

/**
 * What the host calls on a pay plug-in; the result comes back through the callback.
 */
public interface PayInterface {

	class PayOrderInfo {
		public String product_name;
		/** In fen. */
		public long pay_fee;
		public String p_orderid;
	}

	interface PayCallback {
		void onPayFinished(InnerPayRet ret);
	}

	void init(Activity activity);

	int pay(PayOrderInfo orderInfo, PayCallback callback);
}
