/*
 * Handles the server's reply to placing an order. A success whose return code is LOW_STOCKS
 * broadcasts "low_stock" and stores nothing. Any other success stores the order in
 * PlaceOrderManager before broadcasting that placement is done. A -1 code broadcasts a network
 * error, and everything else a placement failure.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.PlaceOrderResponse;

        class PlaceOrderCallback implements ResponseCallback {
    final PlaceOrderManager manager;

            PlaceOrderCallback( PlaceOrderManager placeOrderManager) {
        this.manager = placeOrderManager;
    }

    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {

        BaseApplication baseApplication = BaseApplication.getInstance();

        if (stateCode == 0 && response != null && (response instanceof PlaceOrderResponse)) {
            if (((PlaceOrderResponse) response).getReturnCode().equals(AbstractResponse.LOW_STOCKS)) {
                LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("low_stock"));
            } else {
                // The order is stored first, so receivers of the broadcast can read it through
                // getOrder.
                this.manager.setOrder((PlaceOrderResponse) response);
                LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("place_order_donea"));
            }
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login network err"));
        } else {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("place_order_failed"));
        }
    }
}
