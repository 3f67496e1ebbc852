package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

internal object ReferenceMessageSelector :
    Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {

    /**
     * Unwraps the message after ReferenceLatestPredicate has filtered the pairs.
     */
    override fun apply(t: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message {
        return t.second
    }
}
