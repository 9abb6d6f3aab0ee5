/*
 * Connects the HockeyApp crash and update SDK to the cocos2dx plugin interface. The constructor
 * stores a context, and setDebugMode decides whether LogD prints anything. configure does the real
 * work: it loads SDK constants from the context, sets up native crash capture, handles pending
 * dump files and registers crash reporting. For non-live IDs it also registers update checks.
 * attachLogFile passes a file name straight to NativeCrashManager.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.breakapp.NativeCrashManager;

public class HockeyApp implements InterfaceHockeyApp {
	// ===========================================================
	// Constants
	// ===========================================================
    
    protected static String TAG = "HockeyApp";
    
	// ===========================================================
	// Fields
	// ===========================================================

	private Context mContext = null;
	/**
	 * Stays null until configure runs; calling configure with a null ID skips all SDK setup.
	 */
	private String mAppID = null;
	private boolean _isDebug = false;

    // ===========================================================
    // Constructors
    // ===========================================================

    public HockeyApp(Context context) {
    	// configure casts this context to Activity, so it must be an Activity by the time
    	// configure is called.
    	mContext = context; 
    }
    
    // ===========================================================
    // Methods
    // ===========================================================
    protected void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }
    
    protected void LogD(String msg) {
        if (_isDebug) {
        	Log.d(TAG, msg);
        }
    }
    
    @Override
	public String getSDKVersion() {
		return "3.0.2";
	}

	@Override
	public String getPluginVersion() {
		return "0.0.1";
	}

	@Override
	public void setDebugMode(boolean debug) {
		_isDebug = debug;
	}
	
	@Override
	public void configure(String appID, boolean isLiveID){
		mAppID = appID;
		if (mAppID != null) {
			// Constants must be loaded from the context before FILES_PATH is read on the next
			// line.
			Constants.loadFromContext(this.mContext);
			NativeCrashManager.setupBreakApp(Constants.FILES_PATH);
			
			NativeCrashManager.handleDumpFiles((Activity)mContext, mAppID);
			CrashManager.register(mContext, mAppID);

			if (!isLiveID) {
				UpdateManager.register((Activity)mContext, mAppID);
			}
			LogD("HockeyApp: CrashManager started");
		}
	}

	@Override
	public void attachLogFile(String filename) {
		NativeCrashManager.attachLogFile(filename);
	}

}
