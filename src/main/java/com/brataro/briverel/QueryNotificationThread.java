/*
 * Loads the single notification row with the given _id on its own thread, stores that cursor as
 * the repository's query cursor, then posts message 2 so the handler broadcasts SELECT_SUCCESS.
 */
package com.brataro.briverel;

class QueryNotificationThread extends Thread {

    final NotificationRepository owner;

    final int notificationId;

    QueryNotificationThread(NotificationRepository owner, int notificationId) {
        this.owner = owner;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        owner.queryCursor = null;
        owner.queryCursor = ServiceLocator.getInstance().getDatabase()
                .query("notification where _id=?", new String[]{notificationId + ""});
        owner.handler.sendEmptyMessage(2);
    }
}
