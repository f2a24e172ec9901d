/*
 * Handles replies for both verification code requests and password resets, telling them apart by
 * response type and broadcasting the result. A code reply stores the received number in the
 * manager unless its return code says the client does not exist. A reset reply broadcasts failure
 * or success according to its return code. State code -1 broadcasts net_err and -2 server_is_busy;
 * other outcomes send nothing.
 */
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
        this.manager = manager;
    }
    
    @Override
    public void onResponse(int stateCode, String errStr, AbstractResponse response) {
        if (stateCode == 0 && response != null && response instanceof GetVerificationCodeResponse) {
            // The constant is the receiver of equals, so a null return code counts as not matching
            // and goes to the success branch.
            if (AbstractResponse.CLIENT_NON_EXISTENT.equals(((GetVerificationCodeResponse) response)
                    .getReturnCode())) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("no_exist_client"));
            }
            else {
                manager.verificationCode = ((GetVerificationCodeResponse) response)
                        .getNumber();
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("get_vccode_done"));
            }
        }
        else if (stateCode == 0 && response != null && response instanceof ResetPasswordResponse) {
            // Likewise, any return code other than the failure constant, null included, is
            // reported as success.
            if (AbstractResponse.RESET_PASSWORD_FAIL.equals(((ResetPasswordResponse) response)
                    .getReturnCode())) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("reset_password_fail"));
            }
            else {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("reset_password_success"));
            }
        }
        else if (stateCode == -1) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    new Intent("net_err"));
        }
        else if (stateCode == -2) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                    new Intent("server_is_busy"));
        }
    }
}
