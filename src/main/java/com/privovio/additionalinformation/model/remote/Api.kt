/*
 * Sealed set of query kinds passed to IHistoryParam.getParam to pick which request a parameter is
 * for. Only History carries data: a nullable last base message and a count.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.vo.ChannelEvent

sealed class Api {
    /**
     * WebSocket API
     */
    object WebSocket : Api()

    /**
     * 查詢資料完整 Api
     */
    object All : Api()

    object Target : Api()

    /**
     * 查詢多筆資料 Api
     */
    object Multiple : Api()

    /**
     * 根據需求可自行添加其他明細 api
     */
    sealed class OtherQuery : Api() {

        /**
         * 一般查詢 Api
         */
        object Normal : OtherQuery()

        /**
         * 查詢歷史資料 Api
         */
        data class History(val lastBase: ChannelEvent.Message.Base?, val count: Int) : OtherQuery()
    }

    object Signal : Api()
}
