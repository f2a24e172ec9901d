/*
 * Sends payment requests and keeps a local record of the pending payment. payOrder pays the
 * selected order and deposit adds the pay manager's amount; WxPayConfirmCallback answers both.
 * setType stores the payment kind and queues SaveLocalRecordTask to write the record, and
 * clearLocal queues its deletion. Type 1 means an order and any other type means a deposit.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ResponseCallback;
import com.brataro.briverel.util.MainThreadHandler;
import com.briverel.api.app.request.ClientDepositRequest;
import com.briverel.api.app.request.PayOrderRequest;
import com.briverel.api.bean.OrderBean;

import java.math.BigDecimal;

public class PaymentController {
    private ResponseCallback callback = new WxPayConfirmCallback(this);

    /**
     * Read later by the executor tasks. It must be set before clearLocal, or the delete task fails
     * on a null type.
     */
    Integer type;

    public void clearLocal() {
        MainThreadHandler.getExecutor().execute(new DeleteLocalRecordTask( this));
    }

    public void setType(Integer type) {
        this.type = type;
        MainThreadHandler.getExecutor().execute(new SaveLocalRecordTask( this));
    }

    public void payOrder() {
        OrderBean currentOrder = ServiceLocator.getInstance().getOrderListController().getSelectedOrder();
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        payOrderRequest.setClientId(ServiceLocator.getInstance().getClientManager().getClient().getId());
        // If no order is selected, the request carries a null order id.
        payOrderRequest.setOrderId(currentOrder == null ? null : currentOrder.getId());
        // The pay type is always 0.
        payOrderRequest.setPayType(0);
        ServiceLocator.getInstance().getApiClient().post("app/payOrder.do", payOrderRequest, this.callback);
    }

    public void deposit() {
        ClientDepositRequest clientDepositRequest = new ClientDepositRequest();
        clientDepositRequest.setClientId(ServiceLocator.getInstance().getClientManager().getClient().getId());
        clientDepositRequest.setChangeAmount(BigDecimal.valueOf(ServiceLocator.getInstance().getPayManager().getPayAmount()));
        ServiceLocator.getInstance().getApiClient().post("ops/clientDeposit.do", clientDepositRequest, this.callback);
    }
}
