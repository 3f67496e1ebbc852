package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import androidx.lifecycle.MutableLiveData

/**
 * Create the [MutableLiveData] holding the [RealtimeViewState] of [RealtimeViewModel].
 */
internal object StateLiveDataFactory :
    Function0<MutableLiveData<RealtimeViewState>> {
    override fun invoke(): MutableLiveData<RealtimeViewState> {
        // Each call returns a new empty holder with no value until something posts one.
        return MutableLiveData()
    }
}
