/*
 * Maps cache entries to their values in order, and an empty list gives an empty list.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.AdditionCache

internal fun List<AdditionCache>.fetchLocalOutputData() =
    this.map { it.value }
