/*
 * Handles the reply to a client refresh request: on success it stores the returned client in the
 * shared ClientManager, then reports the outcome to the rest of the app through a local broadcast,
 * with a different action for success, network failure and refresh failure.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.GetClientResponse;

/**
 * 刷新客户信息的请求回调<br>
 * 1、获取client最新情况
 */
class ClientRefreshCallback implements ResponseCallback {

    final ClientManager clientHolder;

    ClientRefreshCallback(ClientManager clientHolder) {
        this.clientHolder = clientHolder;
    }

    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        BaseApplication app = BaseApplication.getInstance();
        // Success needs all four checks to pass; for example, stateCode 0 with a null client
        // matches none of the branches, so no broadcast is sent at all.
        if (stateCode == 0 && response != null
                && response instanceof GetClientResponse
                && ((GetClientResponse) response).getClient() != null) {
            clientHolder.client = ((GetClientResponse) response).getClient();
            // 刷新成功
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refresh done"));
        } else if (stateCode == -1) {
            // 网络故障
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("login network err"));
        } else if (stateCode==-2){
            // 刷新失败
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refresh failed"));
        }
    }
}
