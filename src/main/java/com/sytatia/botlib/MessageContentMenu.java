package com.sytatia.botlib;

/**
 * Content of a MENU message. Only its type is used here: stored menu rows decode into it.
 */
public class MessageContentMenu extends MessageContent {
}
