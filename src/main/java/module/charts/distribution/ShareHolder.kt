/*
 * Describes each holder category of a stock's chip distribution as a chart series, with a display
 * name, a color resource and a line-chart label. ShareHolder holds the name and color and turns
 * the color resource into a color int. The sealed ChipDistributionShareHolder supplies the parts
 * shared by every category: how a LineDataSet is built and styled, and how a record's date becomes
 * a Calendar. Each of its seven nested objects only decides which percentage field of a
 * ChipDistribution record becomes the y value of an Entry.
 */
package module.charts.distribution

import android.content.Context
import android.graphics.Color

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import java.util.Calendar

import module.TimeUtils
import module.charts.DataSetLabel

/**
 * 揭示股權分散表
 * @property nameText 顯示名稱
 * @property representingColor 代表色的資源 id
 */
abstract class ShareHolder<T : Any, E : Entry> private constructor(
    val nameText: String,
    @ColorRes val representingColor: Int
) : DataSetLabel<T, E> {
    /**
     * The resource is resolved against the application context rather than the passed one, so any
     * Context works as long as it can reach the application.
     */
    fun getColorInt(context: Context): Int {
        return ContextCompat.getColor(context.applicationContext, representingColor)
    }

    /**
     * 籌碼分佈各類持股比
     */
    sealed class ChipDistributionShareHolder private constructor(
        nameText: String,
        @ColorRes representingColor: Int,
        override val label: String
    ) : ShareHolder<ChipDistribution, Entry>(nameText, representingColor) {

        /**
         * The label passed to LineDataSet is the object's English label, not the Chinese nameText,
         * so the label is the value that tells the data sets apart.
         */
        override fun createDataSetFromEntries(entries: List<Entry>): LineDataSet {
            return LineDataSet(entries, label).apply {
                // The method has no Context parameter, so the application singleton is used to
                // resolve the color.
                val app = ChipKApplication.instance
                color = getColorInt(app)
                // Value text and point circles are turned off, so each category draws as a bare
                // line.
                setDrawValues(false)
                setDrawCircles(false)
                highLightColor = Color.WHITE
                // Only the vertical highlight line is drawn, and in white, so a selected point is
                // marked by its x position.
                setDrawHorizontalHighlightIndicator(false)
            }
        }

        /**
         * Every category reads the same date field, so all seven series share one time axis for
         * the same records.
         */
        override fun getDateFromData(data: ChipDistribution): Calendar {
            return TimeUtils.getDtnoTime(data.date)
        }

        /**
         * 董監持股比
         */
        object DirectorAndSupervisor : ChipDistributionShareHolder(
            nameText = "董監",
            representingColor = R.color.distribution_director_and_supervisor,
            label = "DirectorAndSupervisor"
        ) {
            /**
             * x is the record's position passed in as index and y is this category's percentage;
             * the record is attached as the Entry's data so a highlighted point can reach the full
             * ChipDistribution. For example, index 3 with a percentage of 12.5 gives Entry(3f,
             * 12.5f, data).
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.directorAndSupervisorSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 外資持股比
         */
        object Foreign :
            ChipDistributionShareHolder(
                nameText = "外資",
                representingColor = R.color.distribution_foreign,
                label = "Foreign"
            ) {
            /**
             * Same layout as the other categories, with the foreign share percentage as the y
             * value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.foreignSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 投信持股比
         */
        object Entrust : ChipDistributionShareHolder(
            nameText = "投信",
            representingColor = R.color.distribution_entrust,
            label = "Entrust"
        ) {
            /**
             * Same layout as the other categories, with the entrust share percentage as the y
             * value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.entrustSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 自營商持股比
         */
        object Dealer : ChipDistributionShareHolder(
            nameText = "自營商",
            representingColor = R.color.distribution_dealer,
            label = "Dealer"
        ) {
            /**
             * Same layout as the other categories, with the dealer share percentage as the y
             * value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.dealerSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 融資持股比
         */
        object MarginTrading : ChipDistributionShareHolder(
            nameText = "融資",
            representingColor = R.color.distribution_margin_trading,
            label = "MarginTrading"
        ) {
            /**
             * Same layout as the other categories, with the margin trading share percentage as the
             * y value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.marginTradingSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 融券持股比
         */
        object ShortSelling : ChipDistributionShareHolder(
            nameText = "融券",
            representingColor = R.color.distribution_short_selling,
            label = "ShortSelling"
        ) {
            /**
             * Same layout as the other categories, with the short selling share percentage as the
             * y value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.shortSellingSharePercentage.toFloat(),
                    data
                )
            }
        }

        /**
         * 其他持股比
         */
        object Other :
            ChipDistributionShareHolder(
                nameText = "其他",
                representingColor = R.color.distribution_other,
                label = "Other"
            ) {
            /**
             * Same layout as the other categories, with the other share percentage as the y value.
             */
            override fun createEntry(index: Int, data: ChipDistribution): Entry {
                return Entry(
                    index.toFloat(), data.otherSharePercentage.toFloat(),
                    data
                )
            }
        }

    }
}
