/*
 * Handles the button pressed in the update dialog: status 5 leaves the app running, and every
 * other status ends the whole process.
 */
package com.brataro.briverel.ui;

import com.umeng.update.UmengDialogButtonListener;

class LoginUpdateDialogListener implements UmengDialogButtonListener {
    final LoginActivity activity;

    LoginUpdateDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5:
                break;
            default:
                System.exit(0);
                break;
        }
    }
}
