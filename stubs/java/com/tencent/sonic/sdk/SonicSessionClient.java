/*
 * Stand-in for VasSonic's session client: the bridge from a session to a web view. With no cache
 * here, clientReady() just asks the web view to load the session's url, and requestResource()
 * never has a resource to offer (null lets the web view fetch it).
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** Loads the url in the bound web view. */
    public abstract void loadUrl(String url, Bundle extraData);

    /** The web view is ready: load the session's url, unless the session is gone. */
    public void clientReady() {
        if (session != null && !session.isDestroyed()) {
            loadUrl(session.url, null);
        }
    }

    /** Nothing to store: the stand-in keeps no cache. */
    public void pageFinish(String url) {
    }

    /** No cached resource; the web view fetches it itself. */
    public Object requestResource(String url) {
        return null;
    }
}
