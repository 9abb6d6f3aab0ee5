/*
 * Implements the social-network plugin interface on top of the Odnoklassniki Android SDK. init
 * creates the SDK instance and attaches a token listener. login and resumeSession obtain a token,
 * and the listener or the method itself reports the outcome to native code through
 * SocialNetworkWrapper. Each network call runs as a Callable inside OKAsyncRequest, with its
 * result delivered to an IRequestListener. Sharing a local image chains an upload-URL request, a
 * multipart upload and a commit before the post dialog is shown. The static mAdapter, set by the
 * constructor, is how the listener and the nested callbacks reach the SDK and the token fields.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.cocos2dx.plugin.OKAsyncRequest.IRequestListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkMediaTopicPostView;
import ru.ok.android.sdk.OkTokenRequestListener;

public class OdnoklassnikiSN implements InterfaceSocialNetwork {
	protected static String TAG = "Odnoklassniki";
	/**
	 * Holds the most recently constructed instance; the token listener and callbacks go through
	 * it, so a second instance would take over their state.
	 */
	private static OdnoklassnikiSN mAdapter = null;
	private Context mContext = null;
	protected Odnoklassniki mOdnoklassniki = null;
	/**
	 * Gates only LogD; LogE logs regardless of this flag.
	 */
	private boolean mbIsDebug = true;
	/**
	 * "N/A" marks "no token"; clearLoginInfo restores it.
	 */
	private String mAccessToken = "N/A";
	/**
	 * Only ever reset to an empty string in this class, so login results pass "" as the user id.
	 */
	private String mUserID = "";
	private String mAuthSecret = "";

	public OdnoklassnikiSN(Context context) {
		mContext = context;
		mAdapter = this;
	}

	/**
	 * Resets every login field first, so a null token leaves the "N/A" state rather than a stale
	 * token.
	 */
	private void parseAccessToken(String accessToken) {
		clearLoginInfo();
		if (accessToken != null) {
			mAccessToken = accessToken;
		}
	}

	private void clearLoginInfo() {
		mAccessToken = "N/A";
		mUserID = "";
		mAuthSecret = "";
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
	public void setDebugMode(boolean isDebug) {

		mbIsDebug = isDebug;
	}

	@Override
	public String getName() {
		return TAG;
	}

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
	 * Returns false until init has created the SDK instance; logout, isLoggedIn, inviteFriends and
	 * requestFriends return early when it does.
	 */
	private boolean checkApi() {
		boolean ret = true;
		if (null == mOdnoklassniki) {
			LogD("Odnoklassniki: api not initialized. Call init");
			ret = false;
		}
		return ret;
	}

	/**
	 * Only the first call has any effect. Missing keys in cpInfo are passed to createInstance as
	 * null, and the secret is masked in the log line.
	 */
	@Override
	public void init(Hashtable<String, String> cpInfo) {
		if (checkApi()) {
			LogD("Api already initialized. New init will be ignored");
			return;
		}
		
		String app_id = cpInfo.get("app_id");
		String app_secret = cpInfo.get("app_secret");
		String app_key = cpInfo.get("app_key");
		mOdnoklassniki = Odnoklassniki.createInstance(mContext, app_id, app_secret, app_key);
		LogD(String.format("Osnoklassniki.createInstance(%s,%s,%s)", app_id, "***", app_key));
		// Attaching the listener here lets resumeSession's refreshToken report through it as well.
		mOdnoklassniki.setTokenRequestListener(mTokenRequestListener);
	}
	
	@Override
	public void login() {
		LogD("Login with default permissions (VALUABLE_ACCESS, PHOTO_CONTENT, APP INVITE)");
		// Set again because logout removes the listener.
		mOdnoklassniki.setTokenRequestListener(mTokenRequestListener);
		mOdnoklassniki.requestAuthorization(mContext, false, "VALUABLE_ACCESS",
				"PHOTO_CONTENT", "APP_INVITE");
	}

	@Override
	public void logout() {
		if (!checkApi())
			return;

		LogD("Logout. Remove listener, clear tokens");
		mOdnoklassniki.removeTokenRequestListener();
		mOdnoklassniki.clearTokens(mContext);
		clearLoginInfo();
		// Reports code 2 (ACTION_RET_LOGOUT_SUCCEED) with an empty token, user id and secret.
		SocialNetworkWrapper.onLoginResult(this,
				SocialNetworkWrapper.ACTION_RET_LOGOUT_SUCCEED, "Logout success");
	}

	@Override
	public boolean isLoggedIn() {
		boolean ret = false;
		if (!checkApi())
			return ret;
		
		// Reflects the SDK's stored token, not the mAccessToken field.
		ret = mOdnoklassniki.hasAccessToken();
		return ret;
	}

	@Override
	public void suspendSession() {

	}

	/**
	 * When the SDK already holds a token, it is adopted and success is reported at once. Otherwise
	 * refreshToken is tried, and its outcome arrives through mTokenRequestListener. If
	 * refreshToken throws, the method falls back to interactive login.
	 */
	@Override
	public void resumeSession() {
		boolean hasToken = mOdnoklassniki.hasAccessToken();
		if (hasToken) {
			LogD("Odnoklassniki: session restored");
			LogD("Restoring session");
			parseAccessToken(mOdnoklassniki.getCurrentAccessToken());
			SocialNetworkWrapper
					.onLoginResult(mAdapter,
							SocialNetworkWrapper.ACTION_RET_LOGIN_SUCCEED,
							mAccessToken, mUserID, mAuthSecret,
							"Session restored");
		}
		else {
			try {
				mOdnoklassniki.refreshToken(mContext);
			}
			catch (Exception e) {
				LogD("Refresh token is NULL. Relogin");
				login();
			}
		}
	}

	/**
	 * A successful token is stored and reported as code 0 (login succeeded). Cancel and error both
	 * clear the fields and report code 1 (login failed), told apart only by their message.
	 */
	private OkTokenRequestListener mTokenRequestListener = new OkTokenRequestListener() {
		@Override
		public void onSuccess(String accessToken) {
			LogD("OkTokenRequestListener::onSuccess");
			mAdapter.parseAccessToken(accessToken);
			SocialNetworkWrapper.onLoginResult(mAdapter, 0, mAdapter.mAccessToken,
					mAdapter.mUserID, mAdapter.mAuthSecret, "Token accepted");
		}

		@Override
		public void onCancel() {
			LogD("OkTokenRequestListener::onCancel");
			mAdapter.clearLoginInfo();
			SocialNetworkWrapper.onLoginResult(mAdapter, 1, "Login canceled");
		}

		@Override
		public void onError() {
			LogD("OkTokenRequestListener::onError");
			mAdapter.clearLoginInfo();
			SocialNetworkWrapper.onLoginResult(mAdapter, 1, "Login failed");
		}
	};

	@Override
	public void share(Hashtable<String, String> cpInfo) {
		String picture = cpInfo.get("picture");
		if (picture != null && picture.length() > 1) {
			cpInfo.remove("picture");

			Bitmap image = null;

			if (!picture.contains("://")) //not a URL, so treat it as a local file path
			{
				// If decoding fails, the picture entry has already been removed, so the dialog
				// opens with no image.
				image = BitmapFactory.decodeFile(picture);
				if (image != null) {
					presentMediaController(cpInfo, image);
					return;
				}
			}
			else {
				cpInfo.put("imageURL", picture);
			}
		}

		presentMediaController(cpInfo);
	}
	
	/**
	 * Builds and shows the post view on the main thread because it is UI work. The post listener
	 * ignores both outcomes, so no share result reaches native code from here.
	 */
	protected void presentMediaController(final Hashtable<String, String> cpInfo) {
		final Hashtable<String, String> _cpInfo = cpInfo;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OkMediaTopicPostView mediaTopic = new OkMediaTopicPostView(mContext, 
						new OkMediaTopicPostView.PostListener() {
					@Override public void onError(String err) {}
					@Override public void onPostCompeleted(String success, String postId) { }
				});
				mediaTopic.setAttachment(_cpInfo);
				mediaTopic.show();					
			}
		});
	}
	
	/**
	 * A null bitmap goes straight to the dialog. Otherwise it runs a chain: photosV2.getUploadUrl
	 * with count 1, then postImage to the returned upload_url, then photosV2.commit with the photo
	 * id and token, and finally the dialog with "photoId" added. A failure at any stage still
	 * shows the dialog, just without the photo fields.
	 */
	protected void presentMediaController(final Hashtable<String, String> cpInfo,
										  final Bitmap bitmap) {
		if (bitmap == null) {
			presentMediaController(cpInfo);
		} else {
			new OKAsyncRequest(new Callable<String>() {
				@Override
				public String call() throws Exception {
					Map<String, String> params = new HashMap<String, String>();
					params.put("count", "1");
					String uploadResult = mAdapter.mOdnoklassniki.request
							("photosV2.getUploadUrl", params, "POST");
					return uploadResult;
				}
			}).executeWithListener(new IRequestListener() {
				public void onComplete(String result, Error error) {
					if (error == null) {
						LogD("photosV2.getUploadUrl=" + result);
						try {
							JSONObject uploadResult = new JSONObject(result);
							final String photoUploadURL = uploadResult
									.getString("upload_url");
							mAdapter.postImage(bitmap, photoUploadURL,
									new IRequestListener() {
										@Override
										public void onComplete(String result, Error error) {
											if (error == null) {
												LogD("postImage = " + result);
												try {
													JSONObject photosTokens =
															new JSONObject(result)
																	.getJSONObject("photos");
													boolean commitToAlbum = true;
													String photoToken = null;
													String photoID = null;
													// The request asked for one upload slot. If the
													// reply holds several entries, the loop keeps the
													// last key and its token.
													Iterator<String> iter = photosTokens.keys();
													while (iter.hasNext()) {
														photoID = iter.next();
														photoToken = photosTokens.
																getJSONObject(photoID).getString("token");
													}
													if (commitToAlbum) {
														final String _photoID = photoID;
														final String _photoToken = photoToken;
														new OKAsyncRequest(new Callable<String>() {
															@Override
															public String call() throws Exception {
																Map<String, String> params = new HashMap<String, String>();
																params.put("photo_id", _photoID);
																params.put("token", _photoToken);
																String commitResult = mAdapter.mOdnoklassniki.request
																		("photosV2.commit", params, "POST");
																return commitResult;
															}
														}).executeWithListener(new IRequestListener() {
															@Override
															public void onComplete(String result, Error error) {
																if (error == null) {
																	LogD("photosV2.commit result: " + result);
																	try {
																		JSONArray array = new JSONObject
																				(result)
																				.getJSONArray("photos");
																		String photoId = array.
																				getJSONObject(0)
																				.getString("assigned_photo_id");
																		// cpInfo is the same table given to share, so the
																		// assigned id reaches the dialog's attachments.
																		cpInfo.put("photoId", photoId);
																	} catch (Exception e) {
																		LogD(e.getLocalizedMessage());
																		e.printStackTrace();
																	}
																} else {
																	LogD("photosV2.commit error: " + error.getLocalizedMessage());
																}
																// Runs on both success and failure, so the dialog
																// always opens after the commit attempt.
																mAdapter.presentMediaController(cpInfo);
															}
														});
													} else {
														cpInfo.put("photoToken", photoToken);
														mAdapter.presentMediaController(cpInfo);
													}
												} catch (Exception e) {
													LogD(e.getLocalizedMessage());
													e.printStackTrace();
													mAdapter.presentMediaController(cpInfo);
												}
											}
											else {
												LogD("postImage FAILED = " + error.getLocalizedMessage());
												mAdapter.presentMediaController(cpInfo);
											}
										}
									});
						} catch (Exception e) {
							LogD(e.getLocalizedMessage());
							mAdapter.presentMediaController(cpInfo);
						}
					}
					else {
						LogD("photosV2.getUploadUrl error: " + error.getLocalizedMessage());
						mAdapter.presentMediaController(cpInfo);
					}
				}
			});
		}
	}
	
	/**
	 * Sends the bitmap as a hand-built multipart/form-data POST with a single part named "pic1".
	 * The body is read only on HTTP 200; any other code returns "". An empty result then fails
	 * JSON parsing and reaches the listener as an error.
	 */
	protected void postImage(final Bitmap bitmap, final String toUrl, final IRequestListener listener) {
		LogD("postImage to " + toUrl);
		new OKAsyncRequest(new Callable<String>() {
			@Override
			public String call() throws Exception {
				URL url = new URL(toUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);
				// A random UUID is used as the boundary so it is unlikely to occur inside the
				// image bytes.
				String boundary = UUID.randomUUID().toString();
				String contentType = String.format("multipart/form-data; boundary=%s", boundary);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream outputStream = conn.getOutputStream();
				outputStream.write(String.format("--%s\r\n", boundary).getBytes());
				outputStream.write(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"image.jpg\"\r\n", "pic1").getBytes());
				outputStream.write(String.format("Content-Type: image/*\r\n\r\n").getBytes());
				// PNG is lossless, so the quality value of 80 has no effect; the part's filename
				// says .jpg, but the bytes are PNG.
				boolean bRet = bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
				LogD("BITMAP: " + bitmap.toString());
				LogD(String.format("BITMAP sizes %dx%d", bitmap.getWidth(), bitmap.getHeight()));
				LogD(bRet?"IMAGE COMPRESSED":"IMAGE COMPRESSIION FAILED");
				// The CRLF ends the part's data, and "--boundary--" then closes the multipart
				// body.
				outputStream.write(String.format("\r\n").getBytes());
				outputStream.write(String.format("--%s--\r\n", boundary).getBytes());
				outputStream.close();
				
				String response = "";
				conn.connect();
				int responseCode = conn.getResponseCode();
				if (responseCode==200) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String newLine;
					while ((newLine=br.readLine()) != null) {
						response += newLine;
					}
					br.close();
					LogD("Response SUCCESS: " + response);
				}
				LogD(String.format("Response (%d) = %s", responseCode, response));
				conn.disconnect();
				return response;
			}
		}).executeWithListener(new IRequestListener() {
			@Override
			public void onComplete(String result, Error error) {
				if (error != null) {
					if (listener != null) {
						listener.onComplete(result, error);
					}
				}
				else {
					try {
						JSONObject json = new JSONObject(result);
						// The server can answer with JSON containing error_data even on a 200
						// response. Turning that into an Error sends callers down their failure
						// path.
						if (json.has("error_data")) {
							if (listener != null) {
								listener.onComplete(result, new Error(json.getString("error_data")));
							}
						}
						else {
							if (listener != null) {
								listener.onComplete(result, null);
							}
						}
					} catch (JSONException e) {
						if (listener != null) {
							listener.onComplete(result, new Error(e));
						}
						LogD(e.getLocalizedMessage());
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Joins idsFilter with commas; for example, {"1","2"} becomes "1,2". The result is only
	 * logged, and no callback reaches native code.
	 */
	@Override
	public void inviteFriends(Hashtable<String, String> cpInfo, String[] idsFilter) {
		if (!checkApi())
			return;

		final String _uids = TextUtils.join(",", idsFilter);
		final String _invitationText = cpInfo.get("message");
		new OKAsyncRequest(new Callable<String>() {
			@Override
			public String call() throws Exception {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uids", _uids);
				params.put("text", _invitationText);
				params.put("devices", "IOS,ANDROID");
				String result = mOdnoklassniki.request("friends.appInvite", params, "get");
				return result;
			}
		}).executeWithListener(new IRequestListener() {
			public void onComplete(String result, Error error) {
				if (error == null) {
					LogD("inviteFriends=" + result);
				}
				else {
					LogD("inviteFriends ERROR = " + error.getLocalizedMessage());
				}
			}
		});
	}
	
	@Override
	public void requestFriends(int amount, int offset, final boolean inApp) {
		if (!checkApi())
			return;

		final boolean _inApp = inApp;
		new OKAsyncRequest(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String result = "";
				if (_inApp) {
					result = mOdnoklassniki.request("friends.getAppUsers", null, "get");
				}
				else {
					result = mOdnoklassniki.request("friends.get", null, "get");
				}
				return result;
			}
		}).executeWithListener(new IRequestListener() {
			public void onComplete(String result, Error error) {
				if (error == null) {
					try {
						JSONArray array;
						String uids = "";
						if (_inApp) {
							LogD("friends.getAppUsers = " + result);
							JSONObject friends = new JSONObject(result);
							// friends.getAppUsers returns an object with a "uids" array, while
							// friends.get returns a bare array, hence the two parsing branches.
							JSONArray resultArray = friends.getJSONArray("uids");
							for (int i = 0; i < resultArray.length(); i++) {
								// Leaves a trailing comma, for example ["11","22"] becomes
								// "11,22,", which is sent as is.
								uids += resultArray.getString(i) + ",";
							}
						}
						else {
							LogD("friends.get = " + result);
							array = new JSONArray(result);
							for (int i = 0; i < array.length(); i++) {
								uids += array.getString(i) + ",";
							}
						}
						
						final String _uids = uids;
						new OKAsyncRequest(new Callable<String>() {
							@Override
							public String call() throws Exception {
								Map<String, String> params = new HashMap<String, String>();
								params.put("uids", _uids);
								params.put("fields", "uid,first_name,last_name");
								String result = mOdnoklassniki.request("users.getInfo", params, "get");
								return result;
							}
						}).executeWithListener(new IRequestListener() {
							public void onComplete(String result, Error error) {
								if (error == null) {
									LogD("users.getInfo=" + result);
									try {
										JSONObject friendsObject = new JSONObject();
										// The users.getInfo response is parsed as a JSON array and
										// wrapped under "friends"; a non-array reply takes the
										// catch path with code 1.
										friendsObject.put("friends", new JSONArray(result));
										SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 0,
												friendsObject.toString());
									} catch (Exception e) {
										LogD(e.getLocalizedMessage());
										e.printStackTrace();
										SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1,
												result + " " + e.getLocalizedMessage());
									}
								}
								else {
									LogD("users.getInfo error: " + error.getLocalizedMessage());
									SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1,
											result + " " + error.getLocalizedMessage());
								}
							}
						});
					} catch (Exception e) {
						LogD(e.getLocalizedMessage());
						e.printStackTrace();
						SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1,
								e.getLocalizedMessage());
					}
				}
				else {
					LogD("friends.get error: " + error.getLocalizedMessage());
					SocialNetworkWrapper.onRequestFriendsResult(mAdapter, 1,
							result + " " + error.getLocalizedMessage());
				}
			}
		});
	}
}
