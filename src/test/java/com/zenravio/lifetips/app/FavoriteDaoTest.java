/*
 * Robolectric tests of the favourites store, its database helper, the user provider and the
 * preference helpers. Each test gets a freshly opened dao, which is closed afterwards. The tests
 * cover a field-by-field round trip of one favourite, delete and clear results, and batch inserts
 * that parse creation dates and sort newest first. They also cover rollback of a failing batch, a
 * schema upgrade that empties the table, and the defaults and expiry rules kept in the "lifetips"
 * preferences.
 */
package com.zenravio.lifetips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.data.model.FeedItem;
import com.microblog.api.FeedUser;
import com.zenravio.commons.account.User;
import com.zenravio.commons.account.UserProvider;
import com.zenravio.commons.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FavoriteDao dao = new FavoriteDao(context);

    @Before
    public void open() {
        dao.open();
    }

    @After
    public void close() {
        dao.close();
    }

    /**
     * Fills every column from the id so a read-back can be compared field by field; only the
     * creation date and author vary per call.
     */
    private static FeedItem item(String id, String createdAt, FeedUser user) {
        FeedItem item = new FeedItem();
        item.setId(id);
        item.setMid("m" + id);
        item.setContent("text " + id);
        item.setCreatedAt(createdAt);
        item.setCommentCount("3");
        item.setRepostCount("4");
        item.setThumbnailPic("t.png");
        item.setBmiddlePic("b.png");
        item.setOriginalPic("o.gif");
        item.setWidth(120);
        item.setHeight(80);
        item.setUser(user);
        return item;
    }

    @Test
    public void insertReadDeleteAndClear() {
        long before = System.currentTimeMillis();
        // A positive result shows the row was stored.
        assertTrue(dao.insertFavorite(item("1", "2012-01-01 00:00:00", new FeedUser("ann", "p.png"))) > 0);
        FeedItem got = (FeedItem) dao.getFavorites().get(0);
        assertEquals(Arrays.asList("1", "m1", "text 1", "ann", "p.png", "3", "4", "t.png", "b.png", "o.gif", 120, 80),
                Arrays.asList(got.getId(), got.getMid(), got.getContent(), got.getUser().getName(),
                        got.getUser().getProfile(), got.getCommentCount(), got.getRepostCount(), got.getThumbnailPic(),
                        got.getBmiddlePic(), got.getOriginalPic(), got.getWidth(), got.getHeight()));
        // post_time is the moment of saving, read back as milliseconds
        assertTrue(got.getTime() >= before && got.getTime() <= System.currentTimeMillis());

        // A second row with id "1" is added. The first delete below must remove both, because the
        // next delete finds nothing.
        dao.insertFavorite(item("1", null, new FeedUser("ann", null)));
        dao.insertFavorite(item("2", null, new FeedUser("bob", null)));
        assertTrue(dao.isFavorite("1"));
        assertFalse(dao.isFavorite("9"));
        assertTrue(dao.deleteFavorite("1"));
        assertFalse(dao.isFavorite("1"));
        assertFalse(dao.deleteFavorite("1"));
        // Clearing reports true only when rows were removed, so a second clear on the empty table
        // gives false.
        assertTrue(dao.clearFavorites());
        assertFalse(dao.clearFavorites());
        assertEquals(0, dao.getFavorites().size());
    }

    @Test
    public void batchParsesDatesSortsNewestFirstAndRollsBackOnFailure() throws Exception {
        FeedUser user = new FeedUser("ann", null);
        long before = System.currentTimeMillis();
        // "yesterday" cannot be parsed, so that row falls back to the save moment. This makes it
        // the newest and puts it first, ahead of 2013 and then 2012.
        dao.insertFavorites(new ArrayList<>(Arrays.asList(item("old", "2012-01-02 03:04:05", user),
                item("bad", "yesterday", user), item("mid", "2013-05-06 07:08:09", user))));
        ArrayList favs = dao.getFavorites();
        assertEquals(3, favs.size());
        FeedItem bad = (FeedItem) favs.get(0);
        assertEquals("bad", bad.getId());
        assertTrue(bad.getTime() >= before);
        assertEquals("mid", ((FeedItem) favs.get(1)).getId());
        FeedItem old = (FeedItem) favs.get(2);
        // A parsable creation date is stored as its epoch milliseconds in the shared date format.
        assertEquals(DateUtils.getDateFormat().parse("2012-01-02 03:04:05").getTime(), old.getTime());

        // inserted from the end: the rows before the failing first item are rolled back
        dao.insertFavorites(new ArrayList<>(Arrays.asList(item("x", null, null), item("y", "2014-01-01 00:00:00", user))));
        // "y" precedes the failing null item when inserting from the end, yet it is absent, and
        // the count stays at the earlier 3.
        assertFalse(dao.isFavorite("y"));
        assertEquals(3, dao.getFavorites().size());
    }

    @Test
    public void upgradeDropsBothTablesAndCreatesThemAgain() {
        dao.insertFavorite(item("1", null, new FeedUser("ann", null)));
        FavDbHelper helper = new FavDbHelper(context);
        // Upgrading from version 1 to 2 must leave the favourites table empty but usable by the
        // already-open dao.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, dao.getFavorites().size());
        helper.close();
    }

    @Test
    public void providerStoresOneUserOnce() {
        User first = UserProvider.getUser(context);
        // A second lookup returns the same uid, and only one user row exists afterwards.
        assertEquals(first.getUid(), UserProvider.getUser(context).getUid());
        assertEquals(1, dao.getUsers().size());
    }

    @Test
    public void prefsSessionPushAndRenren() {
        SharedPreferences prefs = context.getSharedPreferences("lifetips", Context.MODE_PRIVATE);
        // Defaults on empty preferences: no session, a push time of 2, push on, the Renren token
        // counted as expired, and no Renren token.
        assertNull(Prefs.loadSession(context));
        assertEquals(2, Prefs.getPushTime(context));
        assertTrue(Prefs.isPushOn(context));
        assertTrue(Prefs.isRenrenExpired(context));
        assertNull(Prefs.getRenrenToken(context));

        // An empty token counts as no session at all.
        prefs.edit().putString("access_token", "").commit();
        assertNull(Prefs.loadSession(context));
        // An expiry of "-1" gives an expired session, while "0" below gives one that never
        // expires.
        prefs.edit().putString("access_token", "tok").putString("expires_in", "-1").commit();
        assertTrue(Prefs.loadSession(context).isExpired());
        prefs.edit().putString("expires_in", "0").commit();
        assertFalse(Prefs.loadSession(context).isExpired());

        long now = System.currentTimeMillis() / 1000;
        // Signed in 3500 s ago with a 3600 s lifetime is still valid even though the empty token
        // reads as null. At exactly 3600 s it counts as expired.
        prefs.edit().putString("renren_access_token", "").putString("renren_expires_in", "3600")
                .putLong("renren_login_time", now - 3500).commit();
        assertNull(Prefs.getRenrenToken(context));
        assertFalse(Prefs.isRenrenExpired(context));
        prefs.edit().putLong("renren_login_time", now - 3600).commit();
        assertTrue(Prefs.isRenrenExpired(context));

        // a 30-day token
        prefs.edit().putString("expires_in", "2592000").commit();
        assertFalse(Prefs.loadSession(context).isExpired());
    }
}
