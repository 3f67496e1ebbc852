/*
 * Zero-argument factory: each call builds a new MutableLiveData whose value is an empty image
 * list.
 */
package com.privovio.community.page.postdetail

import androidx.lifecycle.MutableLiveData

import com.privovio.community.variable.forum.post.message.Image

internal object ImagesInitializer : () -> MutableLiveData<List<Image>> {
    override fun invoke(): MutableLiveData<List<Image>> = MutableLiveData(listOf())
}
