/*
 * Stand-in for X5's SSL error: wraps the framework's android.net.http.SslError (may be null).
 */
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    public SslError(android.net.http.SslError error) {
    }
}
