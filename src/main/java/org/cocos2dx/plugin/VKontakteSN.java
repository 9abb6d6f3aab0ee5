/*
 * Adapts the VK Android SDK to the plugin's social-network interface. init registers one SDK
 * listener. Its callbacks copy each received token into the access-token, user-id and secret
 * fields and report to SocialNetworkWrapper through the static adapter, which is the most recently
 * constructed instance. login and resumeSession start or restore authorization, and logout clears
 * the fields. share builds and shows a VK share dialog, inviteFriends sends a batch of app
 * requests, and requestFriends fetches a page of friends on the main thread and reports the raw
 * JSON. init must run before login so that the listener exists.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKBatchRequest;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKCaptchaDialog;
import com.vk.sdk.dialogs.VKShareDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

public class VKontakteSN implements InterfaceSocialNetwork {
	
	/**
	 * Set by the constructor; the listener and every result callback report through this handle,
	 * so with several instances all results are attributed to the last one constructed.
	 */
	private static VKontakteSN mAdapter = null;
	private Context mContext = null;
	private String TAG = "VKontakte";
	
	private boolean mbIsDebug = true;
	
	/**
	 * "N/A" means no credentials; the three fields are always set or reset together by
	 * parseAccessToken and clearLoginInfo.
	 */
	private String mAccessToken = "N/A";
	private String mUserID = "N/A";
	private String mAuthSecret = "N/A";
	
	/**
	 * Permission scope that login passes to VKSdk.authorize.
	 */
	private final String[] m_defaultScope = new String[] {"friends", "wall", "photos"};
	/**
	 * Single listener handed to VKSdk.initialize in init; token-bearing callbacks report code 0
	 * with token, user id and secret, while expiry and denial report code 1 with a message only.
	 */
	private final VKSdkListener m_sdkListener = new VKSdkListener() {
		 @Override
	     public void onCaptchaError(VKError captchaError) {
			 LogD("onCaptchaError");
			 new VKCaptchaDialog(captchaError).show();
		 }
		 
		 @Override
		 public void onTokenExpired(VKAccessToken expiredToken) {
			 LogD("onTokenExpired");
			 // Passing null clears the stored credentials, so the getters return "N/A" once the
			 // token has expired.
			 mAdapter.parseAccessToken(null);
			 SocialNetworkWrapper.onLoginResult(mAdapter, 1, "Token expired: " + expiredToken.accessToken);
		 }
		
		 @Override
		 public void onAccessDenied(VKError authorizationError) {
			 LogD("onAccessDenied");
			 SocialNetworkWrapper.onLoginResult(mAdapter, 1, "Access denied: " + authorizationError.toString());
		 }
		
		 @Override
		 public void onReceiveNewToken(VKAccessToken newToken) {
			 LogD("onReceivenewToken");
			 mAdapter.parseAccessToken(newToken);
			 SocialNetworkWrapper.onLoginResult(mAdapter, 0, mAdapter.mAccessToken, mAdapter.mUserID, mAdapter.mAuthSecret , "Login success");
		 }
		
		 @Override
		 public void onAcceptUserToken(VKAccessToken token) {
			 LogD("onAcceptUserToken");
			 mAdapter.parseAccessToken(token);
			 SocialNetworkWrapper.onLoginResult(mAdapter, 0, mAdapter.mAccessToken, mAdapter.mUserID, mAdapter.mAuthSecret , "Login success");
		 }
		
		 @Override
		 public void onRenewAccessToken(VKAccessToken token) {
			 LogD("onRenewAccessToken");
			 mAdapter.parseAccessToken(token);
			 SocialNetworkWrapper.onLoginResult(mAdapter, 0, mAdapter.mAccessToken, mAdapter.mUserID, mAdapter.mAuthSecret , "Login success");
		 }
	};
	
	public VKontakteSN(Context context){
		mContext = context;
		mAdapter = this;
	}
	
	/**
	 * Clears first, so a null token leaves all three fields at "N/A" and a non-null token replaces
	 * all three at once, with no value surviving from an earlier token.
	 */
	private void parseAccessToken(VKAccessToken token) {
		clearLoginInfo();
		if (token != null) {
			mAccessToken = token.accessToken;
			mUserID = token.userId;
			mAuthSecret = token.secret;
		}
 	}
	
	private void clearLoginInfo() {
		mAccessToken = "N/A";
		mUserID = "N/A";
		mAuthSecret = "N/A";
	}
	
	@Override
	public String getUserID() {
		return mUserID;
	}

	@Override
	public String getAccessToken() {
		return mAccessToken;
	}

	@Override
	public String getAuthSecret() {
		return mAuthSecret;
	}

	@Override
	public String getSDKVersion() {
		return "0.0.1";
	}

	@Override
	public String getPluginVersion() {
		return "0.0.1";
	}

	@Override
	public void setDebugMode(boolean debug) {
		mbIsDebug = debug;
	}

	@Override
	public String getName() {
		return TAG;
	}
	
	/**
	 * Unlike LogD this logs regardless of debug mode; e must be non-null because printStackTrace
	 * is called on it.
	 */
	protected void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }
	
	protected void LogD(String msg) {
        if (mbIsDebug) {
            Log.d(TAG, msg);
        }
    }

	/**
	 * cpInfo is expected to hold "app_id"; the SDK listener is registered only here, so no login
	 * result arrives before this runs.
	 */
	@Override
	public void init(Hashtable<String, String> cpInfo) {
		
		String app_id = cpInfo.get("app_id");
		LogD("init invoked for app " + app_id);
		VKSdk.initialize(m_sdkListener, app_id);
	}

	@Override
	public void login() {
		LogD("Vkontakte: authorize with default scope");
		VKSdk.authorize(m_defaultScope);
	}

	/**
	 * Reports code 2 directly after clearing local credentials instead of waiting for an SDK
	 * callback.
	 */
	@Override
	public void logout() {
		LogD("Vkontakte: logout");
		VKSdk.logout();
		clearLoginInfo();
		SocialNetworkWrapper.onLoginResult(mAdapter, 2, "Logout successed");
	}

	@Override
	public boolean isLoggedIn() {
		return VKSdk.isLoggedIn();
	}

	@Override
	public void suspendSession() {
	}

	/**
	 * Three outcomes: an active session with a token reports code 0 with "Session restored"; an
	 * active session without a token leaves the fields at "N/A" and calls login; an inactive
	 * session calls login, whose result later comes through the listener.
	 */
	@Override
	public void resumeSession() {
		boolean isActive = VKSdk.wakeUpSession();
		if (isActive){
			LogD("Restore session token");
			VKAccessToken currentToken = VKSdk.getAccessToken();
			parseAccessToken(currentToken);
			if (currentToken != null){
				LogD("Session token restored");
				SocialNetworkWrapper.onLoginResult(mAdapter, 0, mAccessToken, mUserID, mAuthSecret, "Session restored");
			}else{
				LogD("Session token = null. Force login");
				login();
			}
		}else{
			LogD("Unable to restore sesion. Relogin...");
			login();
		}
	}

	/**
	 * shareInfo supplies message, title, image and link; image may be null (no attachment), a URL
	 * (anything containing "://") or a local file path.
	 */
	@Override
	public void share(Hashtable<String, String> shareInfo) {
		final String message = shareInfo.get("message");
		final String title = shareInfo.get("title");
		final String image = shareInfo.get("image");
		final String link = shareInfo.get("link");
		
		VKShareDialog shareDialog = new VKShareDialog()
        	.setText(message)
        	.setAttachmentLink(title, link)
        	.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
        		@Override
        		public void onVkShareComplete(int postId) {
        			LogD("shareDialog shareCompleted");
        			SocialNetworkWrapper.onShareResult(mAdapter, 0, "Sharing finished");
        		}
        	
        		@Override
        		public void onVkShareCancel() {
        			LogD("shareDialog shareCanceled");
        			SocialNetworkWrapper.onShareResult(mAdapter, 2, "Sharing canceled");
        		}
        	});
        if (image == null){
        	LogD("no image to attach");
        }else if (image.contains("://")){
        	LogD("attach remote image " + image + " to dialog");
        	InputStream is = null;
        	try {
        		is = (InputStream) new URL(image).getContent();
        		Bitmap bmData = BitmapFactory.decodeStream(is);
        		if (bmData != null){
        			// The format comes from a substring test, ".png" first, then ".jpg" with
        			// quality 0.9; for example "a.png.jpg" is sent as PNG, and a name with neither
        			// gets no attachment.
        			if (image.contains(".png")){
        				shareDialog.setAttachmentImages(new VKUploadImage[]{
        						new VKUploadImage(bmData, VKImageParameters.pngImage())
        				});
        			}else if (image.contains(".jpg")){
        				shareDialog.setAttachmentImages(new VKUploadImage[]{
        						new VKUploadImage(bmData, VKImageParameters.jpgImage(0.9f))
        				});
        			}else{
        				LogD("Undefined image " + image + " format. Should be png or jpg");
        			}
        		}
        	}catch(Exception e){
        		LogD("Unable to get remote image bitmap: " + image + ". Error: " + e.getLocalizedMessage());
        	}finally{
        		// Closes the stream whether decoding succeeded or threw; a close failure is only
        		// logged.
        		if (is != null){
        			try {
        				is.close();
        			}catch(Exception e){
        				LogD("Unable to close remote image stream: " + e.getLocalizedMessage());
        			}
        		}
        	}
        }else{
        	LogD("attach local image to dialog");
        	// decodeFile gives null for a missing or undecodable file, in which case nothing is
        	// attached.
        	Bitmap  bmData = BitmapFactory.decodeFile(image);
        	if (bmData != null){
    			if (image.contains(".png")){
    				shareDialog.setAttachmentImages(new VKUploadImage[]{
    						new VKUploadImage(bmData, VKImageParameters.pngImage())
    				});
    			}else if (image.contains(".jpg")){
    				shareDialog.setAttachmentImages(new VKUploadImage[]{
    						new VKUploadImage(bmData, VKImageParameters.jpgImage(0.9f))
    				});
    			}else{
    				LogD("Undefined image " + image + " format. Shpuld be png or jpg");
    			}
    		}
        }
        shareDialog.setCancelable(true);
        LogD("ShareDialog ready. Show it...");
        // Throws ClassCastException unless the context passed to the constructor is a
        // FragmentActivity.
        FragmentActivity frActivity = (FragmentActivity)mContext;
        FragmentManager frManager = frActivity.getSupportFragmentManager();
        shareDialog.show(frManager, "VK_SHARE_DIALOG");
	}

	@Override
	public void inviteFriends(Hashtable<String, String> cpInfo, String[] ids) {
		// One request per id, filled in order through rqId; an empty ids array yields an empty
		// batch.
		VKRequest[] request = new VKRequest[ids.length];
		
		int rqId = 0;
		for (final String uId : ids){
			VKParameters params = VKParameters.from("user_id", uId);
			params.put("type", "invite");
			// Every recipient gets the same text, taken from the "message" entry of cpInfo.
			params.put("text", cpInfo.get("message"));
			params.put("name", "inviteToAvataria");
			VKRequest rq = new VKRequest("apps.sendRequest", params);
			rq.setRequestListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                	LogD("FriendsRESPONSE complete: " + response.json.toString());
                }
			});
			request[rqId] = rq;
			rqId++;
		}
		
		VKBatchRequest batchReq = new VKBatchRequest(request);
		// The batch outcome is only logged; nothing is reported to SocialNetworkWrapper for
		// invites.
		batchReq.executeWithListener(new VKBatchRequest.VKBatchRequestListener() {
			@Override
            public void onComplete(VKResponse[] responses) {
                for (VKResponse resp : responses){
                	LogD("Invite friend result: " + resp.responseString);
                }
            }
		});
	}

	@Override
	public void requestFriends(int amount, int offset, boolean inApp) {
		// Maps amount to count and offset to offset; for example amount 20 and offset 40 asks for
		// friends 41 to 60 with id and names.
		VKParameters params = VKParameters.from("fields","id,first_name,last_name");
		params.put("offset", offset);
		params.put("count", amount);
		final VKRequest friendsRequest = VKApi.friends().get(params);
		
		// The request is built on the calling thread but executed on the main thread; success
		// reports code 0 with the response JSON, failure reports code 1 with the error text.
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	LogD("Execute request");
            	if (friendsRequest != null){
            		friendsRequest.executeWithListener(new VKRequest.VKRequestListener() {
						@Override
						public void onComplete(VKResponse response) {
							LogD("FriendsRESPONSE complete: " + response.json.toString());
							SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 0, response.json.toString());
						}
						
						@Override
                        public void onError(final VKError error) {
                			LogD("FriendsRESPONSE error: " + error.toString());
                			SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1, error.toString());
                        }
					});
            	}
            }
        });
	}

}
