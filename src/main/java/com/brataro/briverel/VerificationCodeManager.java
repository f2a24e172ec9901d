/*
 * Sends verification code and password reset requests through one shared VerificationCallback.
 * That callback stores a received code in verificationCode for getVerificationCode to return, and
 * the value stays null until a code reply arrives.
 */
package com.brataro.briverel;

import com.brataro.briverel.net.ResponseCallback;
import com.briverel.api.app.request.GetVerificationCodeRequest;
import com.briverel.api.app.request.ResetPasswordRequest;

public class VerificationCodeManager {
    String verificationCode;
    private ResponseCallback callback = new VerificationCallback(this);

    public String getVerificationCode() {
        return verificationCode;
    }

    public void requestVerificationCode(GetVerificationCodeRequest request) {
        ServiceLocator.getInstance().getApiClient().post("app/getVCode.do", request, callback);
    }

    public void resetPassword(ResetPasswordRequest request) {
        ServiceLocator.getInstance().getApiClient().post("app/resetPassword.do", request, callback);
    }
}
