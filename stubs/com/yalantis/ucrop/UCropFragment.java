// Stand-in for UCropFragment of uCrop 2.2.6 (see UCrop here); written from its one caller
// (ChangeProfilePictureActivity). It shows the picked picture under a crop area of the asked aspect ratio,
// lets the user zoom and move it, and on cropAndSaveImage() cuts out what lies under the area and writes it
// to the destination in the asked format.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The crop screen: the picture, the crop area over it, and the crop itself. */
public class UCropFragment extends Fragment {
    private static final int MAX_PICTURE_SIDE = 2048;
    private static final int COMPRESS_QUALITY = 90;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private CropView cropView;

    public static UCropFragment newInstance(Bundle cropOptions) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(cropOptions);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) parent;
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle options = requireArguments();
        float ratioX = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int[] gestures = options.getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        // Only the scale tab's entry is read, and only scaling is honoured; uCrop's own fragment
        // also rotates the picture by gesture and through its controls, which this view never
        // does.
        boolean scalable = gestures == null || gestures[0] == UCropActivity.SCALE || gestures[0] == UCropActivity.ALL;
        // The option to hide the bottom controls is never read, because this screen has no bottom
        // controls at all; uCrop's fragment shows its scale, rotate and aspect-ratio controls
        // unless that option hides them.
        cropView = new CropView(inflater.getContext(),
                ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 1f,
                scalable,
                options.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false),
                options.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true),
                options.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true),
                options.getInt(UCrop.Options.EXTRA_DIMMED_LAYER_COLOR, Color.parseColor("#8C000000")));
        cropView.setBackgroundColor(options.getInt(UCrop.Options.EXTRA_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK));
        return cropView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Uri source = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        final Context context = requireContext().getApplicationContext();
        notifyLoading(true);
        worker.execute(() -> {
            Bitmap picture = null;
            Throwable error = null;
            try {
                picture = decode(context, source);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = picture;
            final Throwable failure = error;
            mainHandler.post(() -> {
                notifyLoading(false);
                if (loaded != null && cropView != null) {
                    cropView.setPicture(loaded);
                } else if (failure != null) {
                    finish(errorResult(failure));
                }
            });
        });
    }

    @Override
    public void onDestroyView() {
        cropView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    /** Cuts out the part of the picture under the crop area and writes it; the result goes to the callback. */
    public void cropAndSaveImage() {
        if (cropView == null || cropView.picture == null) {
            finish(errorResult(new IllegalStateException("The picture has not been loaded")));
            return;
        }
        final Bitmap picture = cropView.picture;
        final RectF area = cropView.pictureAreaUnderCrop();
        final Bundle options = requireArguments();
        final Uri destination = options.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        final String formatName = options.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        final Bitmap.CompressFormat format =
                formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        final Context context = requireContext().getApplicationContext();
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        final int width = Math.min(picture.getWidth() - left, Math.round(area.width()));
        final int height = Math.min(picture.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            finish(errorResult(new IllegalStateException("The crop area lies outside the picture")));
            return;
        }
        // Cut here, on the thread that draws the picture; the worker only writes the copy.
        final Bitmap cropped = Bitmap.createBitmap(picture, left, top, width, height);
        notifyLoading(true);
        worker.execute(() -> {
            UCropResult result;
            try {
                try (OutputStream out = openOutput(context, destination)) {
                    if (out == null || !cropped.compress(format, COMPRESS_QUALITY, out)) {
                        throw new IOException("Could not write " + destination);
                    }
                }
                // The crop's width over its height goes under the input aspect-ratio key. uCrop's
                // own result reports it under a separate output key, together with the crop's size
                // and offset, none of which this stub sets.
                Intent data = new Intent()
                        .putExtra(UCrop.EXTRA_OUTPUT_URI, destination)
                        .putExtra(UCrop.EXTRA_ASPECT_RATIO_X, (float) width / height);
                result = new UCropResult(Activity.RESULT_OK, data);
            } catch (Exception e) {
                result = errorResult(e);
            }
            final UCropResult finished = result;
            mainHandler.post(() -> {
                notifyLoading(false);
                finish(finished);
            });
        });
    }

    private void notifyLoading(boolean loading) {
        if (callback != null) {
            callback.loadingProgress(loading);
        }
    }

    private void finish(UCropResult result) {
        if (callback != null) {
            callback.onCropFinish(result);
        }
    }

    private static UCropResult errorResult(Throwable error) {
        return new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
    }

    /** A file destination is written directly; any other goes through the content resolver. */
    private static OutputStream openOutput(Context context, Uri destination) throws IOException {
        if ("file".equals(destination.getScheme()) && destination.getPath() != null) {
            return new FileOutputStream(destination.getPath());
        }
        return context.getContentResolver().openOutputStream(destination);
    }

    /** Reads the picture, sampled down so that neither side is much over {@link #MAX_PICTURE_SIDE}. */
    private static Bitmap decode(Context context, Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The picture is sampled down against a fixed side of 2048, while uCrop works out its
        // limit from the device. For example, a 5000 by 3000 picture stops at a sample size of 2,
        // because 5000 / 4 = 1250 falls below 2048, so it decodes at 2500 by 1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_PICTURE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in, null, options);
        }
        if (picture == null) {
            throw new IOException("Could not read a picture from " + source);
        }
        return picture;
    }

    /** What a crop ended with: RESULT_OK and the output Uri, or RESULT_ERROR and the error. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /** Draws the picture under a fixed crop area; the picture always covers the area, whatever the gesture. */
    private static final class CropView extends View {
        private final float aspectRatio;
        private final boolean scalable;
        private final boolean circle;
        private final boolean showFrame;
        private final boolean showGrid;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();
        private final RectF cropArea = new RectF();
        private final Path dimPath = new Path();
        private final ScaleGestureDetector scaleDetector;
        private Bitmap picture;
        private float lastX;
        private float lastY;

        CropView(Context context, float aspectRatio, boolean scalable, boolean circle, boolean showFrame,
                 boolean showGrid, int dimColor) {
            super(context);
            this.aspectRatio = aspectRatio;
            this.scalable = scalable;
            this.circle = circle;
            this.showFrame = showFrame;
            this.showGrid = showGrid;
            dimPaint.setColor(dimColor);
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    keepAreaCovered();
                    return true;
                }
            });
        }

        void setPicture(Bitmap picture) {
            this.picture = picture;
            placePicture();
        }

        /** The crop area in the picture's own pixels. */
        RectF pictureAreaUnderCrop() {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF area = new RectF(cropArea);
            inverse.mapRect(area);
            return area;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float margin = 16 * getResources().getDisplayMetrics().density;
            float width = w - 2 * margin;
            float height = width / aspectRatio;
            if (height > h - 2 * margin) {
                height = h - 2 * margin;
                width = height * aspectRatio;
            }
            cropArea.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, w, h, Path.Direction.CW);
            if (circle) {
                dimPath.addOval(cropArea, Path.Direction.CW);
            } else {
                dimPath.addRect(cropArea, Path.Direction.CW);
            }
            placePicture();
        }

        /** Fits the picture so that it just covers the crop area, centred on it. */
        private void placePicture() {
            if (picture == null || cropArea.isEmpty()) {
                return;
            }
            float scale = Math.max(cropArea.width() / picture.getWidth(), cropArea.height() / picture.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cropArea.centerX() - picture.getWidth() * scale / 2,
                    cropArea.centerY() - picture.getHeight() * scale / 2);
            invalidate();
        }

        /** Grows and moves the picture back so that no part of the crop area lies outside it. */
        private void keepAreaCovered() {
            RectF shown = new RectF(0, 0, picture.getWidth(), picture.getHeight());
            matrix.mapRect(shown);
            float grow = Math.max(cropArea.width() / shown.width(), cropArea.height() / shown.height());
            if (grow > 1f) {
                matrix.postScale(grow, grow, cropArea.centerX(), cropArea.centerY());
                shown.set(0, 0, picture.getWidth(), picture.getHeight());
                matrix.mapRect(shown);
            }
            float dx = 0;
            float dy = 0;
            if (shown.left > cropArea.left) dx = cropArea.left - shown.left;
            else if (shown.right < cropArea.right) dx = cropArea.right - shown.right;
            if (shown.top > cropArea.top) dy = cropArea.top - shown.top;
            else if (shown.bottom < cropArea.bottom) dy = cropArea.bottom - shown.bottom;
            matrix.postTranslate(dx, dy);
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (picture == null) {
                return false;
            }
            if (scalable) {
                scaleDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepAreaCovered();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (picture != null) {
                canvas.drawBitmap(picture, matrix, picturePaint);
            }
            canvas.drawPath(dimPath, dimPaint);
            if (showGrid) {
                for (int i = 1; i < 3; i++) {
                    float x = cropArea.left + cropArea.width() * i / 3;
                    float y = cropArea.top + cropArea.height() * i / 3;
                    canvas.drawLine(x, cropArea.top, x, cropArea.bottom, linePaint);
                    canvas.drawLine(cropArea.left, y, cropArea.right, y, linePaint);
                }
            }
            if (showFrame) {
                canvas.drawRect(cropArea, linePaint);
            }
        }
    }
}
