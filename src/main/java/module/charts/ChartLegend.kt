/*
 * Builds legend label views for charts: each variant inflates its own layout, fills up to two
 * color swatches and a title, and returns the view. A flag says whether the colors are resource
 * ids or raw color ints, and a zero color hides its swatch.
 */
package module.charts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privovio.chipk.R

sealed class ChartLegend(open val title: String) {
    companion object {

        /**
         * Created once on first access and exposed to Java callers as a static getter.
         */
        @JvmStatic
        val StockPriceLegend: LineLegend by lazy {
            LineLegend("股價", R.color.white)
        }

        /**
         * A color of 0 hides the swatch (GONE) and leaves its background untouched, so a BarLegend
         * built with only color1 shows a single swatch.
         */
        private fun setColor(view: View, color: Int, colorRes: Boolean) {
            val isVisible = color != 0

            if (isVisible) {
                if (colorRes)
                    view.setBackgroundResource(color)
                else
                    view.setBackgroundColor(color)
            }

            view.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    abstract fun getLabelView(parent: ViewGroup): View

    data class LineLegend(
        override val title: String,
        val color1: Int,
        val color2: Int = 0,
        val isColorRes: Boolean = true
    ) : ChartLegend(title) {
        override fun getLabelView(parent: ViewGroup): View {
            // Inflated with attachToRoot false, so the caller must add the returned view to the
            // parent.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.chart_label_line, parent, false)

            setColor(view.findViewById(R.id.line_chart_color_view1), color1, isColorRes)

            setColor(view.findViewById(R.id.line_chart_color_view2), color2, isColorRes)

            view.findViewById<TextView>(R.id.line_chart_title_textView).text = title

            return view
        }
    }

    data class BarLegend(
        override val title: String,
        val color1: Int,
        val color2: Int = 0,
        val isColorRes: Boolean = true
    ) : ChartLegend(title) {
        override fun getLabelView(parent: ViewGroup): View {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.chart_label_bar, parent, false)

            setColor(view.findViewById(R.id.bar_chart_color1_view), color1, isColorRes)

            setColor(view.findViewById(R.id.bar_chart_color2_view), color2, isColorRes)

            view.findViewById<TextView>(R.id.bar_chart_title_textView).text = title

            return view
        }
    }
}
