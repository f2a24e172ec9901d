// Stands in for the WeChat SDK's pay response (obfuscated com.tencent.b.b.d.b, the SDK's PayResp).
package com.tencent.b.b.d;

public class b {
    /** 错误码：0 成功，-1 失败，-2 用户取消 */
    public int a;
}
