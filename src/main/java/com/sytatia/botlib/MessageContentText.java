/*
 * Holds one message's text. It is set in the constructor and only read afterwards, because there
 * is no setter.
 */
package com.sytatia.botlib;

/**
 * Content of a TEXT message.
 */
public class MessageContentText extends MessageContent {
    protected String text;

    public MessageContentText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
