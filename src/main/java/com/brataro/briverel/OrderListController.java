/*
 * Holds the order list screen's state and sends its requests: a first-page or next-page order list
 * request, payment of pending order ids one at a time from the head of the list, and background
 * reload or cache-clear tasks. Responses come back through three callback objects created with
 * this controller.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.GetOrderListRequest;
import com.briverel.api.app.request.PayOrderRequest;
import com.briverel.api.bean.ClientBean;
import com.briverel.api.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import com.brataro.briverel.util.MainThreadHandler;

public class OrderListController {

    List<OrderBean> orders;

    private int selectedIndex;

    /**
     * payDone and syncIdle are set true here only by payNextOrder, once no ids are left.
     */
    boolean payDone = false;

    List<Integer> pendingOrderIds = new ArrayList<Integer>();

    /**
     * Page last requested; refreshOrders resets it to 0 and loadNextPage adds 1 before each
     * request.
     */
    int pageIndex = 0;

    boolean syncIdle = true;

    private ResponseCallback payCallback = new PayOrderCallback(this);

    private ResponseCallback listCallback = new OrderListCallback(this);

    private ResponseCallback moreCallback = new OldOrderListCallback(this);

    void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    private void loadOrdersAsync() {
        MainThreadHandler.getExecutor().execute(new OrderSyncTask(this));
    }

    final void payNextOrder() {
        // A null or empty list ends the run: both flags go true and no request is sent.
        if (pendingOrderIds == null || pendingOrderIds.isEmpty()) {
            payDone = true;
            syncIdle = true;
        } else {
            PayOrderRequest request = new PayOrderRequest();
            request.setClientId(ServiceLocator.getInstance().getClientManager().getClient().getId());
            // Only the head id is paid per call; with pending ids 7 and 9, this call pays 7.
            request.setOrderId(pendingOrderIds.get(0));
            request.setPayType(0);
            ServiceLocator.getInstance().getApiClient().post("app/payOrder.do", request, payCallback);
        }
    }

    public final void refreshOrders() {
        pageIndex = 0;
        GetOrderListRequest request = new GetOrderListRequest();
        ClientBean client = ServiceLocator.getInstance().getClientManager().getClient();
        // Without a client no request is sent, though pageIndex has already been reset.
        if (client != null) {
            request.setClientId(client.getId());
            request.setPageIndex(pageIndex);
            ServiceLocator.getInstance().getApiClient()
                    .post("app/getOrderList.do", request, listCallback);
        }
    }

    final void syncOrders() {
        new OrderCacheClearThread(this).start();
    }

    public List<Integer> getPendingOrderIds() {
        return pendingOrderIds;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void clearPendingOrderIds() {
        pendingOrderIds.clear();
    }

    /**
     * Any index of 0 or more must lie within orders.
     */
    public OrderBean getSelectedOrder() {
        // 下标为-1时是刚从购物车下的订单, 还不在订单列表中
        return selectedIndex < 0 ? ServiceLocator.getInstance().getPlaceOrderManager().getOrder() : orders.get(selectedIndex);
    }

    public List<OrderBean> getOrders(){
        return orders;
    }

    public void reload() {
        // 异步加载
        loadOrdersAsync();
    }

    public void loadNextPage(){
        // Incremented before the request, so the first call after refreshOrders asks for page 1.
        pageIndex++;
        GetOrderListRequest request = new GetOrderListRequest();
        request.setClientId(ServiceLocator.getInstance().getClientManager().getClient().getId());
        request.setPageIndex(pageIndex);
        ServiceLocator.getInstance().getApiClient()
                .post("app/getOrderList.do", request, moreCallback);
    }
}
