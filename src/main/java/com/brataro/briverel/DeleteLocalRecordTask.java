/*
 * Deletes the logged-in client's local payment records on the shared executor. A controller type
 * of 1 clears the orders table; any other type clears the deposit table. Both deletions filter by
 * client id.
 */
package com.brataro.briverel;

import com.briverel.api.bean.ClientBean;

        class DeleteLocalRecordTask implements Runnable {
    final PaymentController controller;

    DeleteLocalRecordTask(PaymentController paymentController) {
        this.controller = paymentController;
    }

    public void run() {
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        // The type must already be set through setType, because intValue is called on it directly.
        if (controller.type.intValue() == 1) {
            ServiceLocator.getInstance().getDatabase().delete("orders", "_clientId = ?", new String[]{
                    client.getId().toString()});
        } else {
            ServiceLocator.getInstance().getDatabase().delete("deposit", "_clientId = ?", new String[]{client.getId().toString()});
        }
    }
}
