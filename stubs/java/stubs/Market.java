/*
 * Answers the app's billing requests through Robolectric's bind-service shadow, returning at once
 * and replying later by broadcast, with setPays and setSupported choosing the outcome.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the Market's billing service (com.android.vending.billing.IMarketBillingService),
 * which can't be had here. It answers unpaid: a purchase ends in RESULT_USER_CANCELED, unless a
 * test's own call to setPays(true) makes it pay. Replies to sent requests come by broadcast after
 * the request has returned, as the Market's do.
 */
public final class Market extends IMarketBillingService.Stub {
    private static final String BIND = "com.android.vending.billing.MarketBillingService.BIND";

    private final Application app;
    private boolean pays;
    private boolean supported = true;
    private long nextRequestId = 1;
    /** The notification ids that the app confirmed. */
    public final List<String> confirmed = new ArrayList<String>();

    private Market(Application app) {
        this.app = app;
    }

    /** Installs the Market on the device: the app's BIND intent binds to it. */
    public static Market install(Application app) {
        Market market = new Market(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "MarketBillingService"), market);
        return market;
    }

    /** For a test's own call only: the player pays at checkout. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    /** For a test's own call only: billing is not supported for this user (RESULT_BILLING_UNAVAILABLE). */
    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    /** The PURCHASE_STATE_CHANGED broadcast for one order, as the Market sends it. */
    public static Intent purchaseStateChanged(String orderId, String productId, int state, String payload)
            throws JSONException {
        JSONObject order = new JSONObject().put("notificationId", "notify-" + orderId).put("orderId", orderId)
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", state).put("developerPayload", payload);
        return new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").putExtra("inapp_signed_data",
                new JSONObject().put("orders", new JSONArray().put(order)).toString());
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request) {
        String type = request.getString("BILLING_REQUEST");
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", supported ? 0 : 3);
        if ("CHECK_BILLING_SUPPORTED".equals(type) || !supported) {
            return response;
        }
        long requestId = nextRequestId++;
        response.putLong("REQUEST_ID", requestId);
        int code = 0;
        Intent order = null;
        if ("REQUEST_PURCHASE".equals(type)) {
            response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(app, 0,
                    new Intent("com.android.vending.billing.CHECKOUT"), PendingIntent.FLAG_IMMUTABLE));
            // No checkout screen is shown: pays alone decides the result, where the Market waits
            // for the player at checkout.
            code = pays ? 0 : 1;
            try {
                order = pays ? purchaseStateChanged("order-" + requestId, request.getString("ITEM_ID"), 0,
                        request.getString("DEVELOPER_PAYLOAD")) : null;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else if ("CONFIRM_NOTIFICATIONS".equals(type)) {
            confirmed.addAll(Arrays.asList(request.getStringArray("NOTIFY_IDS")));
        }
        // Robolectric delivers broadcasts on the main looper, after this call has returned.
        app.sendBroadcast(new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", requestId).putExtra("response_code", code));
        if (order != null) {
            // This broadcast carries no inapp_signature extra, and its JSON has no nonce or
            // packageName, unlike the Market's.
            app.sendBroadcast(order);
        }
        return response;
    }
}
