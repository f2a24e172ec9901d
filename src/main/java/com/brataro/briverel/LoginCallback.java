/*
 * Handles the server's reply to a login. A LoginResponse whose return code is not APP_LOGIN_FAIL
 * becomes the current client. The phone and password are then saved to shared preferences for
 * autoLogin, and "login done" is broadcast. A rejected login, a network error (-1), a busy server
 * (-2) and other codes each lead to their own broadcast.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.LoginResponse;

        class LoginCallback implements ResponseCallback {
    final ClientManager manager;

            LoginCallback( ClientManager clientManager) {
        this.manager = clientManager;
    }

    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        BaseApplication baseApplication = BaseApplication.getInstance();
        if (stateCode == 0 && response != null && (response instanceof LoginResponse)) {
            // A rejected login leaves the existing client and the stored preferences unchanged.
            if (((LoginResponse) response).getReturnCode().equals(AbstractResponse.APP_LOGIN_FAIL)) {
                LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login failed"));
            } else {
                // The client is set before the broadcast, so receivers already see isLoggedIn as
                // true.
                this.manager.client = ((LoginResponse) response).getClient();
                PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user name",
                        this.manager.phone).commit();
                PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user password",
                        this.manager.password).commit();
                LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login done"));
            }
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login network err"));
        } else if (stateCode == -2) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login_server_is_busy"));
        } else if (manager.remember) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login failed"));
        } else {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login failed"));
        }
    }
}
