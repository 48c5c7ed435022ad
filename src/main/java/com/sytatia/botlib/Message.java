/*
 * Holds one chat message: its direction, an integer content type code, its content object, a local
 * row id and a send time. The first constructor is for a new message, with id 0 and the current
 * time; the second rebuilds a stored message. contentTypeFromString and contentTypeToString
 * convert between the codes and their upper-case names.
 */
package com.sytatia.botlib;

import java.util.Date;

public class Message {
    /**
     * Direction codes stored in the direction field.
     */
    public final static int DirectionSend = 0;
    public final static int DirectionRecv = 1;

    /**
     * Content type codes; MessageManager persists these integers and picks the class to decode
     * content by them, so existing values must keep their numbers.
     */
    public final static int ContentTypeNull = 0;
    public final static int ContentTypeText = 1;
    public final static int ContentTypeMenu = 2;
    public final static int ContentTypeImage = 3;
    public final static int ContentTypeRichText = 4;
    public final static int ContentTypeAudio = 5;
    public final static int ContentTypeVideo = 6;
    public final static int ContentTypeTip = 7;
    public final static int ContentTypeWorkorder = 8;

    /**
     * Has no getter; the fields are protected so classes in this package, such as MessageManager,
     * read them and assign id directly after inserting a row.
     */
    protected long id;
    protected Date sendTime;
    protected int direction;
    protected int contentType;
    protected MessageContent content;

    public Message(int direction, int contentType, MessageContent content){
        //Local
        this.id = 0;
        this.sendTime = new Date();

        //Remote
        this.direction = direction;
        this.contentType = contentType;
        this.content = content;
    }

    public Message(long id, Date sendTime, int direction, int contentType, MessageContent content){
        //Local
        this.id = id;
        this.sendTime = sendTime;

        //Remote
        this.direction = direction;
        this.contentType = contentType;
        this.content = content;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public Date getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public MessageContent getContent() {
        return this.content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    /**
     * Null and any unrecognised name, including lower-case forms since equals is case-sensitive,
     * map to ContentTypeNull.
     */
    static public int contentTypeFromString(String string) {
        if (string == null) {
            return ContentTypeNull;
        }
        else if (string.equals("TEXT")) {
            return ContentTypeText;
        }
        else if (string.equals("MENU")) {
            return ContentTypeMenu;
        }
        else if (string.equals("IMAGE")) {
            return ContentTypeImage;
        }
        else if (string.equals("RICH_TEXT")) {
            return ContentTypeRichText;
        }
        else if (string.equals("AUDIO")) {
            return ContentTypeAudio;
        }
        else if (string.equals("VIDEO")) {
            return ContentTypeVideo;
        }
        else if (string.equals("TIP")) {
            return ContentTypeTip;
        }
        else if (string.equals("WORKORDER")) {
            return ContentTypeWorkorder;
        }
        else {
            return ContentTypeNull;
        }
    }

    /**
     * ContentTypeNull and any unknown code return null, so a round trip keeps known types ("VIDEO"
     * to 6 to "VIDEO") but turns an unknown name into ContentTypeNull and then into null.
     */
    static public String contentTypeToString(int type) {
        switch (type) {
            case ContentTypeText:
                return "TEXT";

            case ContentTypeMenu:
                return "MENU";

            case ContentTypeImage:
                return "IMAGE";

            case ContentTypeRichText:
                return "RICH_TEXT";

            case ContentTypeAudio:
                return "AUDIO";

            case ContentTypeVideo:
                return "VIDEO";

            case ContentTypeTip:
                return "TIP";

            case ContentTypeWorkorder:
                return "WORKORDER";

            default:
                return null;
        }
    }
}
