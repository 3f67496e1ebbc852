package com.privovio.chipk.extension

import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * 在Rx遇到錯誤的時候延遲之後繼續重試
 *
 * 用在retryWhen裡面，當遇到指定的throwable時直接拋出錯誤，其他錯誤則延遲之後繼續重試
 *
 * retryWhen的定義:
 * Returns a Maybe that emits the same values as the source Maybe with the exception of an onError. An onError notification from the source will result in the emission of a Throwable to the Flowable provided as an argument to the notificationHandler Function. If the Flowable emits an item, the Maybe resubscribes to the source Maybe. If the Flowable calls onComplete or onError, the Maybe calls onComplete or onError on its subscriber.
 */
fun <T> Maybe<T>.throwOrRetryWithDelay(
    throwClass: KClass<*>,
    delay: Long,
    timeUnit: TimeUnit
): Maybe<T> {
    // Each error is turned into a timer, so the source is resubscribed after the delay with no
    // limit on attempts; only throwClass instances end the stream.
    return retryWhen { throwableFlowable: Flowable<Throwable> ->
        throwableFlowable.flatMap { throwable ->
            // 如果遇到指定的throwable，則直接拋出錯誤回傳回去
            if (throwClass.isInstance(throwable)) {
                // Throwing inside flatMap makes the handler Flowable error, which the Maybe
                // forwards to its subscriber.
                throw throwable
            }
            Flowable.timer(delay, timeUnit)
        }
    }
}
