/*
 * Serializable carrier for one push message's title, publish time and content, passed as an intent
 * extra from the receiver to the popup screen; pubTime has a getter but no setter, so it stays
 * null on instances built here.
 */
package com.lanlador.framework.messagenotify.model;

import java.io.Serializable;

public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String pubTime;
    private String content;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getPubTime() {
        return pubTime;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }
}
