/*
 * Reads and writes the favorites and user tables in LifeTips.db. open must be called before any
 * other method, because it creates the helper and the writable database that every query uses;
 * close releases them. Each insert, delete and query runs under a static lock shared by all
 * instances. Favorites are stored from FeedItem objects and read back into them, newest first by
 * post_time.
 */
package com.zenravio.lifetips.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.data.model.FeedItem;
import com.zenravio.commons.account.User;
import com.microblog.api.FeedUser;

public final class FavoriteDao {

    /**
     * Zero-length array used only as a monitor; being static, it serializes database calls across
     * all FavoriteDao instances.
     */
    private static final byte[] lock = new byte[0];
    
    private FavDbHelper dbHelper = null;

    private SQLiteDatabase database = null;

    private Context context;

    public FavoriteDao(Context context) {
        this.context = context;
    }
    
    /**
     * Returns the new row id from SQLite, or -1 if the insert fails. post_time here is the save
     * time in milliseconds, not the item's creation time.
     */
    public final long insertFavorite(FeedItem item) {
        ContentValues favoriteValues = new ContentValues();
        favoriteValues.put("fid", item.getId());
        favoriteValues.put("mid", item.getMid());
        favoriteValues.put("content", item.getContent());
        favoriteValues.put("author", item.getUser().getName());
        favoriteValues.put("post_time", System.currentTimeMillis());
        favoriteValues.put("comment_count", item.getCommentCount());
        favoriteValues.put("repost_count", item.getRepostCount());
        favoriteValues.put("thumbnail_pic", item.getThumbnailPic());
        favoriteValues.put("bmiddle_pic", item.getBmiddlePic());
        favoriteValues.put("original_pic", item.getOriginalPic());
        favoriteValues.put("profile", item.getUser().getProfile());
        favoriteValues.put("width", item.getWidth());
        favoriteValues.put("height", item.getHeight());
        synchronized (lock) {
            return database.insert("lifetips_fav", "_id", favoriteValues);
        }
    }
    
    /**
     * Walks the list from last to first, so the first item is inserted last. All rows go in one
     * transaction, and an exception skips setTransactionSuccessful, so the whole batch is rolled
     * back.
     */
    public final void insertFavorites(ArrayList items) {
        int length = items.size() - 1;
        database.beginTransaction();
        try {
            while (length >= 0) {
                FeedItem item = (FeedItem) items.get(length);
                ContentValues favoriteValues = new ContentValues();
                favoriteValues.put("fid", item.getId());
                favoriteValues.put("mid", item.getMid());
                favoriteValues.put("content", item.getContent());
                favoriteValues.put("author", item.getUser().getName());
                try {
                    // Unlike insertFavorite, this stores the item's own creation time when it
                    // parses as yyyy-MM-dd HH:mm:ss, and falls back to the current time otherwise.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(item.getCreatedAt());
                    favoriteValues.put("post_time", date.getTime());
                } catch (ParseException e) {
                    favoriteValues.put("post_time", System.currentTimeMillis());
                }
                favoriteValues.put("comment_count", item.getCommentCount());
                favoriteValues.put("repost_count", item.getRepostCount());
                favoriteValues.put("thumbnail_pic", item.getThumbnailPic());
                favoriteValues.put("bmiddle_pic", item.getBmiddlePic());
                favoriteValues.put("original_pic", item.getOriginalPic());
                favoriteValues.put("profile", item.getUser().getProfile());
                favoriteValues.put("width", item.getWidth());
                favoriteValues.put("height", item.getHeight());
                synchronized (lock) {
                    database.insert("lifetips_fav", "_id", favoriteValues);
                }
                length -= 1;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Deletes by the item id stored in fid; returns true when at least one row was removed, which
     * includes several rows that share the same id.
     */
    public final boolean deleteFavorite(String id) {
        String[] ids = new String[] { id }; 
        synchronized (lock) {
            return database.delete("lifetips_fav", "fid=?", ids) > 0;
        }
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public final long insertUser(User user) {
        ContentValues userValues = new ContentValues();
        userValues.put("cid", user.getCid());
        userValues.put("uid", user.getUid());
        userValues.put("nickname", user.getNickname());
        userValues.put("key", user.getKey());
        synchronized (lock) {
            return database.insert("lifetips_user", "_id", userValues);
        }
    }
    
    public final void close() {
        synchronized (lock) {
            dbHelper.close();
        }
    }

    /**
     * True when any row has this fid; the cursor is closed before the result is returned.
     */
    public final boolean isFavorite(String id) {
        synchronized (lock) {
            Cursor cursor = database.query("lifetips_fav", null, "fid=?", new String[] { id }, null, null, null);
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }
    }
    
    public final void open() {
        synchronized (lock) {
            dbHelper = new FavDbHelper(context);
            database = dbHelper.getWritableDatabase();
        }
    }
    
    /**
     * Removes every favorite; returns false when the table was already empty.
     */
    public final boolean clearFavorites() {
        synchronized (lock) {
            return database.delete("lifetips_fav", null, null) > 0;
        }
    }
    
    /**
     * Rebuilds User objects from columns 1 to 4. An empty table gives an empty list, and reading
     * stops at the first row whose cid is null, so rows after it are not returned.
     */
    public final ArrayList getUsers() {
        ArrayList results = new ArrayList();
        synchronized (lock) {
            Cursor cursor = database.query("lifetips_user", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast() && cursor.getString(1) != null) {
                User info = new User();
                info.setCid(cursor.getString(1));
                info.setUid(cursor.getString(2));
                info.setNickname(cursor.getString(3));
                info.setKey(cursor.getString(4));
                results.add(info);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return results;
    }
    
    public final ArrayList getFavorites() {
        ArrayList results = new ArrayList();
        synchronized (lock) {
            Cursor cursor = database.query("lifetips_fav", null, null, null, null, null, "post_time desc ");
            // An empty result skips the loop, but the cursor is still closed below.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                FeedItem item;
                while (!cursor.isAfterLast()) {
                    item = new FeedItem();
                    item.setId(cursor.getString(1));
                    item.setMid(cursor.getString(2));
                    item.setContent(cursor.getString(3));
                    // Column 4 is the author name and column 11 the profile, matching the insert
                    // order.
                    item.setUser(new FeedUser(cursor.getString(4), cursor.getString(11)));
                    // post_time is read as a number, so createdAt becomes a millisecond count in
                    // decimal form, not the yyyy-MM-dd text that the batch insert parses.
                    item.setCreatedAt(String.valueOf(cursor.getLong(5)));
                    item.setCommentCount(cursor.getString(6));
                    item.setRepostCount(cursor.getString(7));
                    item.setThumbnailPic(cursor.getString(8));
                    item.setBmiddlePic(cursor.getString(9));
                    item.setOriginalPic(cursor.getString(10));
                    item.setWidth(cursor.getInt(12));
                    item.setHeight(cursor.getInt(13));
                    results.add(item);
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }
}
