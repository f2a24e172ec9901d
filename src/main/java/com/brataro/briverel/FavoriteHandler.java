/*
 * Turns FavoriteManager messages from worker threads into local broadcasts. A select message
 * reports that a favorite check has finished. An update message carries a changed-row count as an
 * Integer: zero broadcasts a failure and any other count a success. Messages with other what
 * values are ignored.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

class FavoriteHandler extends Handler {
    final FavoriteManager manager;

            FavoriteHandler( FavoriteManager favoriteManager) {
        this.manager = favoriteManager;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FavoriteManager.selectMessageWhat:
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("select_data_done"));
                break;
            case FavoriteManager.updateMessageWhat:
                // The obj must be an Integer, as UpdateFavoriteThread sends it; the cast fails on
                // any other type.
                if (((Integer) msg.obj).intValue() == 0) {
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("update_data_failed"));
                    break;
                }
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("update_data_done"));
                break;
        }
    }
}
