/*
 * Fetches a valid public RSA key and then runs the per-broker inventory requests with it. Every
 * outcome is published on one replayed HttpSignal stream. driveToGetInventoryInfo(map) stores the
 * map and starts the key fetch. On success, the private String overload configures
 * GetInventoryInfoDriverRepository with the key, wraps each result as HttpInventorySignal and
 * pushes it to the subject. Key and request errors are mapped to known exceptions and delivered as
 * onError. disposeAll completes the subject and cancels pending work.
 */
package module.repository.inventory

import com.privovio.mobilebackend.chipk.variable.errorcodes.HttpErrorCode
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.http.HttpSignal
import com.privovio.mobilebackend.chipk.variable.inventory.http.error.InventoryHttpErrorCode
import com.privovio.mobilebackend.chipk.variable.inventory.http.signal.HttpMyErrorSignal
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import module.usecase.inventory.RsaKeyUseCase
import org.koin.java.KoinJavaComponent

class InventoryHttpSignal {


    /**
     * Written by the public entry point before the key fetch starts, and read only by the private
     * overload after a key arrives.
     */
    private lateinit var inventoryDiffMap: HashMap<String, InventoryDiff>

    /**
     * Both dependencies are resolved through Koin on first access, not at construction.
     */
    private val rsaKeyUseCase: RsaKeyUseCase by KoinJavaComponent.inject(RsaKeyUseCase::class.java)

    private val getInventoryInfoDriver: GetInventoryInfoDriverRepository by KoinJavaComponent.inject(
        GetInventoryInfoDriverRepository::class.java
    )

    /**
     * The subject keeps every signal, so a subscriber that arrives after requests have finished
     * still receives all of them.
     */
    private val httpSignalSubject: ReplaySubject<HttpSignal> = ReplaySubject.create()

    /**
     * With DROP, items pushed while downstream has no outstanding request are discarded, not
     * buffered.
     */
    val httpSignalFlowable: Flowable<HttpSignal> = httpSignalSubject.toHttpSignalFlowable()

    private val disposable = CompositeDisposable()


    fun driveToGetInventoryInfo(
        inventoryDiffMap: HashMap<String, InventoryDiff>
    ) {
        this.inventoryDiffMap = inventoryDiffMap
        updatePublishRsaKey()
    }


    private fun updatePublishRsaKey() {
        // The key fetch runs on io and its callbacks run on the main thread. The String argument
        // selects the private overload, not this public method.
        rsaKeyUseCase.getValidPublicRsaKey()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    driveToGetInventoryInfo(it)
                },
                { err ->
                    when {
                        // A CmoneyErrorException with a code not listed here is sent to
                        // subscribers as an unknown error.
                        err is CmoneyErrorException ->
                            when {
                                err.error.code == HttpErrorCode.ParameterErr.code -> {
                                    httpSignalSubject.onError(HttpErrorCode.ParameterErr.exception)
                                }
                                err.error.code == HttpErrorCode.AuthorizeErr.code -> {
                                    httpSignalSubject.onError(HttpErrorCode.AuthorizeErr.exception)
                                }
                                err.error.code == InventoryHttpErrorCode.GetRsaErr.code -> {
                                    httpSignalSubject.onError(InventoryHttpErrorCode.GetRsaErr.exception)
                                }
                                else -> {
                                    httpSignalSubject.onError(HttpException.UnknownException(err.message ?: ""))
                                }
                            }
                        else -> {
                            // Any throwable of another type also becomes UnknownException, using
                            // its message or an empty string.
                            httpSignalSubject.onError(HttpException.UnknownException(err.message ?: ""))
                        }
                    }
                }
            )
            .addTo(disposable)
    }

    private fun driveToGetInventoryInfo(
        publishKey: String
    ) {
        // The chain puts setRsaCipherModel before the requests, so the lateinit cipher model is
        // always set first.
        getInventoryInfoDriver
            .setRsaCipherModel(publishKey)
            .driveToGetInventoryInfo(inventoryDiffMap)
            .map {
                // Entries that carry an exception from a failed request are wrapped the same way
                // as successful ones.
                HttpMyErrorSignal.HttpInventorySignal(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    httpSignalSubject.onNext(it)
                },
                { err ->
                    when {
                        // Per-request failures were already turned into items upstream. An error
                        // reaching here ends the whole batch, for example one thrown while
                        // encrypting.
                        err is CmoneyErrorException ->
                            when {
                                // Known backend codes are replaced by their predefined exceptions,
                                // so subscribers can tell parameter, authorization, broker id, RSA
                                // key and download errors apart.
                                err.error.code == HttpErrorCode.ParameterErr.code -> {
                                    httpSignalSubject.onError(HttpErrorCode.ParameterErr.exception)
                                }
                                err.error.code == HttpErrorCode.AuthorizeErr.code -> {
                                    httpSignalSubject.onError(HttpErrorCode.AuthorizeErr.exception)
                                }
                                err.error.code == InventoryHttpErrorCode.BrokerIdValidErr.code -> {
                                    httpSignalSubject.onError(InventoryHttpErrorCode.BrokerIdValidErr.exception)
                                }
                                err.error.code == InventoryHttpErrorCode.RsaKeyWrongErr.code -> {
                                    httpSignalSubject.onError(InventoryHttpErrorCode.RsaKeyWrongErr.exception)
                                }
                                err.error.code == InventoryHttpErrorCode.DownloadErr.code -> {
                                    httpSignalSubject.onError(InventoryHttpErrorCode.DownloadErr.exception)
                                }
                                else -> {
                                }
                            }
                        else -> {
                            httpSignalSubject.onError(HttpException.UnknownException(err.message ?: ""))
                        }
                    }
                },
                {
                    // Runs once every broker request has finished, so completion marks the end of
                    // the batch.
                    httpSignalSubject.onComplete()
                }
            )
            .addTo(disposable)
    }

    /**
     * The subject is completed first so subscribers see termination. A completed subject accepts
     * no further signals. clear() cancels the pending key fetch and requests, and leaves the
     * composite usable for later additions.
     */
    fun disposeAll() {
        httpSignalSubject.onComplete()
        disposable.clear()
    }


    /**
     * subscribeOn(io) moves the subscription work to the io scheduler.
     */
    private fun <T> ReplaySubject<T>.toHttpSignalFlowable(): Flowable<T> =
        this
            .toFlowable(BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())


}
