package com.albetix.phone.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albetix.phone.MyApplicationAssistant;

/**
 * Opens the local database holding the "video" play-progress table, in the column order that
 * VideoDbManager inserts: id, video_name, play_progress, skit_id, all_progress, update_time, type.
 */
public class VideoDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "video.db";
    private static final int DB_VERSION = 1;

    public VideoDbHelper() {
        super(MyApplicationAssistant.sInstance, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE video (id TEXT, video_name TEXT, play_progress TEXT, skit_id TEXT, all_progress TEXT, update_time TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
