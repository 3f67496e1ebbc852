package module.tablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout whose selected tab is drawn a little larger than the others, so the current page
 * stands out in a row of text tabs.
 */
class ScalableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val SELECTED_SCALE = 1.2f
        const val SCALE_DURATION_MILLIS = 150L
    }

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) = scale(tab, SELECTED_SCALE)
            override fun onTabUnselected(tab: Tab) = scale(tab, 1f)
            override fun onTabReselected(tab: Tab) = Unit
        })
    }

    private fun scale(tab: Tab, scale: Float) {
        tab.view.animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION_MILLIS).start()
    }
}
