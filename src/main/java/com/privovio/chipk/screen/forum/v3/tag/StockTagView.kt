/*
 * Shows one stock mention as a horizontal row, with a name label and a stock-tag image inflated
 * from layout_stock_tag on a ripple background. Callers create the view, then call setTag with the
 * stock id and name to fill both children.
 */
package com.privovio.chipk.screen.forum.v3.tag

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import kotlinx.android.synthetic.main.layout_stock_tag.view.*
import module.displayStockTag

/**
 * 文章的股票 view
 */
class StockTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_stock_tag, this)

        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.stock_tag_ripple_background)
        // The empty divider with SHOW_DIVIDER_MIDDLE puts a gap only between children, not before
        // the first or after the last.
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.empty_divider_6dp)
        showDividers = SHOW_DIVIDER_MIDDLE
        setVerticalGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * This (String, String) overload is separate from View.setTag, so the view's own tag is left
     * alone.
     */
    fun setTag(stockId: String, stockName: String) {
        stock_tag_name_textView.text = stockName
        stock_tag_chart_imageView.displayStockTag(stockId)
    }
}
