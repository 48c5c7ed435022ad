package com.sytatia.botlib;

/**
 * Content of an IMAGE message. The data path is relative to the app's files directory, as
 * MessageManager.setMessageData returns it.
 */
public class MessageContentImage extends MessageContent {
    /**
     * Relative path: resolve it against the app's files directory before opening.
     */
    protected String dataPath;

    public String getDataPath() {
        return this.dataPath;
    }
}
