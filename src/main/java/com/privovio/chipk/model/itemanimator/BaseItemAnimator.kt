package com.privovio.chipk.model.itemanimator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator base whose subclasses animate moves: moves are queued by [animateMove] and run by
 * [animateMoveImpl] when the RecyclerView asks; additions, removals and replaced items finish at
 * once without an animation. An item changed in place comes here as a move of zero distance.
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    /** One queued move of an item from its old to its new position. */
    protected class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    protected val mPendingMoves = ArrayList<MoveInfo>()

    /** Items whose move (or flash) is running; subclasses add and remove them. */
    protected val mMoveAnimations = ArrayList<RecyclerView.ViewHolder>()

    /** Starts one queued move. */
    protected abstract fun animateMoveImpl(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int)

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        dispatchRemoveFinished(holder)
        return false
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // The same holder is handed to animateMove by SimpleItemAnimator, so only a replaced item
        // arrives here: it is swapped without an animation.
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun runPendingAnimations() {
        if (mPendingMoves.isEmpty()) return
        val moves = ArrayList(mPendingMoves)
        mPendingMoves.clear()
        moves.forEach { animateMoveImpl(it.holder, it.fromX, it.fromY, it.toX, it.toY) }
    }

    /** Ends the item's animations at once, queued or running. */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        for (i in mPendingMoves.indices.reversed()) {
            if (mPendingMoves[i].holder === item) {
                view.translationX = 0f
                view.translationY = 0f
                dispatchMoveFinished(item)
                mPendingMoves.removeAt(i)
            }
        }
        // A running animation's cancel listener dispatches its end; a holder left over is ended here.
        if (mMoveAnimations.remove(item)) dispatchMoveFinished(item)
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        for (i in mPendingMoves.indices.reversed()) {
            val move = mPendingMoves[i]
            move.holder.itemView.translationX = 0f
            move.holder.itemView.translationY = 0f
            dispatchMoveFinished(move.holder)
            mPendingMoves.removeAt(i)
        }
        if (!isRunning) {
            dispatchAnimationsFinished()
            return
        }
        cancelAll(ArrayList(mMoveAnimations))
        dispatchAnimationsFinished()
    }

    /** Cancels the running animations of these items, last first. */
    protected open fun cancelAll(viewHolders: List<RecyclerView.ViewHolder>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i].itemView.animate().cancel()
        }
    }

    override fun isRunning(): Boolean = mPendingMoves.isNotEmpty() || mMoveAnimations.isNotEmpty()

    /** Readies an item for a new animation by ending the one it has. */
    protected fun resetAnimation(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }

    /** Tells the RecyclerView that all animations are over once nothing is queued or running. */
    protected fun dispatchFinishedWhenDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }
}
