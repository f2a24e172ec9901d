/*
 * Writes one notification bean as a new row of the notification table on its own thread, copying
 * each bean field into the matching underscore-prefixed column.
 */
package com.brataro.briverel;

import android.content.ContentValues;

import com.briverel.api.bean.NotificationBean;

class InsertNotificationThread extends Thread {

    final NotificationRepository owner;

    final NotificationBean notification;

    InsertNotificationThread(NotificationRepository owner, NotificationBean messageBean) {
        this.owner = owner;
        this.notification = messageBean;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("_title", notification.getTitle());
        values.put("_content", notification.getContent());
        values.put("_imagePath", notification.getImagePath());
        values.put("_urlPath", notification.getUrlPath());
        values.put("_time", notification.getTime());
        values.put("_state", notification.getState());

        // No message goes to the repository handler after the insert, so a loaded cursor shows the
        // new row only after loadAll runs again.
        ServiceLocator.getInstance().getDatabase().insert("notification", values);
    }
}
