/*
 * Content for a rich text message: a cover image path, title, digest and link, set only in the
 * constructor and exposed through getters. MessageManager stores it as Gson JSON, so the field
 * names are its stored keys.
 */
package com.sytatia.botlib;

public class MessageContentRichText extends MessageContent {
    protected String coverPath;
    protected String title;
    protected String digest;
    protected String url;

    public MessageContentRichText(String coverPath, String title, String digest, String url){
        this.coverPath = coverPath;
        this.title = title;
        this.digest = digest;
        this.url = url;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDigest() {
        return this.digest;
    }

    public String getUrl() {
        return this.url;
    }
}
