package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.PayOrderResponse;

class PaymentCallback implements ResponseCallback {
    final PayManager manager;
    
    PaymentCallback(PayManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onResponse(final int n, final String s, final AbstractResponse abstractResponse) {
        if (n == 0 && abstractResponse != null && abstractResponse instanceof PayOrderResponse) {
            if (((PayOrderResponse) abstractResponse).getReturnCode().equals(AbstractResponse.LOW_STOCKS)) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("low_stocks"));
            }
            else {
                ServiceLocator.getInstance().getClientManager().setClient(((PayOrderResponse) abstractResponse).getClient());
                ServiceLocator.getInstance().getCart().removeEmptyEntries();
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("pay_done"));
            }
        }
        else if (n == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("login network err"));
        }
        else {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("pay_failed"));
        }
    }
    
}
