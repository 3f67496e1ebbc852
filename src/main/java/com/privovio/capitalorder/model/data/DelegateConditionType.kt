/*
 * Models the three order time-in-force conditions as Parcelable singletons, each carrying a short
 * code and a Chinese label, and converts them to and from the string codes used in request bodies
 * and in incoming data.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class DelegateConditionType(
    val simple: String,
    val complete: String
) : Parcelable {

    @Parcelize
    /**
     * 當日委託有效單
     */
    object Rod : DelegateConditionType("ROD", "當日委託有效單")

    @Parcelize
    /**
     * 立即成交否則取消
     */
    object Ioc : DelegateConditionType("IOC", "立即成交否則取消")

    @Parcelize
    /**
     * 立即全部成交否則取消
     */
    object Fok : DelegateConditionType("FOK", "立即全部成交否則取消")

    fun toOrderDelegateRequestBodyType(): String {
        /**
         * The when lists every subclass with no else branch, so adding a new condition stops
         * compiling until both converters map it.
         */
        return when (this) {
            is Rod -> "0"
            is Ioc -> "1"
            is Fok -> "2"
        }
    }

    fun toChangeOrderRequestBodyType(): String {
        return when (this) {
            is Rod -> "0"
            is Ioc -> "1"
            is Fok -> "2"
        }
    }

    //client enum : 中台 enum
    // 0 : 0
    // 1 : 3
    // 2 : 4
    companion object {
        /**
         * Incoming codes follow the table above, not the outgoing ones: valueOf("1") falls to else
         * and returns Rod, as does any unrecognised string.
         */
        fun valueOf(value: String): DelegateConditionType {
            return when (value) {
                "0" -> Rod
                "3" -> Ioc
                "4" -> Fok
                else -> Rod
            }
        }
    }
}
