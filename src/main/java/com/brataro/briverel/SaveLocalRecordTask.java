/*
 * Writes a local record, on the shared executor, of the payment about to be made by the logged-in
 * client. Type 1 inserts the selected order's id into the orders table; any other type inserts the
 * pay manager's amount into the deposit table.
 */
package com.brataro.briverel;

import android.content.ContentValues;

import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.OrderBean;

import java.math.BigDecimal;

        class SaveLocalRecordTask implements Runnable {
    final PaymentController controller;

    SaveLocalRecordTask(PaymentController paymentController) {
        this.controller = paymentController;
    }

    public void run() {
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        if (controller.type.intValue() == 1) {
            OrderBean currentOrder = ServiceLocator.getInstance().getOrderListController().getSelectedOrder();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_clientId", client.getId());
            // Needs a selected order, because its id is read without a null check.
            contentValues.put("_orderId", currentOrder.getId());
            ServiceLocator.getInstance().getDatabase().insert("orders", contentValues);
            // Returning keeps an order payment from also writing a deposit row.
            return;
        }
        // The amount goes through BigDecimal.valueOf and back to double, so 12.5 is stored as
        // 12.5.
        BigDecimal amount = BigDecimal.valueOf(ServiceLocator.getInstance().getPayManager().getPayAmount());
        ContentValues contentValues = new ContentValues();
        contentValues.put("_clientId", client.getId());
        contentValues.put("_deposit_sum", Double.valueOf(amount.doubleValue()));
        ServiceLocator.getInstance().getDatabase().insert("deposit", contentValues);
    }
}
