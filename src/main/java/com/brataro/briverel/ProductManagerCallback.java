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
        super();
        this.manager = manager;
    }
    
    @Override
    public void onResponse(final int n, final String s, final AbstractResponse abstractResponse) {
        BaseApplication app = BaseApplication.getInstance();
        if (n == 0 && abstractResponse != null && abstractResponse instanceof LandingResponse) {
            AppLogger.log("ProductManager", "ACTION_REFRESH_DONE");
            // 处理首页数据
            manager.onLanding((LandingResponse) abstractResponse);
            // 请求限量商品列表
            final GetLimitSkuListRequest limitSkuRequest = new GetLimitSkuListRequest();
            ServiceLocator.getInstance().getApiClient().post("app/getLimitSkuList.do", limitSkuRequest,
                    manager.refreshCallback);
        } else if (n == 0 && abstractResponse != null && abstractResponse instanceof GetLimitSkuListResponse) {
            AppLogger.log("ProductManager", "GET_LIMIT_DONE");
            // 处理限量商品列表
            manager.handleLimitSkuResponse((GetLimitSkuListResponse) abstractResponse);
        } else if (n == -2) {
            // 广播
            AppLogger.log("ProductManager", "ACTION_REFRESH_FAILED");
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("action_product_refresh_failed"));
        } else if (n == -1) {
            // 广播
            AppLogger.log("ProductManager", "ACTION_REFRESH_NET_ERR");
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("action_product_refresh_net_err"));
        }
    }
}
