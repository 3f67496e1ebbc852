/*
 * Turns per-minute investor volume records into a gap-free, time-sorted list, then merges it with
 * the chart highlight position and the individual-bar toggle into one view state. Callers push
 * inputs through the three setters, and each setter feeds a processor that already holds a
 * default. Because of those defaults, a combined state is published on the main thread as soon as
 * the model is built, and again on every change until onCleared.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.extension.getNstCalendar
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager

class InvestorViewModel : ViewModel() {

    /**
     * Created lazily on first use, which is the addTo call in init; it owns the one subscription
     * that init makes.
     */
    private val disposables by lazy { CompositeDisposable() }
    private val _state by lazy { MutableLiveData<InvestorViewState>() }
    private val investorHistoryProcessor =
        BehaviorProcessor.createDefault<List<InvestorData>>(emptyList())
    /**
     * Starts at NaN, the same default InvestorViewState uses, so combineLatest has a value before
     * any setHighlightXIndex call.
     */
    private val highlightXIndexProcessor = BehaviorProcessor.createDefault(Float.NaN)
    /**
     * Seeded from the stored preference; the doOnNext in init writes every value back, including
     * this initial one.
     */
    private val showIndividualMajorChartProcessor =
        BehaviorProcessor.createDefault(SharedPreferencesManager.getInstance().enableInvestorIndividualBar)

    val state: LiveData<InvestorViewState>
        get() = _state

    init {
        val individualMajorChartChanged = showIndividualMajorChartProcessor.doOnNext {
            SharedPreferencesManager.getInstance().enableInvestorIndividualBar = it
        }

        // All three sources start with a value, so this emits immediately, and any later offer
        // re-emits with the latest values of the other two.
        Flowable.combineLatest(
            investorHistoryProcessor.observeOn(Schedulers.computation())
                .map { investorHistories ->
                    if (investorHistories.isNotEmpty()) {
                        // Fillers are appended to this copy while the loop walks the unchanged
                        // input, so fillers are never scanned themselves.
                        with(investorHistories.toMutableList()) {
                            // Day start comes from the first record only, and only hour and minute
                            // are reset, so its seconds and milliseconds carry into every index.
                            val timeCalendar = getNstCalendar(
                                TimeUnit.SECONDS.toMillis(investorHistories.first().timeInSeconds)
                            )
                            // Move calendar time to 09:00 of the same day
                            timeCalendar.set(Calendar.HOUR_OF_DAY, 9)
                            timeCalendar.set(Calendar.MINUTE, 0)
                            val dayStartTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(
                                timeCalendar.timeInMillis
                            )
                            // Minutes elapsed since 09:00
                            fun getIndex(timeInSeconds: Long): Int = TimeUnit.SECONDS.toMinutes(
                                timeInSeconds - dayStartTimeInSeconds
                            ).toInt()

                            var previousNotEmpty: InvestorData? = null
                            investorHistories.forEach { investorData ->

                                val currentIndex = getIndex(investorData.timeInSeconds)
                                // A record at exactly 09:00 becomes the template for later gaps
                                // and fills nothing itself.
                                if (currentIndex == 0) {
                                    previousNotEmpty = investorData
                                    return@forEach
                                }
                                // With no earlier record, gaps are measured from minute 0.
                                val previousIndex = previousNotEmpty
                                    ?.let { getIndex(it.timeInSeconds) } ?: 0

                                // Filler entries keep only the running totals of the major and
                                // retail investors from the template and zero every per-minute
                                // field, and their time is set to the filled minute.
                                fun copy(template: InvestorData, index: Int): InvestorData =
                                    template.copy(
                                        majorVolume = 0,
                                        majorBuyVolume = 0,
                                        majorSellVolume = 0,
                                        retailBuyVolume = 0,
                                        retailSellVolume = 0,
                                        retailVolume = 0,
                                        timeInSeconds = dayStartTimeInSeconds +
                                            TimeUnit.MINUTES.toSeconds(index.toLong())
                                    )

                                // Example: records at minutes 1 and 4 give previousIndex 1 and
                                // currentIndex 4, so minutes 2 and 3 are filled with copies of the
                                // minute-1 record; a first record at minute 3 with no predecessor
                                // gets all-zero fillers at minutes 1 and 2.
                                if (previousIndex + 1 != currentIndex) {
                                    // Some data are missing
                                    // Fill every missing minute before the latest data
                                    val previousTemplate = previousNotEmpty ?: InvestorData(
                                        majorVolume = 0,
                                        majorTotalVolume = 0,
                                        majorBuyVolume = 0,
                                        majorSellVolume = 0,
                                        retailTotalVolume = 0,
                                        retailBuyVolume = 0,
                                        retailSellVolume = 0,
                                        retailVolume = 0,
                                        timeInSeconds = 0
                                    )
                                    // A duplicate or earlier minute makes this range empty, so
                                    // nothing is added.
                                    for (index in previousIndex + 1 until currentIndex) {
                                        add(
                                            copy(
                                                template = previousTemplate,
                                                index = index
                                            )
                                        )
                                    }
                                }

                                // Record the latest data
                                previousNotEmpty = investorData
                            }

                            // Fillers sit at the end until this sort; sortedBy is stable, so
                            // records with equal times keep their input order.
                            return@map sortedBy { data ->
                                // Sort by timeInSeconds
                                data.timeInSeconds
                            }
                        }
                    } else {
                        // An empty input stays empty and skips the calendar work.
                        emptyList()
                    }
                }
                .distinctUntilChanged(),
            highlightXIndexProcessor,
            individualMajorChartChanged,
            Function3 { histories: List<InvestorData>, highlightXIndex: Float, showIndividualMajorChart: Boolean ->
                InvestorViewState(
                    histories,
                    highlightXIndex,
                    showIndividualMajorChart
                )
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // LiveData.setValue must run on the main thread, hence the observeOn before
                // subscribing.
                _state.value = it
            }.addTo(disposables)
    }

    fun setInvestorHistories(investorHistories: List<InvestorData>) {
        // Histories are processed on the computation scheduler, so this call returns before the
        // new state is published.
        investorHistoryProcessor.offer(investorHistories)
    }

    fun setHighlightXIndex(highlightXIndex: Float) {
        highlightXIndexProcessor.offer(highlightXIndex)
    }

    fun setShowIndividualMajorChart(enable: Boolean) {
        // The value is also persisted to preferences by the doOnNext in init.
        showIndividualMajorChartProcessor.offer(enable)
    }

    override fun onCleared() {
        // Disposing ends the combined subscription, so later setter calls no longer update state.
        disposables.dispose()
        super.onCleared()
    }
}
