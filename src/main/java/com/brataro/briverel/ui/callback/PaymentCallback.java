/*
 * Callbacks for the start of a payment and for its end or failure.
 */
package com.brataro.briverel.ui.callback;

/**
 * 支付过程的界面回调：发起支付时和支付结束（或失败）时
 */
public interface PaymentCallback {

	void onPaymentStart();

	void onPaymentEnd();
}
