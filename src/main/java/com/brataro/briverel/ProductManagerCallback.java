/*
 * Serves both replies of a product refresh. A landing reply is handed to onLanding and then
 * triggers the limit sku request through this same callback. A limit sku reply is handed to
 * handleLimitSkuResponse. State code -2 broadcasts a refresh failure and -1 a network error; any
 * other outcome sends no broadcast.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.log.AppLogger;
import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.request.GetLimitSkuListRequest;
import com.briverel.api.app.response.GetLimitSkuListResponse;
import com.briverel.api.app.response.LandingResponse;

class ProductManagerCallback implements ResponseCallback {
    final ProductManager manager;
    
    ProductManagerCallback(ProductManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        BaseApplication app = BaseApplication.getInstance();
        if (stateCode == 0 && response != null && response instanceof LandingResponse) {
            AppLogger.log("ProductManager", "ACTION_REFRESH_DONE");
            // 处理首页数据
            manager.onLanding((LandingResponse) response);
            // 请求限量商品列表
            final GetLimitSkuListRequest limitSkuRequest = new GetLimitSkuListRequest();
            // Because the limit request reuses this callback, its reply comes back here and is
            // told apart by response type. A failed limit request reaches the -2 or -1 branch just
            // like a failed landing.
            ServiceLocator.getInstance().getApiClient().post("app/getLimitSkuList.do", limitSkuRequest,
                    manager.refreshCallback);
        } else if (stateCode == 0 && response != null && response instanceof GetLimitSkuListResponse) {
            AppLogger.log("ProductManager", "GET_LIMIT_DONE");
            // 处理限量商品列表
            manager.handleLimitSkuResponse((GetLimitSkuListResponse) response);
        } else if (stateCode == -2) {
            // 广播
            AppLogger.log("ProductManager", "ACTION_REFRESH_FAILED");
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("action_product_refresh_failed"));
        } else if (stateCode == -1) {
            // 广播
            AppLogger.log("ProductManager", "ACTION_REFRESH_NET_ERR");
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("action_product_refresh_net_err"));
        }
    }
}
