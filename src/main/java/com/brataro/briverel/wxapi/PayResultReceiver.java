/*
 * Local broadcast receiver that turns payment status actions into updates on the owning payment
 * activity. On wxpay_done it clears local payment state, hides the loading state, shows the
 * success layout and logs an analytics event. The busy-server and network-error actions both fall
 * back to the activity's refresh message. It receives broadcasts only while the activity has it
 * registered, between onStart and onStop.
 */
package com.brataro.briverel.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.ServiceLocator;
import com.brataro.briverel.analytics.EventTracker;

class PayResultReceiver extends BroadcastReceiver {

    final WXPayEntryActivity activity;

    PayResultReceiver(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored, as is any action not matched below.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("wxpay_done")) {
                    ServiceLocator.getInstance().getPaymentController().clearLocal();
                    activity.hideLoading();
                    activity.showSuccessUi();
                    // orderType 1 is logged as an order payment; every other value is logged as a
                    // deposit.
                    if (activity.orderType.intValue() == 1) {
                        EventTracker.trackEvent(activity, 0, "wx_payment_success");
                    } else {
                        EventTracker.trackEvent(activity, 0, "deposit_success");
                    }
                } else if (action.equals("wxserver_is_busy")) {
                    activity.showRefreshMessage();
                } else if (action.equals("wxnetword_err")) {
                    activity.showRefreshMessage();
                }
            }
        }
    }
}
