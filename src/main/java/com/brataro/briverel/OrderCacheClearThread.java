/*
 * Runs on its own thread and deletes every row of the local orders table whose _clientId matches
 * the current client's id.
 */
package com.brataro.briverel;

import com.briverel.api.bean.ClientBean;

class OrderCacheClearThread extends Thread {
    final OrderListController manager;
    
    OrderCacheClearThread(OrderListController manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        super.run();
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        ServiceLocator.getInstance().getDatabase().delete("orders", "_clientId = ?", new String[]{client.getId().toString()});
    }
}
