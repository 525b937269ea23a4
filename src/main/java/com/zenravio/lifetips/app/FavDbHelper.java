/*
 * SQLite open helper for the LifeTips.db database at schema version 1, holding a user table and a
 * favorites table.
 */
package com.zenravio.lifetips.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class FavDbHelper extends SQLiteOpenHelper {
    
    public FavDbHelper(Context context) {
        super(context, "LifeTips.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column order matters: FavoriteDao reads these tables by index, so _id is column 0 and
        // cid or fid is column 1.
        db.execSQL("CREATE TABLE lifetips_user ( _id INTEGER PRIMARY KEY, cid INTEGER, uid VARCHAR, nickname VARCHAR, key VARCHAR  )");
        db.execSQL("CREATE TABLE lifetips_fav ( _id INTEGER PRIMARY KEY, fid VARCHAR, mid VARCHAR, content TEXT, author VARCHAR, post_time VARCHAR, comment_count VARCHAR, repost_count VARCHAR, thumbnail_pic VARCHAR, bmiddle_pic VARCHAR, original_pic VARCHAR, profile VARCHAR, width INTEGER, height INTEGER  )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so stored favorites and
        // users are lost.
        Log.w("AppDB", "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destory all old data!");
        db.execSQL("DROP TABLE IF EXISTS lifetips_user");
        db.execSQL("DROP TABLE IF EXISTS lifetips_fav");
        onCreate(db);
    }
}
