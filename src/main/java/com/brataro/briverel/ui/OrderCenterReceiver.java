/*
 * Handles order-list broadcasts for OrderCenterActivity. A refresh or older-page success hides
 * loading and pushes the controller's current orders into the adapter. A failure, the finish
 * action and the network-error action hide loading and show a toast, and Umeng events record
 * success or failure. Every non-null action, matched or not, also stamps loadDoneTime and reports
 * the time since lastLoadTime.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.umeng.analytics.MobclickAgent;
import com.briverel.api.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderCenterReceiver extends BroadcastReceiver {

    final OrderCenterActivity activity;

    OrderCenterReceiver(OrderCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("refresh_order_list_done")
                || action.equals("request_old_order_list_done")) {
            activity.hideLoading();
            List<OrderBean> orders = ServiceLocator
                    .getInstance().getOrderListController().getOrders();
            // setOrders replaces the adapter's list and notifies the list view, so the refresh and
            // the next-page cases both show the controller's whole current list.
            activity.orderAdapter.setOrders(orders);
            MobclickAgent.onEvent(activity, "refresh_ordercenter_activity_success");
        } else if (action.equals("refresh_order_list_failed")
                || action.equals("request_old_order_list_failed")) {
            MobclickAgent.onEvent(activity, "refresh_ordercenter_activity_failure");
            activity.hideLoading();
            activity.showToast(R.string.toast_refresh_err);
        }  else if (action.equals("request_old_order_list_finish")) {
            activity.hideLoading();
            activity.showToast(R.string.toast_refresh_finish);
        } else if (action.equals("login network err")) {
            activity.hideLoading();
            activity.showToast(R.string.toast_network_err);
        }
        // Runs for any non-null action, even an unrecognized one; e.g. a lastLoadTime of 1,000 and
        // a loadDoneTime of 2,500 report a time of "1500" ms.
        activity.loadDoneTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<String, String>();
        map.put("time", "" + (activity.loadDoneTime - activity.lastLoadTime));
        MobclickAgent.onEvent(activity, "loadOrderTime", map);
    }
}
