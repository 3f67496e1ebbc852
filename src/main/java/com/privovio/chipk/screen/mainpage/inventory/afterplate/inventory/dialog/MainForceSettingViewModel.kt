/*
 * Keeps the dialog's current MainForceSetting in one LiveData that starts at (One, Weather).
 * setMainForceSetting replaces the setting outright. setPeriod and setLegend each copy it with one
 * field changed, and they do nothing when the value is already equal.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.model.data.inventory.mainforce.Period
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForceSetting

class MainForceSettingViewModel : RxViewModel() {
    private val _mainForceSetting = MutableLiveData<MainForceSetting>()
    val mainForceSetting: LiveData<MainForceSetting> = _mainForceSetting

    /**
     * This default is always overwritten by the dialog's initData before the first render.
     */
    init {
        _mainForceSetting.value = MainForceSetting(
            Period.One,
            Legend.Weather
        )
    }

    fun setMainForceSetting(mainForceSetting: MainForceSetting) {
        _mainForceSetting.value = mainForceSetting
    }

    fun setPeriod(period: Period) {
        // The early return keeps an equal value from being posted again, which breaks the feedback
        // loop with the radio group's check() calls.
        if (_mainForceSetting.value?.period == period) {
            return
        } else {
            // A null current value makes this a silent no-op, although init and the non-null
            // setter keep it set.
            _mainForceSetting.value?.let {
                val copy = it.copy(
                    period = period
                )
                setMainForceSetting(copy)
            }
        }
    }

    fun setLegend(legend: Legend) {
        if (_mainForceSetting.value?.legend == legend) {
            return
        } else {
            _mainForceSetting.value?.let {
                // For example, (One, Weather) with Coin becomes (One, Coin), and the period is
                // carried over unchanged.
                val copy = it.copy(legend = legend)
                setMainForceSetting(copy)
            }
        }
    }

}
