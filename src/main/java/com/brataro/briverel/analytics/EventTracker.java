/*
 * Reports a named event through the analytics library's MobclickAgent when the result code is 0 or
 * -2; any other code, such as -1, sends nothing.
 */
package com.brataro.briverel.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 使用友盟统计的工具
 *
 */
public class EventTracker {

    public static void trackEvent(Context context, int resultCode, String eventName) {
        if (resultCode == 0) {
            // 提交服务器成功
            MobclickAgent.onEvent(context, eventName);
        } else if (-2 == resultCode) {
            // 提交服务器失败
            MobclickAgent.onEvent(context, eventName);
        }
    }
}
