// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): runs a chart's reveal animations.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Animates the x and y phases (0..1) that the renderers multiply into what they draw; each
 * animation step calls the listener, which redraws the chart.
 */
public class ChartAnimator {
    private ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private ObjectAnimator xAnimator(int duration, Easing.EasingFunction easing) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animatorX.setInterpolator(easing);
        animatorX.setDuration(duration);
        return animatorX;
    }

    private ObjectAnimator yAnimator(int duration, Easing.EasingFunction easing) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(duration);
        return animatorY;
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animatorX = xAnimator(durationMillis, easing);
        if (mListener != null) animatorX.addUpdateListener(mListener);
        animatorX.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateXY(durationMillisX, durationMillisY, Easing.Linear, Easing.Linear);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        animateXY(durationMillisX, durationMillisY, easing, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX,
                          Easing.EasingFunction easingY) {
        ObjectAnimator xAnimator = xAnimator(durationMillisX, easingX);
        ObjectAnimator yAnimator = yAnimator(durationMillisY, easingY);
        // the longer animation drives the redraws
        if (durationMillisX > durationMillisY) {
            if (mListener != null) xAnimator.addUpdateListener(mListener);
        } else {
            if (mListener != null) yAnimator.addUpdateListener(mListener);
        }
        xAnimator.start();
        yAnimator.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animatorY = yAnimator(durationMillis, easing);
        if (mListener != null) animatorY.addUpdateListener(mListener);
        animatorY.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        if (phase > 1f) phase = 1f;
        else if (phase < 0f) phase = 0f;
        mPhaseY = phase;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        if (phase > 1f) phase = 1f;
        else if (phase < 0f) phase = 0f;
        mPhaseX = phase;
    }
}
