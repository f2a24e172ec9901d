// Stands in for Umeng's feedback SDK (com.umeng.fb.model.Conversation). There is no feedback server: the
// conversation is kept on the device (SharedPreferences "umeng_feedback"); a sync marks the user's unsent
// replies as sending, then, later on the main looper as a network answer would come, as sent, and tells the
// listener. No developer reply ever arrives.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private static final String KEY = "conversation";
    private final SharedPreferences prefs;
    private final List<Reply> replies;

    public Conversation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        List<Reply> saved = new Gson().fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Reply>>() {
        }.getType());
        replies = saved == null ? new ArrayList<Reply>() : saved;
    }

    private void save() {
        prefs.edit().putString(KEY, new Gson().toJson(replies)).commit();
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply();
        reply.content = content;
        reply.type = "user_reply";
        reply.status = "not_sent";
        reply.created_at = System.currentTimeMillis();
        replies.add(reply);
        save();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sending = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
                reply.status = "sending";
                sending.add(reply);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Reply reply : sending) {
                    reply.status = "sent";
                }
                save();
                if (listener != null) {
                    listener.onSendUserReply(sending);
                    listener.onReceiveDevReply(new ArrayList<Reply>());
                }
            }
        });
    }
}
