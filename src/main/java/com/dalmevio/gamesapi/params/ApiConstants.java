/*
 * Collects the string keys, method names, response field names and URL templates used to build
 * requests to the games server and read its replies. BASE_URL comes from
 * GamesApiService.getServerUrl() and is a static final, not a compile-time constant, so it is read
 * once, when this class is first initialized; later changes to the server URL are not picked up.
 * The method constants are meant as values of the method parameter, and the FIELD_ constants name
 * keys in replies. Templates carry %s placeholders for String.format.
 */
package com.dalmevio.gamesapi.params;

import com.dalmevio.gamesapi.service.GamesApiService;

public class ApiConstants {

	/**
	 * P_U opens a query string and P_S separates its parameters; BASE_METHOD_TOKEN_URL below shows
	 * them joined around parameter names.
	 */
	public static final String P_U = "?";
	public static final String P_S = "&";
	// It is the path of app in a server
	public static final String BASE_URL = GamesApiService.getServerUrl();

	// Parameters for all requests
	public static final String PARAM_ACCESS_TOKEN = "access_token";
	/**
	 * These hold key names only; a changed string here changes the key sent by every request that
	 * uses the constant.
	 */
	public static final String PARAM_USERNAME = "username";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_GRANT_TYPE = "grant_type";
	public static final String PARAM_REFRESH_TOKEN = "refresh_token";
	public static final String PARAM_KEY = "key";
	public static final String PARAM_BODY = "body";
	public static final String PARAM_DATA = "data";
	public static final String PARAM_FRIENDNAME = "friendname";
	public static final String PARAM_TO = "to";
	public static final String PARAM_ITEMCODE = "itemcode";
	public static final String PARAM_REQUESTID = "requestid";
	public static final String PARAM_ITEMQUANTITY = "itemquantity";
	public static final String PARAM_GIFTID = "giftid";

	// Methods for access token method
	public static final String PARAM_METHOD = "method";
	/**
	 * Values sent under PARAM_METHOD; each can fill the first placeholder of BASE_METHOD_TOKEN_URL
	 * after an equals sign.
	 */
	public static final String METHOD_GET_TOKEN = "gettoken";
	public static final String METHOD_REFRESHTOKEN = "refreshtoken";

	public static final String METHOD_SETCLIENTDATA = "setclientdata";
	public static final String METHOD_GETCLIENTDATA = "getclientdata";
    public static final String METHOD_GETUSERINFO = "getuserinfo";
    
    public static final String METHOD_ADDITEM = "additem";
    public static final String METHOD_DELETEITEM = "deleteitem";
    public static final String METHOD_GETITEMS = "getitems";
    public static final String METHOD_GETITEM = "getitem";
    
    public static final String METHOD_ADDPERMISSIONSTOAPP = "addpermissionstoapp";
    public static final String METHOD_GETFRIENDS = "getfriends";
    public static final String METHOD_GETAPPFRIENDS = "getappfriends";
    public static final String METHOD_INVITEFRIEND = "invitefriend";
    
    public static final String METHOD_SENDITEMREQUEST = "senditemrequest";
    public static final String METHOD_GETITEMSREQUEST = "getitemsrequest";
    public static final String METHOD_GETITEMREQUEST = "getitemrequest";
    public static final String METHOD_ACCEPTITEMREQUEST = "acceptitemrequest";
    
    public static final String METHOD_DECLINEITEMREQUEST = "declineitemrequest";
    public static final String METHOD_DELETEITEMREQUEST = "deleteitemrequest";
    
    public static final String METHOD_GETGIFTS = "getgifts";
    public static final String METHOD_SENDGIFT = "sendgift";
	public static final String METHOD_GETGIFT = "getgift";
	public static final String METHOD_ACCEPTGIFT = "acceptgift";
	public static final String METHOD_DECLINEGIFT = "declinegift";
	
	public static final String METHOD_DELETEGIFT = "deletegift";
	
	public static final String METHOD_ADDMOMENT = "addmoment";

	// Common fields of responses
	public static final String FIELD_RESULT = "result";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_SUCCESS = "success";
	public static final String FIELD_ERROR = "error";

	// Classic response below we use access_token!
	public static final String FIELD_ACCESS_TOKEN = "access_token";
	/**
	 * FIELD_ACCESS_TOKEN and FIELD_REFRESH_TOKEN hold the same text as the matching PARAM_
	 * constants, so one key name serves both requests and replies.
	 */
	public static final String FIELD_REFRESH_TOKEN = "refresh_token";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_VALUE = "value";

	// Fields of responses
	public static final String FIELD_USERNAME = "username";
	/**
	 * FIELD_ID, FIELD_APP_ID, FIELD_ITEM_CODE and FIELD_ITEM_QUANTITY line up with the fields of
	 * GameItemObject, GiftObject and ItemRequestObject.
	 */
	public static final String FIELD_AVATAR_URL = "avatar_url";
	public static final String FIELD_NICK = "nick";
	public static final String FIELD_ID = "id";
	public static final String FIELD_APP_ID = "app_id";
	public static final String FIELD_ITEM_CODE = "item_code";
	public static final String FIELD_ITEM_QUANTITY = "item_quantity";
	public static final String FIELD_ONLINE = "online";
	
	/**
	 * The remaining keys line up with the other fields of GiftObject and ItemRequestObject.
	 */
	public static final String FIELD_FROM_USERNAME = "from_username";
	public static final String FIELD_TO_USERNAME = "to_username";
	public static final String FIELD_IS_GIFT = "is_gift";
	public static final String FIELD_IS_DELETED = "is_deleted";
	public static final String FIELD_CREATION_DATE = "creation_date";
	public static final String FIELD_LAST_UPDATE_DATE = "last_update_date";
	/**
	 * Lowercase text; a comparison with equals is case-sensitive, so "OK" would not match.
	 */
	public static final String STATUS_OK = "ok";

	// grant types
	public static final String GRANT_TYPE_PASSWORD = "password";
	/**
	 * GRANT_TYPE_PASSWORD has the same text as PARAM_PASSWORD and FIELD_PASSWORD, and
	 * GRANT_TYPE_REFRESH_TOKEN has the same text as PARAM_REFRESH_TOKEN; they are separate
	 * constants only by role.
	 */
	public static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

	/**
	 * Both placeholders sit directly after a parameter name with no equals sign, so each
	 * String.format argument must begin with one: formatting with "=getitems" and "=abc" gives
	 * BASE_URL followed by ?method=getitems&access_token=abc.
	 */
	public static final String BASE_METHOD_TOKEN_URL = BASE_URL + P_U + PARAM_METHOD + "%s" + P_S + PARAM_ACCESS_TOKEN + "%s";

	// registering xmpp and guest users
	public static final String URL_REGISTER_XMPP_USER = "register_xmpp_user.php?secret_client_key=%s&phone=%s&registration_code=%s";
	/**
	 * Like the register template before it, these are relative paths that already contain a
	 * question mark, and String.format inserts values verbatim. A value containing & or a space
	 * must be URL-encoded first: oldlogin=%s filled with "a&b" would split into two parameters.
	 */
	public static final String URL_CHANGE_GUEST_USER = "change_guest_user.php?oldlogin=%s&oldpassword=%s";
	public static final String URL_REGISTER_GUEST_USER = "register_guest_user.php?nick=%s";

	public static final String FIELD_LOGIN = "login";
	public static final String FIELD_PASSWORD = "password";

}
