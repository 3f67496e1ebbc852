/*
 * Keeps a cached list of buy and sell monitor states and pushes edits to them to the pick-stock
 * signal service. States are loaded from the repository when the first subscriber connects to the
 * shared stream, and each time a new first subscriber arrives after all earlier ones cancelled.
 * After a successful update, the changed state is written back into the cache so subscribers see
 * it without refetching.
 */
package module.usecase.realtimechipcondition.monitor

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService
import com.privovio.mobilebackend.usercondition.pickstocksignal.model.UpdateRealPickStock
import com.privovio.mobilebackend.usercondition.pickstocksignal.model.UpdateRealPickStockIsNeedPush
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.subscribeBy
import module.repository.realtimechipcondition.monitor.MonitorNotificationState
import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepository

class RealtimeChipConditionMonitorUseCaseImpl(
    private val realtimeChipConditionMonitorRepository: RealtimeChipConditionMonitorRepository,
    private val pickStockSignalService: PickStockSignalService,
    private val user: User
) : RealtimeChipConditionMonitorUseCase {

    /**
     * Holds the latest list and replays it to each new subscriber, so a resubscriber sees the old
     * list before a fresh fetch arrives.
     */
    private val stateProcessor: BehaviorProcessor<List<MonitorState>> by lazy { BehaviorProcessor.create() }

    private var fetchDisposable: Disposable? = null

    /**
     * share() keeps one upstream subscription for all subscribers, so the fetch and cancel hooks
     * run only for the first subscriber and after the last one leaves.
     */
    private val stateFlowable: Flowable<List<MonitorState>> by lazy {
        stateProcessor.hide()
            .onBackpressureLatest()
            .doOnSubscribe { fetchStates() }
            .doOnCancel {
                fetchDisposable?.dispose()
            }
            .share()
    }

    private fun fetchStates() {
        // Disposes any fetch still in flight so two loads never race to emit.
        fetchDisposable?.dispose()
        fetchDisposable = realtimeChipConditionMonitorRepository.getMonitorStates(
            user
        )
            .map {
                it.map { state ->
                    val monitorType = when (state.type) {
                        // Bull maps to Buy and Bear maps to Sell; updateState reverses this
                        // through the bullOrBear flag.
                        MonitorNotificationState.Type.Bull -> MonitorType.Buy
                        MonitorNotificationState.Type.Bear -> MonitorType.Sell
                    }
                    return@map MonitorState(
                        type = monitorType,
                        enabled = state.isEnable,
                        realtimeCondition = state.realtimeCondition,
                        chipCondition = state.chipCondition
                    )
                }
            }
            .subscribeBy(
                onSuccess = {
                    stateProcessor.onNext(it)
                }
            )
    }

    override fun getStates(): Flowable<List<MonitorState>> {
        return stateFlowable
    }

    override fun updateState(monitorState: MonitorState, updateType: UpdateType): Completable {
        val isBuy = when (monitorState.type) {
            MonitorType.Buy -> true
            MonitorType.Sell -> false
        }
        val conditionCompletable = pickStockSignalService.pickStockSignalPut(
            updateRealPickStock = UpdateRealPickStock(
                guid = user.guid,
                appId = user.appId,
                bullOrBear = isBuy,
                inTradeSignal = monitorState.realtimeCondition.toLong(),
                afterTradeSignal = monitorState.chipCondition.toLong()
            ),
            authToken = user.authToken
        )
        val enabledCompletable = pickStockSignalService.pickStockSignalIsNeedPushPut(
            updateRealPickStock = UpdateRealPickStockIsNeedPush(
                guid = user.guid,
                appId = user.appId,
                bullOrBear = isBuy,
                isNeedPush = monitorState.enabled
            ),
            authToken = user.authToken
        )
        // All runs both requests through merge, which completes only after both complete.
        return when (updateType) {
            UpdateType.All -> Completable.merge(listOf(conditionCompletable, enabledCompletable))
            UpdateType.Condition -> conditionCompletable
            UpdateType.Enabled -> enabledCompletable
        }
            .doOnComplete {
                // If nothing was cached yet, the update starts from an empty list.
                val states = stateProcessor.value ?: emptyList()
                val targetState = states.firstOrNull { it.type == monitorState.type }
                // Replaces the cached entry of the same type, or appends one. For example, with
                // [Buy on, Sell on], updating Sell to off gives [Buy on, Sell off].
                val finalStates = if (targetState != null) {
                    states.map {
                        if (it == targetState) {
                            monitorState
                        } else {
                            it
                        }
                    }
                } else {
                    states + listOf(monitorState)
                }
                stateProcessor.onNext(finalStates)
            }
    }
}
