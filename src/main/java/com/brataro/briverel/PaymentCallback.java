/*
 * Handles the reply to a cart payment. A success reply whose return code marks low stock is
 * broadcast as such. Any other success stores the returned client, drops cart entries with zero
 * quantity and broadcasts pay_done. State code -1 is a network error, and every other failure
 * broadcasts pay_failed.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.PayOrderResponse;

class PaymentCallback implements ResponseCallback {
    final PayManager manager;
    
    PaymentCallback(PayManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && response instanceof PayOrderResponse) {
            // getReturnCode is dereferenced directly, so a success reply is expected to carry a
            // return code.
            if (((PayOrderResponse) response).getReturnCode().equals(AbstractResponse.LOW_STOCKS)) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("low_stocks"));
            }
            else {
                ServiceLocator.getInstance().getClientManager().setClient(((PayOrderResponse) response).getClient());
                ServiceLocator.getInstance().getCart().removeEmptyEntries();
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("pay_done"));
            }
        }
        else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("login network err"));
        }
        else {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("pay_failed"));
        }
    }
    
}
