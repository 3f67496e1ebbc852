/*
 * Turns order-status code strings into a closed set of singleton states, each made Parcelable
 * through @Parcelize so it can be carried in Android bundles and intents. Because the hierarchy is
 * sealed, a when over DelegateState can be exhaustive. The F-prefixed codes map into the nested
 * DynamicReturn branch, whose AllCancel is a separate object from the top-level AllCancel, so the
 * two never compare equal.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 一般交易委託單狀態
 */
sealed class DelegateState : Parcelable {
    companion object {
        /**
         * Matches the whole string exactly and case-sensitively, so "F1" gives
         * DynamicReturn.AllCancel, while "f1", "1", " 2" or an empty string fall to else and
         * return null. The result type is therefore DelegateState? and every caller must handle
         * the null.
         */
        fun valueOf(value: String) = when (value) {
            "0" -> Reserve
            "2" -> AllDeal
            "3" -> AllCancel
            "4" -> PartOfDealOtherHasCanceled
            "5" -> PartOfDealOtherCanCancel
            "6" -> DelegateFail
            "7" -> DelegateSuccess
            "8" -> CancelFail
            "F1" -> DynamicReturn.AllCancel
            "F2" -> DynamicReturn.PartSuccessOtherCanCancel
            "F3" -> DynamicReturn.PartSuccess
            else -> null
        }
    }

    /**
     * 預約單
     */
    @Parcelize
    object Reserve : DelegateState()

    /**
     * 全部成交
     */
    @Parcelize
    object AllDeal : DelegateState()

    /**
     * 完全取消
     */
    @Parcelize
    object AllCancel : DelegateState()

    /**
     * 部分成交，其餘取消
     */
    @Parcelize
    object PartOfDealOtherHasCanceled : DelegateState()

    /**
     * 部分成交，其餘有效
     */
    @Parcelize
    object PartOfDealOtherCanCancel : DelegateState()

    /**
     * 委託失敗
     */
    @Parcelize
    object DelegateFail : DelegateState()

    /**
     * 委託成功
     */
    @Parcelize
    object DelegateSuccess : DelegateState()

    /**
     * 取消失敗
     */
    @Parcelize
    object CancelFail : DelegateState()


    /**
     * 動態回傳
     */
    sealed class DynamicReturn : DelegateState() {
        /**
         * (All_Cancel)完全取消
         */
        @Parcelize
        object AllCancel : DynamicReturn()

        /**
         * (PartSuccess_Other_Can_Cancel)部分成交，其餘有效
         */
        @Parcelize
        object PartSuccessOtherCanCancel : DynamicReturn()

        /**
         * (Part_Success)部分成交並結束該筆委託，其餘沒有滿足剩餘股數大於單位股數，無法繼續委託
         */
        @Parcelize
        object PartSuccess : DynamicReturn()
    }
}
