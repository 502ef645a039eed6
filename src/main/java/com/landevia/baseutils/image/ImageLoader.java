/*
 * Fluent builder for Glide image requests. with() makes a fresh loader that holds a Context, and
 * load() or setModel() sets what to fetch. The style methods rebuild the RequestOptions. into(),
 * loadIntoTarget() and loadWithKey() then give the model and options to Glide. Each of
 * placeholder(), error(), plain(), applyStyle() and transform() replaces the options object as a
 * whole, so only the last such call before the request takes effect.
 */
package com.landevia.baseutils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.landevia.xzzj.R;
import com.landevia.baseutils.widget.CircleTransform;
import com.landevia.baseutils.widget.RoundTransform;

/**
 *  ImageLoader imageLoader = ImageLoader.with(this);
 *  imageLoader with Context
 */
public class ImageLoader {
    Context context;
    private RequestOptions options;
    private Object model;

    /**
     * Calling plain() here means options is set even if no style method is ever called, so a
     * request gets the default placeholder and error image.
     */
    private ImageLoader(Context context) {
        this.context = context;
        plain();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** The image to load (a URL or path). */
    public ImageLoader load(String url) {
        return setModel(url);
    }

    public ImageLoader placeholder(int placeholder) {
        // Because applyStyle builds new options, this sets the placeholder and also resets the
        // error image to the default resource.
        return applyStyle(placeholder, 0, "");
    }

    public ImageLoader plain() {
        return applyStyle(0, 0, "");
    }

    // shape: "circle", "round", or anything else for the default resource placeholders
    public ImageLoader applyStyle(int placeholder, int error, String shape) {
        // Each call starts from new options: Glide's ALL disk-cache strategy, memory cache on and
        // no animation. Any placeholder, error or transform set earlier on this loader is dropped.
        options = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false)
                .dontAnimate();

        if ("circle".equals(shape)) {
            options.transform(new CircleTransform());
            // Zero picks a circle-cropped copy of the default image. It is decoded once and kept
            // in this loader's fields, so later circle calls on the same loader reuse it.
            if (placeholder == 0) {
                if(circleDefaultBitmap==null && context!=null) {
                    int defaultPlaceholderResId = R.mipmap.icon_defult_pic;
                    Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), defaultPlaceholderResId);
                    circleDefaultBitmap = com.landevia.baseutils.util.BitmapUtil.toCircleBitmap(circleDefaultBitmap = originalBitmap);
                    circleDefaultDrawable = new BitmapDrawable(context.getResources(), circleDefaultBitmap);
                }
                options.placeholder(circleDefaultDrawable);
            }
            if (error == 0) {
                if(circleErrorDrawable==null){
                    int errorPlaceholderResId = R.mipmap.icon_defult_pic;
                    Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), errorPlaceholderResId);
                    circleErrorBitmap = com.landevia.baseutils.util.BitmapUtil.toCircleBitmap(circleErrorBitmap = originalBitmap);
                    circleErrorDrawable = new BitmapDrawable(context.getResources(), circleErrorBitmap);
                }
                options.error(circleErrorDrawable);
            }
        } else if ("round".equals(shape)) {
            // Radius 5 here matches the 5.0F corner radius that is used below for the round
            // placeholder and error bitmaps.
            options.transform(new RoundTransform(5));
            if (placeholder == 0) {
                if(roundDefaultDrawable==null){
                    int defaultPlaceholderResId = R.mipmap.icon_defult_pic;
                    Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), defaultPlaceholderResId);
                    roundDefaultBitmap = com.landevia.baseutils.util.BitmapUtil.toRoundCornerBitmap(5.0F, roundDefaultBitmap = originalBitmap);
                    roundDefaultDrawable = new BitmapDrawable(context.getResources(), roundDefaultBitmap);
                }
                options.placeholder(roundDefaultDrawable);
            }
            if (error == 0) {
                if(roundErrorDrawable==null){
                    int errorPlaceholderResId = R.mipmap.icon_defult_pic;
                    Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), errorPlaceholderResId);
                    roundErrorBitmap = com.landevia.baseutils.util.BitmapUtil.toRoundCornerBitmap(5.0F, roundErrorBitmap = originalBitmap);
                    roundErrorDrawable = new BitmapDrawable(context.getResources(), roundErrorBitmap);
                }
                options.error(roundErrorDrawable);
            }
        } else {
            // Default shape: a nonzero resource id is used as given, and zero falls back to the
            // shared default mipmap. Placeholder and error are decided separately.
            if (placeholder != 0) {
                options.placeholder(placeholder);
            } else {
                options.placeholder(R.mipmap.icon_defult_pic);
            }

            if (error != 0) {
                options.error(error);
            } else {
                options.error(R.mipmap.icon_defult_pic);
            }
        }

        return this;
    }

    public ImageLoader transform(Transformation<Bitmap> transformation) {
        // Replaces the whole options with ones that hold only this transformation. Earlier
        // placeholder, error, disk-cache and no-animation settings are lost, and a later style
        // call drops this transform in turn.
        setOptions(RequestOptions.bitmapTransform(transformation));
        return this;
    }

    public ImageLoader error(int errorResId) {
        // The shape is empty, so the placeholder also reverts to the default mipmap.
        return applyStyle(0, errorResId, "");
    }

    public ImageLoader setModel(@Nullable Object model) {
        this.model = model;
        return this;
    }

    public Target<Drawable> into(ImageView imageView) {
        // Returns null without starting a load when the view is null or the loader was built with
        // a null context.
        if (imageView == null) {
            return null;
        }
        if (context != null) {
            return com.bumptech.glide.Glide.with(context)
                    .load(model)
                    .apply(options)
                    .into(imageView);
        }
        return null;
    }

    /**
     * Uses the context passed in, not the one given to with(), when it asks Glide for a request
     * manager.
     */
    public Target<Drawable> loadIntoTarget(Context context, Target<Drawable> target) {
        return com.bumptech.glide.Glide.with(context)
                .load(model)
                .apply(options)
                .into(target);
    }

    public ImageLoader setOptions(@NonNull RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * The builder comes back without being started. The caller must still call into() on it, and
     * the listener is notified of that load's success or failure.
     */
    public RequestBuilder<Drawable> loadWithKey(Context context, RequestListener<Drawable> listener) {
        return com.bumptech.glide.Glide.with(context)
                .load(model)
                .apply(options)
                .listener(listener);
    }

    /**
     * Cache of the shaped default bitmaps, held per loader. Since with() always creates a new
     * loader, they are decoded again for each loader that asks for a circle or round style.
     */
    Bitmap roundDefaultBitmap,roundErrorBitmap;
    Bitmap circleDefaultBitmap,circleErrorBitmap;
    BitmapDrawable roundErrorDrawable,circleDefaultDrawable,roundDefaultDrawable,circleErrorDrawable;

    Bitmap thumbnailBitmap,overlayBitmap,tailBitmap,fallbackBitmap;
    Bitmap loadingBitmap,errorBitmap,placeholderBitmap,requestBitmap;
    BitmapDrawable cropDrawable,scaledDrawable,fallbackDrawable,emptyDrawable;
    BitmapDrawable errorDrawable,overlayDrawable,loadingDrawable,placeholderDrawable;
}
