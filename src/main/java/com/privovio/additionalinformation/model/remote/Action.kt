/*
 * Models the subscribe and unsubscribe WebSocket commands as a sealed IAction hierarchy. Each
 * subtype holds its request fields and names its outgoing action and the action expected back on
 * success. It builds its request object through toRequest, or as JSON text through
 * getRequestString with a given JsonParser.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.vo.WebSocketSubscribeRequest
import com.privovio.additionalinformation.model.vo.WebSocketUnsubscribeRequest

sealed class Action : IAction {

    /**
     * WebSocket 的 request 與 response Action 會有所差異，
     * 若添加新訂閱類型之時，需要留意欄位與欄位之間的對應關係。
     * ex. [SubscribeData]，若新增的其他訂閱模板不需要訂閱 columnNames，
     * value 等附加欄位可在此輸入預設值做初始化，並調整 [SubscribeData.toRequest] 達到需求。
     */
    data class SubscribeData(
            val dataType: String,
            val providerType: String,
            val columnNames: List<String> = emptyList(),
            val keyNamePath: List<String> = emptyList(),
            val value: String = ""
    ) : Action() {

        /**
         * A successful reply uses a different action name than the request, so response matching
         * must compare against RESPONSE_ACTION.
         */
        companion object {
            // request
            const val REQUEST_ACTION = "Subscribe"

            // response 當成功時的Action
            const val RESPONSE_ACTION = "SubscribeChooseColumnsResult"
        }

        /**
         * Copies all four channel fields, so any ISubscribeChannel plus an optional value can form
         * a subscription.
         */
        constructor(subscribeChannel: ISubscribeChannel, value: String) : this(
                subscribeChannel.dataType,
                subscribeChannel.providerType,
                subscribeChannel.columnNames,
                subscribeChannel.keyNamePath,
                value
        )

        fun toRequest() = WebSocketSubscribeRequest(
                action = REQUEST_ACTION,
                dataType = dataType,
                providerType = providerType,
                columnNames = columnNames,
                keyNamePath = keyNamePath,
                value = value
        )

        /**
         * Builds the same request as toRequest, field by field, then serializes it. Editing one
         * builder without the other makes them disagree.
         */
        override fun getRequestString(jsonParser: JsonParser): String {
            return jsonParser.toJson(
                    WebSocketSubscribeRequest(
                            action = REQUEST_ACTION,
                            dataType = dataType,
                            columnNames = columnNames,
                            providerType = providerType,
                            keyNamePath = keyNamePath,
                            value = value
                    )
            )
        }
    }


    data class UnsubscribeData(val providerId: Long) : Action() {
        companion object {
            // request
            const val REQUEST_ACTION = "Unsubscribe"
            // response 當成功時的Action
            const val RESPONSE_ACTION = "UnsubscribeChooseColumnsResult"
        }

        fun toRequest() = WebSocketUnsubscribeRequest(REQUEST_ACTION, providerId)

        /**
         * Serializes the same request that toRequest returns.
         */
        override fun getRequestString(jsonParser: JsonParser): String {
            return jsonParser.toJson(
                    WebSocketUnsubscribeRequest(REQUEST_ACTION, providerId)
            )
        }
    }
}
