/*
 * Emits an upstream item, then drops every item that arrives within the next 300 ms, before
 * letting another one through.
 */
package com.privovio.chipk.model.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

class ShortThrottleFirst<T>: ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream.throttleFirst(300L, TimeUnit.MILLISECONDS)
}
