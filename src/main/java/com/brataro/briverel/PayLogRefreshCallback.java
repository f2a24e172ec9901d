/*
 * Handles the reply to a balance-log refresh by replacing the manager's log list with the returned
 * list. It then broadcasts done on success, a network error for state code -1, or failure for any
 * other outcome.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.ClientBalanceLogResponse;

class PayLogRefreshCallback implements ResponseCallback {
    final PayLogManager manager;
    
    PayLogRefreshCallback(PayLogManager logManager) {
        manager = logManager;
    }    
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        BaseApplication app = BaseApplication.getInstance();
        if (stateCode == 0 && response != null && response instanceof ClientBalanceLogResponse) {
            // The list is assigned as returned and may be null; PayLogLoadMoreCallback creates a
            // new list in that case before appending.
            manager.payLogList = (((ClientBalanceLogResponse) response)
                    .getClientBalanceLogList());
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("refresh_pay_log_done"));
        }
        else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("login network err"));
        }
        else {
            LocalBroadcastManager.getInstance(app).sendBroadcast(
                    new Intent("refresh_pay_log_failed"));
        }
    }
}
