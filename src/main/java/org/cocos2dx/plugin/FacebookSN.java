/*
 * Adapts the Facebook Android SDK session, Graph requests and dialogs to the
 * InterfaceSocialNetwork contract. Results go back through SocialNetworkWrapper callbacks with
 * integer codes: 0 for success, 1 for failure, and 2 for a closed session or logout. The activity
 * and the current adapter are held in static fields, so the static session callback and the dialog
 * callbacks always report through the last constructed instance. Login opens the active session
 * with mStatusCallback, and onSessionStateChanged then fetches /me to store the user ID and token
 * before reporting. Photo sharing and friend requests first pass through performWithPermissions,
 * which asks for any permission the session lacks before running the action.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSN implements InterfaceSocialNetwork {
    /**
     * Used both as the Android log tag and as the network name returned by getName.
     */
    private static final String TAG = "Facebook";

    /**
     * Static and assigned by the constructor, so every instance and every static callback shares
     * the most recently passed activity.
     */
    private static Activity mContext = null;
    /**
     * The static callbacks and inner classes report through this reference, so a later
     * construction redirects all results to the newer instance.
     */
    private static FacebookSN mAdapter = null;
    /**
     * Set once in the constructor from the package checks; in the code here it only decides
     * whether a log line is written.
     */
    private static boolean bFacebookAppFound = false;
    /**
     * Starts true, so LogD output is on until setDebugMode(false), and the switch is shared by all
     * instances.
     */
    private static boolean mbIsDebug = true;

    // Listener
    private static Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        	FacebookSN.LogD("mStatusCallback call");
            // mAdapter starts null, so an adapter must have been constructed before any session
            // change reaches this callback.
            mAdapter.onSessionStateChanged(session, state, exception);
        }
    };

    /**
     * "N/A" and the empty secret mean no user is logged in; clearLoginInfo restores exactly these
     * values.
     */
    private String mAccessToken = "N/A";
    private String mUserID = "N/A";
    private String mAuthSecret = "";

    /**
     * Registered with FacebookWrapper in the constructor, it turns native share dialog outcomes
     * into share results: 0 with a fixed didComplete JSON, or 1 with the error message placed
     * inside hand-built JSON.
     */
    private class FacebookDialogCallback implements FacebookDialog.Callback {

        @Override
        public void onComplete(final FacebookDialog.PendingCall call, final Bundle data) {
            SocialNetworkWrapper.onShareResult(mAdapter, 0,
            		"{\"didComplete\":true}");
        }

        @Override
        public void onError(final FacebookDialog.PendingCall call, final Exception error, final Bundle data) {
            SocialNetworkWrapper.onShareResult(mAdapter, 1,
            		"{ \"error_message\" : \"" + error.getMessage() + "\"}");

        }
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here.
     */
    public FacebookSN(Context context) {
        mContext = (Activity) context;
        mAdapter = this;

        // Checks two package names; finding either one counts as the Facebook app being present.
        bFacebookAppFound = isAppInstalled("com.facebook.katana") || isAppInstalled("com.facebook.android");
        if (!bFacebookAppFound) {
            LogD("Facebook application isn't installed on device");
        }

        // Each construction registers a fresh callback object with FacebookWrapper.
        FacebookWrapper.setDialogCallback(new FacebookDialogCallback());
        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
    }

    /**
     * Called before every login result report, so a failure never leaves an earlier user's ID or
     * token visible through the getters.
     */
    public void clearLoginInfo() {
        LogD("clear Facebook login data");

        mAccessToken = "N/A";
        mUserID = "N/A";
        mAuthSecret = "";
    }
    
    public String getUserID() {
    	return mUserID;
    }

    public String getAccessToken() {
    	return mAccessToken;
    }

    public String getAuthSecret() {
    	return mAuthSecret;
    }

    public String getPluginVersion() {
        return "0.2.0";
    }

    public String getSDKVersion() {
        return Settings.getSDKVersion();
    }
    
    public void setDebugMode(boolean debug) {
        FacebookSN.mbIsDebug = debug;
    }
    
    public String getName() {
    	return TAG;
    }

    /**
     * Unlike LogD, this ignores the debug flag, and it needs a non-null exception for the stack
     * trace.
     */
    protected static void LogE(String msg, Exception e) {
            Log.e(TAG, msg, e);
            e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (FacebookSN.mbIsDebug) {
            Log.d(TAG, msg);
        }
    }
   
    private void revokeAllPermissions() {
    	PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
		    	Session activeSession = Session.getActiveSession();
		    	// Only an opened session or one with a loaded cached token gets the revoke
		    	// request; other states do nothing.
		    	if (activeSession.getState() == SessionState.OPENED || activeSession.getState() == SessionState.CREATED_TOKEN_LOADED){
		            LogD("Revoking all the permissions");
		    		// Sends DELETE to /me/permissions for the active session; the callback only
		    		// logs the response.
		    		Request revokePermissionsGraphRequest = new Request(
		    				activeSession,
		    				"/me/permissions",
		    				null,
		    				HttpMethod.DELETE,
		    				new Request.Callback() {
		    					@Override
		    					public void onCompleted(Response response) {
		    						LogD("Revoke permissions completed: " + response.toString());
		    					}
		    				});
		    		revokePermissionsGraphRequest.executeAsync();
		    	}
			}
		});	 
    }

    /**
     * Dispatches session changes. An exception takes precedence over the state and is reported as
     * 1. Opened states trigger an async /me lookup, CLOSED reports 2, and CLOSED_LOGIN_FAILED
     * reports 1. Any other state, such as OPENED_TOKEN_UPDATED, produces no callback.
     */
    protected void onSessionStateChanged(Session session, SessionState state, Exception exception) {
    	LogD("onSessionStateChanged: " + state.toString());
    	// A final copy so the anonymous /me callback can read the session's token and permissions.
    	final Session _session = session;
        if (exception == null) {
        	if (state == SessionState.OPENED || state == SessionState.CREATED_TOKEN_LOADED) {
				LogD("Session opened. Request userID");
				// make request to the /me API
                Request.newMeRequest(session, new Request.GraphUserCallback() {
                    // callback after Graph API response with user object
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        // Success needs both a user object and an error-free response; anything
                        // else takes the failure branch.
                        if (user != null && response.getError() == null) {
                            LogD("userID got: " + user.getId());

                            // Clearing first and then setting only the ID and token keeps
                            // mAuthSecret empty for Facebook.
                            mAdapter.clearLoginInfo();
                            mAdapter.mUserID = user.getId();
                            mAdapter.mAccessToken = _session.getAccessToken();
                            // The last argument is the JSON built by getSessionMessage, with the
                            // token and the granted permissions.
                            SocialNetworkWrapper.onLoginResult(mAdapter, 0,
                                    mAdapter.mAccessToken, mAdapter.mUserID,  mAdapter.mAuthSecret, getSessionMessage(_session) );

                        } else {
                            String errorMsg = "Failed to get userID. ";

                            // Error detail is appended only when the response carries one;
                            // otherwise the message stays "Failed to get userID. ".
                            if (response != null && response.getError() != null) {
                                errorMsg = errorMsg + response.getError().getErrorMessage();
                            }
                            LogD(errorMsg);
                            mAdapter.clearLoginInfo();
                            // The session JSON and the error text are joined with a space, so this
                            // message as a whole is not JSON.
                            SocialNetworkWrapper.onLoginResult(mAdapter, 1,
                            		getSessionMessage(_session) +  " " + errorMsg  );
                        }
                    }
                }).executeAsync();
            }else if (state == SessionState.CLOSED) {
            	LogD("Session closed");
            	mAdapter.clearLoginInfo();
            	SocialNetworkWrapper.onLoginResult(mAdapter, 2, "Session closed. Logout");
            }else if (state == SessionState.CLOSED_LOGIN_FAILED) {
            	LogD("Session closed. Login failed");
            	mAdapter.clearLoginInfo();
            	SocialNetworkWrapper.onLoginResult(mAdapter, 1, "Login failed");
            }
        } else {
        	LogD("SessionStatus callback exception raised: "
        			+ exception.getLocalizedMessage() + " for state " + state.name());
        	mAdapter.clearLoginInfo();
            // Only the exception text is reported; the state is logged but not passed on.
            String msg = exception.getLocalizedMessage();
            SocialNetworkWrapper.onLoginResult(mAdapter, 1, msg);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so any normal return
     * counts as installed.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Initialize the plugin with the specified plugin developer infos.
     * @param cpInfo In this Hashtable, the key and values will be defined by
     *               plugin developer.
     */
    public void init(Hashtable<String, String> cpInfo) {
        String  appID = cpInfo.get("appID");
        String  urlSchemeSuffix = cpInfo.get("urlSchemeSuffix");
        String  displayName = cpInfo.get("displayName");
        clearLoginInfo();
    }

    private boolean loginWithPermission(List<String> permissions, boolean allowLoginUI){
    	LogD("Login with permissions: " + permissions.toString());
        // Returns true whenever the SDK hands back a session object; resumeSession treats null as
        // meaning the session could not be reopened silently.
        Session signedSession = Session.openActiveSession(mContext, allowLoginUI, permissions, mStatusCallback);
        return signedSession != null;
    }
    
    public void login() {
    	PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                Session session = Session.getActiveSession();
                // A missing, unopened or closed session gets a fresh request for public_profile
                // and user_friends with login UI allowed.
                if (session == null || !session.isOpened() || session.isClosed()) {
                    mAdapter.loginWithPermission(Arrays.asList("public_profile", "user_friends"), true);
                } else {
                    // An already open session is reopened with the same callback, so a login
                    // result is reported again.
                    Session.openActiveSession(mContext, true, mStatusCallback);
                }
            }
        });
    }
    
    public void suspendSession() {

    }
    
    public void resumeSession() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	LogD("resumeSession");
            	Session session = Session.getActiveSession();
                if ( session != null ){
                	SessionState state = session.getState(); 
                	LogD("Active session found (state="+ state.toString() + "). Resume it...");
                	
                	// Passing false for allowLoginUI tries a silent restore with the same two
                	// permissions that login requests.
                	boolean bRestored = mAdapter.loginWithPermission(Arrays.asList("public_profile", "user_friends"), false);
                	if (!bRestored) {
                    	LogD("failed to restore session. Force login");
                		mAdapter.clearLoginInfo();
                    	// login posts its own runnable, so the interactive login starts only after
                    	// this runnable returns.
                    	mAdapter.login();
                	}
                } else {
                	LogD("No session to resume. Force login");
                	mAdapter.clearLoginInfo();
                	mAdapter.login();
                }
            }
        });
    }

   
    /**
     * This runs on the calling thread and needs a non-null active session. When the session is
     * already closed, no result is reported.
     */
    public void logout() {
        Session session = Session.getActiveSession();
        if( ! session.isClosed() ) {
            session.closeAndClearTokenInformation();
            clearLoginInfo();
            SocialNetworkWrapper.onLoginResult(mAdapter, 2, "logout success");
        }

    }
    
    public boolean isLoggedIn() {
    	boolean pRet = false;

        Session session = Session.getActiveSession();
        if (session != null) {
        	SessionState state = session.getState(); 
        	// OPENED_TOKEN_UPDATED counts as logged in here even though onSessionStateChanged
        	// sends no result for it.
        	pRet = (state == SessionState.CREATED_TOKEN_LOADED) || (state == SessionState.OPENED) || (state == SessionState.OPENED_TOKEN_UPDATED);
        }
        return pRet;
    }

    /**
     * Runs the action only after every listed permission is granted. It needs an active session,
     * and it runs on the main thread.
     */
    private void performWithPermissions(final List<String> permissions, final Runnable runnable) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<String> notGrantedPermissions = new ArrayList<String>();

                for (String perm : permissions) {
                    // Example: asking for ["user_friends"] while [public_profile, user_friends]
                    // are granted leaves the list empty, so the action runs at once.
                    if (!Session.getActiveSession().getPermissions().contains(perm)) {
                        notGrantedPermissions.add(perm);
                    }
                }
                if (notGrantedPermissions.size() > 0) {
                    //not granted
                    Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(mContext,
                            notGrantedPermissions);
                    newPermissionsRequest
							.setCallback( new Session.StatusCallback() {
									public void call(Session session, SessionState state, Exception exc) {
										// On success the action runs from this callback, after the
										// user has answered the permission prompt.
										if (exc == null) {
											if (runnable != null) {
												runnable.run();
											}
										} else {
											LogD("Failed to request permissions: " + permissions.toString());
											// On failure a non-cancelable alert shows the
											// exception text. The action never runs and no share
											// or friends result is reported.
											AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
											builder.setTitle("Facebook error!").setMessage(exc.getLocalizedMessage())
													.setCancelable(false).setNegativeButton("ОК", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												}
											});
											AlertDialog alert = builder.create();
											alert.show();
										}
									}
								});
                    LogD("requesting new permissions: " + notGrantedPermissions.toString());
                    // Every missing permission goes through the publish-permission request,
                    // including user_friends from requestFriends.
                    Session.getActiveSession().requestNewPublishPermissions(newPermissionsRequest);
				} else {
                    //has permission
                    LogD("permissions: " + permissions.toString() + " already granted");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        });
    }

    public void share(Hashtable<String, String> cpInfo) {
    	String picture = cpInfo.get("picture");
    	if ( picture != null && !picture.contains("://")) {
    		File imgFile = new  File(picture);
        	if (imgFile.exists()) {
	    		Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	    		mAdapter.shareDialog(cpInfo, bitmap);
	    	}else{
	    		// The file is missing, so the share goes ahead with no picture; the cast selects
	    		// the String overload.
	    		mAdapter.shareDialog(cpInfo, (String)null);
	    	}
        } else {
	    	mAdapter.shareDialog(cpInfo, picture);
        }
    }

    private void shareDialog(final Hashtable<String, String> params, final String imgUrl) {
        final String link = params.get("link");
        final String caption = params.get("caption");
        final String desc = params.get("description");
        // The native share dialog is used when the installed app supports it, with the result
        // arriving through the callback given to FacebookWrapper; otherwise the web feed dialog is
        // used.
        if(FacebookDialog.canPresentShareDialog(mContext, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)){
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogD("Share (APPLICATION): " + params.toString());

                    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(mContext)
                            .setCaption(caption)
                            .setPicture(imgUrl)
                            .setLink(link)
                            .setDescription(desc)
                            .build();

                    LogD("Facebook track");
                    FacebookWrapper.track(shareDialog.present());
                }
            });
        }else{
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    LogD("Share (WEBDIALOG): " + params.toString());

                    // These locals shadow the final fields read above and hold the same values.
                    String link = params.get("link");
                    String caption = params.get("caption");
                    String desc = params.get("description");

                    WebDialog.OnCompleteListener postListener = new WebDialog.OnCompleteListener() {

                    	@Override
                        public void onComplete(Bundle values, FacebookException error) {
                            // A null error from the feed dialog is reported as success (0); any
                            // error is reported as 1 with its localized message.
                            if (error == null) {
                                    LogD("sharing SUCCESSED!");
                                    SocialNetworkWrapper.onShareResult(mAdapter, 0, "share success");
                            } else {
                                LogD("sharing FAILED!");
                                SocialNetworkWrapper.onShareResult(mAdapter, 1, error.getLocalizedMessage());
                            }
                        }

                    };
                    WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(mContext);
	                    feedDialogBuilder.setLink(link)
	                                   .setName(caption)
	                                   .setPicture(imgUrl)
	                                   .setDescription(desc)
	                                   .setOnCompleteListener(postListener);

                    feedDialogBuilder.build().show();
                }
            });
        }

    }

    /**
     * Requires publish_actions, then uploads the bitmap to the active session and reports 0 or 1
     * with the response or error text.
     */
    private void shareDialog(final Hashtable<String, String> params, final Bitmap bitmap) {
        performWithPermissions(Arrays.asList("publish_actions"), new Runnable() {
            @Override
            public void run() {
                Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), bitmap, new Request.Callback() {
                    @Override
                    public void onCompleted(Response response) {
                        FacebookRequestError error = response.getError();
                        if (error == null) {
                            LogD("Sharing success: " + response.toString());
                            SocialNetworkWrapper.onShareResult(mAdapter, 0,
                                    "Succeed: " + response.toString());

                        } else {
                            //error
                            LogD("Sharing error: " + error.toString());
                            SocialNetworkWrapper.onShareResult(mAdapter, 1,
                                    "Failed: " + error.toString());
                        }
                    }
                });
                request.executeAsync();
            }
        });
    }

    public void requestFriends(final int amount, final int offset, final boolean inApp) {
    	LogD("Requesting friends with user_friends permission");
    	// The friend list needs user_friends, so the request is sent only after that permission is
    	// confirmed.
    	performWithPermissions(Arrays.asList("user_friends"), new Runnable() {
			@Override
			public void run() {

		        Request friendRequest = Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
                    @Override
                    public void onCompleted(List<GraphUser> users, Response response) {
                    	LogD("requestFriends responseString=" + response.toString());

                        GraphObject graphObject = response.getGraphObject();
                        if(graphObject != null){
                            try {
                            	JSONObject jsonObject = graphObject.getInnerJSONObject();
                                // fails with JSONException when the response has no "data" array
                                jsonObject.getJSONArray("data");
                                String responseString = jsonObject.toString();

                                LogD("Friends request successful: " + responseString);
                                // The whole response object is reported, not just its data array.
                                SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 0, responseString);

                            }catch (JSONException e){
                                Log.e(TAG, "Friends request FAILED!!!");
                                SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1, e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }else{
                            Log.e(TAG, "Empty graph object. Friends request FAILED!!!");
                            SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1, "Empty graph object in response");
                        }
                    }

				});
		        Bundle params = new Bundle();
	            // Limits each friend entry to its id, first name and last name.
	            params.putString("fields", "id, first_name, last_name");
	            friendRequest.setParameters(params);
		        friendRequest.executeAsync();
			}
		});
    }

    /**
     * Invite friends.
     * @param cpInfo the info of invitation
     * @param ids the ids of friends
     */
    public void inviteFriends(final Hashtable<String, String> cpInfo, String[] ids) {
    	// The defaults are written into the caller's Hashtable, so the caller sees the added
    	// message and dialog keys.
    	if(!cpInfo.containsKey("message")){
    		LogD("inviteDialog has no message. Add Invite friends");
    		cpInfo.put("message", "Invite friends");
    	}
    	if(!cpInfo.containsKey("dialog")){
    		LogD("set inviteDialog type for dialog");
    		cpInfo.put("dialog", "inviteFriendsDialog");
    	}

    	final Hashtable<String, String> _cpInfo = cpInfo;

    	PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
        	    String message = _cpInfo.get("message");
        	    String title   = _cpInfo.get("title");

                Bundle params = new Bundle();
                params.putString("filters","app_non_users"); // "app_users" are already part of game
                Session activeSession = Session.getActiveSession();

                WebDialog.RequestsDialogBuilder requestsDialog = new WebDialog.RequestsDialogBuilder(mContext, activeSession, params);
                requestsDialog.setMessage((message != null)?message:"Invite");
                if (title != null) {
                    requestsDialog.setTitle(title);
                }

                WebDialog.OnCompleteListener listener = new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        if (error != null) {
                            LogD("Invitation Request FAILED: " + error.toString());
                            SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1, "Request failed: " + error.toString());

                        } else {
                            // With no error, a returned request id means invitations were sent;
                            // without one, the dialog was closed and the invite is reported as a
                            // cancelled request (1).
                            final String requestId = values.getString("request");
                            if (requestId != null) {
                                LogD("Invitation Request sent");
                                SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 0, "Request completed");
                            } else {
                                LogD("Invitation Request canceled");
                                SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1, "Request cancelled");
                            }
                        }
                    }
                };
            	requestsDialog.setOnCompleteListener(listener);

                WebDialog invitationDialog = requestsDialog.build();
	            invitationDialog.show();
	        }
        });
    }
    
    // ########################################
    // # Internal
    // ########################################
    private String getSessionMessage( Session session ) {
    	// Builds the JSON by hand. Example: token "abc" with [public_profile, user_friends] gives
    	// {"accessToken":"abc","permissions":["public_profile","user_friends"]}, and an empty list
    	// gives "permissions":[].
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("{\"accessToken\":\"").append(session.getAccessToken()).append("\",");
    	buffer.append("\"permissions\":[");
    	
    	List<String> list = session.getPermissions();
		for(int i=0;i<list.size();i++){
			buffer.append("\"").append(list.get(i)).append("\"");
			// A comma goes after every element except the last, so the array never ends with a
			// trailing comma.
			if (i != list.size()-1) {
				buffer.append(",");
			}
		}
    	
    	buffer.append("]}");
    	
    	return buffer.toString();
    }
}
