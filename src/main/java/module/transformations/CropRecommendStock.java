/*
 * Glide transformation that cuts one fixed rectangle from the source bitmap, scaling its offsets
 * and size by the source height alone. All instances are equal and share one cache key, so Glide
 * treats them as interchangeable.
 */
package module.transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CropRecommendStock extends BitmapTransformation {
    private static final String ID = "module.transformations.CropRecommendStock";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 720-pixel-high source gives scale 2 and a crop at (120, 146) sized 804 by
        // 352; outWidth and outHeight play no part in it.
        float scale = toTransform.getHeight() / 360f;
        int x = (int) (scale * 60);
        int y = (int) (scale * 73);
        int width = (int) (scale * 402);
        int height = (int) (scale * 176);
        return Bitmap.createBitmap(toTransform, x, y, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropRecommendStock;
    }

    @Override
    public int hashCode() {
        return -1877837008;
    }
}
