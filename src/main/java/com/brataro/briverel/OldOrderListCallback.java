/*
 * Handles the server reply to a request for an older page of orders. Each page is appended to the
 * controller's shared orders list, and the outcome is announced by local broadcast. A successful
 * page that comes back empty signals that no older orders remain. A failed request steps the
 * controller's page index back so the same page can be asked for again.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.GetOrderListResponse;
import com.briverel.api.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

class OldOrderListCallback implements ResponseCallback {
    final OrderListController manager;
    
    OldOrderListCallback(OrderListController orderListController) {
        manager = orderListController;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        // Success needs state code 0 and a GetOrderListResponse with a non-null list. Anything
        // else, including a success code with a null order list, goes to the failure branch.
        if (stateCode == 0 && response != null && response instanceof GetOrderListResponse && ((GetOrderListResponse) response).getOrderList() != null) {
            List<OrderBean> newOrderList = (((GetOrderListResponse) response).getOrderList());
            if (manager.orders == null) {
                manager.orders = new ArrayList<OrderBean>();
            }
            manager.orders.addAll(newOrderList);
            if (newOrderList.isEmpty()) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("request_old_order_list_finish"));
            }
            else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("request_old_order_list_done"));
            }
        }
        else {
            if (manager.pageIndex > 0) {
                --manager.pageIndex;
            }
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("request_old_order_list_failed"));
        }
        
    }
}
