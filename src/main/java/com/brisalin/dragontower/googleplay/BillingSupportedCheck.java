/*
 * Sends a CHECK_BILLING_SUPPORTED bundle to the market service and passes the outcome straight to
 * BillingDispatcher, so no request ID is returned for later matching.
 */
package com.brisalin.dragontower.googleplay;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * A request to determine if in-app billing is supported.
 */
class BillingSupportedCheck extends BillingRequest {

    public BillingSupportedCheck(BillingService service) {
        super(service, -1);
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Bundle request = createBundle("CHECK_BILLING_SUPPORTED");
        boolean billingSupported;
        
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        // Billing counts as supported only when RESPONSE_CODE equals RESULT_OK's ordinal, 0. Any
        // other code counts as unsupported.
        billingSupported = (response.getInt("RESPONSE_CODE")==ResponseCode.RESULT_OK.ordinal());
        
        BillingDispatcher.handleBillingSupported(billingSupported);
        return BillingConstants.INVALID_REQUEST_ID;
    }

}
