package io.privobex.android.sdk.media.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the notification's artwork through Glide and keeps the last few images in memory, so a
 * notification rebuilt for the same item shows its art at once.
 */
class ImageLoader {

    /** Told when an image has arrived, with the URL it was asked for. */
    interface ImageLoadListener {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    static ImageLoader getInstance() {
        return INSTANCE;
    }

    @Nullable
    Bitmap getCachedImage(String url) {
        return cache.get(url);
    }

    void loadImage(Context context, final String url, final ImageLoadListener listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                cache.put(url, bitmap);
                listener.onImageLoaded(url, bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // The bitmap stays in the cache; nothing else holds it.
            }
        });
    }
}
