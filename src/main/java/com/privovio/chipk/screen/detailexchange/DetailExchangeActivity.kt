/*
 * Shows one foreign exchange rate, named by the stock id and stock name extras. It listens to that
 * rate's live ticks only while resumed: onResume opens the stream, onPause clears it, and each
 * matching tick is handled on the main thread by showTick. showTick writes the quote fields,
 * derives the previous close as close minus change, and appends new closes to priceEntries, from
 * which the line chart is rebuilt. priceEntries lives as long as the activity, so the chart keeps
 * its points across pause and resume.
 */
package com.privovio.chipk.screen.detailexchange

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.privovio.chipk.databinding.DetailExchangeLayoutBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.StockUtils
import module.repository.foreignexchange.ForeignExchangeTick
import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCase
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One exchange rate from the index page's list: its latest quote (price, change, open, high, low)
 * while the screen is shown, and the line of the quotes received since it opened.
 */
class DetailExchangeActivity : AppCompatActivity() {

    private lateinit var binding: DetailExchangeLayoutBinding
    private val instantTickUseCase: ForeignExchangeInstantTickUseCase by inject()
    private val disposables = CompositeDisposable()
    /**
     * These are the chart points in arrival order. x is the index, so the points are evenly spaced
     * however far apart the ticks arrive.
     */
    private val priceEntries = mutableListOf<Entry>()

    /**
     * The id is read from the intent on each access. A missing extra gives an empty id, and
     * onResume then subscribes to nothing.
     */
    private val stockId: String
        get() = intent.getStringExtra(ARG_STOCK_ID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailExchangeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textViewCurrency.text = intent.getStringExtra(ARG_STOCK_NAME).orEmpty()
        binding.imageButtonExchangeDetailBack.setOnClickListener { finish() }
        binding.exchangeChart.description.isEnabled = false
        binding.exchangeChart.legend.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        if (stockId.isEmpty()) {
            return
        }
        // The use case takes a list of ids. onNext keeps only the tick whose productId equals this
        // id, and a batch without such a tick changes nothing.
        instantTickUseCase(listOf(stockId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { ticks -> ticks.firstOrNull { it.productId == stockId }?.let(::showTick) },
                // The screen keeps its last quote when the feed fails.
                onError = {}
            )
            .addTo(disposables)
    }

    override fun onPause() {
        // The container is cleared rather than disposed, so it can accept the new subscription at
        // the next onResume; a disposed CompositeDisposable would reject it.
        disposables.clear()
        super.onPause()
    }

    private fun showTick(tick: ForeignExchangeTick) {
        binding.InstantValueTextView.text = format(tick.closePrice)
        // A NaN change means the change is unknown, so a single dash replaces both the amount and
        // the percentage.
        binding.textViewChangeLimit.text = if (tick.priceChanged.isNaN()) {
            "-"
        } else {
            "${format(tick.priceChanged)} (${DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(tick.priceChangedPercentage)})"
        }
        binding.textViewOpenPrice.text = format(tick.openPrice)
        binding.textViewHighPrice.text = format(tick.highestPrice)
        binding.textViewLowPrice.text = format(tick.lowestPrice)
        // The previous close is close minus change, for example 31.50 − 0.25 = 31.25. It shows a
        // dash if either value is unknown.
        binding.textViewPreClosePrice.text = if (tick.closePrice.isNaN() || tick.priceChanged.isNaN()) {
            "-"
        } else {
            format(tick.closePrice - tick.priceChanged)
        }
        // The tick time is in seconds since the epoch, and Date takes milliseconds. Both formats
        // use the device's default time zone.
        val time = Date(TimeUnit.SECONDS.toMillis(tick.timeInSeconds))
        binding.textViewDate.text = DATE_FORMAT.format(time)
        binding.textViewTime.text = TIME_FORMAT.format(time)
        binding.textViewChangeLimit.setTextColor(StockUtils.getRelativePriceColor(tick.priceChanged))

        // A quote that has not changed since the last one adds no point.
        if (!tick.closePrice.isNaN() && priceEntries.lastOrNull()?.y != tick.closePrice.toFloat()) {
            priceEntries.add(Entry(priceEntries.size.toFloat(), tick.closePrice.toFloat()))
            // The data set gets a copy of the list, and the chart is rebuilt from all the points
            // each time a new point is added.
            binding.exchangeChart.data = LineData(LineDataSet(priceEntries.toList(), stockId).apply {
                setDrawCircles(false)
                setDrawValues(false)
            })
            binding.exchangeChart.invalidate()
        }
    }

    /**
     * NaN marks a missing value and is shown as a dash.
     */
    private fun format(value: Double): String = if (value.isNaN()) "-" else StockUtils.formatPrice(value)

    private companion object {
        /** The keys the index page's exchange list puts the rate under. */
        const val ARG_STOCK_ID = "stockId"
        const val ARG_STOCK_NAME = "stockName"
        val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
        val TIME_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.TAIWAN)
    }
}
