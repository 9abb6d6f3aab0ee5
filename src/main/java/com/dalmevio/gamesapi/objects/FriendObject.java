/*
 * Holds one friend entry as four strings set once in the constructor and read back through
 * getters; no setter exists, so values stay as given, with online kept as text.
 */
package com.dalmevio.gamesapi.objects;

public class FriendObject {
	private String userName;
	private String nick;
	private String avatarUrl;
	/**
	 * Kept as a string, so callers parse or compare it themselves.
	 */
	private String online;
	
	public FriendObject(String userName, String nick, String avatarUrl, String online) {
		this.userName = userName;
		this.nick = nick;
		this.avatarUrl = avatarUrl;
		this.online = online;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getNick() {
		return nick;
	}
	
	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public String getOnline() {
		return online;
	}
}
