package com.brataro.briverel.ui;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class LoginUpdateListener implements UmengUpdateListener {
    final LoginActivity activity;

    LoginUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * checkLoginState is not called here when an update is offered, so login only continues this
     * way on the no-update path.
     */
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Yes means an update is available; otherwise continue with the login check
        if (updateStatus != UpdateStatus.Yes) {
            activity.checkLoginState();
        }
    }
}
