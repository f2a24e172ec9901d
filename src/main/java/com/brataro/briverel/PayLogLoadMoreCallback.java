/*
 * Handles the reply to a request for the next page of the balance log. New entries are appended to
 * the manager's log list, and a broadcast says whether more may follow. An empty page means every
 * entry has been loaded. On failure the manager's page index is stepped back by one, but only when
 * it is above zero, so loadMore asks for the same page again.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.ClientBalanceLogResponse;
import com.briverel.api.bean.ClientBalanceLogBean;

import java.util.ArrayList;
import java.util.List;

class PayLogLoadMoreCallback implements ResponseCallback {
    final PayLogManager manager;
    
    PayLogLoadMoreCallback(PayLogManager logManager) {
        manager = logManager;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        // A success code with a missing log list is treated as a failure.
        if (stateCode == 0 && response != null
                && response instanceof ClientBalanceLogResponse
                && ((ClientBalanceLogResponse) response).getClientBalanceLogList() != null) {
            List<ClientBalanceLogBean> newLogs = ((ClientBalanceLogResponse) response)
                    .getClientBalanceLogList();
            if (manager.payLogList == null) {
                manager.payLogList = new ArrayList<ClientBalanceLogBean>();
            }
            manager.payLogList.addAll(newLogs);
            // 当没有加载到数据时通知界面已全部加载
            if (newLogs.isEmpty()) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                        .sendBroadcast(new Intent("request_old_log_finish"));
            }
            else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                        .sendBroadcast(new Intent("request_old_log_done"));
            }
        }
        else {
            // Example: loadMore moved pageIndex from 2 to 3 before posting. A failed reply returns
            // it to 2, so the next loadMore asks for page 3 again.
            if (manager.pageIndex > 0) {
                manager.pageIndex--;
            }
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    new Intent("request_old_pay_log_failed"));
        }
        
    }
}
