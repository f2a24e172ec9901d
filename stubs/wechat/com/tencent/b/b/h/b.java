// Stands in for the WeChat SDK's event handler (obfuscated com.tencent.b.b.h.b, the SDK's IWXAPIEventHandler).
package com.tencent.b.b.h;

public interface b {
    /** 微信发来的请求 */
    void a(com.tencent.b.b.d.a_2 req);

    /** 微信对本app请求的回应 */
    void a(com.tencent.b.b.d.b resp);
}
