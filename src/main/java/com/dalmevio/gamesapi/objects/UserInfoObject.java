/*
 * Holds a user's name, nick and avatar URL as strings set once in the constructor; it matches
 * FriendObject without the online field.
 */
package com.dalmevio.gamesapi.objects;

public class UserInfoObject {
	private String userName;
	private String nick;
	private String avatarUrl;
	
	public UserInfoObject(String userName, String nick, String avatarUrl) {
		this.userName = userName;
		this.nick = nick;
		this.avatarUrl = avatarUrl;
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
}
