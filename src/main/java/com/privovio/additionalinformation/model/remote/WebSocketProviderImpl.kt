/*
 * Wraps an OkHttp WebSocket in an RxJava event stream that opens the connection on demand and
 * tracks its state. Events from the OkHttp callbacks go into one PublishProcessor through the
 * nested listener, which `init` attaches. The stateful stream `event` reacts to those events. It
 * sets `state`, resets or bumps the retry counter, and schedules `reconnect` on a failure.
 * Subscribing to `event` starts a delayed `checkAndConnect`. Cancelling it starts a 30-second
 * `waitThenDisconnect`, and each of these first disposes the other's pending timer.
 */
package com.privovio.additionalinformation.model.remote

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.privovio.additionalinformation.ext.onEventBackPressureStrategy
import com.privovio.additionalinformation.ext.toMemoryPosition
import com.privovio.additionalinformation.model.json.JsonParser
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.WebSocket

/**
 * WebSocketProviderImpl 的實作，它使用一個接收器去提供資料的訂閱或取消，也能維持連線的狀態
 *
 * @param param WebSocketProviderImpl 需要的參數
 */
class WebSocketProviderImpl(private val param: Param) : IWebSocketProvider {
    private val eventProcessor: PublishProcessor<WebSocketEvent> = PublishProcessor.create()

    /**
     * The socket this provider currently owns; null once it has been closed through `disconnect`
     * or after its own Closed event.
     */
    @Volatile
    private var activeWebSocketClient: WebSocket?= null

    @VisibleForTesting
    var reconnectDisposable: Disposable? = null
        private set
    @VisibleForTesting
    var disconnectDisposable: Disposable? = null
        private set
    /**
     * Counts retries after failures; it is touched only from the `doOnNext` of `event` and reset
     * by each Open.
     */
    private var reconnectCounter = 0
    /**
     * Kept in a field so that `onSubscribe` coroutines can be cancelled together; the getter swaps
     * in a fresh scope whenever the old one was cancelled, so a later subscription can still
     * launch.
     */
    private var operatorScope: CoroutineScope = CoroutineScope(param.dispatcher + SupervisorJob())
        get() = synchronized(this) {
            if (!field.isActive) {
                field = CoroutineScope(param.dispatcher + SupervisorJob())
            }
            field
        }

    @Volatile
    override var state: IWebSocketProvider.ConnectState =
        IWebSocketProvider.ConnectState.CLOSE_COMPLETE

    /**
     * Built lazily, so the debug flags read by `debugLogWebSocketEvent` take effect only if set
     * before the first access to `event`. `share()` gives every subscriber one upstream chain, so
     * the state handling runs once per event and `doOnCancel` fires only when the last subscriber
     * leaves.
     */
    private val _event: Flowable<WebSocketEvent> by lazy {
        eventProcessor
            .toSerialized()
            .onEventBackPressureStrategy()
            .debugLogWebSocketEvent()
            .doOnSubscribe { onSubscribe() }
            .doOnNext {
                when (it) {
                    is WebSocketEvent.Open -> {
                        reconnectCounter = 0
                        state = IWebSocketProvider.ConnectState.OPEN
                    }
                    is WebSocketEvent.Closed -> {
                        // Only the socket this provider currently holds updates the state, clears
                        // the reference and may trigger a retry; a Closed event from an older socket
                        // (for example one closed by disconnect) leaves the current one untouched.
                        if (it.webSocket == activeWebSocketClient) {
                            state = when (it) {
                                is WebSocketEvent.Closed.Failure -> IWebSocketProvider.ConnectState.CLOSE_FAILURE
                                is WebSocketEvent.Closed.Complete -> IWebSocketProvider.ConnectState.CLOSE_COMPLETE
                            }
                            activeWebSocketClient = null
                            // A retry needs both a failure and someone still listening. Trace: the
                            // counter goes 0 to 1, 1 to 2, 2 to 3 and 3 to 4 with a retry each
                            // time, and a failure at 4 resets it to 0 without retrying, so at most
                            // four retries follow in a row until an Open.
                            if (it is WebSocketEvent.Closed.Failure && eventProcessor.hasSubscribers()) {
                                when {
                                    reconnectCounter <= RECONNECT_MAXIMUM_COUNT -> {
                                        reconnectCounter++
                                        reconnect()
                                    }
                                    else -> {
                                        reconnectCounter = 0
                                    }
                                }
                            }
                        }
                    }
                    is WebSocketEvent.Message -> {
                        // Messages leave the connection state as it is.
                    }
                }
            }
            .doOnCancel {
                // This stops any pending `onSubscribe` loop, and the socket stays open for the
                // wait period in case a new subscriber arrives.
                operatorScope.cancel()
                waitThenDisconnect()
            }
            .share()
    }

