/*
 * Runs a RecyclerView move animation that translates a moved item back into place, and runs an
 * alpha "flash" on a holder's flashView when the move has no displacement. animateMove reads the
 * item's current translation, offsets the view so it still appears at its old spot, and queues a
 * MoveInfo. Later, animateMoveImpl either animates the translation to 0 or, when both deltas are
 * zero, hands off to animateFlashImpl, which fades in to alpha 1 and then out to alpha 0. Each
 * path adds the holder to mMoveAnimations and, when it finishes, removes it and calls
 * dispatchMoveFinished and dispatchFinishedWhenDone. endAnimation and cancelAll stop the flash
 * view's animator before deferring to the base class.
 */
package com.privovio.chipk.model.itemanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Flash Item Animator
 * 配合實作 [IFlash].
 *
 * 透過 [flashInDuration] 和 [flashOutDuration] 設定閃爍動畫時間
 */
class FlashItemAnimator @JvmOverloads constructor(
    private val flashInDuration: Long = 350L,
    private val flashOutDuration: Long = 200L
) : BaseItemAnimator() {

    /**
     * View holders implement this to get the flash; a null flashView means no flash is drawn and
     * the move finishes at once.
     */
    interface IFlash {
        val flashView: View?
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        (item as? IFlash)?.let {
            val view = it.flashView
            // Stops any running flash on the flash view before the base class ends the holder's
            // other animations.
            view?.animate()?.cancel()
        }
        super.endAnimation(item)
    }

    override fun cancelAll(viewHolders: List<RecyclerView.ViewHolder>) {
        // Walks the list from last to first, cancelling each IFlash holder's flash animator before
        // the base class cancels the rest.
        var i = viewHolders.size - 1
        while (i >= 0) {
            val item = viewHolders[i]
            (item as? IFlash)?.let {
                it.flashView?.animate()?.cancel()
            }
            i--
        }
        super.cancelAll(viewHolders)
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        var fromX = fromX
        var fromY = fromY
        // Adds the current translation so a move that interrupts an earlier one starts from where
        // the view is drawn; e.g. fromY 100 with translationY -20 becomes 80.
        fromX += view.translationX.toInt()
        fromY += view.translationY.toInt()
        resetAnimation(holder)
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        // A zero-distance move is still queued and returns true, so animateMoveImpl later runs the
        // flash for this holder.
        if (deltaX == 0 && deltaY == 0) {
            mPendingMoves.add(MoveInfo(holder, fromX, fromY, toX, toY))
            return true
        }
        if (deltaX != 0) {
            // A negative offset keeps the view drawn at its old position; e.g. moving from y 80 to
            // y 200 sets translationY to -120, which animateMoveImpl then animates to 0.
            view.translationX = (-deltaX).toFloat()
        }
        if (deltaY != 0) {
            view.translationY = (-deltaY).toFloat()
        }
        mPendingMoves.add(MoveInfo(holder, fromX, fromY, toX, toY))
        return true
    }

    override fun animateMoveImpl(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            // These calls only set targets on the view's animator; it starts below, after the
            // duration and listener are set.
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        // 沒有位移時只執行 flash 動畫
        if (deltaX == 0 && deltaY == 0) {
            animateFlashImpl(holder)
            return
        }

        val animation = view.animate()
        // The holder stays tracked until onAnimationEnd removes it and calls
        // dispatchFinishedWhenDone.
        mMoveAnimations.add(holder)

        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // On cancel, the translation jumps straight to its 0 target; the finish bookkeeping
            // stays in onAnimationEnd.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view.translationX = 0f
                }
                if (deltaY != 0) {
                    view.translationY = 0f
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                // The listener is cleared because animate() hands back the same animator for this
                // view, and later animations would otherwise rerun these callbacks.
                animation.setListener(null)
                dispatchMoveFinished(holder)
                mMoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * 動畫流程 : Flash In -> Flash Out
     *  Flash 流程 : onAnimationStart --> onAnimationEnd or onAnimationCancel --> setListener(null)
     */
    private fun animateFlashImpl(contentHolder: RecyclerView.ViewHolder) {

        // Holders that don't implement IFlash give null here and go to the else branch.
        val cFlash = contentHolder as? IFlash

        val view = cFlash?.flashView
        val animator = view?.animate()

        // Added even when there is no flash view; that case is finished right away below, so a
        // holder that is not IFlash or has a null flashView leaves mMoveAnimations again.
        mMoveAnimations.add(contentHolder)
        if (view != null && animator != null) {
            // Flash in: alpha goes to 1 over flashInDuration, and dispatchMoveStarting is sent
            // only when this phase starts.
            animator.setDuration(flashInDuration)
                    .alpha(1F)
                    .setListener(object : AnimatorListenerAdapter() {
                        // Records a cancel so that the end callback that follows skips the
                        // flash-out and finishes the holder directly.
                        private var isCancel = false

                        override fun onAnimationStart(animation: Animator) {

                            log("In Start")
                            dispatchMoveStarting(contentHolder)
                        }

                        override fun onAnimationCancel(animation: Animator) {

                            log("In Cancel")
                            isCancel = true
                            // A cancelled flash leaves the view at alpha 0, the same as a
                            // completed one.
                            view.setAlpha(0f)
                        }

                        override fun onAnimationEnd(animation: Animator) {

                            log("In End")
                            if (isCancel) {
                                cancelFlashAnimator(animator, contentHolder)
                                return
                            }

                            // Reuses the same animator: the new listener replaces the flash-in
                            // one, then alpha goes to 0 over flashOutDuration.
                            animator.setDuration(flashOutDuration)
                                    .alpha(0F)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationStart(animation: Animator?) {

                                            log("Out Start")
                                        }

                                        override fun onAnimationCancel(animation: Animator?) {

                                            view.setAlpha(0f)
                                            log("Out Cancel")
                                        }

                                        override fun onAnimationEnd(animation: Animator?) {

                                            // Only the flash-out end finishes the holder, so
                                            // dispatchMoveFinished is sent once per completed
                                            // flash.
                                            cancelFlashAnimator(animator, contentHolder)
                                            log("Out End")
                                        }
                                    })
                                    .start()
                        }
                    })
                    .start()
        } else {
            // With no flash view or animator, the holder is finished at once, which balances the
            // add above.
            cancelFlashAnimator(animator, contentHolder)
        }
    }

    /**
     *  cancel flash animator,
     *  會解除 setListener,呼叫 dispatchMoveFinished() 完成動畫
     */
    private fun cancelFlashAnimator(animator: ViewPropertyAnimator?, contentHolder: RecyclerView.ViewHolder) {

        // Detaching the listener keeps later animate() use on this view from re-entering the flash
        // callbacks.
        animator?.setListener(null)
        dispatchMoveFinished(contentHolder)
        mMoveAnimations.remove(contentHolder)
        dispatchFinishedWhenDone()
    }

    private fun log(msg: String) {

        // DEBUG is the constant false, so nothing is logged unless it is changed.
        if (DEBUG) Timber.i(TAG, msg)
    }

    companion object {
        private const val TAG = "Flash"
        private const val DEBUG = false
    }
}
