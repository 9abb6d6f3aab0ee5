/*
 * Shows a rate-the-app dialog and relays the user's answer to native code. The constructor builds
 * one RateDialog whose listener handles each outcome: postponed, finished, cancelled or error.
 * Each one goes to the matching RateUsWrapper method along with the dialog's caller string. rate
 * hands the show call to PluginWrapper.runOnMainThread. LogD prints only after setDebugMode(true).
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import com.dalrarix.android.RateDialog;

public class RateUs implements InterfaceRateUs {
	// ===========================================================
	// Constants
	// ===========================================================
    
    protected static String TAG = "RateUs";
    
	// ===========================================================
	// Fields
	// ===========================================================

	private Context mContext = null;
	private InterfaceRateUs mAdapter = null;
	private boolean _isDebug = false;
	private RateDialog mRateDialog = null;

    // ===========================================================
    // Constructors
    // ===========================================================

    public RateUs(Context context) {
    	mContext = context;
    	// Inside the anonymous listener below, this would mean the listener itself, so the plugin
    	// is kept here to be passed as the adapter whose class name the wrapper reports.
    	mAdapter = this;
    	
        mRateDialog = new RateDialog(mContext, new RateDialog.IDialogListener() {
            @Override
            public void onRatePostponed(String title, String caller) {
            	LogD("OnRatePosponed");
            	// The caller string goes into the wrapper's url parameter, and the title is
            	// dropped.
            	RateUsWrapper .onRatePostponed(mAdapter, caller);
            }

            @Override
            public void onRateFinished(String title, String caller) {
            	LogD("OnRateFinished");
            	RateUsWrapper .onRateFinished(mAdapter, caller);
            }

            @Override
            public void onRateCancelled(String title, String caller) {
            	LogD("OnRateFinished");
            	RateUsWrapper .onRateCanceled(mAdapter, caller);
            }

            @Override
            public void onRateError(RateDialog.RateError error, String title, String caller) {
            	LogD("OnRateFinished");
            	// Every RateError kind is reported as ERROR_URL_INVALID, with the dialog's caller
            	// as url and its title as the message.
            	RateUsWrapper .onRateError(mAdapter, caller, RateUsWrapper.ERROR_URL_INVALID, title);
            }
            
        });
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
	public void setDebugMode(boolean isDebugMode) {
		_isDebug = isDebugMode;
	}

	@Override
	public String getSDKVersion() {
		return "N/A";
	}

	@Override
	public String getPluginVersion() {
		return "0.0.1";
	}
	
	@Override
	public void rate(final String url) {
        // url is final so the Runnable can capture it; the null check and show call happen inside
        // the Runnable, not at the time rate is called.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mRateDialog != null) {
                    LogD("Rate application (url=" + (url != null ? url : "null"));
                    mRateDialog.show(url);
                }
            }
        });
	}
}
