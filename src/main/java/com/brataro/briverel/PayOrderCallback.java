/*
 * Handles the reply to paying one pending order during an order sync. A successful payment calls
 * refreshOrders and syncOrders, then clears the pending ids. State code -2 broadcasts a refresh
 * failure and -1 a network error.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.PayOrderResponse;

class PayOrderCallback implements ResponseCallback {
    final OrderListController manager;
    
    PayOrderCallback(OrderListController manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && response instanceof PayOrderResponse) {
            manager.refreshOrders();
            manager.syncOrders();
            manager.clearPendingOrderIds();
        }
        else if (stateCode == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("refresh_order_list_failed"));
        }
        else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("login network err"));
        }
        // syncIdle is reset on every outcome, so a later OrderSyncTask may run even after a
        // failure.
        manager.syncIdle = true;
    }
    
}
