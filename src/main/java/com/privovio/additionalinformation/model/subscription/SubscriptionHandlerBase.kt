/*
 * Declares the contract for subscription handlers: getChannel builds an event stream from the
 * given classes and parameter arrays, outputFlow exposes a stream of channel events, and three
 * callbacks for subscribe, unsubscribe and close default to doing nothing.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import kotlin.reflect.KClass

/**
 * 訂閱處理的基礎介面
 */
interface SubscriptionHandlerBase {

    fun getChannel(klass: Array<KClass<*>>, params: Array<Array<IHistoryParam>>): Flowable<ChannelEvent>

    val outputFlow: Flowable<ChannelEvent>

    /**
     * Implementers override only the callbacks they need; the defaults ignore their arguments and
     * return Unit.
     */
    fun onReceiveSubscribe(needKClass: KClass<*>,
                           sourceKClass: KClass<*>,
                           subscription: ChannelEvent.Subscription.Subscribe.Success
    ) = Unit

    fun onReceiveUnsubscribe(needKClass: KClass<*>,
                             sourceKClass: KClass<*>,
                             unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) = Unit

    fun onReceiveClose() = Unit
}
