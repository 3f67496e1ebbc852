package module;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Utility class for flashing a {@link View}.
 */
public class FlashUtils {

    /**
     * The view stays fully opaque for 300 ms, then fades over 600 ms, and is set GONE about 900 ms
     * after the call.
     */
    private static final int FLASH_FADE_OUT_START_DELAY = 300;
    private static final int FLASH_FADE_OUT_DURATION = 600;

    /**
     * Flash (play alpha animation) or stop playing animation for target {@link View}.  Flash is
     * usually used to indicate some change happened on the target view.
     *
     * <p>What the method does:
     *
     * <ol> <li>If {@code shouldFlash} is true, then fade out animation starts playing.</li>
     * <li>If {@code shouldFlash} is false, then fade out animation stops playing.</li> </ol>
     *
     * @param shouldFlash indicates whether animation should start or stop playing animation.
     * @param target the target view
     */
    public static void flashOrCancelAnimation(boolean shouldFlash, final View target) {
        if (shouldFlash) {
            animateViewAlpha(target);
        } else {
            cancelAlphaAnimation(target);
        }
    }

    /**
     * Fade out animation. The target view will be applied animation, and be set to gone finally. If
     * target view is null, will do nothing.
     *
     * @param target The target view.
     */
    public static void animateViewAlpha(final View target) {
        if (target != null) {
            final ViewPropertyAnimator animator = target.animate();
            // Cancel before resetting alpha and visibility, so a fade still running cannot pull
            // the view down again after the reset.
            cancelAlphaAnimation(target);
            target.setAlpha(1f);
            target.setVisibility(View.VISIBLE);
            animator.alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    target.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(FLASH_FADE_OUT_DURATION).setStartDelay(FLASH_FADE_OUT_START_DELAY)
                    .start();
        }
    }

    /**
     * Cancel the ongoing alpha animation (flash for stopping). The target view will keep its state.
     * If target view is null, will do nothing.
     *
     * @param target The target view.
     */
    public static void cancelAlphaAnimation(final View target) {
        if (target != null) {
            final ViewPropertyAnimator animator = target.animate();
            target.clearAnimation();
            animator.cancel();
        }
    }

    /**
     * Only static helpers here, so no instances are made.
     */
    private FlashUtils() {
    }
}
