/*
 * Plain holder for the stored user's four text fields. When UserProvider first creates a user, it
 * fills uid with a random UUID and cid with the creation time in milliseconds.
 */
package com.zenravio.commons.account;

/**
 * The device's user as kept in the lifetips_user table.
 */
public final class User {

    private String cid;

    private String uid;

    private String nickname;

    private String key;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
