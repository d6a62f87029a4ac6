/*
 * Stand-in for X5's resource request: the X5 WebView stand-in wraps the framework request in it.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
