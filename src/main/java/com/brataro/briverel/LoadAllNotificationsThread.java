/*
 * Queries every notification row, highest _id first, off the calling thread, stores the cursor on
 * the repository, then posts message 1 so the handler broadcasts that loading finished.
 */
package com.brataro.briverel;

class LoadAllNotificationsThread extends Thread {

    final NotificationRepository owner;

    LoadAllNotificationsThread(NotificationRepository owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notificationCursor = ServiceLocator.getInstance().getDatabase()
                .query("notification order by _id desc", null);
        owner.handler.sendEmptyMessage(1);
    }
}
