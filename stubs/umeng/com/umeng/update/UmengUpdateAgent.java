// Stands in for Umeng's update SDK (com.umeng.update.UmengUpdateAgent). There is no update server: a check
// answers later on the main looper, as the network answer would, that there is no update (or NoneWifi when
// checks are limited to Wi-Fi and the device is not on Wi-Fi). No answer means no update dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** 有新版本时更新对话框的按键回调 */
    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void forceUpdate(Context context) {
        final int status;
        if (updateOnlyWifi && !onWifi(context)) {
            status = UpdateStatus.NoneWifi;
        } else {
            status = UpdateStatus.No;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(status, null);
                }
            }
        });
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
