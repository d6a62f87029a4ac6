/*
 * Stand-in for X5's SSL error: wraps the framework's android.net.http.SslError (may be null).
 */
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    /** The framework's primary error code, or -1 when there is none. */
    public int getPrimaryError() {
        return error != null ? error.getPrimaryError() : -1;
    }
}
