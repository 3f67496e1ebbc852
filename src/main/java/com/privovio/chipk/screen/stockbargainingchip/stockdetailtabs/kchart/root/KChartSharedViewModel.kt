/*
 * Keeps the K-chart screen state shared by its views as one immutable KChartSharedViewState inside
 * LiveData, and replaces it with a copy on every change. The refresh methods only pass new inputs
 * to their sources. Auth-free status and main chart type come back through the stream
 * subscriptions opened in init and are written into state. Highlight, legend and chart-type item
 * lists are set directly. Chart names and the last root chart type are read through
 * ChipKSharedPreferences. All subscriptions share one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.sharedpreferences.ChipKSharedPreferences

class KChartSharedViewModel(
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val authTypeSource: AuthTypeSource,
    private val stockIdSource: StockIdSource,
    private val instantKSource: InstantKSource,
    private val mainChartTypeSource: MainChartTypeSource,
) : ViewModel() {

    /**
     * Seeded with a default state, so the value starts non-null and currentState can read it at
     * once.
     */
    private val _state by lazy { MutableLiveData(KChartSharedViewState()) }
    private val disposables = CompositeDisposable()

    /**
     * The non-null assertion relies on _state always holding a state, because every write below
     * assigns a copied state.
     */
    private val currentState: KChartSharedViewState
        get() = _state.value!!

    val state: LiveData<KChartSharedViewState>
        get() = _state

    init {
        // Asks the source to reload auth status; the result reaches state only through the
        // getIsAuthFree subscription below.
        refreshAuthType()

        authTypeSource.getIsAuthFree()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { isAuthFree ->
                    _state.value = currentState.copy(
                        isAuthTypeFree = isAuthFree,
                    )
                }
            )
            .addTo(disposables)

        mainChartTypeSource.getMainChartType()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { mainChartType ->
                    _state.value = currentState.copy(
                        mainChartType = mainChartType
                    )
                }
            )
            .addTo(disposables)
    }

    fun refreshAuthType() {
        authTypeSource.refreshIsAuthFree()
    }

    fun refreshStockId(stockId: String) {
        stockIdSource.refreshStockId(stockId)
    }

    fun refreshKInstantDatum(instantData: StockInstantData) {
        instantKSource.refreshInstantK(instantData)
    }

    fun refreshMainChartTypeByRootChartType(rootKChartType: RootKChartType) {
        mainChartTypeSource.refreshMainChartTypeByRootType(rootKChartType)
    }

    fun refreshMainChartType(mainChartType: MainChartType) {
        mainChartTypeSource.refreshMainChartType(mainChartType)
    }

    /**
     * Like the other setters, this uses setValue, so callers must be on the main thread.
     */
    fun setIsHighlighting(isHighlighting: Boolean) {
        _state.value = currentState.copy(
            isHighlighting = isHighlighting,
        )
    }

    fun setMainLegend(mainLegend: SpannableStringBuilder) {
        _state.value = currentState.copy(
            mainLegend = mainLegend,
        )
    }

    /**
     * Builds one item per main chart type of the branch and marks as selected the one equal to the
     * branch's type from preferences. For example, with three types where the second matches, only
     * the second item has isSelected true.
     */
    fun setMainChartTypeItems(rootKChartType: RootKChartType.WithBranch) {
        val mainChartTypeItems = rootKChartType.mainChartTypes
            .map { mainChartType ->
                MainChartTypeItem(
                    chartType = mainChartType,
                    typeName = mainChartType.getChartName(chipKSharedPreferences),
                    isSelected = mainChartType == rootKChartType.getMainChartType(chipKSharedPreferences),
                )
            }

        _state.value = currentState.copy(
            mainChartTypeItems = mainChartTypeItems,
        )
    }

    private fun getMainChartTypeName(mainChartType: MainChartType): String {
        return mainChartType.getChartName(chipKSharedPreferences)
    }

    /**
     * A root type is named after the main chart type it resolves to from preferences.
     */
    fun getRootChartTypeName(type: RootKChartType): String {
        return getMainChartTypeName(type.getMainChartType(chipKSharedPreferences))
    }

    /**
     * Rebuilds the root chart type from the tag saved in preferences.
     */
    fun getLastRootKChartType(): RootKChartType {
        return RootKChartType.getByTag(chipKSharedPreferences.rootKChartTypeTag)
    }

    override fun onCleared() {
        // Disposing first stops source emissions from writing state after the ViewModel is
        // cleared.
        disposables.dispose()
        super.onCleared()
    }
}
