/*
 * Builds the raw field list of a clearing signal from channel id, key, meet flag and time; the
 * constants give field positions and defaults shared by implementations.
 */
package com.privovio.additionalinformation.model.datamanager

/**
 * Subscriber 專用的清算訊號 Parser interface
 */
interface ISignalParser {

    fun generateSignalRawValue(
        channelId: String,
        commKey: String,
        isMeet: String,
        signalTime: String
    ): List<String>

    companion object {
        /**
         * isMeet 的位移數量
         */
        const val IS_MEET_SHIFT_COUNT = 2

        /**
         * commKey 的排列位置
         */
        const val COMMKEY_POSITION = 0

        /**
         * isMeet 的預設值
         */
        const val IS_MEET_DEFAULT = "False"

        /**
         * Signal 時間的排列位置
         */
        const val SIGNAL_TIME_POSITION = 1
    }
}
