/*
 * Builds a list of US products with previous close prices, then, while the view is active,
 * overlays live tick prices for members whose auth status is not free. Product and previous-price
 * data load once on an IO thread when the view model is created, and a BehaviorProcessor of view
 * activation switches the live part on and off. Each activation rechecks membership and may send
 * an upgrade dialog event to free users. Results reach the UI as UsaProductViewState through
 * state, while errors and the dialog go out as one-shot Event wrappers through event.
 */
package com.privovio.chipk.screen.mainpage.index.usa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.ProductScope
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.chipk.CommonMethod
import module.chipk.memorycache.AuthStatusCache
import module.event.Event
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.product.GetProductUseCase
import module.usecase.usa.UsaPreviousPriceUseCase
import java.util.concurrent.TimeUnit

class UsaProductViewModel(
    productScope: ProductScope,
    getProductUseCase: GetProductUseCase,
    usaPreviousPriceUseCase: UsaPreviousPriceUseCase,
    instantTickUseCase: InstantTickUseCase
) : ViewModel() {
    /**
     * Starts false, so no state is emitted until setViewActivated(true); each new value restarts
     * the switchMap below and cancels any running tick stream.
     */
    internal val viewActivatedProcessor = BehaviorProcessor.createDefault(false)
    private val disposables = CompositeDisposable()

    private val _state = MutableLiveData(UsaProductViewState())
    val state: LiveData<UsaProductViewState> = _state

    private val _event = MutableLiveData<Event<ViewEvent>>()
    val event: LiveData<Event<ViewEvent>> = _event

    fun setViewActivated(viewActivated: Boolean) {
        viewActivatedProcessor.offer(viewActivated)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the single subscription made in init, which also stops any tick stream still
        // running.
        disposables.dispose()
    }

    init {
        //美股即時資格
        val getUserCanGetInstantTickSingle =
            AuthStatusCache.getMemberAuthStatus()
                .subscribeOn(Schedulers.io())
                .map { !it.isFree() }
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { isPaid ->
                    if (isPaid.not()) {
                        // Runs on the main thread after each membership check that gives false,
                        // including failed lookups. The dialog event fires only when the stored
                        // show time differs from today's start time, and a new show time is stored
                        // right after.
                        val todayStartUnixTime = CommonMethod.getTodayStartUnixTime()
                        if ((todayStartUnixTime - SharedPreferencesManager.getInstance()
                                .internationalPollingDialogShowTime != 0L)
                        ) {
                            sendEvent(ViewEvent.ShowUpgradeDialog())
                            SharedPreferencesManager.getInstance()
                                .setInternationalPollingDialogShowTime()
                        }
                    }
                }

        // Runs once per view model, so the product list and previous prices are fetched a single
        // time and reused on every activation.
        val productAndActualClosePriceSingle = getProductUseCase.invoke(productScope)
            .subscribeOn(Schedulers.io())
            .flatMap { products ->
                val stockIds = products.map { it.id }
                usaPreviousPriceUseCase.invoke(stockIds)
                    .map { usaPreviousPrice ->
                        val sortedList = usaPreviousPrice.sortedBy { it.stockId }
                        products.map { product ->
                            val index =
                                sortedList.binarySearchBy(product.id) { it.stockId }
                            val closePriceObject = sortedList.getOrNull(index)
                            val closePrice = closePriceObject?.closePrice ?: Double.NaN
                            val priceChanged = closePriceObject?.priceChanged ?: Double.NaN
                            val percentage =
                                closePriceObject?.priceChangedPercentage ?: Double.NaN
                            UsaProduct(
                                productId = product.id,
                                productName = product.name,
                                country = product.country,
                                closePrice = closePrice,
                                priceChanged = priceChanged,
                                priceChangedPercentage = percentage,
                                timeInMillis = closePriceObject?.date?.timeInMillis
                                    ?: 0L
                            )
                        }
                    }
                //與即時報價組合
            }
        // Any error from the product load, the price load or a tick stream ends this flowable; the
        // subscriber only reports the error and nothing resubscribes.
        val productAndInstantPriceFlowable = productAndActualClosePriceSingle.flatMapPublisher { usaProducts ->
            //當畫面出現時
            viewActivatedProcessor.switchMap { isViewActive ->
                if (isViewActive) {
                    //有無資格可看即時報價
                    getUserCanGetInstantTickSingle.flatMapPublisher { userCanGetInstantPrice: Boolean ->
                        //可以取得即時報價
                        if (userCanGetInstantPrice) {
                            val stockIds = usaProducts.map { it.productId }
                            instantTickUseCase.invoke(stockIds)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .scan(usaProducts) { t1: List<UsaProduct>, t2: List<Tick> ->
                                    val instantPriceProducts = t1.map { product: UsaProduct ->
                                        val foundTickObject = t2.find { it.stockId == product.productId }
                                        foundTickObject?.let {
                                            product.copy(
                                                closePrice = it.closePrice,
                                                priceChanged = it.priceChanged,
                                                priceChangedPercentage = it.priceChangedPercentage,
                                                timeInMillis = TimeUnit.SECONDS.toMillis(it.timeInSeconds)
                                            )
                                        } ?: product
                                    }
                                    instantPriceProducts
                                }.map { instantPriceProducts ->
                                    UsaProductViewState(
                                        content = instantPriceProducts,
                                        userHasPermissionToGetInstantPrice = true
                                    )
                                }
                        }
                        //不可以取得即時報價
                        else {
                            Flowable.just(UsaProductViewState(
                                content = usaProducts,
                                userHasPermissionToGetInstantPrice = false
                            ))
                        }
                    }
                } else {
                    // An inactive view emits nothing, so the last state stays in state while the
                    // ticks are cancelled.
                    Flowable.never()
                }
            }
        }.observeOn(AndroidSchedulers.mainThread())

        // UnauthorizedException gets its own event; every other error is wrapped as
        // ViewEvent.Error.
        productAndInstantPriceFlowable.subscribeBy(
            onError = {
                val event = when (it) {
                    is UnauthorizedException -> ViewEvent.Unauthorized()
                    else -> ViewEvent.Error(it)
                }
                sendEvent(event)
            },
            onNext = { viewState ->
                _state.value = viewState
            }
        ).addTo(disposables)
    }

    private fun sendEvent(viewEvent: ViewEvent) {
        _event.value = Event(viewEvent)
    }
}
