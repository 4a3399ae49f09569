/*
 * Pay adapter that hands an order to the channel SDK. pay wraps the order and callback in a
 * request, posts it to a handler on framework looper 0 and returns 0 at once. HandlerInUI then
 * calls payAsync on that looper's thread, which pays through the API from
 * WanDouJiaLogin.getWDJGameApi. payAsync turns success, failure or a thrown exception into an
 * InnerPayRet for the callback. init must run first, since it sets the activity and handlers that
 * pay and payAsync use.
 */
package com.tencent.cosdk.plugin.wdj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterface;
import com.tencent.cosdk.module.pay.PayInterfaceImp;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

public class WanDouJiaPay extends PayInterfaceImp {

	/**
	 * Dispatched by HandlerInUI; HandlerInBG matches no codes.
	 */
	private final static int WANDOUJIA_PAY = 0x00;
	private Handler mUiHandler;
	private Handler mBgHandler;

	private Activity mActivity = null;

	public WanDouJiaPay() {
		name = "wdj";
	}

	/**
	 * Bundles the order and callback so a single Message obj can carry both to payAsync.
	 */
	private class WanDouJiaPayRequest {
		PayInterface.PayOrderInfo orderInfo;
		PayInterface.PayCallback callback;
	}

	private class HandlerInBG extends Handler {
		public HandlerInBG(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	}

	private class HandlerInUI extends Handler {
		public HandlerInUI(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WANDOUJIA_PAY: {
				payAsync((WanDouJiaPayRequest) msg.obj);
				break;
			}
			default:
				break;
			}
		}
	}

	private WandouGamesApi wandouGamesApi;

	@Override
	public void init(Activity activity) {
		mActivity = activity;
		Looper uiLooper = COSDKSystem.getInstance().getLooper(0);
		mUiHandler = new HandlerInUI(uiLooper);

		Looper bgLooper = COSDKSystem.getInstance().getLooper(1);
		mBgHandler = new HandlerInBG(bgLooper);
	}

	@Override
	public int pay(final PayInterface.PayOrderInfo orderInfo, final PayInterface.PayCallback callback) {
		final WanDouJiaPayRequest request = new WanDouJiaPayRequest();
		request.orderInfo = orderInfo;
		request.callback = callback;

		Message msg = new Message();
		msg.what = WANDOUJIA_PAY;
		msg.obj = request;
		// Runs the SDK call on looper 0's thread. The 0 returned only means the request was
		// queued, not that it was paid.
		mUiHandler.sendMessage(msg);

		return 0;

	}

	private void payAsync(final WanDouJiaPayRequest request) {
		try {
			String orderDesc = request.orderInfo.product_name;
			// pay_fee is passed to the SDK unchanged as the price; no unit conversion happens
			// here.
			long orderPriceInFen = request.orderInfo.pay_fee;

			// The order id is sent to the SDK and copied into every result, so the caller can
			// match each reply to its order.
			WanDouJiaLogin.getWDJGameApi().pay(mActivity, orderDesc,
					orderPriceInFen, request.orderInfo.p_orderid,
					new OnPayFinishedListener() {

						@Override
						public void onPaySuccess(PayResult payResult) {
							InnerPayRet ret = new InnerPayRet();
							ret.ret = eFlag.SUCC;
							ret.p_orderid = request.orderInfo.p_orderid;
							request.callback.onPayFinished(ret);
						}

						@Override
						public void onPayFail(PayResult payResult) {
							InnerPayRet ret = new InnerPayRet();
							ret.ret = eFlag.FAIL;
							ret.error_code = -10202;
							// For example, msg reads "Channel:wdj channel_error_code:<status>
							// channel_error_msg:<message>", with the PayResult's status and
							// message filled in.
							ret.msg = "Channel:wdj channel_error_code:"
									+ payResult.getStatus()
									+ " channel_error_msg:"
									+ payResult.getMessage();
							ret.p_orderid = request.orderInfo.p_orderid;
							request.callback.onPayFinished(ret);
						}
					});

		} catch (NumberFormatException exception) {
			// A NumberFormatException thrown before or during the SDK call is reported as a
			// failure with the same -10202 code, so the exception still reaches the callback.
			Logger.e("WDJ Pay Price input parse error: " + exception.toString());

			InnerPayRet ret = new InnerPayRet();
			ret.ret = eFlag.FAIL;
			ret.error_code = -10202;
			ret.msg = "Channel:wdj channel_error_code: channel_error_msg:"
					+ exception;
			ret.p_orderid = request.orderInfo.p_orderid;
			request.callback.onPayFinished(ret);
		} catch (Exception e) {
			// Any other exception is reported the same way, with the exception's toString in msg.
			Logger.e("WDJ Pay fail" + e.getMessage());

			InnerPayRet ret = new InnerPayRet();
			ret.ret = eFlag.FAIL;
			ret.error_code = -10202;
			ret.msg = "Channel:wdj channel_error_code: channel_error_msg:" + e;
			ret.p_orderid = request.orderInfo.p_orderid;
			request.callback.onPayFinished(ret);

		}
	}
}
