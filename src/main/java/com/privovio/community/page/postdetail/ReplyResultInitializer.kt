/*
 * Each call builds a new MutableLiveData of Boolean with its value set to false instead of left
 * unset.
 */
package com.privovio.community.page.postdetail

import androidx.lifecycle.MutableLiveData

internal object ReplyResultInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
}
