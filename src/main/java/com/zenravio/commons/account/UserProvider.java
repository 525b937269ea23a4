package com.zenravio.commons.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

import com.zenravio.lifetips.app.FavoriteDao;

/**
 * Gives the stored user, creating and storing one on first use. Synchronized, since the ad and
 * push threads may ask at the same time.
 */
public final class UserProvider {

    public static synchronized User getUser(Context context) {
        FavoriteDao dao = new FavoriteDao(context);
        dao.open();
        try {
            ArrayList users = dao.getUsers();
            if (!users.isEmpty()) {
                return (User) users.get(0);
            }
            User user = new User();
            user.setUid(UUID.randomUUID().toString());
            user.setCid(String.valueOf(System.currentTimeMillis()));
            dao.insertUser(user);
            return user;
        } finally {
            dao.close();
        }
    }
}
