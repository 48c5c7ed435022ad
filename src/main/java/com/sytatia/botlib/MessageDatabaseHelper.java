package com.sytatia.botlib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the message database of one namespace and bot, creating its message table on first use.
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade on existing files instead of onCreate.
     */
    private static final int Version = 1;

    public MessageDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses a deleted row's id. contentData holds
        // the JSON that contentType says how to read.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, sendTime INTEGER,"
                + " direction INTEGER, contentType INTEGER, contentData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
