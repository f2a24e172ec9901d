/*
 * Handles the reply to a first-page order list refresh. A successful reply replaces the
 * controller's orders through setOrders and broadcasts that the refresh is done. State code -1
 * sends the shared network-error broadcast. Every other failure, including a success code with a
 * missing list, broadcasts a refresh failure.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.GetOrderListResponse;

class OrderListCallback implements ResponseCallback {
    final OrderListController manager;
    
    OrderListCallback(OrderListController orderListController) {
        manager = orderListController;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && response instanceof GetOrderListResponse && ((GetOrderListResponse) response).getOrderList() != null) {
            // Unlike the older-page callback, which appends, this replaces the whole list.
            manager.setOrders(((GetOrderListResponse) response).getOrderList());
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("refresh_order_list_done"));
        }
        else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("login network err"));
        }
        else {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("refresh_order_list_failed"));
        }
        
    }
}
