/*
 * Glide transformation that draws the source bitmap at the top-left of a pooled bitmap of the
 * requested size and then fills that canvas with one color. The color is its only state and feeds
 * the disk cache key, the hash code and equality, so instances match exactly when their colors
 * match.
 */
package module.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Draws the image and covers it with a mask color
 */
public class Mask extends BitmapTransformation {
    private static final String ID = "module.transformation.Mask";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    private final int mMaskColor;

    public Mask(int maskColor) {
        mMaskColor = maskColor;
    }

    @NonNull
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The source is drawn unscaled, so a source larger than outWidth by outHeight is clipped
        // on the right and bottom.
        final Bitmap transform = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transform);
        Paint mask = new Paint();
        mask.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, mask);
        // drawColor blends source-over: a translucent color tints the image, an opaque one hides
        // it.
        canvas.drawColor(mMaskColor);
        return transform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(mMaskColor).array());
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-1536172977, Util.hashCode(mMaskColor));
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof Mask) {
            Mask other = (Mask) o;
            result = mMaskColor == other.mMaskColor;
        }
        return result;
    }
}
