// Stands in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent). There is no update server: a check
// answers later on the main looper, as the network answer would, that there is no update. No answer means no
// update dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    /**
     * The flag is ignored, so no check here ever answers NoneWifi.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** 有新版本时更新对话框的按键回调 */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(UpdateStatus.No, null);
                }
            }
        });
    }
}
