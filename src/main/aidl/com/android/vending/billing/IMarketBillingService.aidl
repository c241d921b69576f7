package com.android.vending.billing;

import android.os.Bundle;

interface IMarketBillingService {
    /** Sends a billing request to the Market and returns its synchronous answer. */
    Bundle sendBillingRequest(in Bundle bundle);
}
