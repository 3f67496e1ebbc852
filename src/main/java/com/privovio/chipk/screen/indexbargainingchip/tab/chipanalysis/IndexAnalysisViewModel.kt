/*
 * Turns a product id and name into a table of formatted, colored chip-analysis rows plus a
 * tendency text, published as LiveData. A product pushed through setProduct enters a
 * BehaviorProcessor and is filtered and de-duplicated. A fresh state carrying only the id and name
 * is then set on the main thread. The use case runs on an io thread and its result is mapped into
 * rows. Finally the rows are merged into that state back on the main thread, so the header always
 * comes before the rows.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import module.chipk.ColorCollection
import module.usecase.indexanalysis.IndexChipAnalysisUseCase

class IndexAnalysisViewModel(
    private val indexChipAnalysisUseCase: IndexChipAnalysisUseCase
) : RxViewModel() {

    companion object {
        private const val DASH = "-"
        /**
         * DecimalFormat keeps at most two fraction digits and drops trailing zeros, so 1234.567
         * gives "1234.57" and 3.0 gives "3".
         */
        private val VALUE_FORMATTER = DecimalFormat("#.##")
    }

    val state: LiveData<AnalysisViewState> get() = _state
    /**
     * Holds the latest (id, name) pair and feeds it to the pipeline subscribed in init.
     */
    private val productIdNamePairProcessor = BehaviorProcessor.create<Pair<String, String>>()

    init {
        // An empty id is dropped, and a pair equal to the previous one does not reload.
        val indexAnalysisRefreshFlowable = productIdNamePairProcessor
            .filter { it.first.isNotEmpty() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Replacing the whole state clears the rows and tendency of the previous product
                // while the new request is pending.
                _state.value = AnalysisViewState(
                    productId = it.first,
                    productName = it.second
                )
            }
            .observeOn(Schedulers.io())
            .switchMapSingle {
                // switchMapSingle disposes any request still running when a newer product arrives,
                // so only the latest result reaches the state. The use case takes no arguments, so
                // the result does not depend on the selected id.
                indexChipAnalysisUseCase.invoke()
                    .map { indexAnalysis ->
                        val analysisItemList = ArrayList<AnalysisItem>()
                        analysisItemList.add(createAnalysisItem("外資淨未平倉", indexAnalysis.foreignInvestmentNetOpen))
                        analysisItemList.add(createAnalysisItem("外資淨未平倉增減", indexAnalysis.foreignInvestmentNetOpenDifference))
                        analysisItemList.add(createAnalysisItem("散戶淨未平倉", indexAnalysis.retailPlayersNetOpen))
                        analysisItemList.add(createAnalysisItem("散戶淨未平倉增減", indexAnalysis.retailPlayersNetOpenDifference))
                        analysisItemList.add(createAnalysisItem("三大法人買賣超(億)", indexAnalysis.institutionalInvestorsBoughtSold))
                        analysisItemList.add(createAnalysisItem("外資買賣超(億)", indexAnalysis.foreignInvestmentBoughtSold))
                        analysisItemList.add(createAnalysisItem("投信買賣超(億)", indexAnalysis.investmentTrustBoughtSold))
                        analysisItemList.add(createAnalysisItem("自營商買賣超(億)", indexAnalysis.dealerBoughtSold))
                        analysisItemList.add(createAnalysisItem("官股買賣超(億)", indexAnalysis.governmentOwnedStockBoughtSold))
                        analysisItemList.add(createAnalysisItem("融資變動(億)", indexAnalysis.financingChange))
                        analysisItemList.add(createAnalysisItem("融券變動(萬張)", indexAnalysis.loanChange))

                        Pair(analysisItemList.toList(), indexAnalysis.indexTendency)
                    }
                    // On failure show an empty table instead of ending the stream
                    .onErrorReturnItem(Pair(emptyList(), ""))
            }
            .observeOn(AndroidSchedulers.mainThread())

        // The subscription lives in disposables, which RxViewModel owns.
        indexAnalysisRefreshFlowable.subscribeBy(
            onNext = {
                _state.value = currentState.copy(
                    analysisItems = it.first,
                    tendency = it.second
                )
            }
        ).addTo(disposables)
    }

    private val _state = MutableLiveData<AnalysisViewState>()

    /**
     * Non-null here only because the doOnNext step in the pipeline has already set a state before
     * any result is merged.
     */
    private val currentState get() = _state.value!!

    /**
     * Each of the eleven rows gets its label, its text from formatValue and its color from
     * getValueColor.
     */
    private fun createAnalysisItem(subject: String, value: Double): AnalysisItem {
        return AnalysisItem(
            subject = subject,
            value = formatValue(value),
            valueColor = getValueColor(value)
        )
    }

    private fun formatValue(value: Double): String {
        return when {
            value.isNaN() -> DASH
            else -> synchronized(VALUE_FORMATTER) { VALUE_FORMATTER.format(value) }
        }
    }

    @ColorInt
    private fun getValueColor(value: Double): Int {
        return when {
            // NaN and zero (including -0.0, which equals 0.0) stay white. For example, 2.5 gets
            // PRICE_GO_UP and -2.5 gets PRICE_GO_DOWN.
            value.isNaN().not() && value != 0.0 -> {
                if (value > 0.0) {
                    ColorCollection.PRICE_GO_UP
                }
                else {
                    ColorCollection.PRICE_GO_DOWN
                }
            }
            else -> Color.WHITE
        }
    }

    fun setProduct(productId: String, productName: String) {
        // Safe to call at any time, since the processor keeps only the latest pair for the
        // pipeline.
        productIdNamePairProcessor.offer(Pair(productId, productName))
    }
}
