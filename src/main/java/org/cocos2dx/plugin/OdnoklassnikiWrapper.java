/*
 * Activity lifecycle listener that only logs each event under its own tag; onActivityResult also
 * returns true for every request code.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class OdnoklassnikiWrapper implements PluginListener {

    protected void LogD(String msg) {
		Log.d("OdnoklassnikiWrapper", msg);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		LogD("onCreate");
	}

	@Override
	public void onDestroy() {
		LogD("onDestroy");
	}

	@Override
	public void onPause() {
		LogD("onPause");
	}

	@Override
	public void onResume() {
		LogD("onResume");
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogD("onActivityResult");
		// Returning true tells the caller the result was handled, even though nothing is done with
		// it.
		return true;
	}
}
