/*
 * Wraps Glide for three kinds of image load. Ordinary images and avatars fall back to the demo1
 * and demo2 drawables respectively when the URL is empty or the load fails. Local files are loaded
 * with no caching at all and report the outcome through Callback.
 */
package com.quadania.dailynews.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadania.dailynews.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class ImageUtil {
    /**
     * 加载普通图片
     */
    public static void loadInto(Context context, String url, ImageView imageView) {
        // A null or empty URL skips the network request and loads the fallback drawable directly,
        // with no cross-fade or cache options.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.demo1).into(imageView);
        } else {
            // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, so
            // later loads of the same URL avoid the network.
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.demo1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.demo1)
                    .into(imageView);
        }
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(Context context, String url, ImageView iv) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.demo2).into(iv);
        } else {
            Glide.with(context)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.demo2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.demo2)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // The placeholder is applied by hand because a custom target does not
                            // put it on the view.
                            iv.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // errorDrawable here is demo2, as set by error() above.
                            iv.setImageDrawable(errorDrawable);
                            // Glide passes a null exception when the data is no image.
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 加载file类型的图片
     */
    public static void loadFile(Context context, File file, ImageView iv, Callback callback) {
        // Skipping both the memory and the disk cache makes each call decode the file anew, so
        // changes to a file at the same path are picked up.
        Glide.with(context)
                .load(file)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Both iv and callback may be null; a caller can pass only a callback to
                        // learn whether the file decodes.
                        if (iv != null) {
                            iv.setImageDrawable(resource);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the ImageView is left unchanged, so it keeps whatever it
                        // showed before.
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * Receives the outcome of loadFile. Exactly one of onSuccess or onError is called, depending
     * on whether Glide delivers the resource.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }
}
