// Stands in for Umeng's feedback SDK (com.umeng.fb.model.Reply): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public String content;
    /** "user_reply" or "dev_reply" */
    public String type;
    /** "not_sent", "sending" or "sent" */
    public String status;
    public long created_at;
}
