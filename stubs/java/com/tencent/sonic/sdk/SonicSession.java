/*
 * Stand-in for VasSonic's session. The real one races the network against its cache; this one
 * only keeps the url so that its client loads it when ready.
 */
package com.tencent.sonic.sdk;

public class SonicSession {

    final String url;
    final SonicSessionConfig config;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
        this.config = config;
    }

    /** Binds the client that loads this session's url; false if one is bound already. */
    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null || client == null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
