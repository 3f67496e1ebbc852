/*
 * Lets a sideways-scrolling list sit inside a vertical one by steering the parent's touch
 * interception. The list claims the touch on press and keeps it while the drag is mostly sideways.
 * It hands the touch back once the drag turns vertical or the gesture ends.
 */
package com.privovio.community.page.forum.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 論壇頂端水平滑動的推廣列表。放在垂直的文章列表裡，所以水平拖動時不讓外層列表攔截觸控，
 * 垂直拖動時交還給外層。
 */
class ForumPromotionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Ties count as horizontal, so a move of 10 px right and 10 px down keeps the
                // touch here.
                val horizontal = abs(ev.x - downX) >= abs(ev.y - downY)
                parent?.requestDisallowInterceptTouchEvent(horizontal)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
