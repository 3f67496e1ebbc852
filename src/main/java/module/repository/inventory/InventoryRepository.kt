/*
 * Merges websocket and HTTP inventory signals into one Flowable and links the two sources.
 * Subscribing opens the websocket, and each websocket authorize signal starts the HTTP inventory
 * requests for the map given to getSignal. Each getSignal call restarts a 25-second timer, and
 * when it fires disposeAll tears both sources down. Both sources are observed on the main thread
 * before merging.
 */
package module.repository.inventory

import com.privovio.mobilebackend.chipk.variable.User
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.Signal
import com.privovio.mobilebackend.chipk.variable.inventory.http.HttpSignal
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.WsSignal
import com.privovio.mobilebackend.inventorywebsocket.InventoryWebSocketSignal
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class InventoryRepository(
    private val inventoryWebSocketSignal: InventoryWebSocketSignal,
    private val inventoryHttpSignal: InventoryHttpSignal,
    user: com.privovio.chipk.internal.User
) {
    companion object {
        /**
         * Used with TimeUnit.SECONDS. The timer is not extended by incoming signals.
         */
        const val timeOutSeconds = 25L
    }

    /**
     * Built once from the internal user, copying appId, guid and authToken into the type the
     * websocket layer takes.
     */
    private val backendUser = User(
        appId = user.appId,
        guid = user.guid,
        authToken = user.authToken
    )

    /**
     * Both flowables are taken once at construction, so every getSignal call merges the same
     * shared sources.
     */
    private val wsSignalFlowable: Flowable<WsSignal> =
        inventoryWebSocketSignal.webSocketSignalFlowable
    private val httpSignalFlowable: Flowable<HttpSignal> =
        inventoryHttpSignal.httpSignalFlowable

    private val disposable = CompositeDisposable()


    fun getSignal(
        inventoryDiffMap: HashMap<String, InventoryDiff>
    ): Flowable<Signal> {
        // Each call cancels any earlier timer and starts a new one.
        resetTimeOutSignal()
        return getSignalFlowable()
            .doOnSubscribe {
                //建立連線
                inventoryWebSocketSignal.getWebSocketSignal(
                    _user = backendUser
                )
            }
            .doOnNext {
                // Only the authorize signal triggers HTTP, and it does so every time it arrives.
                // All signals, including this one, still pass downstream unchanged.
                when (it) {
                    is WsSignal.WsSignalOnAuthorize -> {
                        inventoryHttpSignal.driveToGetInventoryInfo(inventoryDiffMap)
                    }
                    else -> {}
                }
            }
    }


    private fun resetTimeOutSignal() {
        // The composite holds only the timer, so clearing it cancels the timer from any earlier
        // call.
        disposable.clear()
        Completable.timer(timeOutSeconds, TimeUnit.SECONDS)
            .onErrorComplete()
            .subscribe {
                // Fires 25 seconds after the last getSignal call, whether or not any signal has
                // arrived.
                disposeAll()
            }
            .addTo(disposable)
    }

    private fun getSignalFlowable(): Flowable<Signal> {
        // Up to 30 unrequested items are buffered. Once the buffer is full, the newest item is
        // dropped and the empty action runs.
        return Flowable
            .merge(
                getWsSignalFlowable(),
                geHttpSignalFlowable()
            )
            .onBackpressureBuffer(
                30L,
                Action { },
                BackpressureOverflowStrategy.DROP_LATEST
            )
    }

    //Websocket
    private fun getWsSignalFlowable(): Flowable<WsSignal> {
        return wsSignalFlowable.observeOn(AndroidSchedulers.mainThread())
    }

    //Http
    private fun geHttpSignalFlowable(): Flowable<HttpSignal> {
        return httpSignalFlowable.observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Tears down the websocket, the HTTP side and the timer.
     */
    fun disposeAll() {
        inventoryWebSocketSignal.disposeAll()
        inventoryHttpSignal.disposeAll()
        disposable.clear()
    }
}
