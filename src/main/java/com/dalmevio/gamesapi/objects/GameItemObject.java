/*
 * Holds one game item record as five strings set once in the constructor and returned unchanged by
 * getters; no setters exist after construction.
 */
package com.dalmevio.gamesapi.objects;

public class GameItemObject {
	private String id;
	private String userName;
	private String appId;
	private String itemCode;
	/**
	 * Quantity stays text; no numeric check or parsing happens here, so any conversion is left to
	 * the caller.
	 */
	private String itemQuantity;
	
	public GameItemObject(String id, String userName, String appId, String itemCode, String itemQuantity) {
		this.id = id;
		this.userName = userName;
		this.appId = appId;
		this.itemCode = itemCode;
		this.itemQuantity = itemQuantity;
	}
	
	public String getId() {
		return id;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public String getItemCode() {
		return itemCode;
	}
	
	public String getItemQuantity() {
		return itemQuantity;
	}
}
