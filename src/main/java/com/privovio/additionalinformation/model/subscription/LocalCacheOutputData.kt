/*
 * Keeps the cached rows whose parsed value maps to a target in keySet, and returns their raw
 * values in cache order.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.local.AdditionCache

internal fun outputData(
    parser: IDataParser,
    targetFinder: IGetTarget,
    cacheList: List<AdditionCache>,
    keySet: Set<String>
): List<List<String>> {
    return cacheList.asSequence()
        .filter {
            // A row that no longer parses is skipped.
            val parsed = parser.parse(it.value) ?: return@filter false
            val target = targetFinder.getTarget(parsed)
            // Exact set membership is required, so an empty keySet drops every row.
            keySet.contains(target)
        }.map {
            it.value
        }.toList()
}
