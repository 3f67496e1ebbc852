/*
 * Keeps one inventory WebSocket open for a user and turns each socket event into a WsSignal that
 * subscribers read from a replaying, buffered Flowable. getWebSocketSignal must run first because
 * it sets the lateinit user that connectWebSocket reads. The listener emits open, authorize, data
 * and error signals and reopens the socket after a failure or close unless disposeAll has set
 * isClosedByControl. disposeAll completes the processor, and an RxJava processor ignores onNext
 * after completion, so later signals reach no subscriber.
 */
package com.privovio.mobilebackend.inventorywebsocket

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.chipk.variable.User
import com.privovio.mobilebackend.chipk.variable.errorcodes.WebSocketErrorCode
import com.privovio.mobilebackend.chipk.variable.exceptions.WebSocketException
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.WsSignal
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.error.InventoryWsErrorCode
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryWebSocketResponse
import com.privovio.mobilebackend.commomwebsocket.LoggableWebSocketListener
import com.privovio.mobilebackend.commomwebsocket.genInventoryWebSocket
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers
import okhttp3.Response
import okhttp3.WebSocket

class InventoryWebSocketSignal {

    companion object {
        /**
         * Passed to LoggableWebSocketListener as its tag.
         */
        const val TAG = "Inv_WS"
        /**
         * 1000 is the normal-closure status of the WebSocket protocol, and only disposeAll sends
         * it.
         */
        const val closeCode = 1000
        const val closeReason = "Get inventory data time out, dispose all."
    }

    /**
     * An unbounded ReplayProcessor keeps every signal and replays all of them to each new
     * subscriber, so its memory grows with the number of messages until disposeAll completes it.
     */
    private val webSocketSignalProcessor: ReplayProcessor<WsSignal> =
            ReplayProcessor.create()

    /**
     * Set to true by disposeAll and back to false by connectWebSocket; onFailure and onClosed read
     * it to decide whether to reconnect.
     */
    private var isClosedByControl = false

    /**
     * Null means there is no current socket, and connectWebSocket creates a new one only in that
     * case.
     */
    private var webSocket: WebSocket? = null
    /**
     * Calling connectWebSocket before getWebSocketSignal throws
     * UninitializedPropertyAccessException, because this is never assigned until then.
     */
    private lateinit var user: User

    /**
     * Properties initialise in declaration order, so the processor above already exists here. The
     * listener declared further down is first used by connectWebSocket, after construction has
     * finished.
     */
    val webSocketSignalFlowable = webSocketSignalProcessor.toWebSocketSignalFlowable()

    /**
     * Calling this again with another user while a socket exists only replaces the stored user,
     * because connectWebSocket keeps a non-null socket.
     */
    fun getWebSocketSignal(_user: User) {
        user = _user
        connectWebSocket()
    }

    /**
     * Clearing the flag first re-enables auto-reconnect. For example, after disposeAll followed by
     * connectWebSocket, a later server close reopens the socket again.
     */
    fun connectWebSocket() {
        isClosedByControl = false
        if (webSocket == null) {
            webSocket = genInventoryWebSocket(user, inventoryWebSocketListener)
        }
    }

    /**
     * The processor is completed and the flag set before close, so the onClosed or onFailure that
     * this close triggers sees isClosedByControl as true and does not reconnect. Nulling the
     * reference lets a later connectWebSocket build a fresh socket.
     */
    fun disposeAll() {
        webSocketSignalProcessor.onComplete()
        isClosedByControl = true
        webSocket?.close(closeCode, closeReason)
        webSocket = null
    }

