/*
 * Each call builds a new MutableLiveData of PostDetail whose value is set to null explicitly
 * rather than left unset by the bare constructor.
 */
package com.privovio.community.page.postdetail

import androidx.lifecycle.MutableLiveData

import com.privovio.community.variable.postdetail.PostDetail

internal object PostDetailInitializer : () -> MutableLiveData<PostDetail> {
    override fun invoke(): MutableLiveData<PostDetail> = MutableLiveData<PostDetail>().apply {
        value = null
    }
}
