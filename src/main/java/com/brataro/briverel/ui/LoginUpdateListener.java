package com.brataro.briverel.ui;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class LoginUpdateListener implements UmengUpdateListener {
    final LoginActivity activity;

    LoginUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // status 0 means an update is available; otherwise continue with the login check
        if (updateStatus != 0) {
            activity.checkLoginState();
        }
    }
}
