// Stand-in for the social-share SDK's entity bean: one shared item (descriptor) and its counts.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public boolean initialized;
	public String descriptor;
	private int comment_count;
	private int share_count;
	private int like_count;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	// Copies the counts the server answered
	public void setCounts(int comments, int shares, int likes) {
		this.comment_count = comments;
		this.share_count = shares;
		this.like_count = likes;
	}

	public int getComment_count() {
		return comment_count;
	}

	public int getShare_count() {
		return share_count;
	}

	public int getLike_count() {
		return like_count;
	}
}
