/*
 * One-way flag that starts false; setNeedStartSharedIntent sets it true and nothing resets it.
 * ReferralRewardActivity observes it to switch to the share-link tab.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReferralRewardSharedViewModel : ViewModel() {

    private val _state: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val state: LiveData<Boolean> get() = _state

    fun setNeedStartSharedIntent() {
        _state.value = true
    }
}
