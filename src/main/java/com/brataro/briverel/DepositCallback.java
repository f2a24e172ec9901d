/*
 * Handles the server's reply to a deposit posted by ClientManager.submitDeposit. If the reply
 * carries a client, it requests a client refresh, deletes the local deposit rows on a separate
 * thread and clears the in-memory list. Busy (-2) and network (-1) errors are broadcast; other
 * failures send nothing.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.ClientDepositResponse;

        class DepositCallback implements ResponseCallback {
    final ClientManager manager;

            DepositCallback( ClientManager clientManager) {
        this.manager = clientManager;
    }

    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && (response instanceof ClientDepositResponse) && ((ClientDepositResponse) response).getClient() != null) {
            this.manager.refreshClient();
            this.manager.syncDeposits();
            this.manager.clearDeposits();
        } else if (stateCode == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("refresh failed"));
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("login network err"));
        }
        // Reset on every outcome, including unrecognised codes, so the next loadDeposits is not
        // skipped.
        this.manager.idle = true;
    }
}
