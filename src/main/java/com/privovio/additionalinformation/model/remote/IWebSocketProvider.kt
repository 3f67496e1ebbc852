package com.privovio.additionalinformation.model.remote

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor

interface IWebSocketProvider {
    /**
     * Mutable so the provider can record changes in its connection.
     */
    var state: ConnectState

    val processor: FlowableProcessor<WebSocketEvent>

    val event: Flowable<WebSocketEvent>

    /**
     * A subset of events tied to subscriptions.
     */
    val subscriptionEvent: Flowable<WebSocketEvent>

    /**
     * 做訂閱
     * @param subscribeChannel 配置參數
     * @param value 為部分示範範本會使用的參數
     * @return true 訂閱成功， false 訂閱失敗
     */
    fun subscribe(subscribeChannel: ISubscribeChannel, value: String = ""): Boolean

    /**
     * 取消某種訂閱
     * @param providerId [ChannelEvent.ProviderId.id]
     * @return true 取消訂閱成功， false 取消訂閱失敗
     */
    fun unsubscribe(providerId: Long): Boolean

    /**
     * Frees the connection and streams; the provider should not be used afterwards.
     */
    fun release()

    enum class ConnectState {
        OPEN,
        CLOSE_FAILURE,
        CLOSE_COMPLETE;

        // Only OPEN counts as connected; both close states, failed or complete, return false.
        fun isConnected(): Boolean {
            return when(this) {
                OPEN -> true
                else -> false
            }
        }
    }
}
