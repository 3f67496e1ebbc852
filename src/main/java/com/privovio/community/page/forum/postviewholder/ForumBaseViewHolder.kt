package com.privovio.community.page.forum.postviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale

/**
 * 論壇列表與文章詳細頁所有 item 的共同父類，讓同一個 adapter 能持有文章、回覆與推廣等不同的 holder；
 * 並提供各 holder 共用的顯示/隱藏寫法與目前時間。
 *
 * @param view item view
 */
abstract class ForumBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * 現在時間(台灣)，用來顯示發文距今多久；每次讀取都是新的時間
     */
    protected val nowCal: Calendar
        @JvmName("nowCalValue") get() = getNowCal()

    protected fun getNowCal(): Calendar = Calendar.getInstance(Locale.TAIWAN)

    /**
     * 顯示 view
     */
    protected fun View.show() {
        visibility = View.VISIBLE
    }

    /**
     * 隱藏 view，不佔版面
     */
    protected fun View.hide() {
        visibility = View.GONE
    }

    /**
     * [show] written with the view as argument
     */
    @JvmName("showView")
    protected fun show(view: View) = view.show()

    /**
     * [hide] written with the view as argument
     */
    @JvmName("hideView")
    protected fun hide(view: View) = view.hide()

    /**
     * true 為 [View.VISIBLE]，false 為 [View.GONE]
     */
    protected fun Boolean.isViewStatus(): Int = if (this) View.VISIBLE else View.GONE
}
