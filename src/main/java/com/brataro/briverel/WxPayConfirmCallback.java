/*
 * Shared callback for both requests PaymentController sends. A PayOrderResponse with the
 * WX_PAY_SUCCESS code broadcasts "wxpay_done", and any other code "wxserver_is_busy". A deposit
 * response with a client replaces ClientManager's client before broadcasting "wxpay_done".
 * Otherwise, -2 and -1 give busy and network broadcasts, and other failures send nothing.
 */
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
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && (response instanceof PayOrderResponse)) {
            PayOrderResponse payOrderResponse = (PayOrderResponse) response;
            // The codes are compared as int values, so equal codes match even when they are
            // different Integer objects.
            if (payOrderResponse.getReturnCode().intValue() == AbstractResponse.WX_PAY_SUCCESS.intValue()) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxpay_done"));
                return;
            } else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxserver_is_busy"));
                return;
            }
        }
        // Reached only when the response was not a PayOrderResponse, so the two success paths
        // never both run.
        if (stateCode == 0 && response != null && (response instanceof ClientDepositResponse) && ((ClientDepositResponse) response).getClient() != null) {
            // Replacing the client means later reads of it see the client object returned with the
            // deposit.
            ServiceLocator.getInstance().getClientManager().setClient(((ClientDepositResponse) response).getClient());
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxpay_done"));
            return;
        }
        if (stateCode == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxserver_is_busy"));
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("wxnetword_err"));
        }
    }
}
