/*
 * Turns the cart's entries into a place-order request with one item id and quantity per entry,
 * posts it for the logged-in client and keeps the returned order for later reads.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.PlaceOrderRequest;
import com.briverel.api.app.response.PlaceOrderResponse;
import com.briverel.api.bean.OrderBean;
import com.briverel.api.bean.OrderEntryBean;
import com.briverel.api.bean.OrderEntryLiteBean;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderManager {
    private OrderBean order;
    private ResponseCallback placeOrderCallback = new PlaceOrderCallback( this);

    /**
     * A null response keeps the previously stored order.
     */
    final void setOrder( PlaceOrderResponse placeOrderResponse) {
        if (placeOrderResponse != null) {
            this.order = placeOrderResponse.getOrder();
        }
    }

    public void placeOrder() {
        PlaceOrderRequest placeOrderRequest = new PlaceOrderRequest();
        List<OrderEntryBean> entries = ServiceLocator.getInstance().getCart().getEntries();
        List orderEntryList = new ArrayList();
        // With a null or empty cart, no request is sent and no callback or broadcast follows.
        if (entries != null && !entries.isEmpty()) {
            for (OrderEntryBean orderEntryBean : entries) {
                OrderEntryLiteBean orderEntryLiteBean = new OrderEntryLiteBean();
                // For example, an entry for item 12 with quantity 2 becomes a lite entry holding
                // 12 and 2.
                orderEntryLiteBean.setItemId(orderEntryBean.getItem().getId());
                orderEntryLiteBean.setQuantity(orderEntryBean.getQuantity());
                orderEntryList.add(orderEntryLiteBean);
            }
            placeOrderRequest.setOrderEntryList(orderEntryList);
            placeOrderRequest.setClientId(ServiceLocator.getInstance().getClientManager().getClient().getId());
            ServiceLocator.getInstance().getApiClient().post("app/placeOrder.do", placeOrderRequest,
                    this.placeOrderCallback);
        }
    }

    public OrderBean getOrder() {
        return this.order;
    }
}
