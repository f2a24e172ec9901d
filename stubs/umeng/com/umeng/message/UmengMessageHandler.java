// Stands in for Umeng's push SDK (com.umeng.message.UmengMessageHandler): receives each pushed notification
// message; the real one also shows it in the status bar.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * Does nothing here; Umeng's handler shows the notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
