/*
 * Turns a stream of stock ids into title/value rows for the basic-information tab. Each id passed
 * to setStockId enters a BehaviorProcessor. switchMapSingle loads that stock's data through the
 * use case on the io scheduler and builds one item per BasicInformation entry. The resulting list
 * is posted on the main thread to a LiveData the UI observes, and the subscription lives in a
 * CompositeDisposable until onCleared.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.basicinformation.BasicInformationUseCase

class BasicInformationViewModel(
    private val basicInformationUseCase: BasicInformationUseCase
) : ViewModel() {
    /**
     * Keeps the latest id for the pipeline. switchMapSingle drops a pending request's result as
     * soon as a newer id arrives.
     */
    private val stockIdProcessor = BehaviorProcessor.create<String>()
    private val _state by lazy { MutableLiveData<List<BasicInformationItem>>(emptyList()) }

    private val disposables = CompositeDisposable()

    val state: LiveData<List<BasicInformationItem>>
        get() = _state

    init {
        disposables.clear()

        // A failed load becomes an empty list, so the outer stream stays alive for later ids. A
        // blank first value also yields an empty list.
        stockIdProcessor.observeOn(Schedulers.io())
            .switchMapSingle { stockId ->
                basicInformationUseCase.getData(stockId)
                    .subscribeOn(Schedulers.io())
                    .map { data ->
                        BasicInformation.values().map { basicInformation ->
                            BasicInformationItem(
                                title = basicInformation.title,
                                value = basicInformation.getValue(data)
                            )
                        }.let { items ->
                            // Treat the data as missing when the first item has no value
                            if (!items.firstOrNull()?.value.isNullOrBlank()) items else emptyList()
                        }
                    }
                    .onErrorReturnItem(emptyList())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _state.value = it
            }).addTo(disposables)
    }

    fun setStockId(stock: String) {
        // There is no distinct filter, so offering the same id again starts a fresh load.
        stockIdProcessor.offer(stock)
    }

    override fun onCleared() {
        // Ends the pipeline, so ids offered after this point are never loaded.
        disposables.dispose()
        super.onCleared()
    }
}