    /**
     * Same events as `event` but without state handling or connection control, so subscribing here
     * neither opens nor keeps a socket.
     */
    private val _subscriptionEvent : Flowable<WebSocketEvent> =  eventProcessor
        .toSerialized()
        .onEventBackPressureStrategy()
        .share()

    override val event: Flowable<WebSocketEvent>
        get() = _event

    override val subscriptionEvent: Flowable<WebSocketEvent> = _subscriptionEvent

    init {
        // Without this link the listener drops every callback, since its `sendEvent` only forwards
        // to a non-null processor.
        param.webSocketListener.eventProcessor = eventProcessor
    }

    /**
     * 檢查狀態, 再把連線建立起來
     */
    private fun checkAndConnect() {
        if (DEBUG_EVENT)  Log.d(TAG, "checkAndConnect")
        // Cancelling both timers here means a pending delayed disconnect is abandoned when a
        // subscriber comes back in time.
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()
        // An existing socket is kept only when `state` reports connected; otherwise a new one is
        // opened.
        when {
            activeWebSocketClient == null -> connect()
            !state.isConnected() -> connect()
        }
    }

    /**
     * 建立連線
     */
    private fun connect() {
        if (DEBUG_EVENT)  Log.d(TAG, "Connect")
        // Closing the previous socket with code 1000 lets its later Closed event arrive, which the
        // identity check in `event` then ignores because the reference has already been replaced.
        activeWebSocketClient?.close(CLOSING_CODE_LEAVING, "")
        activeWebSocketClient = param.webSocketFactory.newWebSocket(param.request,
            param.webSocketListener)
    }

    /**
     * 10秒後重新連線，這方法外部無法直接呼叫
     */
    private fun reconnect() {
        if (DEBUG_EVENT)  Log.d(TAG, "ReConnect")
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()
        // The timer runs on `param.scheduler`, so tests can supply their own scheduler to advance
        // it.
        reconnectDisposable = Completable.timer(RECONNECT_TIME_SPAN, TimeUnit.SECONDS,
            param.scheduler)
            .subscribe {
                checkAndConnect()
            }
    }

    /**
     * 30秒後斷開連線
     */
    private fun waitThenDisconnect() {
        if (DEBUG_EVENT)  Log.d(TAG, "WaitThenDisconnect")
        reconnectDisposable?.dispose()
        disconnectDisposable?.dispose()
        disconnectDisposable = Completable.timer(WAIT_CLOSE_TIME_SPAN, TimeUnit.SECONDS,
            param.scheduler)
            .subscribe {
                disconnect()
            }
    }

    /**
     * 斷開連線
     */
    private fun disconnect() {
        if (DEBUG_EVENT)  Log.d(TAG, "DisConnect")
        // Setting `state` and clearing the reference right away means the socket's later Closed
        // event does not match, so it neither changes state nor triggers a retry.
        if (activeWebSocketClient != null) {
            activeWebSocketClient?.close(CLOSING_CODE_LEAVING, "")
            //CODE1000表示正常關閉
            state = IWebSocketProvider.ConnectState.CLOSE_COMPLETE
            activeWebSocketClient = null
        }
    }

    override val processor: FlowableProcessor<WebSocketEvent>
        get() = eventProcessor

    private fun onSubscribe() {
        // After a 50 ms delay this connects only if the processor has subscribers; otherwise it
        // launches itself again and keeps polling until `operatorScope` is cancelled.
        operatorScope.launch {
            delay(DEFAULT_WAIT_CONSTRUCTING_TIME)
            if (eventProcessor.hasSubscribers()) {
                checkAndConnect()
            }
            else {
                onSubscribe()
            }
        }
    }

    override fun subscribe(subscribeChannel: ISubscribeChannel, value: String): Boolean {
        if (DEBUG_EVENT)  Log.d(TAG, "subscribe: ${subscribeChannel.dataType}")
        // This sends the JSON from `getRequestString`; it returns false when no socket is held.
        return send(Action.SubscribeData(subscribeChannel, value))
    }

    override fun unsubscribe(providerId: Long): Boolean {
        if (DEBUG_EVENT)  Log.d(TAG, "unsubscribe: $providerId")
        return send(Action.UnsubscribeData(providerId))
    }

    private fun send(action : IAction): Boolean {
        return sendMessage(action.getRequestString(param.jsonParser))
    }

    private fun sendMessage(text: String): Boolean {
        // No socket means false. Otherwise the result is OkHttp's `send`, which is false once the
        // socket is closing or its outgoing queue is full.
        val isSendSuccess = activeWebSocketClient?.send(text) ?: false
        if (DEBUG_EVENT)  Log.d(TAG, "isSendSuccess: $isSendSuccess send: $text")
        return isSendSuccess
    }

    override fun release() {
        disconnectDisposable?.dispose()
        reconnectDisposable?.dispose()
        // Cancelling the scope stops any polling `onSubscribe` before the socket is closed.
        operatorScope.cancel()
        if (activeWebSocketClient != null) {
            disconnect()
        }
    }

