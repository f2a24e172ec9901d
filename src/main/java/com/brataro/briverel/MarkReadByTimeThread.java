/*
 * Sets _state to 1 on its own thread for every notification row whose _time equals the given
 * value.
 */
package com.brataro.briverel;

import android.content.ContentValues;

class MarkReadByTimeThread extends Thread {

    final NotificationRepository owner;

    final long notificationTime;

    MarkReadByTimeThread(NotificationRepository owner, long notificationTime) {
        this.owner = owner;
        this.notificationTime = notificationTime;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("_state", 1);
        ServiceLocator.getInstance().getDatabase()
                .update("notification", values, "_time=?", new String[]{notificationTime + ""});
    }
}
