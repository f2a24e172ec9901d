/*
 * Sets _state to 1 on its own thread for the notification row whose _id matches, passing the id as
 * a string selection argument; no handler message follows, so cursors already loaded keep the old
 * state until reloaded.
 */
package com.brataro.briverel;

import android.content.ContentValues;

class MarkReadByIdThread extends Thread {

    final NotificationRepository owner;

    final int notificationId;

    MarkReadByIdThread(NotificationRepository owner, int notificationId) {
        this.owner = owner;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("_state", 1);
        ServiceLocator.getInstance().getDatabase()
                .update("notification", values, "_id=?", new String[]{notificationId + ""});
    }
}
