/*
 * Holds the amount to pay and submits payment orders to the server, with PaymentCallback handling
 * each reply. It also stores the chosen payment method as an integer in default shared
 * preferences.
 */
package com.brataro.briverel;

import android.preference.PreferenceManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.PayOrderRequest;

public class PayManager {
    private float payAmount;
    private ResponseCallback payCallback = new PaymentCallback(this);

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public void submitPayOrder(PayOrderRequest request) {
        ServiceLocator.getInstance().getApiClient().post("app/payOrder.do", request, payCallback);
    }

    public void setPayUsing(Integer payUsing) {
        // commit writes synchronously on the calling thread.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit().putInt("payUsing", payUsing).commit();
    }

    public Integer getPayUsing() {
        // Returns -1 when no payment method has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getInt("payUsing", -1);
    }
}
