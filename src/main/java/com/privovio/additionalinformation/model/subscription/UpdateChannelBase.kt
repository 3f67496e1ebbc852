package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.UpdateParam

import kotlin.reflect.KClass

/**
 * Abstraction for updating channels
 */
internal interface UpdateChannelBase {

    /**
     * Update channel by [klass] for specific channels, with params of each channel which is [params]
     */
    fun updateChannel(klass: Array<KClass<*>>, params: Array<Array<UpdateParam>>)
}
