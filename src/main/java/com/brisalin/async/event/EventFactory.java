/*
 * Maps an event id and string payload from native code to an AsyncEvent, which RequestThread then
 * posts to the UI thread. Each case wires in the service it drives: the HTTP requester, the text
 * input dispatcher with the activity, the vibration controller, the activity to finish, or
 * billing. Depending on the id, the payload is a URL, a dialog title, a number or a billing
 * argument, and some cases ignore it.
 */
package com.brisalin.async.event;

import android.app.Activity;

import com.brisalin.async.AsyncEvent;
import com.brisalin.async.event.billingtask.CoinFetchEvent;
import com.brisalin.async.event.billingtask.CoinPurchaseEvent;
import com.brisalin.async.event.billingtask.CoinSyncEvent;
import com.brisalin.async.event.billingtask.ItemListEvent;
import com.brisalin.async.event.billingtask.ItemUseEvent;
import com.brisalin.async.event.billingtask.NoopEvent;
import com.brisalin.async.event.billingtask.PurchaseEvent;
import com.brisalin.billing.WispBilling;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.logging.Logger;
import com.brisalin.vibration.VibrationController;

public class EventFactory {
    private Activity activity;
    private WispBilling billing;
    private HttpRequester httpRequester;
    private TextInputEventDispatcher textInputDispatcher;
    private VibrationController vibrator;

    public EventFactory(Activity activity, WispBilling billing, HttpRequester httpRequester,
                        TextInputEventDispatcher textInputDispatcher,
                        VibrationController vibrator) {
        this.activity = activity;
        this.billing = billing;
        this.httpRequester = httpRequester;
        this.textInputDispatcher = textInputDispatcher;
        this.vibrator = vibrator;
    }

    public AsyncEvent createEvent(int id, String value) {
        AsyncEvent event;
        switch (id) {
            case EventCodes.EVENT_HTTP_REQUEST:
                event = new HttpEvent(httpRequester, value);
                break;
            case EventCodes.EVENT_TEXT_INPUT_DIALOG:
                event = new TextInputDialogEvent(value, activity, textInputDispatcher);
                break;
            case EventCodes.EVENT_VIBRATE:
                // The payload must be a decimal integer, so "200" gives 200; any other text makes
                // parseInt throw NumberFormatException.
                event = new VibrationEvent(vibrator, Integer.parseInt(value));
                break;
            case EventCodes.EVENT_FINISH_ACTIVITY:
                event = new FinishActivityEvent(activity);
                break;
            case EventCodes.EVENT_STRING_C:
                event = new PurchaseEvent(value, billing);
                break;
            case EventCodes.EVENT_STRING_F:
                event = new CoinPurchaseEvent(value, billing);
                break;
            // Item list and coin fetch events take no payload, so value is ignored.
            case EventCodes.EVENT_ARG_E:
                event = new ItemListEvent(billing);
                break;
            case EventCodes.EVENT_STRING_A:
                event = new NoopEvent(value, billing);
                break;
            case EventCodes.EVENT_ARG_B:
                event = new ItemUseEvent(value, billing);
                break;
            case EventCodes.EVENT_STRING_G:
                event = new CoinFetchEvent(billing);
                break;
            case EventCodes.EVENT_INT_H:
                // Parsed the same way as the vibration duration, so a non-numeric value throws
                // NumberFormatException.
                event = new CoinSyncEvent(Integer.parseInt(value), billing);
                break;
            default:
                // Ids with no case, such as EVENT_NONE, EVENT_CODE_BASE or EVENT_INT_D, are logged
                // with their payload and produce null.
                Logger.logError("#Error " + id + " " + value);
                event = null;
        }
        return event;
    }
}
