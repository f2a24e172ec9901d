/*
 * Reacts to login outcome broadcasts for the login screen. Success opens the home screen and
 * closes the login screen, while each of the three failure actions restores the login form and
 * shows its own message.
 */
package com.brataro.briverel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brataro.briverel.R;

class LoginResultReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginResultReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no intent or no action there is no outcome to act on, so the login screen is simply
        // closed.
        if (intent == null) {
            activity.finish();
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            activity.finish();
            return;
        }
        if (action.equals("login done")) {
            activity.openActivity(HomeActivity.class);
            activity.finish();
        } else if (action.equals("login failed")) {
            activity.hideLoading();
            activity.initLoginUi();
            activity.showToast(R.string.toast_loading_failed);
        } else if (action.equals("login network err")) {
            activity.hideLoading();
            activity.initLoginUi();
            activity.showToast(R.string.failed_micro_sayings);
        } else if (action.equals("login_server_is_busy")) {
            activity.hideLoading();
            activity.initLoginUi();
            activity.showToast(R.string.server_is_busy);
        }
    }
}
