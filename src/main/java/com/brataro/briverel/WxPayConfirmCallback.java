package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.ClientDepositResponse;
import com.briverel.api.app.response.PayOrderResponse;

class WxPayConfirmCallback implements ResponseCallback {
    final PaymentController controller;

    WxPayConfirmCallback(PaymentController paymentController) {
        this.controller = paymentController;
    }

    @Override
    public void onResponse(int i, String message, AbstractResponse abstractResponse) {
        if (i == 0 && abstractResponse != null && (abstractResponse instanceof PayOrderResponse)) {
            PayOrderResponse payOrderResponse = (PayOrderResponse) abstractResponse;
            if (payOrderResponse.getReturnCode().intValue() == AbstractResponse.WX_PAY_SUCCESS.intValue()) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxpay_done"));
                return;
            } else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxserver_is_busy"));
                return;
            }
        }
        if (i == 0 && abstractResponse != null && (abstractResponse instanceof ClientDepositResponse) && ((ClientDepositResponse) abstractResponse).getClient() != null) {
            ServiceLocator.getInstance().getClientManager().setClient(((ClientDepositResponse) abstractResponse).getClient());
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxpay_done"));
            return;
        }
        if (i == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxserver_is_busy"));
        } else if (i == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxnetword_err"));
        }
    }
}
