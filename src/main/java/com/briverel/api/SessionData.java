/*
 * Plain holder that pairs a session ID with a string of content; both fields start null and change
 * only through the setters.
 */
package com.briverel.api;

public class SessionData {
    
    private String sessionID;
    
    private String content;
    
    public String getContent() {
        return content;
    }
    
    public String getSessionID() {
        return sessionID;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
