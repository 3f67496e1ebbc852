/*
 * Runs a screen that lists broker target prices for one stock and charts them. getData first reads
 * the member's auth status, then has LegalTargetCellUseCase load the data, and publishes the
 * result as an immutable LegalTargetViewState through LiveData; every change replaces that state
 * with copy(). Call setStockInfo before getData, because the load uses stockId. Sorting, the
 * single-broker filter and chart highlighting share three cell lists and the saved full scatter
 * data. setFormatBrokerId turns one cell into BrokerageChart2Data and publishes it on
 * brokerageChart2DataState.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.chipk.R
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageChart2Data
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetCell
import com.privovio.mobilebackend.generalTools.ServerException
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.ScatterData

import io.reactivex.android.schedulers.AndroidSchedulers

import android.util.Log

import java.io.IOException
import java.security.cert.CertificateException
import java.util.Calendar

import org.json.JSONException

import module.StockUtils
import module.chipk.memorycache.AuthStatusCache
import module.charts.getEntryByIndex
import module.charts.setChartCombinedData
import module.charts.structures.ChartViewModel
import module.usecase.brokeridmap.BrokerIdMapUseCase
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.legaltarget.LegalTargetUseCase

class LegalTargetViewModel(
	kLineUseCase: KDataUseCase,
	legalTargetUseCase: LegalTargetUseCase,
	brokerIdMapUseCase: BrokerIdMapUseCase
) : ChartViewModel(){

	/**
	 * Holds the authType from AuthStatusCache. setInitialViewState asks the use case for the
	 * authorized cell set only when this is nonzero.
	 */
	private var authority = 0
	/**
	 * Built on first access. By then the constructor arguments have been captured for the use
	 * case.
	 */
	private val legalTargetCellUseCase by lazy {
		LegalTargetCellUseCase(kLineUseCase, legalTargetUseCase, brokerIdMapUseCase)
	}

	private val _state: MutableLiveData<LegalTargetViewState> by lazy {
		MutableLiveData(LegalTargetViewState())
	}
	/**
	 * Never null, because the lazy initializer seeds _state with a default LegalTargetViewState.
	 */
	private val currentState get() = _state.value!!
	val state: LiveData<LegalTargetViewState> get() = _state

	private val _brokerageChart2DataState: MutableLiveData<BrokerageChart2Data> by lazy {
		// Stays null until a setFormatBrokerId lookup succeeds.
		MutableLiveData(null)
	}
	val brokerageChart2DataState: LiveData<BrokerageChart2Data> get() = _brokerageChart2DataState

	private var stockId = ""
	private var stockName = ""

	/**
	 * Keeps every broker's scatter series so turnCheckBoxToOff can restore them after
	 * turnCheckBoxToOn has narrowed the chart to one broker.
	 */
	private var allScatterData = ScatterData()

	/**
	 * initLegalTargetCells keeps the loaded order. realLegalTargetCells is the current unsorted
	 * set, either all cells or one broker's. tmpLegalTargetCells is the full set in the active
	 * sort order, shown again when the broker filter is cleared.
	 */
	private var initLegalTargetCells = emptyList<LegalTargetCell>()
	private var realLegalTargetCells = emptyList<LegalTargetCell>()
	private var tmpLegalTargetCells = emptyList<LegalTargetCell>()

	fun getStockId() = stockId
	fun getStockName() = stockName

	fun setStockInfo(stockId: String, stockName: String) {
		this.stockId = stockId
		this.stockName = stockName
	}

	/**
	 * Sets workingState 1 when subscribed. On success, setInitialViewState sets workingState 2. On
	 * error it sets a code that depends on the exception type.
	 */
	fun getData() {
		rxLaunch {
			AuthStatusCache.getMemberAuthStatus()
				.observeOn(AndroidSchedulers.mainThread())
				.flatMapCompletable {
					authority = it.authType
					_state.value =
						currentState.copy(authority = authority
						)

					// The Completable from initializeData ends the chain, and setInitialViewState
					// runs only when it completes.
					legalTargetCellUseCase.initializeData(getStockId(), 1, -5)
				}
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe {
					_state.value =
						currentState.copy(workingState = 1
						)
				}.subscribe(
					::setInitialViewState
				) {
					Log.d("LeTa_", "${it::class.java.simpleName} / ${it.message}")
					// The types are checked in this order and the first match wins. Any other
					// throwable sets workingState to -1.
					when (it) {
						is CertificateException -> {
							_state.value =
								currentState.copy(workingState = 3
								)
						}
						is ServerException -> {
							_state.value =
								currentState.copy(workingState =
								1010056
								)

						}
						is JSONException -> {
							_state.value =
								currentState.copy(workingState = 1010057
								)
						}
						is IOException -> {
							_state.value =
								currentState.copy(workingState = 1010058
								)
						}
						else -> {
							_state.value =
								currentState.copy(workingState =
								-1
								)
						}
					}
				}
		}
	}

	private fun setInitialViewState() {
		// All three lists start as the same list reference, so no filter and no sort are active.
		val initLetaCells = legalTargetCellUseCase.getLegalTargetCells(currentState.authority != 0)
		initLegalTargetCells = initLetaCells
		realLegalTargetCells = initLetaCells
		tmpLegalTargetCells = initLetaCells

		// With no cells the screen still leaves the loading state, shows single "一" placeholders
		// and skips the chart fields.
		if (initLegalTargetCells.isNullOrEmpty()){
			_state.value =
				currentState.copy(workingState = 2,
					authority = authority,
					legalTargetCells = emptyList(),
					targetPriceAndRateAndLegalTargetType = Triple(SpannableStringBuilder("一"), SpannableStringBuilder(""), SpannableStringBuilder("一"))
				)
		}
		else{
			// moveViewToX is set to Float.MAX_VALUE and cleared to null a few lines later, so
			// observers get a single request to scroll to the right end.
			_state.value =
				currentState.copy(workingState = 2,
					authority = authority,
					moveViewToX = Float.MAX_VALUE,
					legalTargetCells = initLegalTargetCells,
					distribution = legalTargetCellUseCase.getDistribution(),
					mostAccurateBrokers = legalTargetCellUseCase.getMostAccurateBrokers(),
					targetPriceAndRateAndLegalTargetType = legalTargetCellUseCase.getTargetPriceAndRateAndLegalTargetType(),
					totalDates = legalTargetCellUseCase.getDatesAndCombinedData().first,
					chartData = legalTargetCellUseCase.getDatesAndCombinedData().second
				)
			// Must be read after the copy above, because only then does currentState hold the new
			// chart data.
			allScatterData = currentState.chartData.scatterData

			// A null x makes the override highlight the last date.
			setHighlightingXY(null, null)
			_state.value =
				currentState.copy(moveViewToX =
				null
				)

		}

	}

	fun turnCheckBoxToOn(legalTargetCell: LegalTargetCell) {
		if (initLegalTargetCells.isNullOrEmpty())
			return
		// The cell date loses its slashes and line break so it matches the yyyyMMdd entries in
		// dates. This first call sets chartState.highlightingX, which the copy below uses as
		// moveViewToX.
		setHighlightingXY(legalTargetCellUseCase.dates.indexOf(legalTargetCell.date.replace("\n","").replace("/","")).toFloat(), null)

		_state.value =
			currentState.copy(
				chartData = CombinedData().setChartCombinedData(
					currentState.chartData.lineData,
					scatterData = ScatterData(allScatterData.getDataSetByLabel(legalTargetCell.brokerName, false))
				),
				legalTargetCells = currentState.legalTargetCells.filter { it.brokerName == legalTargetCell.brokerName }.map {
					it.copy(isChoose = true)
				},
				isScrollToTop = true,
				moveViewToX = chartState.value!!.highlightingX
			)

		// Later sorts start from this one-broker list.
		realLegalTargetCells = currentState.legalTargetCells

		// Runs again after the scatter data has been swapped, so the labels come from the single
		// broker's series.
		setHighlightingXY(legalTargetCellUseCase.dates.indexOf(legalTargetCell.date.replace("\n","").replace("/","")).toFloat(), null)
		_state.value =
			currentState.copy(moveViewToX =
			null
			)
	}

	/**
	 * Restores every scatter series and the full list in the current sort order.
	 */
	fun turnCheckBoxToOff(){
		if (initLegalTargetCells.isNullOrEmpty())
			return
		_state.value =
			currentState.copy(
				chartData = CombinedData().setChartCombinedData(
					currentState.chartData.lineData,
					scatterData = allScatterData
				),
				legalTargetCells = tmpLegalTargetCells,
				isScrollToTop = true
			)
		realLegalTargetCells = tmpLegalTargetCells
		// Re-highlights the same x so the labels are rebuilt from the restored full scatter data.
		setHighlightingXY(chartState.value!!.highlightingX,null)
	}

	/**
	 * Each column cycles normal → down → up → normal, judged by its current drawable. Choosing one
	 * column resets the other two to normal.
	 */
	fun doSort(which: String) {
		if (initLegalTargetCells.isNullOrEmpty())
			return
		when(which){
			"TargetPrice" ->{
				when(currentState.targetPriceSortDrawable) {
					R.drawable.btn_sort_normal -> {doPriceSortDown()}
					R.drawable.btn_sort_up -> {doPriceSortNormal()}
					R.drawable.btn_sort_down -> {doPriceSortUp()}
				}
			}
			"Accurate" ->{
				when(currentState.accurateSortDrawable) {
					R.drawable.btn_sort_normal -> {doAccurateSortDown()}
					R.drawable.btn_sort_up -> {doAccurateSortNormal()}
					R.drawable.btn_sort_down -> {doAccurateSortUp()}
				}
			}
			"BrokerName" ->{
				when(currentState.brokerNameSortDrawable) {
					R.drawable.btn_sort_normal -> {doNameSortDown()}
					R.drawable.btn_sort_up -> {doNameSortNormal()}
					R.drawable.btn_sort_down -> {doNameSortUp()}
				}
			}
		}
	}

	/**
	 * Broker Name 降序
	 */
	private fun doNameSortDown(){
		// Sorts ascending by accurate, with ties broken by the normalized date string. tmp
		// receives the same order built from the full list, so clearing a filter keeps this sort.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy<LegalTargetCell>({ it.accurate }, { it.date.replace("\n", "").replace("/", "") })),
				isScrollToTop = true,
				sortHint = "根據準確度高到低排序券商名稱",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_down,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy<LegalTargetCell>({ it.accurate }, { it.date.replace("\n", "").replace("/", "") }))
	}

	/**
	 * Broker Name 升序
	 */
	private fun doNameSortUp(){
		// Uses the same key as doNameSortDown, reversed.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy<LegalTargetCell>({ it.accurate }, { it.date.replace("\n", "").replace("/", "") })).reversed(),
				isScrollToTop = true,
				sortHint = "根據準確度低到高排序券商名稱",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_up,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy<LegalTargetCell>({ it.accurate }, { it.date.replace("\n", "").replace("/", "") })).reversed()
	}
	/**
	 * Broker Name 原始排序
	 */
	private fun doNameSortNormal(){
		// realLegalTargetCells is never sorted in place, so it still holds the unsorted current
		// set.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells,
				isScrollToTop = true,
				sortHint = null,
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells
	}
	/**
	 * Target Price 降序
	 */
	private fun doPriceSortDown(){
		// targetPrice is a SpannableStringBuilder. Its text is parsed as a Float, so non-numeric
		// text throws NumberFormatException. The list is in descending price order.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy { it.targetPrice.toString().toFloat() }).reversed(),
				isScrollToTop = true,
				sortHint = "根據準確度高到低排序目標價",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_down,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy { it.targetPrice.toString().toFloat() }).reversed()
	}
	/**
	 * Target Price 升序
	 */
	private fun doPriceSortUp(){
		// Ascending price order. For example, prices "95" and "120" give 95 then 120.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy { it.targetPrice.toString().toFloat() }),
				isScrollToTop = true,
				sortHint = "根據準確度低到高排序目標價",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_up,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy { it.targetPrice.toString().toFloat() })
	}
	/**
	 * Target Price 原始排序
	 */
	private fun doPriceSortNormal(){
		// Returns to the unsorted set and clears the hint.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells,
				isScrollToTop = true,
				sortHint = null,
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells
	}
	/**
	 * Accurate 降序
	 */
	private fun doAccurateSortDown(){
		// Sorts ascending by accurate. doAccurateSortUp uses the reverse of this order.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy { it.accurate }),
				isScrollToTop = true,
				sortHint = "以準確度大到小排序",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_down
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy { it.accurate })
	}

	/**
	 * Accurate 升序
	 */
	private fun doAccurateSortUp(){
		// Descending by accurate.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells.sortedWith(compareBy { it.accurate }).reversed(),
				isScrollToTop = true,
				sortHint = "以準確度小到大排序",
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_up
			)
		tmpLegalTargetCells = initLegalTargetCells.sortedWith(compareBy { it.accurate }).reversed()
	}

	/**
	 * Accurate 原始排序
	 */
	private fun doAccurateSortNormal(){
		// Goes back to the unsorted current set and resets all three drawables.
		_state.value =
			currentState.copy(
				legalTargetCells = realLegalTargetCells,
				isScrollToTop = true,
				sortHint = null,
				moveViewToX = null,
				brokerNameSortDrawable = R.drawable.btn_sort_normal,
				targetPriceSortDrawable = R.drawable.btn_sort_normal,
				accurateSortDrawable = R.drawable.btn_sort_normal
			)
		tmpLegalTargetCells = initLegalTargetCells
	}

	/**
	 * Moves the highlight through the base ChartViewModel, then derives the date, broker labels
	 * and close price shown for that position.
	 */
	override fun setHighlightingXY(x: Float?, y: Float?) {
		val highlightingX = x
		val highlightingY = y
		val xDateList = legalTargetCellUseCase.dates
		// With no dates there is nothing to index, so the highlight is left unchanged.
		if (xDateList.isNullOrEmpty())
			return

		if (highlightingX == null) {
			super.setHighlightingXY(legalTargetCellUseCase.dates.size -1f, highlightingY)
		} else {
			super.setHighlightingXY(highlightingX, highlightingY)
		}

		// Reads the position back from chartState, since the base class may have changed x. The
		// value is a yyyyMMdd string.
		val date = legalTargetCellUseCase.dates[chartState.value!!.highlightingX!!.toInt()]
		val scatterData = currentState.chartData.scatterData

		// Up to five brokers with a target price on the highlighted date
		val list = scatterData.dataSets
			.asSequence()
			.map {
				// Each scatter data set is labeled with a broker name. It is paired with that
				// broker's target price from the full cell list on the highlighted date, and
				// brokers with no such cell drop out.
				Pair(it.label, initLegalTargetCells.find { c -> c.date.replace("/", "").replace("\n", "") == date && c.brokerName == it.label }?.targetPrice)
			}
			.mapNotNull { (label, targetPrice) -> targetPrice?.let { Pair<String, SpannableStringBuilder>(label, it) } }
			.take(5)
			.sortedWith(compareByDescending { it.second.toString() }
			).toMutableList()

		// Pads the list to exactly five labels. Two matches, for example, add empty pairs at
		// indices 2, 3 and 4.
		if (list.size < 5) {
			for (tmp in list.size..4) {
				list.add(Pair("", SpannableStringBuilder("")))
			}
		}

		// The close price is the y value of the "LETA收盤" line at the highlighted index. It is null
		// when that data set or entry is absent.
		val dataSet = currentState.chartData.lineData.getDataSetByLabel("LETA收盤", false)
		val format = if (dataSet == null) null else dataSet.getEntryByIndex(
				chartState.value!!.highlightingX!!.toInt()
			)?.let { StockUtils.formatPrice(it.y) }


		// Turns yyyyMMdd into yyyy/MM/dd through substrings, which needs at least eight
		// characters.
		_state.value =
			currentState.copy(
				highlightingDate = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8),
				labels = list,
				closePrice = format
			)
	}

	/**
	 * Looks up the formatted broker id and publishes the chart arguments. The empty error handler
	 * means a failed lookup publishes nothing.
	 */
	fun setFormatBrokerId(legalTargetCell: LegalTargetCell) {
		rxLaunch {
			legalTargetCellUseCase.getFormatBrokerId(legalTargetCell.brokerId).subscribe({
				val brokerageChart2Data = BrokerageChart2Data(
					stockId = getStockId(),
					stockName = getStockName(),
					brokerId = it,
					brokerName = legalTargetCell.brokerName,
					targetDate = Calendar.getInstance().also { calendar ->
						calendar.set(Calendar.YEAR, legalTargetCell.date.substring(0, 4).toInt())
						// The cell date is read as yyyy?MM?dd, with separators at indices 4 and 7.
						// Calendar.MONTH counts from zero, hence the -1, and the time-of-day
						// fields keep the current time.
						calendar.set(Calendar.MONTH, legalTargetCell.date.substring(5, 7).toInt() - 1)
						calendar.set(Calendar.DATE, legalTargetCell.date.substring(8, 10).toInt())
					},
					targetPrice = legalTargetCell.targetPrice.toString().toFloat()
				)
				_brokerageChart2DataState.value = brokerageChart2Data
			},{
			})
		}
	}
}
