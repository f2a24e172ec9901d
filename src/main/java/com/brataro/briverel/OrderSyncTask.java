/*
 * Loads the ids of the current client's locally stored orders into the controller's pending list,
 * then hands off to OrderRefreshRunnable through MainThreadHandler's executor. The controller's
 * syncIdle flag guards the pass: a call made while it is false does nothing. PayOrderCallback sets
 * it back to true when a payment reply arrives.
 */
package com.brataro.briverel;

import android.database.Cursor;

import com.brataro.briverel.util.MainThreadHandler;
import com.briverel.api.bean.ClientBean;

class OrderSyncTask implements Runnable {
    final OrderListController manager;
    
    OrderSyncTask(OrderListController caller) {
        manager = caller;
    }
    
    @Override
    public void run() {
        // 标志位为true时才执行同步, 避免重复执行
        if (manager.syncIdle) {
            manager.syncIdle = false;
            // The pending list is cleared first so ids from an earlier pass are not repeated.
            manager.clearPendingOrderIds();
            ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
            Cursor cursor = ServiceLocator.getInstance().getDatabase().query("orders where _clientId=?", new String[] { client.getId().toString() });
            while (cursor.moveToNext()) {
                Integer orderId = cursor.getInt(cursor.getColumnIndex("_orderId"));
                manager.pendingOrderIds.add(orderId);
            }
            cursor.close();
            MainThreadHandler.getExecutor().execute(new OrderRefreshRunnable(this));
        }
    }
}
