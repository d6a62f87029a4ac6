/*
 * Stand-in for X5's SSL error handler: hands the answer on to the framework's handler (may be null).
 */
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        if (handler != null) {
            handler.cancel();
        }
    }
}
