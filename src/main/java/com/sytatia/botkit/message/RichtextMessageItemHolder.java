/*
 * A plain mutable holder for one rich text card. Each view and the content are set one at a time
 * through setters and read back through getters. Nothing is filled at construction, so each getter
 * returns null until its setter has run.
 */
package com.sytatia.botkit.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.sytatia.botlib.MessageContentRichText;

/**
 * The views of one rich text card and the content last bound to it.
 */
public class RichtextMessageItemHolder {
    private ImageView cover;
    private TextView title;
    private TextView digest;
    /**
     * Each setContent call replaces this field, so the holder keeps only the most recent content.
     */
    private MessageContentRichText content;

    public ImageView getCover() {
        return this.cover;
    }

    public void setCover(ImageView cover) {
        this.cover = cover;
    }

    public TextView getTitle() {
        return this.title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getDigest() {
        return this.digest;
    }

    public void setDigest(TextView digest) {
        this.digest = digest;
    }

    public MessageContentRichText getContent() {
        return this.content;
    }

    public void setContent(MessageContentRichText content) {
        this.content = content;
    }
}
