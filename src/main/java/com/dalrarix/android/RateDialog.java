/*
 * Shows a centered popup asking the user to rate, built once in the constructor from
 * rate_popup_layout and reused by each show call. show wires four buttons, each of which reports
 * to the optional listener and then dismisses the popup: rate opens the given URL through an
 * ACTION_VIEW intent, ignore and close report cancellation, and remind later reports postponement.
 * If the popup could not be built, show reports RATE_ERROR_UNDEFINED and returns false without
 * displaying anything.
 */
package com.dalrarix.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

public class RateDialog {
    protected String TAG = "RateDialog";
    
    protected IDialogListener  mListener = null;
    protected PopupWindow      mPopup    = null;
    protected Context          mContext  = null;
    
    /**
     * Failures while building the popup are caught and only logged, leaving mPopup null; show
     * detects that case and reports an error instead of throwing.
     */
    public RateDialog(Context ctx, IDialogListener listener)
    {
        mContext  = ctx;
        mListener = listener;
        try {
            LogD("init dialog elements");
            // Inflated with a null parent, so the root view's layout parameters are not applied;
            // the popup's WRAP_CONTENT sizes govern instead.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = inflater.inflate(R.layout.rate_popup_layout, null);
            // The final true makes the popup focusable, so it takes input focus from the window
            // beneath while shown.
            mPopup = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopup.setAnimationStyle(android.R.style.Animation_Activity);
        } catch (Exception e) {
            // getLocalizedMessage may return null, which string concatenation prints as the word
            // null.
            LogD("Error happened : " + e.getLocalizedMessage());
       }
    }

    /**
     * Logs at debug level under TAG, which subclasses can change because it is protected.
     */
    protected void LogD(String value)
    {
        Log.d(TAG, value);
    }
    
    /**
     * Dialog error codes.
     */
    public enum RateError { 
        /**
         * RATE_ERROR_URL comes from a rate click with no URL; RATE_ERROR_UNDEFINED comes from show
         * when the popup was never built.
         */
        RATE_ERROR_URL,         // invalid url    
        RATE_ERROR_UNDEFINED    // other undefined errors
    }
    
    /**
     * Dialog listener interface.
     */
    public interface IDialogListener {
        /**
         * RateFinished called if dialog was completed.
         * @param message information returned from dialog.
         * @param url requested URL.
         */
        public void onRateFinished(String message, String url);
        
        /**
         * onRateCancelled called when dialog canceled.
         * @param message information returned from dialog.
         * @param url requested URL.
         */
        public void onRateCancelled(String message, String url);
        
        /**
         * onRateError called if error occurs.
         * @param message information returned from dialog.
         * @param url requested URL.
         */
        public void onRateError(RateError error, String message, String url);
        
        /**
         * onRatePostponed called when dialog postponed.
         * @param message information returned from dialog.
         * @param url requested URL.
         */
        public void onRatePostponed(String message, String url);
    }
    
	/**
	 * Displays dialog.
	 * @param url String request URL.
	 */
	public boolean show(final String url) 
	{
	    // Stays true whenever the popup exists; only the uninitialized case returns false.
	    boolean bRet = true;
	    if(mPopup != null ) {  
            View contentView = mPopup.getContentView();
            
            // The layout must contain all four button ids. Listeners are replaced on every show,
            // so each button reports the url from the latest call.
            Button btnRate = (Button)contentView.findViewById(R.id.btn_rate);
            btnRate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogD("onRateClicked");
                    Uri uriUrl = null;
                    // Uri.parse does not return null for a non-null string, so the error branch
                    // below runs only when url is null.
                    if(url != null){
                        uriUrl = Uri.parse(url);
                    }
                    if(uriUrl != null){
                        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                        mContext.startActivity(intentBrowser);
                        if(mListener != null) {
                            // Fires as soon as the activity is started, before anything is known
                            // about whether a rating happened.
                            mListener.onRateFinished("Rate finished", url);
                        }
                    }else if(mListener != null) {
                        mListener.onRateError(RateError.RATE_ERROR_URL, "Invalid url", url);
                    }
                    // Dismissal runs in both branches, so the popup closes even when the URL was
                    // missing.
                    mPopup.dismiss();
                }
            });
            
            Button btnIgnore = (Button)contentView.findViewById(R.id.btn_ignore);
            btnIgnore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogD("onIgnoreClicked");
                    if(mListener != null) {
                        // Ignore and close both call onRateCancelled and differ only in the
                        // message text.
                        mListener.onRateCancelled("Rate canceled with ignore button", url);
                    }
                    mPopup.dismiss();
                }
            });
            
            Button btnLater = (Button)contentView.findViewById(R.id.btn_remind_later);
            btnLater.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogD("onLaterClicked");
                    if(mListener != null) {
                        mListener.onRatePostponed("Rate postponed", url);
                    }
                    mPopup.dismiss();
                }
            });
            
            Button btnClose = (Button)contentView.findViewById(R.id.btn_close);
            btnClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LogD("onCloseClicked");
                    if(mListener != null) {
                        mListener.onRateCancelled("Rate cancelled with close button", url);
                    }
                    mPopup.dismiss();
                }
            });
            LogD("show rate popup");
            // Centered over the screen with zero x and y offsets.
            mPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	    } else {
	        // Without a listener, the failure is visible only through the false return value.
	        if(mListener != null) {
	            mListener.onRateError(RateError.RATE_ERROR_UNDEFINED, "rate dialog not initialized", url);
	        }
	        bRet = false;
        }
	    return bRet;
	}
    
}
