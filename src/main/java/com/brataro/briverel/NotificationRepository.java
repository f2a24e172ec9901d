/*
 * Keeps the app's stored notifications: its query, mark, load and insert calls each start a worker
 * thread against the notification table. The two reading threads put their cursor into a field
 * here and then post to the handler, which broadcasts completion, so callers should read the
 * cursors through the getters after that broadcast arrives.
 */
package com.brataro.briverel;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.umeng.message.entity.UMessage;
import com.briverel.api.bean.NotificationBean;

import java.util.HashMap;
import java.util.Map;

public class NotificationRepository {

    public Cursor getNotificationCursor() {
        return notificationCursor;
    }

    Cursor notificationCursor;

    public void queryById(Context context, int id) {
        new QueryNotificationThread(this, id).start();
    }

    Cursor queryCursor;

    /**
     * Built with no Looper argument, so it binds to the thread constructing this repository, and
     * that thread needs a Looper.
     */
    Handler handler = new NotificationHandler(this);

    private NotificationBean lastNotification;

    public Cursor getQueryCursor() {
        return queryCursor;
    }

    public int countUnread() {
        int unread = 0;
        // Rewinds to before the first row so every row is counted; for states 0, 1, 0 the result
        // is 2.
        notificationCursor.moveToPosition(-1);
        while (notificationCursor.moveToNext()) {
            int state = notificationCursor.getInt(notificationCursor.getColumnIndex("_state"));
            if (state == 0) {
                unread++;
            }
        }
        return unread;
    }

    public void markReadById(int id, Context context) {
        new MarkReadByIdThread(this, id).start();
    }

    public void markReadByTime(long time, Context context) {
        new MarkReadByTimeThread(this, time).start();
    }

    public void loadAll(Context context) {
        // Cleared first so getNotificationCursor returns null until the new query is in place.
        notificationCursor = null;
        new LoadAllNotificationsThread(this).start();
    }

    public void saveFromMessage(UMessage message, Context context) {
        Map<String, String> custom = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : message.extra.entrySet()) {
            custom.put(entry.getKey(), entry.getValue());
        }

        String imagePath = custom.get("img_path");
        String title = message.title;// 从推送获取
        String content = message.text;// 从推送获取
        String urlPath = custom.get("url_path");

        NotificationBean notification = new NotificationBean(imagePath, title, content, urlPath);
        // Set before the insert thread starts, so it can be read at once, even before the row
        // exists.
        lastNotification = notification;
        insert(notification, context);
    }

    public void insert(NotificationBean notification, Context context) {
        new InsertNotificationThread(this, notification).start();
    }

    public NotificationBean getLastNotification() {
        return lastNotification;
    }
}
