// Stands in for Umeng's push SDK message (com.umeng.message.entity.UMessage): the fields the app reads.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<String, String>();
}
