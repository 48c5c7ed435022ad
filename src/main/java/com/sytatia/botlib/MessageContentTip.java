package com.sytatia.botlib;

/**
 * Content of a TIP message: one line of notice text.
 */
public class MessageContentTip extends MessageContent {
    /**
     * Filled only by Gson from stored data; there is no setter.
     */
    protected String tip;

    public String getTip() {
        return this.tip;
    }
}
