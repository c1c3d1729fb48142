/*
 * Stores per-video playback records in a local SQLite table named video, matched on its id and
 * type columns, through one shared instance. Each public method opens a writable database from the
 * helper, runs its statements and closes the database in a finally block, so no connection is kept
 * between calls. save and saveVideoSkit_id first look up a row and then either update it or insert
 * a new one. The select methods map each row back into a VideoBean. synchronizedSaveAndSelectById
 * runs a save or a select under the instance lock, while the other methods take no lock of their
 * own.
 */
package com.albetix.phone.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.albetix.phone.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoDbManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstace sees a fully built
     * instance.
     */
    private static volatile VideoDbManager sInstace;
    private VideoDbHelper mDbHelper;

    private VideoDbManager() {
        mDbHelper = new VideoDbHelper();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static VideoDbManager getInstace() {
        if (sInstace == null) {
            synchronized (VideoDbManager.class) {
                if (sInstace == null) {
                    sInstace = new VideoDbManager();
                }
            }
        }
        return sInstace;
    }

    /**
     * 根据id删除视频本地存储
     */
    public void delete(String id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // When the database is not open, this method and the others silently do nothing; the
        // select methods return null in that case.
        if(db.isOpen()) {
            try {
                // Removes every row with this id whatever its type, unlike save and selectById,
                // which also match on type.
                db.execSQL("DELETE FROM video WHERE id=?", new Object[]{String.valueOf(id)});
            } finally {
                db.close();
            }
        }
    }

    public void save(VideoBean bean,String type) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if(db.isOpen()) {
            String query = "SELECT * FROM video WHERE id=? AND type=?";

            // The lookup matches on both id and type, so one id may hold a row per type; the
            // cursor is closed at once because only whether a row exists is needed.
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(bean.getId()), String.valueOf(type)});
            boolean exists = c.moveToNext();
            c.close();
            if (exists) { // 修改
                String sql = "UPDATE video SET video_name=?,play_progress=?,skit_id=?,all_progress=?,update_time=? WHERE id=? AND type=?";

                SQLiteStatement stat = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    // bindString rejects null with an IllegalArgumentException, so every bean
                    // field bound here and below must be non-null.
                    stat.bindString(1, bean.getName());
                    stat.bindString(2, bean.getProgress());
                    stat.bindString(3, bean.getSkit_id());
                    stat.bindString(4, bean.getP_progress());
                    // update_time is stored as the current epoch milliseconds in text form, which
                    // selectById and selectByType read back with Long.parseLong.
                    stat.bindString(5, String.valueOf(System.currentTimeMillis()));
                    stat.bindString(6, bean.getId());
                    stat.bindString(7,type);

                    stat.executeUpdateDelete();

                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only when setTransactionSuccessful was reached; if a
                    // bind or execute throws, the change is rolled back and the database is still
                    // closed.
                    db.endTransaction();
                    db.close();
                }
            } else  {// 添加
                // The INSERT names no columns, so the seven values land by table column order; the
                // bindings assume id, name, progress, skit id, overall progress, time, type.
                String sql = "INSERT INTO video VALUES(?, ?, ?, ?, ?, ?, ?)";

                SQLiteStatement stat = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    stat.bindString(1, bean.getId());
                    stat.bindString(2, bean.getName());
                    stat.bindString(3, bean.getProgress());
                    stat.bindString(4, bean.getSkit_id());
                    stat.bindString(5, bean.getP_progress());
                    stat.bindString(6, String.valueOf(System.currentTimeMillis()));
                    stat.bindString(7, type);

                    stat.executeInsert();

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * Upserts a record of type "0" and looks it up with the bean's skit id as the row id; the
     * update also targets id equal to the skit id, while an insert writes the bean's own id to the
     * id column and the skit id only to skit_id.
     */
    public void saveVideoSkit_id(VideoBean bean) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if(db.isOpen()) {
            String query = "SELECT * FROM video WHERE id=?";

            Cursor c = db.rawQuery(query, new String[]{String.valueOf(bean.getSkit_id())});
            boolean exists = c.moveToNext();
            c.close();
            if (exists) { // 修改
                String sql = "UPDATE video SET video_name=?,play_progress=?,skit_id=?,all_progress=?,update_time=? WHERE id=? AND type=?";

                SQLiteStatement stat = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    stat.bindString(1, bean.getName());
                    stat.bindString(2, bean.getProgress());
                    stat.bindString(3, bean.getSkit_id());
                    stat.bindString(4, bean.getP_progress());
                    stat.bindString(5, String.valueOf(System.currentTimeMillis()));
                    stat.bindString(6, bean.getSkit_id());
                    stat.bindString(7,"0");

                    stat.executeUpdateDelete();

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            } else  {// 添加
                String sql = "INSERT INTO video VALUES(?, ?, ?, ?, ?, ?, ?)";

                SQLiteStatement stat = db.compileStatement(sql);
                db.beginTransaction();
                try {
                    stat.bindString(1, bean.getId());
                    stat.bindString(2, bean.getName());
                    stat.bindString(3, bean.getProgress());
                    stat.bindString(4, bean.getSkit_id());
                    stat.bindString(5, bean.getP_progress());
                    stat.bindString(6, String.valueOf(System.currentTimeMillis()));
                    stat.bindString(7, "0");

                    stat.executeInsert();

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * 查找视频播放位置
     */
    public VideoBean selectById(VideoBean bean,String type) {
        // With several matching rows each one overwrites videoBean, so the last row read is
        // returned; with no match the result is null.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if(db.isOpen()) {
            Cursor c = null;
            VideoBean videoBean = null;
            try {
                String sql = "SELECT * FROM video WHERE id=? AND type=?";

                c = db.rawQuery(sql, new String[]{String.valueOf(bean.getId()), String.valueOf(type)});
                while(c.moveToNext()) {
                    videoBean = new VideoBean();
                    videoBean.setId(c.getString(c.getColumnIndexOrThrow("id")));
                    videoBean.setName(c.getString(c.getColumnIndexOrThrow("video_name")));
                    videoBean.setProgress(c.getString(c.getColumnIndexOrThrow("play_progress")));
                    videoBean.setSkit_id(c.getString(c.getColumnIndexOrThrow("skit_id")));
                    videoBean.setP_progress(c.getString(c.getColumnIndexOrThrow("all_progress")));
                    // An empty update_time leaves the local update time unset on the bean, so
                    // Long.parseLong never sees an empty string.
                    if(!c.getString(c.getColumnIndexOrThrow("update_time")).isEmpty()) {
                        videoBean.setLocate_update_time(Long.parseLong(c.getString(c.getColumnIndexOrThrow("update_time"))));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                db.close();
            }
            return videoBean;
        }
        return null;
    }

    /**
     * 根据type查找视频列表
     */
    public List<VideoBean> selectByType(String type) {
        // Returns an empty list when no row has this type, and null only when the database is not
        // open.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if(db.isOpen()) {
            List<VideoBean> videoList = new ArrayList<>();
            Cursor c = null;
            try {
                String sql = "SELECT * FROM video WHERE type=?";

                c = db.rawQuery(sql, new String[]{String.valueOf(type)});
                while (c.moveToNext()) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setId(c.getString(c.getColumnIndexOrThrow("id")));
                    videoBean.setName(c.getString(c.getColumnIndexOrThrow("video_name")));
                    videoBean.setProgress(c.getString(c.getColumnIndexOrThrow("play_progress")));
                    videoBean.setSkit_id(c.getString(c.getColumnIndexOrThrow("skit_id")));
                    videoBean.setP_progress(c.getString(c.getColumnIndexOrThrow("all_progress")));
                    if(!c.getString(c.getColumnIndexOrThrow("update_time")).isEmpty()) {
                        videoBean.setLocate_update_time(Long.parseLong(c.getString(c.getColumnIndexOrThrow("update_time"))));
                    }
                    videoList.add(videoBean);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                db.close();
            }
            return videoList;
        }
        return null;
    }

    /**
     * 数据库同步操作
     */
    public VideoBean synchronizedSaveAndSelectById(VideoBean bean,String type,int mode) {
        // Locks on this instance, so all callers of this method are serialized with each other;
        // direct calls to save or selectById bypass the lock.
        synchronized (this) {
            // Mode 0 saves and returns null; any other mode returns the stored record, or null
            // when none matches.
            if(mode == 0) {
                //save
                save(bean,type);
            }else {
                //select
                return selectById(bean,type);
            }
            return null;
        }
    }
}
