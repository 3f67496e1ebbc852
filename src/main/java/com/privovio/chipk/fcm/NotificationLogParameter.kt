/*
 * Carries a push's sn, analyticsId, title and message inside the click intent, so the tap on the
 * notification can be logged with them. @Parcelize generates the Parcelable implementation from
 * the primary constructor's properties.
 */
package com.privovio.chipk.fcm

import android.os.Parcel
import android.os.Parcelable

import com.privovio.notify_library.variable.CommonNotification

import kotlinx.android.parcel.Parcelize

/**
 * 通知版點擊通知logParameter
 *
 * @property title 通知標題
 * @property message 通知內容
 */
@Parcelize
data class NotificationLogParameter constructor(
    val sn: Long?,
    val analyticsId: Long?,
    val title: String,
    val message: String
) : Parcelable {

    /**
     * This secondary constructor copies the four fields from the library's CommonNotification when
     * the service builds the intent.
     */
    constructor(commonNotification: CommonNotification) : this(
        sn = commonNotification.sn,
        analyticsId = commonNotification.analyticsId,
        title = commonNotification.title,
        message = commonNotification.message
    )
}
