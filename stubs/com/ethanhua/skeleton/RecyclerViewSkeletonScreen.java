// Stand-in for RecyclerViewSkeletonScreen of com.ethanhua:skeleton, which no registry serves; written from
// its callers (see Skeleton here): while shown, the list holds placeholder rows of a given layout, with a
// light band sweeping over them; hiding it gives the list its own adapter back.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Shows and hides the placeholder rows of one RecyclerView. */
public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final SkeletonAdapter skeletonAdapter;
    private final boolean frozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        frozen = builder.frozen;
        int color = ContextCompat.getColor(recyclerView.getContext(), builder.colorRes);
        skeletonAdapter = new SkeletonAdapter(builder.count, builder.layoutRes, builder.shimmer, color,
                builder.angle, builder.duration);
    }

    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
        // A frozen list takes no touches, so it cannot be scrolled while the placeholders show.
        if (frozen) {
            // MPAndroidChart is not involved here; the library itself freezes the list's layout
            // with setLayoutFrozen while the placeholders show. This stub only intercepts touches,
            // so layout passes and scrolls made from code still go through.
            recyclerView.removeOnItemTouchListener(touchBlocker);
            recyclerView.addOnItemTouchListener(touchBlocker);
        }
    }

    public void hide() {
        recyclerView.removeOnItemTouchListener(touchBlocker);
        recyclerView.setAdapter(actualAdapter);
    }

    private final RecyclerView.OnItemTouchListener touchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
            return true;
        }
    };

    /** Collects how the placeholders look. */
    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private boolean shimmer = true;
        private int colorRes = android.R.color.white;
        private int angle = 20;
        private boolean frozen = true;
        private int duration = 1000;
        private int count = 10;
        private int layoutRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The list's own adapter, given back when the placeholders hide. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** The colour resource of the sweeping band. */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** The tilt of the band in degrees. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /** How long one sweep takes, in milliseconds. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** The layout of one placeholder row. */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        private final int layoutRes;
        private final boolean shimmer;
        private final int color;
        private final int angle;
        private final int duration;

        SkeletonAdapter(int count, int layoutRes, boolean shimmer, int color, int angle, int duration) {
            this.count = count;
            this.layoutRes = layoutRes;
            this.shimmer = shimmer;
            this.color = color;
            this.angle = angle;
            this.duration = duration;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (shimmer) {
                // ShimmerLayout, which the library uses for these rows, throws
                // IllegalArgumentException for an angle outside -45 to 45 degrees. This frame
                // takes any angle unchecked, so an angle of 60 draws here but would fail in the
                // library.
                ShimmerFrame frame = new ShimmerFrame(parent.getContext(), color, angle, duration);
                ViewGroup.LayoutParams rowParams = row.getLayoutParams();
                frame.setLayoutParams(rowParams);
                frame.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowParams.height));
                row = frame;
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /** Draws a light band that sweeps across its child while attached. */
    private static final class ShimmerFrame extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        private final int color;
        private final int angle;
        private final ValueAnimator animator;
        private float progress;

        ShimmerFrame(Context context, int color, int angle, int duration) {
            super(context);
            this.color = color;
            this.angle = angle;
            setWillNotDraw(false);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int width = getWidth();
            if (width == 0) {
                return;
            }
            float band = width / 3f;
            if (paint.getShader() == null) {
                int clear = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
                paint.setShader(new LinearGradient(0, 0, band, 0, new int[]{clear, color, clear}, null,
                        Shader.TileMode.CLAMP));
            }
            matrix.setRotate(angle, band / 2f, getHeight() / 2f);
            matrix.postTranslate(-band + (width + band) * progress, 0);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, width, getHeight(), paint);
        }
    }
}
