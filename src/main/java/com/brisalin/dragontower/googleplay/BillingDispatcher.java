package com.brisalin.dragontower.googleplay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brisalin.async.event.EventCodes;
import com.brisalin.logging.Logger;

/**
 * The BillingDispatcher receives response codes for the different requests
 * and dispatches them to the current observer.
 */
public class BillingDispatcher {
    
	/**
	 * One shared observer serves the whole process. Setting and clearing it are synchronized on
	 * the class, but the handlers below read it without that lock.
	 */
	private static DragonTowerBilling observer;
    
    public static synchronized void setObserver(DragonTowerBilling observer) {
        BillingDispatcher.observer = observer;
    }
    
    public static synchronized void clearObserver() {
        observer = null;
    }

    private static final String TAG = "Brisalin";
    
    /**
     * When billing is supported, unused items are synced before the observer learns the result.
     * With no observer set, the result is only logged.
     */
    public static void handleBillingSupported(boolean supported) {
    	Log.e(TAG, "checkBillingSupportedResponse Value:" + supported);
    	if(observer!=null){
    		if (supported) {
    			observer.syncUnusedItems();
    		}
    		observer.setBillingSupported(supported);
    	}
    }

    /**
     * Called when a purchase state has changed. This method logs the purchase
     * state and notifies the observer.
     * @param purchaseState
     */
    public static void handlePurchaseResponse(Context context, PurchaseState purchaseState, String productId,
    		String orderId, long purchaseTime, String developerPayload) {
        // A null purchaseState fails here, before either try block, and the exception reaches the
        // caller.
        Logger.logError("purchaseResponse State(" + purchaseState.toString() + ")");
    	try{
    		try{
	    		switch (purchaseState){
		            case PURCHASED:
		            	Logger.logError("ProductID: "+ productId + " OrderID"+orderId);
		            	// If no observer is set, this throws NullPointerException. The inner catch
		            	// then skips the failure report because observer is null.
		            	observer.verifyCoinPurchase(productId, orderId);
		                break;
		            case CANCELED:
		            case REFUNDED:
		                break;
		            default:
		                // The three enum states are all listed above, so this branch runs only if
		                // PurchaseState gains a constant.
		                observer.reportFailure(EventCodes.EVENT_STRING_F);
		        }
    		}
    		catch(Exception e){
    			// the purchase could not be verified by the observer, so no coins are charged here
    			if(observer!=null){
    				observer.reportFailure(EventCodes.EVENT_STRING_F);
    			}
    		}
    	}
    	catch(Exception e){
    		observer.toString();
    	}
    }

    /**
     * Handles a response code to a request purchase and notifies the
     * purchase observer of a failure if the response code didn't
     * indicate success.
     * @param requestPurchase
     * @param responseCode
     */
    public static void handleRequestPurchaseResponse(
            Context context, PurchaseRequest requestPurchase,
            ResponseCode responseCode) {
        Logger.logError("responseCodeReceived : RequestPurchase ( "+responseCode.toString()+" )");
        // RESULT_OK and any code not listed end with no call to the observer. Every listed error,
        // including a user cancel, is reported as the same failure value.
        switch(responseCode){
	        case RESULT_ERROR:
	        case RESULT_BILLING_UNAVAILABLE:
	        case RESULT_DEVELOPER_ERROR:
	        case RESULT_ITEM_UNAVAILABLE:
	        case RESULT_SERVICE_UNAVAILABLE:
	        case RESULT_USER_CANCELED:{
           	 	// The observer must be set before this handler is called, because it is used
           	 	// without a null check.
           	 	observer.reportFailure(EventCodes.EVENT_STRING_F);
           	}
           	break;
	        case RESULT_OK:
	        default:
	        	break;
        }
        
    }

    /**
     * Logs the response to a restore transactions request and notifies
     * the observer.
     * @param request
     * @param responseCode
     */
    public static void handleRestoreResponse(Context context,
            RestoreRequest request, ResponseCode responseCode) {
        Logger.logError("responseCodeReceived : RestoreTransactions");
		if(observer!=null){
			// The response code is ignored, so the observer resumes whether the restore succeeded
			// or failed.
			observer.onResume();
		}
    }

    /**
     * When no observer is set, the intent is dropped silently.
     */
    public static void forwardIntent(PendingIntent pendingIntent, Intent intent) {
    	if(observer!=null){
    		observer.startIntent(pendingIntent, intent);
    	}
    }

}
