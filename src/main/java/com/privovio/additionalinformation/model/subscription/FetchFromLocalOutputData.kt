/*
 * Wraps a shared reference to a list of AdditionCache entries and exposes each entry's value.
 */
package com.privovio.additionalinformation.model.subscription

import androidx.annotation.WorkerThread
import com.privovio.additionalinformation.model.local.AdditionCache
import kotlin.jvm.internal.Ref

/**
 * 撈取 Local 中可以操作性資料
 */
@WorkerThread
private class FetchFromLocalOutputData(
    private val cacheList: Ref.ObjectRef<List<AdditionCache>>
) {

    /**
     * This is recomputed on every read from the Ref's current element, so a list swapped into the
     * Ref later is seen here.
     */
    val invoke: List<List<String>>
        get() = cacheList.element.map { additionCache ->
            additionCache.value
        }
}