    private val inventoryWebSocketListener: LoggableWebSocketListener =
            object : LoggableWebSocketListener(TAG, true) {
                // super runs first so the base listener handles the event before subscribers see
                // WsSignalOnOpen.
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    webSocketSignalProcessor.onNext(WsSignal.WsSignalOnOpen(webSocket, response))
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    // The parsed response is used only for its statusCode. A parse exception here
                    // is thrown out of the listener callback instead of becoming a signal.
                    val resp = GlobalInstance.getJsonParser()
                            .fromJson<InventoryWebSocketResponse>(text, InventoryWebSocketResponse::class.java)
                    // A missing or unrecognised status code ends up as an unknown error
                    when (resp.statusCode) {
                        // Status 100 emits an authorize signal that carries only the socket, not
                        // the message text.
                        100 -> {
                            webSocketSignalProcessor.onNext(WsSignal.WsSignalOnAuthorize(webSocket))
                        }
                        // Status 200 passes the raw text, so subscribers parse the inventory
                        // payload themselves.
                        200 -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnMessage(webSocket, text)
                            )
                        }
                        // Every error branch emits WsSignalOnErrorMessage with the raw text and
                        // the exception tied to its code. A Kotlin when takes the first matching
                        // branch, so if two code constants share a value, the one listed earlier
                        // decides the exception.
                        WebSocketErrorCode.EmptyResultErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            WebSocketErrorCode.EmptyResultErr.exception
                                    )
                            )
                        }
                        // This is the generic WebSocketErrorCode authorize error. The
                        // inventory-specific AuthorizeErr further down is a separate constant and
                        // is reached only if its code differs from this one.
                        WebSocketErrorCode.AuthorizeErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            WebSocketErrorCode.AuthorizeErr.exception
                                    )
                            )
                        }
                        WebSocketErrorCode.UnknownErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            WebSocketErrorCode.UnknownErr.exception
                                    )
                            )
                        }
                        WebSocketErrorCode.TimeOutErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            WebSocketErrorCode.TimeOutErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.DataFormatErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.DataFormatErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.ParameterErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.ParameterErr.exception
                                    )
                            )
                        }
                        // This branch is matched only when its code differs from every constant
                        // listed above it.
                        InventoryWsErrorCode.AuthorizeErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.AuthorizeErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.AesEncryptInventoryErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.AesEncryptInventoryErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.AccountLockByServerErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.AccountLockByServerErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.UnknownServerErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.UnknownServerErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.AccountLockByBrokerErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.AccountLockByBrokerErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.CertificateErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.CertificateErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.LoginErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.LoginErr.exception
                                    )
                            )
                        }
                        InventoryWsErrorCode.AccountNotExistErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.AccountNotExistErr.exception
                                    )
                            )
                        }
                        // This is the last known code. Any status not listed, including one absent
                        // from the JSON, falls through to the else branch.
                        InventoryWsErrorCode.ParserDataErr.code -> {
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            InventoryWsErrorCode.ParserDataErr.exception
                                    )
                            )
                        }
                        else -> {
                            // Unlisted codes emit a fresh UnknownException instead of a predefined
                            // code-specific exception.
                            webSocketSignalProcessor.onNext(
                                    WsSignal.WsSignalOnErrorMessage(
                                            webSocket,
                                            text,
                                            WebSocketException.UnknownException()
                                    )
                            )
                        }
                    }
                }

                // response can be null here, for example when the connection fails before any HTTP
                // response arrives.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    super.onFailure(webSocket, t, response)
                    // As in onClosed: no reconnect after disposeAll(), and the reference is
                    // cleared first so connectWebSocket opens a new socket.
                    if (!isClosedByControl) {
                        // The outer property is qualified because the parameter webSocket shadows
                        // it; without clearing it, connectWebSocket would see a non-null socket
                        // and do nothing.
                        this@InventoryWebSocketSignal.webSocket = null
                        // The reconnect happens right away on the OkHttp callback thread, so each
                        // repeated failure starts another connection attempt.
                        connectWebSocket()
                    }
                }

                // A close started by the server lands here. A close from disposeAll also lands
                // here, but it is filtered out by the flag.
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    // Reconnect only when the socket was not closed through disposeAll()
                    if (!isClosedByControl) {
                        // This must be cleared before connectWebSocket for the same reason as in
                        // onFailure.
                        this@InventoryWebSocketSignal.webSocket = null
                        connectWebSocket()
                    }
                }
            }

    /**
     * Each subscriber gets its own 30-slot buffer over the full replay. With DROP_LATEST, when 30
     * signals are waiting and a 31st arrives, the newest buffered signal is removed to make room,
     * so the 29 oldest stay and the arriving one is kept. The empty Action means a drop is silent.
     * subscribeOn(io) moves only the subscription and replay onto the io scheduler; live signals
     * still arrive on the thread that calls onNext, here the OkHttp listener thread.
     */
    private fun <T> ReplayProcessor<T>.toWebSocketSignalFlowable(): Flowable<T> {
        return this
                .onBackpressureBuffer(
                        30,
                        Action {},
                        BackpressureOverflowStrategy.DROP_LATEST)
                .subscribeOn(Schedulers.io())
    }
}
