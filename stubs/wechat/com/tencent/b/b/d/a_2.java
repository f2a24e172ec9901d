// Stands in for the WeChat SDK's pay request (obfuscated com.tencent.b.b.d.a_2, the SDK's PayReq).
package com.tencent.b.b.d;

public class a_2 {
    /** 订单id，充值时为null */
    public Integer orderId;
    /** 金额，单位分 */
    public long amount;
}
