/*
 * Glide BitmapTransformation that hands the decoded bitmap to BitmapUtil.toCircleBitmap and
 * identifies itself to Glide's caches by a fixed key.
 */
package com.landevia.baseutils.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.landevia.baseutils.util.BitmapUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transform that cuts the image to a circle. */
public class CircleTransform extends BitmapTransformation {
    /**
     * Fed into the disk cache key, so results of this transform get cache entries of their own.
     */
    private static final byte[] ID = "com.landevia.baseutils.widget.CircleTransform".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the target size are not used; the output side is the shorter side of the
        // decoded bitmap.
        return BitmapUtil.toCircleBitmap(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal because the transform has no parameters, and hashCode matches
        // that.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }
}
