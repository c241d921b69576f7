/*
 * Service lookup that the activity implements. GameRenderer casts its Context to it, and
 * Translator uses it to reach the event factory and the request thread.
 */
package com.brisalin.android;

import com.brisalin.async.RequestThread;
import com.brisalin.async.event.EventFactory;
import com.brisalin.billing.WispBilling;
import com.brisalin.callback.CallbackQueue;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;

public interface GameHost {
    RequestThread getRequester();

    EventFactory getEventFactory();

    TextInputEventDispatcher getTextInputDispatcher();

    HttpRequester getHttpRequester();

    WispBilling getBilling();

    CallbackQueue getCallbackQueue();

    KeyEventManager getKeyEventManager();
}
