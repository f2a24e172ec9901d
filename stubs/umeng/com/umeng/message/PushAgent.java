// Stands in for Umeng's push SDK (com.umeng.message.PushAgent): keeps the app's message handler; deliver()
// hands a pushed message to it, as the push service does when a message arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static final PushAgent instance = new PushAgent();
    private Context context;
    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void deliver(UMessage message) {
        if (messageHandler != null) {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }
}
