package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.head.StockTag
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 文章的父類
 *
 * @property style 文章的樣式
 * @property showUserRanking 要用在手機上還是電腦板
 * @property stockTagPool Pool
 * @property requestManager glide request manager
 * @constructor
 *
 * @param T
 * @param view item view
 */
abstract class ForumPostBaseViewHolder<in T : Any>(
    view: View,
    protected val style: ForumPostCardStyle,
    protected val showUserRanking: ShowUserRanking,
    private val stockTagPool: RecyclerView.RecycledViewPool,
    protected val requestManager: RequestManager
) : ForumBaseViewHolder(view) {
    /**
     * 避免重新設定 [stockTagAdapter]
     */
    private var hasSetAdapter = false

    /**
     * 顯示 [StockTag]
     */
    private lateinit var stockTagAdapter: StockTagAdapter

    /**
     * 顯示 [StockTag]
     */
    private val flexLayoutManager by lazy {
        // Created once per holder on first use; the same manager is reused every time setStockTags
        // runs, so a holder never builds a second one.
        FlexboxLayoutManager(itemView.context).apply {
            //換行
            flexWrap = FlexWrap.WRAP
        }
    }

    /**
     * 設定文章的標籤和股票名稱
     */
    protected fun setStockTags(stockTags: List<StockTag>, recyclerView: RecyclerView) {
        with(itemView) {
            // The RecyclerView setup runs only on the first call for this holder; later binds of a
            // recycled holder skip straight to submitList. This assumes the same recyclerView is
            // passed on every call.
            if (!hasSetAdapter) {
                hasSetAdapter = true
                recyclerView.apply {
                    //標籤顯示
                    setRecycledViewPool(stockTagPool)
                    flexLayoutManager.apply {
                        //解決記憶體持有問題
                        setRecycleChildrenOnDetach(true)
                    }
                    layoutManager = flexLayoutManager
                    stockTagAdapter = StockTagAdapter(
                        requestManager = requestManager
                    )
                    adapter = stockTagAdapter
                }
            }
            // Runs on every bind; relies on stockTagAdapter having been set by the first call,
            // otherwise the lateinit access throws.
            stockTagAdapter.submitList(stockTags)
        }
    }

    /**
     * 取得文字有幾行
     *
     * @param textView 要量測的文字元件
     * @param contentWidth 文字顯示的寬度
     * @return
     */
    protected fun measureTextViewLineCount(
        textView: TextView,
        contentWidth: Int
    ): Int {
        // The width is at most contentWidth and the height is unbounded, so measuredHeight
        // reflects every wrapped line.
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(
                contentWidth, View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Integer division rounds down. For example, a measured height of 130 with a lineHeight of
        // 40 gives 3. Padding counts toward the height.
        return textView.measuredHeight / textView.lineHeight
    }

    /**
     * 設定 footer icon and text tint color
     *
     * @param color 顏色
     */
    protected fun setFooterIconTextTint(
        @ColorRes color: Int,
        imageView: ImageView,
        textView: TextView
    ) {
        with(itemView) {
            val tintColor = ContextCompat.getColor(context, color)
            imageView.imageTintList = ColorStateList.valueOf(tintColor)
            textView.setTextColor(tintColor)
        }
    }

    /**
     * 若數字為 0 則回傳空字串
     *
     * @param value 要顯示的數字
     * @return 數字轉型成字串
     */
    protected fun checkFooterCount(value: Int): String {
        // A zero count shows as blank rather than "0"; any other value, including a negative one,
        // is shown as is.
        return if (value == 0) "" else value.toString()
    }

    /**
     * [measureTextViewLineCount] written on the text view itself
     */
    @JvmName("measureLineCountOf")
    protected fun TextView.measureTextViewLineCount(contentWidth: Int): Int =
        measureTextViewLineCount(this, contentWidth)

    /**
     * [checkFooterCount] written on the count itself
     */
    @JvmName("footerCountTextOf")
    protected fun Int.checkFooterCount(): String = checkFooterCount(this)

    /**
     * Set View style
     *
     * @param data ForumPostList or ForumSinglePost
     */
    protected abstract fun setStyle(data: T)

    abstract fun onBind(data: T)
}
