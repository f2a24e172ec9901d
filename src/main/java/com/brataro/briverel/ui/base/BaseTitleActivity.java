/*
 * Base for titled screens that pay with WeChat. onCreate creates wxApi, a subclass registers the
 * app and sets initialized, and startPay proceeds only once initialized is true.
 */
package com.brataro.briverel.ui.base;

import android.os.Bundle;

import com.brataro.briverel.R;
import com.brataro.briverel.ui.callback.PaymentCallback;

/**
 * 带标题栏、能发起微信支付的界面基类
 */
public abstract class BaseTitleActivity extends BaseInitActivity {

	/** 微信api，子类注册app后置initialized */
	protected com.tencent.b.b.h.a_2 wxApi;
	protected boolean initialized;
	/** 已转到微信支付：离开本界面时关闭，结果由WXPayEntryActivity显示 */
	protected boolean finishOnPause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = com.tencent.b.b.h.e.a(this, null);
	}

	/**
	 * 发起微信支付
	 *
	 * @param amountInFen 金额，单位分
	 * @param orderId 订单id，充值时为null
	 */
	protected void startPay(long amountInFen, Integer orderId, PaymentCallback callback) {
		// onPaymentStart is always called. Here onPaymentEnd is called only when the payment did
		// not start; on success finishOnPause is set instead.
		callback.onPaymentStart();
		com.tencent.b.b.d.a_2 request = new com.tencent.b.b.d.a_2();
		request.orderId = orderId;
		request.amount = amountInFen;
		if (initialized && wxApi.a(request)) {
			finishOnPause = true;
		} else {
			showToast(R.string.toast_pay_failed);
			callback.onPaymentEnd();
		}
	}
}
