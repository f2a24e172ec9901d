/*
 * Finishes a favorite list load when some items were missing from the cache. It logs the state
 * code and error string. On success, it caches each returned item in ProductManager, appends it to
 * FavoriteManager.items and broadcasts select done. Busy (-2) and network (-1) errors have their
 * own broadcasts; other failures broadcast nothing.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.log.AppLogger;
import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.GetOutStockSkuListResponse;
import com.briverel.api.bean.ItemBean;

        class OutStockListCallback implements ResponseCallback {
    final FavoriteManager manager;

            OutStockListCallback( FavoriteManager favoriteManager) {
        this.manager = favoriteManager;
    }

    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {

        AppLogger.log(this.manager.logTag, "RSP:" + stateCode + "," + errStr);
        BaseApplication baseApplication = BaseApplication.getInstance();
        if (stateCode == 0 && response != null && (response instanceof GetOutStockSkuListResponse)) {
            AppLogger.log(this.manager.logTag, "HTTP_GET_OUT_STOCK_LIST_DONE");
            for (ItemBean itemBean : ((GetOutStockSkuListResponse) response).getSkuList()) {
                // Caching the item means the next favorite load finds it locally and does not
                // request it again.
                ServiceLocator.getInstance().getProductManager().putItem(itemBean);
                // Appends after the items LoadFavoriteListThread already added, so server items
                // come after the cached ones.
                this.manager.items.add(itemBean);
            }
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("select_data_done"));
        } else if (stateCode == -2) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("server_is_busy"));
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("net_err"));
        }

    }
}
