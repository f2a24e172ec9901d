/*
 * Turns the worker threads' completion messages into local broadcasts; it runs on the thread whose
 * Looper was current when the repository created it.
 */
package com.brataro.briverel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

class NotificationHandler extends Handler {

    final NotificationRepository repository;

    NotificationHandler(NotificationRepository repository) {
        this.repository = repository;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 comes from the load-all thread and 2 from the by-id query; any other value is
        // ignored.
        switch (msg.what) {
            case 1:
                // 获取消息列表完成
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("MESSAGE_LOAD_SUCCESS"));
                break;
            case 2:
                // 查询某一条消息完成
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                        new Intent("SELECT_SUCCESS"));
                break;
        }
    }
}
