// Stands in for the WeChat SDK's api (obfuscated com.tencent.b.b.h.a_2, the SDK's IWXAPI) and for the WeChat
// app behind it. WeChat is a billing service that can't be had here: a pay request is answered UNPAID, the way
// the WeChat app answers: it starts the app's <package>.wxapi.WXPayEntryActivity with an intent carrying the
// response (error code -1), which a(Intent, handler) turns into the response for the handler. Only a test may
// make it answer paid, through setPaid(true).
package com.tencent.b.b.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a_2 {

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int COMMAND_PAY = 5;

    private static boolean paid;

    private final Context context;
    private boolean registered;

    a_2(Context context) {
        this.context = context;
    }

    /** TEST ONLY: make pay requests answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** 向微信注册本app（PaymentActivity 以原名 registerApp 调用） */
    public boolean registerApp(String appId) {
        registered = appId != null;
        return registered;
    }

    /** 发送支付请求：未注册时失败 */
    public boolean a(com.tencent.b.b.d.a_2 req) {
        // The fields of req are never checked here, unlike WeChat's sendReq, which refuses invalid
        // requests.
        if (!registered || req == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_COMMAND, COMMAND_PAY);
        intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** 把微信回到本app的intent交给handler；不是微信的intent时返回false */
    public boolean a(Intent intent, b handler) {
        if (intent == null || handler == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_PAY) {
            return false;
        }
        com.tencent.b.b.d.b resp = new com.tencent.b.b.d.b();
        resp.a = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        handler.a(resp);
        return true;
    }
}
