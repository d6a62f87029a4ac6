/*
 * Stand-in for X5's resource response. It is the framework's WebResourceResponse, so the X5
 * WebView stand-in hands it to android.webkit as it is.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