    /**
     * Picks the logging stage once from the two flags: status and message logs, status logs only,
     * message logs only, or no extra stage.
     */
    private fun Flowable<WebSocketEvent>.debugLogWebSocketEvent() = when {
        DEBUG_EVENT && IS_LOG_MESSAGE_EVENT -> this.doOnNext {
            when (it) {
                is WebSocketEvent.Open -> it.logStatus()
                is WebSocketEvent.Closed -> it.logStatus()
                is WebSocketEvent.Message -> it.logRealMessage()
            }
        }
        DEBUG_EVENT -> this.doOnNext {
            when (it) {
                is WebSocketEvent.Open -> it.logStatus()
                is WebSocketEvent.Closed -> it.logStatus()
                else -> Unit
            }
        }
        IS_LOG_MESSAGE_EVENT -> this.doOnNext {
            when (it) {
                is WebSocketEvent.Message -> it.logRealMessage()
                else -> Unit
            }
        }
        else -> this
    }

    private fun WebSocketEvent.Open.logStatus() =
        Log.d(TAG, "${webSocket.toMemoryPosition()} ${javaClass.simpleName}")

    private fun WebSocketEvent.Closed.logStatus() =
        Log.d(TAG, "${webSocket.toMemoryPosition()} ${javaClass.simpleName}")

    private fun WebSocketEvent.Message.logRealMessage() =
        Log.d(TAG, "${webSocket.toMemoryPosition()} ${javaClass.simpleName} event: ${data}")

    /**
     * Turns OkHttp callbacks into `WebSocketEvent`s on the processor it was given; `open` so that
     * tests can replace it.
     */
    open class WebSocketListener : okhttp3.WebSocketListener() {

        @VisibleForTesting
        var eventProcessor: FlowableProcessor<WebSocketEvent>? = null

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            sendEvent(WebSocketEvent.Open(webSocket))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            sendEvent(WebSocketEvent.Message(webSocket, text))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            sendEvent(WebSocketEvent.Closed.Failure(webSocket, t, response))
        }

        // This answers the peer's close with 1000 and the same reason, so OkHttp can complete the
        // handshake and call `onClosed`.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            //CODE1000表示正常關閉
            webSocket.close(CLOSING_CODE_LEAVING, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sendEvent(WebSocketEvent.Closed.Complete(webSocket, code, reason))
        }

        // It logs before forwarding when `WS_REALTIME_DEBUG` is set; events are lost while
        // `eventProcessor` is null.
        protected fun sendEvent(webSocketEvent: WebSocketEvent) {
            if(WS_REALTIME_DEBUG) webSocketEvent.logRealTime()
            eventProcessor?.onNext(webSocketEvent)
        }

        private fun WebSocketEvent.logRealTime() {
            when (this) {
                is WebSocketEvent.Message -> Log.d(REALTIME_TAG, "${webSocket.toMemoryPosition()} ${javaClass.simpleName} event: ${data}")
                is WebSocketEvent.Open,
                is WebSocketEvent.Closed.Complete,
                is WebSocketEvent.Closed.Failure -> Log.d(REALTIME_TAG, "${webSocket.toMemoryPosition()} ${javaClass.simpleName}")
            }
        }
    }

    /**
     * Holds the dependencies for the provider. Defaults are a fresh listener,
     * `Dispatchers.Default` for the `onSubscribe` coroutines and `Schedulers.computation()` for
     * the reconnect and disconnect timers.
     */
    data class Param(
        val webSocketFactory: WebSocket.Factory,
        val request: Request,
        val jsonParser: JsonParser,
        val webSocketListener: WebSocketListener = WebSocketListener(),
        val dispatcher: CoroutineDispatcher = Dispatchers.Default,
        val scheduler: Scheduler = Schedulers.computation()
    )

    companion object {
        /**
         * These flags are mutable so tests can switch the logging on and off.
         */
        @VisibleForTesting
        var DEBUG_EVENT = false

        @VisibleForTesting
        var IS_LOG_MESSAGE_EVENT = false

        @VisibleForTesting
        var WS_REALTIME_DEBUG = false

        private const val TAG = "WsV2DebugRx"

        private const val REALTIME_TAG = "WsV2RealDebugRx"

        const val WEBSOCKET_AUTHORIZATION_KEY = "Authorization"

        //重連次數
        const val RECONNECT_MAXIMUM_COUNT = 3

        //重新連接時間
        const val RECONNECT_TIME_SPAN = 10L

        //等待多久時間後沒繼續訂閱斷開
        const val WAIT_CLOSE_TIME_SPAN = 30L

        //等待訂閱端完成訂閱的等待時間
        const val DEFAULT_WAIT_CONSTRUCTING_TIME = 50L

        /**
         * 1000 is the WebSocket close code for a normal closure.
         */
        const val CLOSING_CODE_LEAVING = 1000
    }
}
