/*
 * Glide BitmapTransformation that rounds the decoded bitmap's corners through BitmapUtil, with
 * radiusDp as its one parameter. The cache key, equals and hashCode all include it, so different
 * radii never share a cached result.
 */
package com.landevia.baseutils.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.landevia.baseutils.util.BitmapUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transform that rounds the corners by the given radius in dp. */
public class RoundTransform extends BitmapTransformation {
    private final int radiusDp;

    public RoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The dp radius becomes pixels through the system display density, so 8dp at density 3
        // draws 24px corners. The pool and the target size are not used.
        return BitmapUtil.toRoundCornerBitmap(radiusDp * Resources.getSystem().getDisplayMetrics().density, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("com.landevia.baseutils.widget.RoundTransform" + radiusDp).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return 31 * RoundTransform.class.hashCode() + radiusDp;
    }
}
