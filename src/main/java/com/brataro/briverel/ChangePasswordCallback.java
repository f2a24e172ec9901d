/*
 * Handles the server's reply to a password change. On a successful ChangePasswordResponse it saves
 * the phone and the new password to default shared preferences, makes the new password the current
 * credentials and logs in again. A -1 state code broadcasts a network error, and any other outcome
 * broadcasts a login failure.
 */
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
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        BaseApplication baseApplication = BaseApplication.getInstance();
        if (stateCode == 0 && response != null && (response instanceof ChangePasswordResponse)) {
            PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user name",
                    this.manager.phone).commit();
            PreferenceManager.getDefaultSharedPreferences(baseApplication).edit().putString("login user password",
                    this.manager.newPassword).commit();
            // The phone comes from the current ClientBean rather than manager.phone, and remember
            // is false. login() then posts these values, and LoginCallback handles the result.
            this.manager.setCredentials(this.manager.client.getPhone(), this.manager.newPassword, false);
            this.manager.login();
        } else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login network err"));
        } else {
            LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("login failed"));
        }
    }
}
