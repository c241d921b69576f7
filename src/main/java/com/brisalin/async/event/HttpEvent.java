/*
 * Event that passes a URL to HttpRequester.request when run. The renderer drains the requester's
 * responses each frame with dispatchResponses.
 */
package com.brisalin.async.event;

import com.brisalin.async.AsyncEvent;
import com.brisalin.http.HttpRequester;

public class HttpEvent extends AsyncEvent {

    private HttpRequester requester;
    private String url;

    public HttpEvent(HttpRequester requester, String url) {
        this.requester = requester;
        this.url = url;
    }

    @Override
    public int getType() {
        return EventCodes.EVENT_HTTP_REQUEST;
    }

    @Override
    public void run() {
        requester.request(url);
    }
}
