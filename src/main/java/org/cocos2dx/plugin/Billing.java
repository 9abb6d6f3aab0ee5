/*
 * Drives Google Play in-app billing through IabHelper and forwards results to native code through
 * BillingWrapper. init posts initWithKey to the main thread; that creates the helper and starts
 * setup. When setup succeeds, an inventory query is queued to consume products still owned.
 * queryProducts and purchaseProduct put their work in a FIFO queue, and perfromQueuedOperation
 * dispatches one item at a time on the UI thread, once the helper is set up and idle. The helper's
 * async-available callback clears the busy flag and starts the next item. The object registers as
 * a PluginListener so activity results reach the helper.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.plugin.GooglePlayUtils.IabHelper;
import org.cocos2dx.plugin.GooglePlayUtils.IabResult;
import org.cocos2dx.plugin.GooglePlayUtils.Inventory;
import org.cocos2dx.plugin.GooglePlayUtils.Purchase;
import org.cocos2dx.plugin.GooglePlayUtils.SkuDetails;

class Billing implements InterfaceBilling, PluginListener {

    // Debug tag, for logging
    static final String TAG = "Billing";
    
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    // Debug logging flag
    static boolean bDebug = true;

    static boolean bIABSetup = false;
    
    // reference to this object
    static InterfaceBilling mAdapter = null;
    
    //GooglePlay in-app serviceConnection helper
    IabHelper                 mHelper = null;
    //Current android main activity
    Context                   mContext = null;
    
    // This keeps track of whether the serial request thread is busy.
    private boolean           mbAsyncInProgress = false;
    //we cache requests when helper is busy and process them as soon as it becomes available.
    protected List<Runnable>  mOperationsQueue = new ArrayList<Runnable>();
    
    //queue wrapper function
    private void queueOperation(Runnable newOperation) {
        // The operation is appended first and then a dispatch is attempted. If the helper is
        // missing, not set up, or busy, the operation waits until a later queueOperation call or
        // onIabAsyncAvailable drains it.
        if (null != newOperation) {
            mOperationsQueue.add(newOperation);
            
            boolean mbExecuted = perfromQueuedOperation();
            
            if (!mbExecuted) {
                Billing.LogD("IabHelper async operation is already in progress or not initialized. Add into queue");
            }
        } else {
            Billing.LogD("mOperationsQueue. Unable to add NULL runnable event");
        }
    }
    //run queued operation if available
    private boolean perfromQueuedOperation() {
        boolean bRet = false;
        
        Billing.LogD(String.format("Operations queue size: %d", mOperationsQueue.size()));
        
        // All four conditions must hold, and only the head of the queue is taken per call, so
        // operations run one at a time in the order they were queued.
        if ((mOperationsQueue.size() > 0) && (null != mHelper) && (mHelper.isSetupDone()) && (false == mbAsyncInProgress)) {
            Runnable operation = mOperationsQueue.get(0);
            if (null != operation) {
                //set flag to paused and call as soon as the current process is finished
                bRet = true;
                mbAsyncInProgress = true;
                // Runs on the Activity's UI thread, which needs mContext to be an Activity (see
                // getActivity).
                getActivity().runOnUiThread(operation);
            }
            // The head is removed right after dispatch, so each queued Runnable is taken from the
            // queue only once.
            mOperationsQueue.remove(0);
            
        }
        return bRet;
    }
    
    public Billing(Context context) {
        mContext = context;
        mAdapter = this;
    }
    
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }
    
    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }
    
    private Context getContext() {
        return mContext;
    }

    private Activity getActivity() {
        // The constructor's Context must be an Activity; otherwise this cast throws
        // ClassCastException.
        return (Activity) mContext;
    }
    
    @Override
    public void setDebugMode(boolean debug) {
        // The static flag is also read by initWithKey, so a value set before init still reaches
        // the helper created there.
        bDebug = debug;
        if (null != mHelper) {
            mHelper.enableDebugLogging(debug);
        }
    }

    @Override
    public String getSDKVersion() {
        return "IAPv3Jan2014";
    }

    @Override
    public String getPluginVersion() {
        return "0.3.0";
    }

    @Override
    public void init(String _base64Key) {
        final String base64Key = _base64Key;
        
        try {
            PluginWrapper.runOnMainThread(new Runnable(){
                
                @Override
                public void run() {
                    initWithKey(base64Key);
                }
            });
        } catch(Exception e) {
            LogE("Developer info is wrong!", e);
        }
    }
    
    public void initWithKey(String base64EncodedPublicKey)
    {
        LogD("initWithKey: " + base64EncodedPublicKey);
        // Registering here lets onActivityResult hand the purchase flow's result to the helper.
        PluginWrapper.addListener(this);

        // Create the helper, passing it our context and the public key to verify signatures with
        LogD("Creating IAB helper.");
        mHelper = new IabHelper(getContext(), base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(bDebug);

        // listen for when the helpers executed all the queued requests
        mHelper.setAsyncListener(new IabHelper.OnIabAsyncFinishedListener() {

            @Override
            public void onIabAsyncAvailable() {
                // The flag must be cleared before the dispatch attempt, because
                // perfromQueuedOperation refuses to start anything while it is true and the queue
                // would otherwise stall.
                mbAsyncInProgress = false; //ready to take again operations
                perfromQueuedOperation();
            }
            
        });
        
        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        LogD("Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // IAB is fully set up. 
                if (result.isSuccess()) {
                    LogD("iabHelper setup successful: " + result.toString());
                    
                    // Setup is done at this point, so this call dispatches the queue head. That
                    // head may be an operation queued before setup finished, in which case the
                    // inventory query waits behind it.
                    queueOperation(new Runnable() {
                        
                            @Override
                            public void run(){
                                // check for consumable products that were not provisioned propertly for any reason
                                LogD("queryInventoryAsync");
                                mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                        LogD("Query inventory finished.");
                                        
                                        if (result.isSuccess()) {
                                            LogD("Query inventory was successfully finished. Consume stuck products");
                                            List<SkuDetails> skusList = inventory.getAllSkus();
                                            
                                            //go over returned inventory and check consume if needed
                                            for (SkuDetails skuDetail : skusList) {
                                                
                                                String sku = skuDetail.getSku();
                                                
                                                //consume products that are still owned
                                                if(inventory.hasPurchase(sku)){
                                                    LogD("Consume stuck " + sku);
                                                    // Every product still owned at startup is consumed,
                                                    // which treats all products as consumables. The null
                                                    // listener means these consumptions are not reported
                                                    // to native code.
                                                    mHelper.consumeAsync(inventory.getPurchase(sku), null);
                                                }
                                            }
                                        } else {
                                            LogD("Failed to query inventory: " + result.toString());
                                        }
                                    }
                                });
                            }
                        });
                } else {
                    LogD("iabHelper setup failed: " + result.toString());
                }
            }
        });
    }

    @Override
    public void destroy() {
        LogD("destroy called");
        if (mHelper != null) {
        // After this mHelper is null, so perfromQueuedOperation starts nothing more and pending
        // operations stay in the queue.
        mHelper.dispose();
        } else {
            LogD("GooglePlayBillingStop called without having been successfully started.");
        }
        mHelper = null;
    }

    @Override
    public void queryProducts(final String[] products) {
    
        // A null array returns without any native callback.
        if (null == products) {
            LogD("Null products list");
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the caller's array, which the queued
        // Runnable reads later.
        final List<String> _products = Arrays.asList(products);
        
        queueOperation(new Runnable() {
            
                @Override
                public void run(){
                    LogD("Quering inapp skus: " + _products.toString());
                
                    mHelper.queryInventoryAsync(true, _products, 
                        new IabHelper.QueryInventoryFinishedListener() {
                    
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                
                                LogD("onQueryInventoryFinished");
                                boolean success = result.isSuccess();

                                if (success) {
                                    // Each SKU the query returned is reported to native code
                                    // through onProductInfoGot.
                                    List<SkuDetails> skuList = inventory.getAllSkus();
                                    
                                    LogD("skuList size: " + String.format("%d", skuList.size()));
                                    
                                    for (SkuDetails sku : skuList) {
                                        if (!success) {
                                            LogD(
                                                String.format("request product %s info ERROR: %s", 
                                                    sku.getSku(), 
                                                    result.getMessage()));
                                            BillingWrapper.onError(Billing.mAdapter, sku.getSku(), result);
                                        } else {
                                            LogD("RequestProductInformation: sku got:" + sku.getSku() + ", price:" + sku.getPrice());
                                            BillingWrapper.onProductInfoGot(Billing.mAdapter, sku);
                                    
                                        }
                                    }
                                    
                                    //check whether there is an error with product ids : these ids are not even valid
                                    
                                    boolean bSkuFound = false;
                                    //for each requested sku go look for it in inventory
                                    for (String requestedSku : _products) {
                                        bSkuFound = false;
                                        for (SkuDetails sku : skuList) {
                                            if(sku.getSku().equals(requestedSku)){
                                                bSkuFound = true; 
                                                break;
                                            }
                                        }
                                        //if sku was not found in inventory, notify caller
                                        if (!bSkuFound) {
                                            LogD(
                                                String.format("request product %s info ERROR: Not available in GoogleMarket. Check ID(sku)", 
                                                    requestedSku));
                                            BillingWrapper.onError(Billing.mAdapter, requestedSku, result);
                                        }
                                    }
                                } else {
                                    LogD(
                                        String.format("request products %s ERROR: %s", 
                                            _products.toString(),
                                            result.toString()));
                                    // A failed query sends a single error whose sku argument is a
                                    // message string, not one error per requested product.
                                    BillingWrapper.onError(Billing.mAdapter, "Failed to request inApps:" + result.toString(), result);
                                }
                            }
                        });
                }
            });
        
    }
    
    @Override
    public void restoreTransactions() {
    }

    @Override
    public void purchaseProduct(String productID, int quantity) {
        LogD("purchaseProduct: " + productID);
        final String _productID = productID;
            queueOperation(new Runnable() {

                @Override
                public void run(){
                    try{
                        // The purchase result comes back through onActivityResult with request
                        // code RC_REQUEST, which the helper then delivers to this listener.
                        mHelper.launchPurchaseFlow(getActivity(), _productID, RC_REQUEST, 
                            new IabHelper.OnIabPurchaseFinishedListener() {
                            
                                @Override
                                public void onIabPurchaseFinished(IabResult result, Purchase purchase)  {
                                    if(result.isSuccess()) {
                                        Billing.LogD("mPurchaseFinishedListener Success!");
                                        // Each successful purchase is consumed at once.
                                        // onPurchaseSuccess is sent only after consumption
                                        // succeeds, so native code provisions a product only when
                                        // it has been consumed.
                                        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                            public void onConsumeFinished(Purchase purchase, IabResult result) {

                                                Billing.LogD(
                                                    String.format("Consumption finished. Reponse JSON: %s, result: %s", 
                                                        purchase.getOriginalJson().toString(), 
                                                        result.toString()));
                                               
                                                if (result.isSuccess()) {
                                                    Billing.LogD("Consumption successful. Provisioning.");
                                                    BillingWrapper.onPurchaseSuccess(Billing.mAdapter, purchase);
                                                } else {
                                                    
                                                    Billing.LogD("Error while consuming: " + result.toString());
                                                    //do not provide product because consume failed
                                                    BillingWrapper.onError(Billing.mAdapter, purchase.getSku(), result);
                                                }
                                            }
                                        });
                                    } else {
                                        Billing.LogD("Error purchasing " + _productID + ": " + result.toString());
                                        BillingWrapper.onError(Billing.mAdapter, _productID, result);
                                    }
                                }

                            });
                    }
                    catch(IllegalStateException e) {
                        Billing.LogD("Please retry in a few seconds.");
                        mHelper.flagEndAsync();
                    }
                }
            });                    
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogD("onCreate");
    }

    @Override
    public void onDestroy() {
        LogD("onDestroy");
        // This only unregisters the listener; disposing the helper is left to destroy().
        PluginWrapper.removeListener(this);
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
        LogD("onActivityResult(" + requestCode + ", " + resultCode + ", data)");
        
        // Every activity result is passed to the helper, which decides whether it belongs to the
        // purchase flow started with RC_REQUEST.
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogD("onSaveInstanceState");
    }

}
