// Stands in for the WeChat SDK's api factory (obfuscated com.tencent.b.b.h.e, the SDK's WXAPIFactory).
package com.tencent.b.b.h;

import android.content.Context;

public class e {
    /** appId 由 api.registerApp(appId) 注册时才生效 */
    public static a_2 a(Context context, String appId) {
        return new a_2(context);
    }
}
