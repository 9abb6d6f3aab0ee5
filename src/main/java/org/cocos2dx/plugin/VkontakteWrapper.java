/*
 * Forwards Activity lifecycle events to the VK SDK's VKUIHelper: onCreate registers the activity
 * and logs its signing certificate fingerprints, onDestroy releases it, and onActivityResult
 * passes every result to the SDK; the remaining callbacks only log.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vk.sdk.VKUIHelper;
import com.vk.sdk.util.VKUtil;

public class VkontakteWrapper implements PluginListener {

	/**
	 * Kept so onDestroy releases the same activity; nulling it makes a second onDestroy a no-op.
	 */
	private Activity mActivity;
	
	protected void LogD(String msg) {
        Log.d("VkontakteWrapper", msg);
    }

	@Override
	public void onCreate(Activity context, Bundle savedInstanceState) {
		LogD("onCreate");
        VKUIHelper.onCreate(context);
        mActivity = context;
        
        // Logged for checking the app's registration with VK; null means none could be computed.
        String[] fingerprints = VKUtil.getCertificateFingerprint(context, context.getPackageName());
        if (fingerprints != null){
        	for (String fingerprint : fingerprints){
        		LogD("Fingerprint: " + fingerprint);
        	}
        }else{
        	LogD("No fingerprints generated");
        }
	}

	@Override
	public void onDestroy() {
		LogD("onDestroy");
		if (mActivity != null) {
			VKUIHelper.onDestroy(mActivity);
			mActivity = null;
		}
	}

	@Override
	public void onPause() {
		LogD("onPause");
	}

	@Override
	public void onResume() {
		LogD("onResume");
	}

	public void onSaveInstanceState(Activity context, Bundle outState) {
		LogD("onSaveInstanceState");
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogD("onActivityResult");
		VKUIHelper.onActivityResult(requestCode, resultCode, data);
		// Returns true for every request code, whether or not the SDK handled it.
		return true;
	}

}
