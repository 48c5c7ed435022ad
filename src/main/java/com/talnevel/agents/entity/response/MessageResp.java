/*
 * A mutable holder for three string fields, tagentID, tgbFlag and content, each read and replaced
 * through a plain getter and setter with no checks; all stay null until set.
 */
package com.talnevel.agents.entity.response;

public class MessageResp {

    private String tagentID;
    private String tgbFlag;


    public String getTagentID() {
        return tagentID;
    }

    public void setTagentID(String tagentID) {
        this.tagentID = tagentID;
    }

    public String getTgbFlag() {
        return tgbFlag;
    }

    public void setTgbFlag(String tgbFlag) {
        this.tgbFlag = tgbFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

}
