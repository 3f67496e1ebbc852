/*
 * Identity reference converter: declares Any as source and Base as target, and returns the given
 * base unchanged.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

class DoNothingReferenceConverter : ReferenceConverter {

    override val support: ReferenceConverter.Support
        get() = ReferenceConverter.Support(sourceType = Any::class, targetType = ChannelEvent.Message.Base::class)

    override fun convert(base: ChannelEvent.Message.Base): ChannelEvent.Message.Base = base
}
