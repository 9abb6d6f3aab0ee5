/*
 * Holds one gift record of eleven strings set once by the constructor and read back only through
 * getters. Flags, status and both dates stay as raw strings, so any parsing, comparison or date
 * handling is left to the caller.
 */
package com.dalmevio.gamesapi.objects;

public class GiftObject {
	private String id;
	private String fromUserName;
	private String toUserName;
	private String appId;
	private String itemCode;
	private String itemQuantity;
	/**
	 * isGift and isDeleted are flag values kept as text; nothing here checks which values they may
	 * take.
	 */
	private String isGift;
	private String status;
	private String isDeleted;
	/**
	 * Dates are stored exactly as supplied, with no format imposed or validated.
	 */
	private String creationDate;
	private String lastUpdateDate;
	
	/**
	 * Argument order must match the field order exactly: all eleven parameters are strings, so
	 * swapping two of them still compiles and silently stores each value under the other's name.
	 */
	public GiftObject(String id, String fromUserName, String toUserName, String appId, String itemCode, String itemQuantity, String isGift, String status, String isDeleted, String creationDate, String lastUpdateDate) {
		this.id = id;
		this.fromUserName = fromUserName;
		this.toUserName = toUserName;
		this.appId = appId;
		this.itemCode = itemCode;
		this.itemQuantity = itemQuantity;
		this.isGift = isGift;
		this.status = status;
		this.isDeleted = isDeleted;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
	}
	
	public String getId() {
		return id;
	}
	
	public String getFromUserName() {
		return fromUserName;
	}
	
	public String getToUserName() {
		return toUserName;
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
	
	public String getIsGift() {
		return isGift;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getIsDeleted() {
		return isDeleted;
	}
	
	public String getCreationDate() {
		return creationDate;
	}
	
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
}
