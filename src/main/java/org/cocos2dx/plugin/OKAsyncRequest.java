/*
 * Runs a Callable<String> off the UI thread through an AsyncTask and passes its result, together
 * with any failure wrapped as an Error, to a listener in onPostExecute. The constructor is
 * protected, so instances come from subclasses or the same package.
 */
package org.cocos2dx.plugin;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

public class OKAsyncRequest {

    public interface IRequestListener {
        void onComplete(String response, Error e);    
    };

    protected Callable<String> mCallable;
    protected IRequestListener mListener;
    /**
     * Written on the background thread and read in onPostExecute, which runs after doInBackground
     * returns.
     */
    protected Error mError;

    protected OKAsyncRequest(Callable<String> callable) {
        mCallable = callable;
        mListener = null;
        mError = null;
    }
        
    protected void executeWithListener(IRequestListener listener) {
        mListener = listener;

        new AsyncTask<Void, Void, String>() {
            
            @Override
            protected String doInBackground(Void ... params) {
                // With a null callable the result is "" and the error stays null; on an exception
                // the result is also "", with the cause in mError.
                String res = "";
                try {
                    if( mCallable != null) {
                        res = mCallable.call();
                        mError = null;
                    }
                } catch (Exception e){
                    mError = new Error(e);
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if( mListener != null) {
                    mListener.onComplete(result, mError);
                }
            }

        }.execute();

    }
}
