/*
 * Stand-in for Umeng's share image: the share chooser stand-in sends text, so the
 * image is not passed on.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
