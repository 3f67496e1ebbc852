/*
 * Runs one editing session for the K-line chart settings: the chosen period, minute-K intervals,
 * MA lines and cost lines. The three preference maps are copied once at construction, and every
 * edit goes into those copies. setSelectedPeriod rebuilds the four item lists of the state from
 * defaults overlaid with the copies, then writes the merged entries back. The setters find the
 * period selected in the current state and change only the copies. applyNewSettings hands the
 * copies to the preferences and the setting sources.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost.CostItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma.MaItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period.PeriodItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.RootKChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.getDefaultCostSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import module.Quadruple
import module.sharedpreferences.ChipKSharedPreferences

class EditKLineViewModel constructor(
    period: MainChartType,
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val mainChartTypeSource: MainChartTypeSource,
    private val maSettingSource: MaSettingSource,
    private val costSettingSource: CostSettingSource
) : ViewModel() {
    /**
     * Starts with a non-null default state, which is what lets currentState use !! safely until
     * something assigns null.
     */
    private val _state: MutableLiveData<EditKLineViewState> by lazy {
        MutableLiveData(EditKLineViewState())
    }
    val currentState: EditKLineViewState
        get() = _state.value!!
    val state: LiveData<EditKLineViewState>
        get() = _state

    /**
     * Working copy of minute-K intervals keyed by chart tag. Because toMutableMap makes a new map,
     * edits leave the preferences untouched until applyNewSettings.
     */
    private val tempValueMap: MutableMap<String, Int> = chipKSharedPreferences.minuteKIntervalMap.toMutableMap()

    /**
     * Working copy keyed by period tag; each inner map goes from MA tag to a pair of (value,
     * isSelected), as built in setSelectedPeriod.
     */
    private val tempMaSettingMap = chipKSharedPreferences.maSettingMap.toMutableMap()

    /**
     * Working copy keyed by period tag; each inner map goes from cost tag to its selected flag.
     */
    private val tempCostSettingMap = chipKSharedPreferences.costSettingMap.toMutableMap()

    private val disposables = CompositeDisposable()

    /**
     * This must follow the property initializers above, because setSelectedPeriod reads the
     * temporary maps, which would still be null otherwise.
     */
    init {
        setSelectedPeriod(period.tag)
    }

    /**
     * 設定選擇的分K
     *
     * @param value 幾分鐘
     */
    fun setMinuteKInterval(value: Int) {
        // Only the selected branch item receives the interval. When the period has no branch list
        // (neither minute-K nor original), the list is empty and the value is dropped.
        val selectedBranchChartItem = currentState.branchPeriodItems.firstOrNull { it.isSelected }
        selectedBranchChartItem?.tag?.let {
            tempValueMap[it] = value
        }
    }

    /**
     * 改變週期選單，分時無選單
     *
     * @param periodTag 周期選單 key 值(主圖類型id)
     */
    fun setSelectedPeriod(periodTag: String) {
        // saveType runs first so that the callable below, reading minuteKChartTag and
        // originKChartTag, picks up the tag just chosen.
        val periodType = MainChartType.getByTag(periodTag)
        saveType(periodType)
        // 週期選單
        val periodChartItemsSingle = Single.fromCallable {
            val minuteK = MainChartType.getByTag(chipKSharedPreferences.minuteKChartTag)
            val originalK = MainChartType.getByTag(chipKSharedPreferences.originKChartTag)

            // The last two slots are the remembered minute-K and original-K variants, so the bar
            // shows whichever variant was used last.
            val periodTypes = arrayOf(
                MainChartType.Split,
                MainChartType.Normal.Day.UnOriginal,
                MainChartType.Normal.Week.UnOriginal,
                MainChartType.Normal.Month.UnOriginal,
                minuteK,
                originalK
            )

            // Minute-K and original slots get fixed labels. Choosing any minute-K variant marks
            // the slot that isMinuteK, and choosing any original variant marks the slot that
            // isOriginal; other periods match by exact tag.
            val periodItems = periodTypes.map {
                PeriodItem(
                    tag = it.tag,
                    name = if (it.isMinuteK) "分K" else if (it.isOriginal) "還原K" else it.getChartName(chipKSharedPreferences),
                    isSelected = when {
                        periodType.isMinuteK -> it.isMinuteK
                        periodType.isOriginal -> it.isOriginal
                        else -> it.tag == periodTag
                    }
                )
            }
            // Only minute-K and original periods have sub-choices. Every other period yields an
            // empty list, which also makes setMinuteKInterval a no-op.
            val branchPeriodItems = when {
                periodType.isMinuteK -> {
                    RootKChartType.WithBranch.MinuteK.mainChartTypes.map {
                        PeriodItem(
                            tag = it.tag,
                            name = it.getChartName(chipKSharedPreferences),
                            isSelected = it.tag == periodTag
                        )
                    }
                }
                periodType.isOriginal -> {
                    RootKChartType.WithBranch.Original.mainChartTypes.map {
                        PeriodItem(
                            tag = it.tag,
                            name = it.getChartName(chipKSharedPreferences),
                            isSelected = it.tag == periodTag
                        )
                    }

                }
                else -> {
                    listOf()
                }
            }
            // Saved MA values override defaults by tag. Saved tags missing from the defaults are
            // ignored. For example, a saved entry tagA → (20, false) turns default item tagA into
            // value 20, unselected.
            val savedTechnicalSetting = tempMaSettingMap[periodTag]?.toMutableMap() ?: mutableMapOf()
            val maSettingMaItems = MaSetting.getDefaultMaSetting().toMutableList()

            // Replacing items by index while iterating is fine here because the list size never
            // changes.
            maSettingMaItems.forEachIndexed { index, maSetting ->
                val saved = savedTechnicalSetting[maSetting.tag]
                if (saved != null) {
                    maSettingMaItems[index] = maSetting.copy(
                        value = saved.first,
                        isSelected = saved.second
                    )
                }
            }
            val maItems = maSettingMaItems.map {
                MaItem(
                    tag = it.tag,
                    dataColor = it.dataColor,
                    value = it.value,
                    isSelected = it.isSelected
                )
            }

            // Writing the merged set back guarantees this period has an entry holding exactly the
            // default tags; the !! in setMaValue depends on this.
            tempMaSettingMap[periodTag] = maItems.associate {
                it.tag to (it.value to it.isSelected)
            }

            val savedCostSetting = tempCostSettingMap[periodTag]?.toMutableMap() ?: mutableMapOf()
            // Cost defaults depend on the period type, so each period can offer a different set of
            // cost lines.
            val costItems = MainChartType.getByTag(periodTag).getDefaultCostSetting().toMutableList()

            costItems.forEachIndexed { index, costData ->
                val saved = savedCostSetting[costData.tag]
                if (saved != null) {
                    costItems[index] = costData.copy(isSelected = saved)
                }
            }
            val costItemList = costItems.map {
                CostItem(
                    tag = it.tag,
                    dataColor = it.lineColor,
                    name = it.settingName,
                    isSelected = it.isSelected
                )
            }
            // Normalises the stored cost entry for this period the same way the MA entry is
            // normalised above.
            tempCostSettingMap[periodTag] = costItemList.associate {
                it.tag to it.isSelected
            }.toMutableMap()
            // Bundles the four lists so they replace the state together in one update.
            Quadruple(
                first = periodItems,
                second = branchPeriodItems,
                third = maItems,
                fourth = costItemList
            )
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

        // The build reads and writes the temporary maps, so it runs on the main thread like the
        // edits to them; the result replaces the four lists on whatever state is current when it
        // lands, and calls land in the order they were made, so the last call wins.
        periodChartItemsSingle
            .subscribeBy { quadruple ->
                _state.value = currentState.copy(
                    periodItems = quadruple.first,
                    branchPeriodItems = quadruple.second,
                    maItems = quadruple.third,
                    costItems = quadruple.fourth
                )
            }
            .addTo(disposables)
    }

    /**
     * Remembers the last minute-K or original variant in the preferences immediately, not in
     * applyNewSettings.
     */
    private fun saveType(periodType: MainChartType) {
        if (periodType.isMinuteK) {
            chipKSharedPreferences.minuteKChartTag = periodType.tag
        }
        if (periodType.isOriginal) {
            chipKSharedPreferences.originKChartTag = periodType.tag
        }
    }

    /**
     * 設定均線的值
     *
     * @param newMaValue 新的均線值
     */
    fun setMaValue(newMaValue: Int, maItem: MaItem) {
        // Keeps the selected flag from the passed item and replaces only the value. The !! assumes
        // setSelectedPeriod has already stored an entry for this period tag.
        val selectedPeriodItem = currentState.periodItems.firstOrNull { it.isSelected }
        selectedPeriodItem?.tag?.let {
            val periodMaSetMap = tempMaSettingMap[it]!!.toMutableMap()
            periodMaSetMap[maItem.tag] = newMaValue to maItem.isSelected
            tempMaSettingMap[it] = periodMaSetMap.toMutableMap()
        }
    }

    /**
     * 切換 ma 的選取狀態
     *
     */
    fun setIsMaSelect(maItem: MaItem) {
        // The new flag is the negation of the passed item's flag, not of the stored one, so the
        // caller must pass an item that reflects the current choice. The state lists are not
        // rebuilt here.
        val selectedPeriodItem = currentState.periodItems.firstOrNull { it.isSelected }
        selectedPeriodItem?.tag?.let {
            val periodMaSetMap = tempMaSettingMap[it] ?: mapOf()
            val periodMaSetMapFixableMap = periodMaSetMap.toMutableMap()
            periodMaSetMapFixableMap[maItem.tag] = maItem.value to maItem.isSelected.not()
            tempMaSettingMap[it] = periodMaSetMapFixableMap
        }
    }

    /**
     * 切換成本的選取狀態
     *
     */
    fun setIsCostSelect(costItem: CostItem) {
        val selectedPeriodItem = currentState.periodItems.firstOrNull { it.isSelected }
        selectedPeriodItem?.tag?.let {
            // A period without a stored entry starts from an empty map, so only the toggled tag is
            // recorded.
            val periodCostSetMap = tempCostSettingMap[it] ?: mapOf()
            val periodCostSetMapFixableMap = periodCostSetMap.toMutableMap()
            periodCostSetMapFixableMap[costItem.tag] = costItem.isSelected.not()
            tempCostSettingMap[it] = periodCostSetMapFixableMap
        }
    }

    /**
     * Interval, MA and cost maps are handed over before the chart type, and the chart type comes
     * from the period currently marked selected in the state.
     */
    fun applyNewSettings() {
        chipKSharedPreferences.minuteKIntervalMap = tempValueMap
        maSettingSource.refreshMaSetting(tempMaSettingMap)
        costSettingSource.refreshCostSetting(tempCostSettingMap)
        val selectedPeriodItem = currentState.periodItems.firstOrNull { it.isSelected }
        val mainChartType = MainChartType.getByTag(
            tag = selectedPeriodItem?.tag.orEmpty()
        )
        mainChartTypeSource.refreshMainChartType(mainChartType)
    }

    /**
     * Prefers the working interval, so an edited 5 gives "5分K" before it is applied. Otherwise it
     * uses the chart name followed by "K".
     */
    fun getMainChartTypeName(mainChartType: MainChartType.MinuteK): String {
        return tempValueMap[mainChartType.tag]?.let {
            "${it}分K"
        } ?: "${mainChartType.getChartName(chipKSharedPreferences)}K"
    }

    fun getMinuteKInterval(mainChartType: MainChartType.MinuteK): Int {
        // Uses the working value if present, else the persisted interval, and subtracts one; for
        // example, a stored 5 returns 4.
        return (tempValueMap[mainChartType.tag] ?: mainChartType.getInterval(chipKSharedPreferences.minuteKIntervalMap)) - 1
    }

    /**
     * Disposes any pending list build so it cannot write state after the model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
