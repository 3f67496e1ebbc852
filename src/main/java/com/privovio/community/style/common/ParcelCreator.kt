package com.privovio.community.style.common

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize writes into [T]'s bytecode, which Kotlin source cannot name; the
 * hand-written styles use it to read a nested @Parcelize style that was written inline.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Parcelable> parcelCreatorOf(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
