/*
 * Keeps a Flowable going under slow subscribers by buffering up to Flowable.bufferSize() items and
 * dropping the oldest when full.
 */
package com.privovio.additionalinformation.ext

import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable

/**
 * buffer(1) wraps each item in a one-element list and map takes it back out, so items still arrive
 * one at a time.
 */
fun <T : Any> Flowable<T>.onEventBackPressureStrategy(): Flowable<T> =
    this.onBackpressureBuffer(
        Flowable.bufferSize().toLong(),
        null,
        BackpressureOverflowStrategy.DROP_OLDEST
    ).buffer(1).map { it[0] }
