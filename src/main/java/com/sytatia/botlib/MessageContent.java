package com.sytatia.botlib;

/**
 * Base of every message content. Gson writes a subclass's fields into the contentData column, and
 * MessageManager picks the subclass to read back from the message's content type.
 */
public abstract class MessageContent {
}
