/*
 * Persists one bot's conversation on the device. The constructor derives a working directory under
 * the app's files dir and a SQLite database file, both named from namespace and botId, so each
 * pair gets separate storage. Message rows hold the send time in milliseconds, direction, content
 * type and the content as Gson JSON, which DecodeMessageContent turns back into a class chosen by
 * the content type. The visitor id lives in a file named "id" in the working directory, and
 * attachment files are kept beside it. The database methods are synchronized on the instance and
 * each opens and closes the database per call.
 */
package com.sytatia.botlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MessageManager {
    /**
     * Table name shared by every database call below.
     */
    private static final String TableName = "message";

    private Context context;
    /**
     * Ends in "/" so appending a filename yields a path inside the directory, relative to the
     * files dir.
     */
    private String workingPath;
    private Gson gson;
    private MessageDatabaseHelper databaseHelper;

    public MessageManager(Context context, String namespace, String botId){
        this.gson = new Gson();

        //setup working path
        this.context = context;
        this.workingPath = namespace + "_" + botId + "/";

        //create working path
        File dir = new File(context.getFilesDir(), this.workingPath);
        if(dir.exists() || !dir.isDirectory()){
            dir.mkdir();
        }

        //create database
        String dbName = namespace + "_" + botId + ".db";
        this.databaseHelper = new MessageDatabaseHelper(context, dbName);
    }

    /**
     * Returns the first line of the id file, or null if the file is absent, empty, or reading
     * fails.
     */
    public String getVisitorId(){
        String userId = null;
        File file = new File(this.context.getFilesDir(), this.workingPath + "id");
        try {
            if(file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = br.readLine();
                br.close();
                isr.close();
                fis.close();
                userId = line;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return userId;
    }

    /**
     * Overwrites the id file; any exception is caught and not reported, so the caller cannot tell
     * whether the id was saved.
     */
    public void setVisitorId(String userId){
        File file = new File(this.context.getFilesDir(), this.workingPath + "id");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(userId);
            osw.close();
            fos.close();
        }
        catch (Exception ex) {
        }
    }

    synchronized public void appendMessage(Message message){
        ContentValues values = new ContentValues();
        // Time is stored as epoch milliseconds so removeMessage(Date) can compare it numerically.
        values.put("sendTime", message.sendTime.getTime());
        values.put("direction", message.direction);
        values.put("contentType", message.contentType);
        values.put("contentData", this.EncodeMessageContent(message.content));

        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // insert returns the new row id, or -1 on failure, and it is written back into the message
        // so removeMessage(Message) can find the row later.
        message.id = db.insert(TableName, null, values);
        db.close();
    }

    synchronized public void removeMessage(Message message) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        String whereClause = "id=?";
        String whereArgs[] = {Long.toString(message.id)};
        db.delete(TableName, whereClause, whereArgs);
        db.close();
    }

    synchronized public void removeMessage(Date date) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Deletes every message sent strictly before the given date.
        String whereClause = "sendTime<?";
        String whereArgs[] = {Long.toString(date.getTime())};
        db.delete(TableName, whereClause, whereArgs);
        db.close();
    }

    synchronized public void removeAllMessages() {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.delete(TableName, null, null);
        db.close();
    }

    synchronized public ArrayList<Message> getMessageList(int idLte, int limit){
        ArrayList<Message> list = new ArrayList<>();
        String columns[] = {"id", "sendTime", "direction", "contentType", "contentData"};
        String sortOrder = "id DESC";

        String selection = null;
        String[] selectionArgs = null;
        // Zero or less means no upper bound; otherwise only ids strictly below idLte are read, so
        // passing the oldest id currently shown fetches the page before it.
        if(idLte > 0){
            selection = "id<?";
            selectionArgs = new String[]{Integer.toString(idLte)};
        }

        String l = null;
        // Zero or less means no row limit.
        if(limit > 0){
            l = Integer.toString(limit);
        }

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = db.query(TableName, columns, selection, selectionArgs, null, null, sortOrder, l);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Date date = new Date(cursor.getLong(1));
            int direction = cursor.getInt(2);
            int contentType = cursor.getInt(3);
            MessageContent content = this.DecodeMessageContent(contentType, cursor.getString(4));
            Message message = new Message(id, date, direction, contentType, content);
            list.add(message);
        }
        cursor.close();
        db.close();

        // The query takes the newest rows first so the limit keeps the most recent ones; reversing
        // restores oldest-first order. Example: ids 1 to 10, idLte 8, limit 3 reads 7, 6, 5 and
        // returns 5, 6, 7.
        Collections.reverse(list);
        return list;
    }

    /**
     * Gson serializes the fields of the runtime class, so subclass data such as the rich text
     * fields is kept.
     */
    public String EncodeMessageContent(MessageContent content){
        return this.gson.toJson(content);
    }

    private MessageContent DecodeMessageContent(int contentType, String contentData) {
        MessageContent content = null;
        // ContentTypeVideo, ContentTypeNull and any other code have no case and yield null
        // content.
        switch (contentType) {
            case Message.ContentTypeText:
                content = this.gson.fromJson(contentData, MessageContentText.class);
                break;

            case Message.ContentTypeImage:
                content = this.gson.fromJson(contentData, MessageContentImage.class);
                break;

            case Message.ContentTypeRichText:
                content = this.gson.fromJson(contentData, MessageContentRichText.class);
                break;

            case Message.ContentTypeTip:
                content = this.gson.fromJson(contentData, MessageContentTip.class);
                break;

            case Message.ContentTypeMenu:
                content = this.gson.fromJson(contentData, MessageContentMenu.class);
                break;

            case Message.ContentTypeAudio:
                content = this.gson.fromJson(contentData, MessageContentAudio.class);
                break;

            case Message.ContentTypeWorkorder:
                content = this.gson.fromJson(contentData, MessageContentWorkorder.class);
                break;
        }
        return content;
    }

    /**
     * Returns the path relative to the files dir when the file exists, else null.
     */
    public String getMessageData(String filename){
        File file = null;
        String path = this.workingPath + filename;
        file = new File(this.context.getFilesDir(), path);
        if (file.exists() == false) {
            return null;
        }
        return path;
    }

    public String setMessageData(String filename, InputStream inputStream){
        File file = null;
        String path = this.workingPath + filename;
        file = new File(this.context.getFilesDir(), path);

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int read;
            // Copies in 4 KB chunks until read returns 0 or -1; any exception makes the method
            // return null.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * Moves the file into the working directory by renaming it and returns the relative path in
     * the same form getMessageData uses.
     */
    public String setMessageData(String filename, File file){
        String path = this.workingPath + filename;
        File destFile = new File(this.context.getFilesDir(), path);
        file.renameTo(destFile);
        return path;
    }
}
