// Stands in for Umeng's feedback SDK helper (com.umeng.fb.util.StringUtils).
package com.umeng.fb.util;

public class StringUtils {

    /** http(s)地址 */
    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }
}
