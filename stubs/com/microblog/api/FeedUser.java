// Stand-in for the microblog client's user: the author's name and profile image URL.
package com.microblog.api;

public final class FeedUser {

    private final String name;

    private final String profile;

    public FeedUser(String name, String profile) {
        this.name = name;
        this.profile = profile;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }
}
