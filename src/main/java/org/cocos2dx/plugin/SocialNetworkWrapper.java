/*
 * Forwards plugin results from Java to native code. Each static on...Result method captures its
 * arguments and posts a Runnable to the GL thread. There the adapter's class name, with dots
 * replaced by slashes, names the plugin in the native call; for example,
 * "org.cocos2dx.plugin.OdnoklassnikiSN" becomes "org/cocos2dx/plugin/OdnoklassnikiSN". The
 * constants are the result codes that plugins pass in.
 */
package org.cocos2dx.plugin;

public class SocialNetworkWrapper {
	/**
	 * The code groups reuse the same numbers (0 means success for share, friends and login), so a
	 * value means something only together with the callback it is passed to.
	 */
	public final static int SHARERESULT_SUCCESS	= 0;
	public final static int SHARERESULT_FAIL		 = 1;
	public final static int SHARERESULT_CANCEL	 = 2;
	public final static int SHARERESULT_TIMEOUT	 = 3;
	public final static int REQUEST_FRIENDS_SUCCESS = 0;
	public final static int REQUEST_FRIENDS_ERROR	 = 1;
	public final static int ACTION_RET_LOGIN_SUCCEED = 0;
	public final static int ACTION_RET_LOGIN_FAILED = 1;
	public final static int ACTION_RET_LOGOUT_SUCCEED = 2;

	/**
	 * Used for failures and logout; it sends empty strings for the token, user id and secret.
	 */
	public static void onLoginResult(InterfaceSocialNetwork obj, final int curRet, final String curMsg) {
		onLoginResult(obj, curRet, "", "", "", curMsg);
	}
	
	public static void onLoginResult(InterfaceSocialNetwork obj, final int curRet,
			final String curToken, final String curUserId, final String curSecret, final String curMsg) {
        final InterfaceSocialNetwork curAdapter = obj;
		// Posting to the GL thread means the native callback runs on the engine's thread, not on
		// the thread that reported the result.
		PluginWrapper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// The slash-separated form matches the JVM's internal class-name format.
				String name = (String)curAdapter.getClass().getName().replace('.', '/');
				nativeOnLoginResult(name, curRet, curToken, curUserId, curSecret, curMsg);
			}
		});
	}
	
	public static void onShareResult(InterfaceSocialNetwork obj, final int curRet, final String curMsg) {
		final InterfaceSocialNetwork curAdapter = obj;
		PluginWrapper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String name = (String)curAdapter.getClass().getName().replace('.', '/');
				nativeOnShareResult(name, curRet, curMsg);
			}
		});
	}
	
	public static void onPermissionResult(InterfaceSocialNetwork obj, final int curRet, final String curMsg) {
		final InterfaceSocialNetwork curAdapter = obj;
		PluginWrapper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String name = (String)curAdapter.getClass().getName().replace('.', '/');
				nativeOnPermissionResult(name, curRet, curMsg);
			}
		});
	}
	
	public static void onRequestFriendsResult(InterfaceSocialNetwork obj,
			final int curRet, final String curResponse) {
		final InterfaceSocialNetwork curAdapter = obj;
		PluginWrapper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String name = (String)curAdapter.getClass().getName().replace('.', '/');
				nativeOnRequestFriendsResult(name, curRet, curResponse);
			}
		});
	}

	private static native void nativeOnShareResult(String className, int ret, String msg);
	private static native void nativeOnLoginResult(String className, int ret, String token,
			String userId, String secret, String msg);
	private static native void nativeOnPermissionResult(String className, int ret, String msg);
	private static native void nativeOnRequestFriendsResult(String className, int ret, String response);
	
}
