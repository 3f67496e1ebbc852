/*
 * A vertical, scrollable column of tabs: the ScrollView holds one VerticalSlidingTabStrip2, and
 * setTitles fills that strip with fixed-width TextView tabs that report clicks by index.
 * setTabsStyle recolours every tab so that only one looks selected. The selected position is not
 * stored here. New tabs start in the unselected colours, so the caller must call setTabsStyle
 * after setTitles and again after each click to show a selection.
 */
package module.verticaltablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getColorCompat

/**
 * 將標籤由上而下排列的[ScrollView]
 */
class VerticalSlidingTabLayout2 @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * These colours are resolved once, on first use, and shared by setTitles and setTabsStyle so
     * that both paint the same unselected look.
     */
    private val tabViewTextUnselectedColor by lazy {
        context.getColorCompat(R.color.color_f2f2f2)
    }

    private val tabViewBackgroundUnselectedColor by lazy {
        context.getColorCompat(R.color.color_4c4c4c)
    }

    private val tabStrip = VerticalSlidingTabStrip2(context)

    init {
        isVerticalScrollBarEnabled = false
        // With fillViewport the strip stretches to at least the ScrollView's height, even when
        // there are only a few tabs.
        isFillViewport = true

        addView(tabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * 給定[titles]新增所有標籤
     * [onTabSelectedListener] - 標籤被點擊時，此Listener會回傳被點擊標籤的位置
     */
    fun setTitles(titles: List<String>, onTabSelectedListener: ((Int) -> Unit)? = null) {
        // Clearing the strip first makes each call a full replacement, so calling it again does
        // not append duplicate tabs.
        tabStrip.removeAllViews()
        titles.forEachIndexed { position, title ->
            TextView(context).apply {
                typeface = Typeface.DEFAULT
                gravity = Gravity.CENTER
                includeFontPadding = false
                setBackgroundColor(tabViewBackgroundUnselectedColor)
                text = title
                setTextColor(tabViewTextUnselectedColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                // Each size is a dp value multiplied by density and truncated to whole pixels. For
                // example, at density 2.0 a tab is 106 px wide and at least 120 px tall, with a 4
                // px gap below it.
                val scale = resources.displayMetrics.density
                val layoutParams = LinearLayout.LayoutParams((53f * scale).toInt(), LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, (2f * scale).toInt())
                }
                setLayoutParams(layoutParams)
                minHeight = (60f * scale).toInt()
                val paddingStartEnd = (4f * scale).toInt()
                val paddingTop = (7f * scale).toInt()
                val paddingBottom = (9f * scale).toInt()
                setPadding(paddingStartEnd, paddingTop, paddingStartEnd, paddingBottom)
                // Each tab captures its own position, so the listener receives the index into
                // titles. When the listener is null, clicks do nothing.
                setOnClickListener { onTabSelectedListener?.invoke(position) }
            }.let(tabStrip::addView)
        }
    }

    /**
     * 設置所有標籤的樣式，讓給定位置的標籤變為被選取的樣式
     */
    fun setTabsStyle(selectedPosition: Int) {
        // If selectedPosition is outside 0 until childCount, every tab gets the unselected
        // colours.
        for (i in 0 until tabStrip.childCount) {
            (tabStrip.getChildAt(i) as? TextView)?.run {
                if (i == selectedPosition) {
                    setTextColor(context.getColorCompat(R.color.color_2a2a2a))
                    setBackgroundColor(context.getColorCompat(R.color.color_b3b3b3))
                }
                else {
                    setTextColor(tabViewTextUnselectedColor)
                    setBackgroundColor(tabViewBackgroundUnselectedColor)
                }
            }
        }
    }

}
