package com.sytatia.botlib;

/**
 * Content of a WORKORDER message: the notice shown before the click prompt.
 */
public class MessageContentWorkorder extends MessageContent {
    /**
     * Set only by Gson decoding; renaming it changes the stored key.
     */
    protected String message;

    public String getMessage() {
        return this.message;
    }
}
