/*
 * Each call builds a new MutableLiveData loading flag that starts at false, not unset.
 */
package com.privovio.community.page.forum

import androidx.lifecycle.MutableLiveData

internal object IsLoadingDefault : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>().apply {
        value = false
    }
}
