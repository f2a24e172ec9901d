package com.brataro.briverel;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.AbstractResponse;
import com.briverel.api.app.response.GetVerificationCodeResponse;
import com.briverel.api.app.response.ResetPasswordResponse;

class VerificationCallback implements ResponseCallback {
    final VerificationCodeManager manager;
    
    VerificationCallback(VerificationCodeManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onResponse(final int n, final String s, final AbstractResponse abstractResponse) {
        if (n == 0 && abstractResponse != null && abstractResponse instanceof GetVerificationCodeResponse) {
            if (AbstractResponse.CLIENT_NON_EXISTENT.equals(((GetVerificationCodeResponse) abstractResponse)
                    .getReturnCode())) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("no_exist_client"));
            }
            else {
                manager.verificationCode = ((GetVerificationCodeResponse) abstractResponse)
                        .getNumber();
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("get_vccode_done"));
            }
        }
        else if (n == 0 && abstractResponse != null && abstractResponse instanceof ResetPasswordResponse) {
            if (AbstractResponse.RESET_PASSWORD_FAIL.equals(((ResetPasswordResponse) abstractResponse)
                    .getReturnCode())) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("reset_password_fail"));
            }
            else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("reset_password_success"));
            }
        }
        else if (n == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    new Intent("net_err"));
        }
        else if (n == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    new Intent("server_is_busy"));
        }
    }
}
