/*
 * Selects which channel list to load: the fans of a channel (Followed) or the channels it follows
 * (Following). Both are Parcelable, so a request can travel in fragment arguments. Each case maps
 * itself to the matching use-case Request with the same channelId, so callers convert through
 * toUseCaseRequest without checking the type.
 */
package com.privovio.chipk.screen.channellist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import module.usecase.channel.Request

/**
 * 頻道列表requestToUseCase對照表
 * ┌───────────┬──────────────────────────────────────────┐
 * │     Request        │           ToUseCase                   │
 * ├───────────┼──────────────────────────────────────────┤
 * │Followed          │Request.Followed                    │
 * │                         │                                         │
 * ├───────────┼──────────────────────────────────────────┤
 * │Following        │Request.Following                   │
 * │                         │                                         │
 * ├───────────┼──────────────────────────────────────────┤
 */
sealed class ChannelListRequest : Parcelable {

    /** 某人的粉絲頻道 */
    @Parcelize
    data class Followed(
        /** 要取得粉絲頻道列表的頻道id */
        val channelId: Long
    ) : ChannelListRequest() {
        override fun toUseCaseRequest(): Request {
            return Request.Followed(
                channelId = channelId
            )
        }
    }

    /** 某人追蹤的頻道 */
    @Parcelize
    data class Following(
        /** 要取得追蹤頻道列表的頻道id */
        val channelId: Long
    ) : ChannelListRequest() {
        override fun toUseCaseRequest(): Request {
            return Request.Following(
                channelId = channelId
            )
        }
    }


    /**
     * Because this is abstract in the sealed base, every new subtype must supply its own mapping.
     */
    abstract fun toUseCaseRequest() : Request
}
