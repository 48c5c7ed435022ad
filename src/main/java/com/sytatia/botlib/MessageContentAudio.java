package com.sytatia.botlib;

/**
 * Content of an AUDIO message. Only its type is used here: stored audio rows decode into it.
 */
public class MessageContentAudio extends MessageContent {
}
