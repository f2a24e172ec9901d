package com.brataro.briverel;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.ChangePasswordResponse;

        class ChangePasswordCallback implements ResponseCallback {
    final ClientManager manager;

            ChangePasswordCallback( ClientManager clientManager) {
        this.manager = clientManager;
    }

    @Override
    public void onResponse(int i, String message, AbstractResponse abstractResponse) {
        BaseApplication baseApplication = BaseApplication.getInstance();
        if (i == 0 && abstractResponse != null && (abstractResponse instanceof ChangePasswordResponse)) {
            PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user name",
                    this.manager.phone).commit();
            PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user password",
                    this.manager.newPassword).commit();
            this.manager.setCredentials(this.manager.client.getPhone(), this.manager.newPassword, false);
            this.manager.login();
        } else if (i == -1) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login network err"));
        } else {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login failed"));
        }
    }
}
