/*
 * Run through MainThreadHandler's executor once OrderSyncTask has filled the pending ids; it calls
 * payNextOrder and then refreshOrders when payDone is true.
 */
package com.brataro.briverel;

class OrderRefreshRunnable implements Runnable {
    final OrderSyncTask syncTask;
    
    OrderRefreshRunnable(OrderSyncTask orderSyncTask) {
        syncTask = orderSyncTask;
    }
    
    @Override
    public void run() {
        syncTask.manager.payNextOrder();
        if (syncTask.manager.payDone) {
            syncTask.manager.refreshOrders();
        }   
    }
}
