/*
 * Adds to Param a last message base and a nullable string lookup per UpdateUseCase.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.vo.ChannelEvent

interface UpdateParam: Param {
    val lastBase: ChannelEvent.Message.Base
    fun get(useCase: UpdateUseCase): String?
}
