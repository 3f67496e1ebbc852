/*
 * Maps each LiveData value, then suppresses consecutive equal results.
 */
package com.privovio.chipk.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <X,Y> LiveData<X>.mapDistinct(transform: (X)->Y): LiveData<Y> {
    val data = Transformations.map(this) {
        transform(it)
    }
    // Compares results with equals, so Y needs meaningful equality.
    return Transformations.distinctUntilChanged(data)
}
