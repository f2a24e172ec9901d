/*
 * Holds one notification: an ID, image path, title, content, a time as a long, a state int and a
 * URL path. It implements Serializable so instances can go through Java serialization. Three
 * constructors cover an empty notification, a fully specified one and a newly created one.
 */
package com.briverel.api.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    
    private int id;
    private String imagePath;
    private String title;
    private String content;
    private long time;
    private int state;
    private String urlPath;
    
    public NotificationBean() {
        
    }
    
    /**
     * Sets every field from its arguments; id comes last in the parameter list, after urlPath.
     */
    public NotificationBean(String imagePath, String title, String content, long time, int state, String urlPath,
            int id) {
        this.imagePath = imagePath;
        this.title = title;
        this.content = content;
        this.time = time;
        this.state = state;
        this.urlPath = urlPath;
        this.id = id;
    }
    
    /**
     * Builds a fresh notification: state is fixed at 0, time is the current epoch milliseconds
     * from System.currentTimeMillis, and id stays at its default 0 until setId is called.
     */
    public NotificationBean(String imagePath, String title, String content, String urlPath) {
        this.imagePath = imagePath;
        this.title = title;
        this.content = content;
        this.state = 0;
        this.urlPath = urlPath;
        this.time = System.currentTimeMillis();
    }
    
    public String getContent() {
        return content;
    }
    
    public int getId() {
        return id;
    }
    
    public String getImagePath() {
        return imagePath;
    }
    
    public int getState() {
        return state;
    }
    
    public long getTime() {
        return time;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getUrlPath() {
        return urlPath;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public void setTime(long time) {
        this.time = time;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
