/*
 * Stand-in for VasSonic's engine. The real one preloads pages and caches them; this one keeps no
 * cache: it makes sessions that only load their url, and cleanCache() has nothing to remove.
 */
package com.tencent.sonic.sdk;

import android.text.TextUtils;

public class SonicEngine {

    private static SonicEngine instance;

    private SonicEngine() {
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    /** A session for the url, or null when there is no url to load. */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new SonicSession(url, config);
    }

    /** Nothing is cached, so this always succeeds. */
    public boolean cleanCache() {
        return true;
    }
}
