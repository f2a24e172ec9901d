// Stands in for Umeng's feedback SDK (com.umeng.fb.FeedbackAgent). There is no feedback server: settings,
// user info and the conversation are kept on the device (SharedPreferences "umeng_feedback").
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private final Context context;
    private final SharedPreferences prefs;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public void closeAudioFeedback() {
        prefs.edit().putBoolean("audio", false).commit();
    }

    public void openFeedbackPush() {
        // Only a preference flag is written, and nothing in this stub reads it. Umeng's SDK
        // instead turns on push notices for developer replies.
        prefs.edit().putBoolean("push", true).commit();
    }

    public Conversation getDefaultConversation() {
        return new Conversation(context);
    }

    public UserInfo getUserInfo() {
        return new Gson().fromJson(prefs.getString("user_info", null), UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        prefs.edit().putString("user_info", new Gson().toJson(userInfo)).commit();
    }

    /** 上传用户信息（阻塞，在后台线程调用）：没有服务器，只记下时间 */
    public boolean updateUserInfo() {
        if (getUserInfo() == null) {
            return false;
        }
        prefs.edit().putLong("user_info_last_update", System.currentTimeMillis()).commit();
        return true;
    }
}
