/*
 * Backs the inventory-fetch screen: it keeps a per-broker import status list, publishes it with a
 * loading state through a LiveData view state, and forwards user suggestions. On creation it
 * fetches the importable brokers together with the stored, encrypted inventory, reconciles the
 * two, writes the result back and caches the importable brokers. Later refreshes and un-import
 * actions only reread the stored inventory and rely on that cache for each row's icon color and
 * short name. Un-importing also updates the shared-preferences flags for whether anything is
 * imported and which broker was last seen.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.mainpage.other.data.SuggestionEvent
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus.BrokerImportedStatusItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import module.LoadingState
import module.SharedPreferencesManager
import module.event.Event
import module.usecase.inventory.BrokerImportedStatus
import module.usecase.inventory.ImportableBrokersUseCase
import module.usecase.inventory.InventoryEncryption
import module.usecase.inventory.UseCaseImportableBroker
import module.usecase.suggestion.SendUsSuggestionUseCase

class InventoryFetchViewModel(
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    private val inventoryBrokerUseCase: ImportableBrokersUseCase,
    private val inventoryEncryption: InventoryEncryption
) : RxViewModel() {

    /**
     * Created lazily with a default view state, so it always holds a value; every update copies
     * that value and changes only the fields in question.
     */
    private val _state by lazy { MutableLiveData(InventoryFetchViewState()) }
    /**
     * Non-null because _state starts with a value and is only ever assigned copies of it.
     */
    private val currentState: InventoryFetchViewState
        get() = _state.value!!

    val state: LiveData<InventoryFetchViewState>
        get() = _state

    private val _sendSuggestionEvent = MutableLiveData<Event<SuggestionEvent>>()
    val sendSuggestionEvent: LiveData<Event<SuggestionEvent>> = _sendSuggestionEvent

    /**
     * Target broker list from the init fetch; it stays empty until that combiner runs, and while
     * empty every mapped row falls back to background 0 and an empty icon name.
     */
    private var importableBrokers = listOf<UseCaseImportableBroker>()

    init {
        // 儲存一份目標券商的表，讓使用者更新
        rxLaunch {
            // Both sources must succeed; if either fails, the combiner is skipped, nothing is
            // stored and the error branch sets the Error state.
            Single.zip(
                inventoryBrokerUseCase.getImportableBrokers(),
                inventoryEncryption.getCurrentInventoryAsync(),
                BiFunction { targetBrokers: List<UseCaseImportableBroker>,
                             currentBrokers: List<BrokerImportedStatus> ->
                    this.importableBrokers = targetBrokers
                    // Reconciles the stored list with the target list: kept entries stay in their
                    // stored order and new brokers are appended in target order. For example,
                    // stored [C, A, X] with target [A, B, C] becomes [C, A, B].
                    currentBrokers.toMutableList().apply {
                        val add = targetBrokers.filter { targetBroker ->
                            currentBrokers.none { it.brokerId == targetBroker.brokerId }
                        }
                        val remove = currentBrokers.filter { currentBroker ->
                            targetBrokers.none { currentBroker.brokerId == it.brokerId }
                        }
                        remove.forEach { removed -> remove(find { removed.brokerId == it.brokerId }) }
                        // New brokers take the BrokerImportedStatus defaults, with only the id and
                        // name filled in.
                        add.forEach {
                            this.add(
                                BrokerImportedStatus(
                                    brokerId = it.brokerId,
                                    brokerName = it.brokerName
                                )
                            )
                        }
                        // 將本地的券商狀態狀況改更新
                        inventoryEncryption.encryptAndStore(this)
                    }.map { currentBroker ->
                        val broker = importableBrokers.find { it.brokerId == currentBroker.brokerId }
                        // After reconciliation every stored entry has a matching target broker, so
                        // its icon color and short name are found here.
                        BrokerImportedStatusItem(
                            brokerId = currentBroker.brokerId,
                            brokerName = currentBroker.brokerName,
                            brokerIconBackground = broker?.color ?: 0,
                            brokerIconName = broker?.shortName.orEmpty(),
                            account = currentBroker.account,
                            importStatus = currentBroker.importStatus
                        )
                    }
                }
            ).doOnSubscribe {
                // Runs as soon as the zip is subscribed, before either source emits, so the screen
                // shows loading straight away.
                _state.value = currentState.copy(
                    // state: loading
                    getImportableBrokersLoadingState = LoadingState.Loading(_hint = "更新券商列表...")
                )
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _state.value = currentState.copy(
                        // state: finish
                        getImportableBrokersLoadingState = LoadingState.Finished(_hint = "券商列表更新成功"),
                        brokerImportedStatuses = it
                    )
                }, {
                    _state.value = currentState.copy(
                        // state: error
                        getImportableBrokersLoadingState = LoadingState.Error(throwable = it, _hint = "券商列表更新失敗")
                    )
                })
        }
    }

    /**
     * 刷新我們的券商列表，不更新target系列
     */
    fun refreshImportableBrokers() {
        rxLaunch {
            // Rereads only the stored inventory; the target list is not fetched again, so icons
            // use whatever the init fetch cached.
            inventoryEncryption.getCurrentInventoryAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    _state.value = currentState.copy(
                        getImportableBrokersLoadingState = LoadingState.Loading(_hint = "刷新券商列表...")
                    )
                }.subscribe({
                    _state.value = currentState.copy(
                        // state: finish
                        getImportableBrokersLoadingState = LoadingState.Finished(_hint = "券商列表刷新成功"),
                        brokerImportedStatuses = it.map { currentBroker ->
                            val broker = importableBrokers.find { it.brokerId == currentBroker.brokerId }
                            BrokerImportedStatusItem(
                                brokerId = currentBroker.brokerId,
                                brokerName = currentBroker.brokerName,
                                brokerIconBackground = broker?.color ?: 0,
                                brokerIconName = broker?.shortName.orEmpty(),
                                account = currentBroker.account,
                                importStatus = currentBroker.importStatus
                            )
                        }
                    )
                }, {
                    _state.value = currentState.copy(
                        // state: error
                        getImportableBrokersLoadingState = LoadingState.Error(throwable = it, _hint = "券商列表刷新失敗")
                    )
                })
        }
    }

    fun runUnImport(brokerName: String) {
        rxLaunch {
            inventoryEncryption.getCurrentInventoryAsync().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer subscribe@{ statuses ->
                val brokers = statuses.toMutableList()
                brokers.firstOrNull {
                    it.brokerName == brokerName
                }.let {
                    it?.resetImportedStatus()
                }
                val oldUnimportIndex = brokers.indexOfFirst { it.brokerName == brokerName }
                // A name with no match ends the call here: nothing is stored, no preference
                // changes and the view state stays as it was.
                if (oldUnimportIndex == -1) {
                    return@subscribe
                }
                // Moves the matched entry down past the run of imported entries directly after it,
                // stopping at the first entry that is not imported. Each step inserts a copy two
                // places ahead and then removes the original, which swaps it with its neighbour.
                // For example, [X, Y*, Z*, W] with * imported: index 0 gives [Y, X, Z, W], index 1
                // gives [Y, Z, X, W], and index 2 stops at W. The upper bound keeps index + 1 in
                // range and index + 2 no larger than the list size.
                for (index in oldUnimportIndex .. brokers.size - 2) {
                    if (brokers[index+1].importStatus) {
                        brokers.add(index + 2,  brokers[index])
                        brokers.removeAt(index)
                    } else {
                        break
                    }
                }
                // Persists the reordered list before the flags below are derived from it.
                inventoryEncryption.encryptAndStore(brokers)
                // 更改到匯入狀態，然後看是不是必須要重置最新看到券商
                SharedPreferencesManager.getInstance().isInventoryImported = brokers.any { it.importStatus }
                // While other brokers remain imported, the last seen broker is cleared only if it
                // is the one just un-imported; with none imported it is always cleared.
                if (SharedPreferencesManager.getInstance().isInventoryImported) {
                    if (brokerName == SharedPreferencesManager.getInstance().lastSeenBrokerName) {
                        SharedPreferencesManager.getInstance().lastSeenBrokerName = null
                    }
                } else {
                    SharedPreferencesManager.getInstance().lastSeenBrokerName = null
                }

                // Only the list changes here; the loading state keeps whatever value it had
                // before.
                _state.value = currentState.copy(
                    brokerImportedStatuses = brokers.map { currentBroker ->
                        val broker = importableBrokers.find { it.brokerId == currentBroker.brokerId }
                        BrokerImportedStatusItem(
                            brokerId = currentBroker.brokerId,
                            brokerName = currentBroker.brokerName,
                            brokerIconBackground = broker?.color ?: 0,
                            brokerIconName = broker?.shortName.orEmpty(),
                            account = currentBroker.account,
                            importStatus = currentBroker.importStatus
                        )
                    }
                )
            })
        }
    }

    fun sendSuggestion(content: String) {
        rxLaunch {
            // The request runs on the IO scheduler and its outcome is posted on the main thread as
            // an Event; a failure carries only the throwable's hash code.
            sendUsSuggestionUseCase(content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _sendSuggestionEvent.value = Event(SuggestionEvent.Success) },
                    { _sendSuggestionEvent.value = Event(SuggestionEvent.Error(it.hashCode())) }
                )
        }
    }
}
