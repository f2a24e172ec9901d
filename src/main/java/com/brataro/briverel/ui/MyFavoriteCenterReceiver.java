/*
 * Reacts to favorite-manager broadcasts for MyFavoriteCenterActivity, hiding loading first, even
 * for a null intent. A select result copies the manager's items into the activity and attaches the
 * adapter. An update success shows a toast and calls refreshData. The failure, busy-server and
 * network-error actions each show their own toast.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;
import com.brataro.briverel.ServiceLocator;
import com.app.log.AppLogger;

class MyFavoriteCenterReceiver extends BroadcastReceiver {

    final MyFavoriteCenterActivity activity;

    MyFavoriteCenterReceiver(MyFavoriteCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideLoading();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("select_data_done".equals(action)) {
            AppLogger.log(activity.logTag, "SELECT_DATA_DONE");

            // The adapter reads activity.favoriteItems directly, so this assignment decides what
            // the list shows; when the result is null, the adapter is left as it was.
            activity.favoriteItems = ServiceLocator.getInstance().getFavoriteManager().getItems();
            if (activity.favoriteItems != null) {
                activity.favoriteList.setAdapter(activity.favoriteAdapter);
                activity.favoriteAdapter.notifyDataSetChanged();
            }
            activity.hideLoading();
        } else if ("update_data_done".equals(action)) {
            AppLogger.log(activity.logTag, "ACTION_UPDATE_DONE");


            activity.showToast(R.string.tips_delete_favorite_item_success);

            // The list is not edited here; refreshData is called to bring it in line with the
            // deletion.
            activity.refreshData();
        } else if ("update_data_failed".equals(action)) {
            AppLogger.log(activity.logTag, "ACTION_UPDATE_FAILED");
            activity.hideLoading();
            activity.showToast(R.string.tips_delete_favorite_item_failed);

        } else if ("server_is_busy".equals(action)) {
            activity.hideLoading();
            activity.showToast(R.string.server_is_busy);
        } else if ("net_err".equals(action)) {
            activity.hideLoading();
            activity.showToast(R.string.toast_network_err);
        }
    }
}
