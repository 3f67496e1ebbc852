/*
 * Holds the shared machinery that subclasses use to subscribe to websocket channels and pass
 * channel events downstream. Socket open and close events from webSocketProvider drive
 * subscribeChannelMap and the two coroutine scopes, which are rebuilt on demand after each cancel.
 * Events enter through two PublishProcessors and leave through buffered flows that drop the oldest
 * item when a subscriber falls behind. Disposables and delayed cancel jobs are indexed by a unit
 * name made from a class and a suffix, so a unit can later be checked, removed or cancelled. The
 * companion's DEBUG and IS_LOG_REALTIME flags decide which logging operators are inserted at the
 * moment a flow is built.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.ext.toMemoryPosition
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.LiquidationSignalConverter
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * The two dispatchers default to Dispatchers.Default and Dispatchers.IO and are used here only to
 * build the scopes, so a replacement dispatcher also governs where the delays and blocks of
 * doAfterHasSubscribers and delayOnCancel run.
 */
abstract class SubscriptionHandler(
    internal val webSocketProvider: IWebSocketProvider,
    internal val webImpl: AdditionalInformationRevisitWeb,
    /**
     * It is a map to recording [KClass] matching corresponding [SubscriptionConfiguration]
     */
    internal val kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    /**
     * It is a map record [KClass] of data manager recording which [KClass] to do data parsing and calculation.
     */
    internal val eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    internal val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubscriptionHandlerBase{

    /**
     * A PublishProcessor does not replay items, so anything pushed here while historyChannelEvent
     * has no subscriber is lost.
     */
    internal val historyEventProcessor = PublishProcessor.create<ChannelEvent>()
    /**
     * Source for both channelEvent and outputFlow; each of them subscribes to it separately.
     */
    internal val channelEventProcessor = PublishProcessor.create<ChannelEvent>()

    /**
     * Owns every disposable registered through addDisposable; disposableMap only indexes those
     * same objects by unit name.
     */
    internal val disposable = CompositeDisposable()

    /**
     * Created on first access, not with the handler.
     */
    internal val liquidationSignalParser by lazy {
        LiquidationSignalConverter()
    }

    /**
     * It is a map for recording all history event flows.
     */
    internal val historyEventMap by lazy {
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>>()
    }

    /**
     * It records the current subscription state for each channel.
     */
    internal val subscribeChannelMap by lazy {
        // Written by the Closed branch of webSocketEvent and read by its Open branch, so an
        // entry's state must keep the subscription value that is needed to resend it.
        ConcurrentHashMap<SubscriptionKey, SubscribeChannel>()
    }

    internal val subscribeValuesMap by lazy {
        ConcurrentHashMap<SubscriptionConfiguration.RealTime, Set<String>>()
    }

    /**
     * It records the event flows that have been processed.
     */
    internal val handlerEventMap by lazy {
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>>()
    }

    /**
     * Shared event flow of [webSocketProvider].
     * On open, channels that are not subscribed get subscribed again;
     * on close, every channel is reset to unsubscribed and the scopes are cancelled.
     */
    internal val webSocketEvent: Flowable<WebSocketEvent> by lazy {
        // eventDebugLog comes first so it sees the raw provider events, and doOnNext sits before
        // share(), so the resubscribe and reset run once per socket event rather than once per
        // subscriber. Because the property is lazy, DEBUG is read only at first access.
        webSocketProvider.event
            .eventDebugLog(
            )
            .doOnNext { event ->
                when (event) {
                    is WebSocketEvent.Open -> {
                        // Resubscribe channels that are not subscribed
                        subscribeChannelMap.values.toList().forEach { (key, state) ->
                            if (state is SubscribeState.Unsubscribe) {
                                // Iterating the toList() snapshot keeps the loop independent of
                                // concurrent writes to the map. Only the request is resent, using
                                // the stored value; the entry keeps its Unsubscribe state in this
                                // branch.
                                webSocketProvider.subscribe(key, state.value)
                            }
                        }
                    }
                    is WebSocketEvent.Closed -> {
                        // reset all subscribeChannelMap value
                        val tempMap = LinkedHashMap<SubscriptionKey, SubscribeChannel>(subscribeChannelMap.size)
                        // Example: DoingSubscribe(p) becomes Unsubscribe(p), while an entry
                        // already in Unsubscribe(p) is kept as it is. Either way p survives, so
                        // the next Open can resend it.
                        subscribeChannelMap.forEach { (key, value) ->
                            val newChannel = when (val state = value.subscribeState) {
                                is SubscribeState.Unsubscribe -> state
                                else -> SubscribeState.Unsubscribe(state.value)
                            }
                            // copy keeps every other field of the channel and swaps only its
                            // state.
                            tempMap[key] = value.copy(
                                subscribeState = newChannel
                            )
                        }
                        // The map is a lazily created val shared with other code, so its contents
                        // are replaced in place instead of assigning a new map.
                        subscribeChannelMap.clear()
                        subscribeChannelMap.putAll(tempMap)

                        // Ends pending doAfterHasSubscribers checks and delayOnCancel timers
                        // without running their blocks; the next access to either scope creates a
                        // fresh one.
                        onCancel()
                    }
                    is WebSocketEvent.Message -> {}
                }
            }.doOnCancel {
                // share() counts references: when the last subscriber cancels, the upstream is
                // cancelled and this fires, and a later subscriber connects to
                // webSocketProvider.event again.
                onCancel()
            }.share()
    }

    /**
     * event flow that all history events passing through here and will be released one by one.
     */
    internal val historyChannelEvent: Flowable<ChannelEvent> by lazy {
        // Buffers up to Flowable.bufferSize() items (128 unless the RxJava default is changed);
        // once that many are pending for a slow subscriber, the oldest is dropped. buffer(1)
        // followed by map unwraps each one-item list, so A becomes [A] and then A again, and a
        // list is never empty because it is emitted as soon as it holds one item.
        @Suppress("CheckResult")
        historyEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                /**
                 * No overflow callback
                 */
                null,
                /**
                 * Drop oldest value
                 */
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            /**
             * Convert buffer count in, 1 out
             */
            .map { events -> events[0] }
            .share()
    }

    /**
     * Serialized flow of [channelEventProcessor] events.
     */
    internal val channelEvent: Flowable<ChannelEvent> by lazy {
        // Same relay and overflow policy as historyChannelEvent, applied to channelEventProcessor.
        @Suppress("CheckResult")
        channelEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                /**
                 * No overflow callback
                 */
                null,
                /**
                 * Drop oldest value
                 */
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            /**
             * Convert buffer count in, 1 out
             */
            .map { events -> events[0] }
            .share()
    }

    /**
     * Built from the same processor as channelEvent but with its own buffer, so both see the same
     * events while their overflow drops happen independently.
     */
    override val outputFlow: Flowable<ChannelEvent> by lazy {
        @Suppress("CheckResult")
        channelEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                /**
                 * No overflow callback
                 */
                null,
                /**
                 * Drop oldest value
                 */
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(SINGLE_SIZE)
            /**
             * Convert buffer count in, 1 out
             */
            .map { events -> events[0] }
            .share()
    }

    /**
     * Disposables registered via [addDisposable], used to prevent repeated registration.
     *
     * Key is the unit name from [getUnitName]
     */
    internal val disposableMap by lazy {
        // A second addDisposable with the same unit name replaces the map entry, but the earlier
        // disposable stays in the composite.
        ConcurrentHashMap<String, Disposable>()
    }

    /**
     * Pending delayed cancel jobs started by [delayOnCancel], keyed by unit name.
     */
    internal val onCancelJobMap by lazy {
        // An entry leaves when its job finishes or through removeAndCancelDelayJob; a job
        // cancelled by onCancel keeps its entry until removeAndCancelDelayJob removes it.
        ConcurrentHashMap<String, Job>()
    }

    /**
     * The getter swaps in a new scope once the current one is cancelled, so callers never launch
     * into a dead scope. SupervisorJob keeps one failing child from cancelling its siblings.
     */
    internal var ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        get() {
            // Both scope getters lock on the handler instance, so threads racing right after a
            // cancel all receive the same replacement scope.
            synchronized(this) {
                if (!field.isActive) {
                    field = CoroutineScope(
                        SupervisorJob() + ioDispatcher
                    )
                }
                return field
            }
        }
        /**
         * Only the getter reassigns the field.
         */
        private set

    /**
     * Same rebuild-on-access rule as ioScope, using operatorDispatcher.
     */
    internal var operatorScope: CoroutineScope = CoroutineScope(SupervisorJob() + operatorDispatcher)
        get() {
            synchronized(this) {
                if (!field.isActive) {
                    field = CoroutineScope(
                        SupervisorJob() + operatorDispatcher
                    )
                }
                return field
            }
        }
        private set

    override fun onReceiveClose() {
        super.onReceiveClose()
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        super.onReceiveSubscribe(needKClass, sourceKClass, subscription)
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        super.onReceiveUnsubscribe(needKClass, sourceKClass, unSubscription)
    }

    /**
     * Both calls go through the getters, so a scope that is already inactive is first replaced and
     * then the replacement is cancelled. RxJava disposables are left untouched.
     */
    internal fun onCancel() {
        ioScope.cancel()
        operatorScope.cancel()
    }

    /**
     * format:
     * ```
     * [class name] + "_" + [suffix]
     * ```
     */
    fun getUnitName(kClass: KClass<*>, suffix: String): String {
        // Example: class com.a.Foo with suffix "status" gives "com.a.Foo_status", and the default
        // suffix gives "com.a.Foo_". Local or anonymous classes have no qualified name, so they
        // yield "_status", and two of them with the same suffix share a key.
        return "${kClass.qualifiedName.orEmpty()}_$suffix"
    }

    internal fun Disposable.addDisposable(
        kClass: KClass<*>,
        suffix: String = ""
    ) {
        // If the composite has already been disposed, addTo disposes this item at once.
        addTo(this@SubscriptionHandler.disposable)
        disposableMap[getUnitName(kClass, suffix)] = this
    }

    internal fun containsDisposable(kClass: KClass<*>, suffix: String = ""): Boolean {
        // Checks the name only; an entry whose disposable is already disposed still counts until
        // removeDisposable runs.
        return disposableMap.containsKey(getUnitName(kClass, suffix))
    }

    internal fun removeDisposable(kClass: KClass<*>, suffix: String = "") {
        // CompositeDisposable.remove also disposes the item. An unknown name does nothing.
        disposableMap.remove(getUnitName(kClass, suffix))?.let { disposable ->
            this.disposable.remove(disposable)
        }
    }

    /**
     * Runs [block] once all [sources] have subscribers, checking every 50 ms
     * and giving up after 60 seconds.
     */
    @Throws(IllegalArgumentException::class)
    internal fun doAfterHasSubscribers(
        vararg sources: FlowableProcessor<*>,
        elapsedTime: Long = 0L,
        block: () -> Unit
    ) {
        // The precondition is checked again on every retry, but it can only fail on the first call
        // because the same sources are passed along.
        if (sources.isEmpty()) {
            throw IllegalArgumentException("Sources must not be empty")
        }
        // Each attempt is a new coroutine in operatorScope, so block runs on operatorDispatcher
        // and never if the scope is cancelled while waiting.
        operatorScope.launch {
            delay(DEFAULT_WAIT_CONSTRUCT_TIME)

            // Every source must have a subscriber at the same check; one missing source means
            // another round.
            val isAllSubscribe = sources.map { processor ->
                processor.hasSubscribers()
            }.all { hasSubscribers -> hasSubscribers }

            if (isAllSubscribe) {
                block.invoke()
            } else {
                // Worked timing: calls carry elapsedTime 0, 50, … up to 60000. The call with 59950
                // still passes (60000 <= 60000) and schedules a final check, so there are at most
                // 1201 checks and the last one is about 60050 ms after the first call. After that
                // the block is dropped silently.
                if (elapsedTime + DEFAULT_WAIT_CONSTRUCT_TIME <= DEFAULT_WAIT_CONSTRUCT_TIME_OUT_TIME) {
                    // The spread operator passes the same array on as the vararg.
                    doAfterHasSubscribers(
                        sources = *sources,
                        elapsedTime = elapsedTime + DEFAULT_WAIT_CONSTRUCT_TIME,
                        block = block
                    )
                }
            }
        }
    }

    /**
     * Runs [block] after [DEFAULT_ON_CANCEL_WAIT_TIME] unless the job is cancelled by [removeAndCancelDelayJob].
     */
    internal fun delayOnCancel(
        kClass: KClass<*>,
        suffix: String = "",
        block: () -> Unit
    ) {
        // Uses the same unit name as the disposables, so a cancel timer and a disposable for one
        // class and suffix share an id.
        val id = getUnitName(kClass, suffix)
        val job = operatorScope.launch {
            logDelayOnCancel(id, true)
            delay(DEFAULT_ON_CANCEL_WAIT_TIME)
            block.invoke()
            // The two-argument remove deletes the entry only if it still maps to this job, so a
            // newer job stored under the same id stays registered.
            coroutineContext[Job]?.let { self -> onCancelJobMap.remove(id, self) }
            logDelayOnCancel(id, false)
        }
        // A second call with the same id replaces this entry; the earlier job keeps its timer but
        // can no longer be reached through removeAndCancelDelayJob.
        onCancelJobMap[id] = job
    }

    internal fun removeAndCancelDelayJob(
        kClass: KClass<*>,
        suffix: String = ""
    ) {
        // An inactive job (finished or cancelled) is only removed; an unknown id does nothing.
        onCancelJobMap.remove(getUnitName(kClass, suffix))?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
    }

    /**
     * Returns DoingSubscribe when the provider accepts the request and Unsubscribe otherwise, both
     * carrying the same WebSocket parameter. If the caller stores the result in
     * subscribeChannelMap, an Unsubscribe entry is resent on the next Open.
     */
    internal fun sendAndGetState(
        subscriptionKey: SubscriptionKey,
        param: IHistoryParam
    ): SubscribeState {
        // The parameter is taken for Api.WebSocket, and the request goes out under
        // subscriptionKey.base.
        return param.getParam(Api.WebSocket).let { historyParam ->
            val success = webSocketProvider.subscribe(subscriptionKey.base, historyParam)
            if (success) {
                SubscribeState.DoingSubscribe(historyParam)
            } else {
                SubscribeState.Unsubscribe(historyParam)
            }
        }
    }

    /**
     * For debug.
     */
    internal fun Flowable<ChannelEvent>.channelDebugLog(
        flowName: String,
        predicate: (ChannelEvent.Subscription) -> Boolean
    ): Flowable<ChannelEvent> {
        // The flags are read once, when this operator is applied; changing them later does not
        // alter flows that are already built.
        val former = when {
            DEBUG && IS_LOG_REALTIME -> {
                map { event ->
                    when (event) {
                        is ChannelEvent.Message.RealTime -> {
                            this@SubscriptionHandler.realTimeEventLog(flowName, event)
                        }
                        is ChannelEvent.Subscription -> {
                            // Only subscription events the caller's predicate accepts are logged;
                            // the rest pass through silently.
                            if (predicate.invoke(event)) {
                                subscribeStatusLog(flowName, event)
                            }
                        }
                        is ChannelEvent.Message.History -> {
                            historyEventLog(flowName, event)
                        }
                        is ChannelEvent.Error -> {
                            errorEventLog(flowName, event)
                        }
                        is ChannelEvent.Message.Output -> {
                            outputEventLog(event, flowName)
                        }
                        is ChannelEvent.Message.Base -> {}
                    }
                    // map is used as an identity step: every event is returned unchanged after
                    // logging.
                    event
                }
            }
            // With real-time logging off, real-time, base and output events pass without any log
            // line.
            DEBUG && !IS_LOG_REALTIME -> {
                map { event ->
                    when (event) {
                        is ChannelEvent.Subscription -> {
                            if (predicate.invoke(event)) {
                                subscribeStatusLog(flowName, event)
                            }
                        }
                        is ChannelEvent.Message.History -> {
                            historyEventLog(flowName, event)
                        }
                        is ChannelEvent.Error -> {
                            errorEventLog(flowName, event)
                        }
                        is ChannelEvent.Message.RealTime.RawData,
                        is ChannelEvent.Message.RealTime.CleanSign,
                        is ChannelEvent.Message.RealTime.CleanData,
                        is ChannelEvent.Message.Base,
                        is ChannelEvent.Message.Output -> {}
                    }
                    event
                }
            }
            // Without DEBUG, only real-time and output events are logged; subscription, history
            // and error events stay silent.
            !DEBUG && IS_LOG_REALTIME -> {
                map { event ->
                    when (event) {
                        is ChannelEvent.Message.RealTime -> {
                            realTimeEventLog(flowName, event)
                        }
                        is ChannelEvent.Message.Output -> {
                            outputEventLog(event, flowName)
                        }
                        is ChannelEvent.Subscription.Subscribe.Success,
                        is ChannelEvent.Subscription.Subscribe.Failed,
                        is ChannelEvent.Subscription.Unsubscribe.Success,
                        is ChannelEvent.Subscription.Unsubscribe.Failed,
                        is ChannelEvent.Message.History.RealTime,
                        is ChannelEvent.Message.Base,
                        is ChannelEvent.Message.History.Addition,
                        is ChannelEvent.Error -> {}
                    }
                    event
                }
            }
            else -> {
                // No operator is added, so the flow runs at no extra cost.
                this
            }
        }

        return former
    }

    private fun subscribeStatusLog(
        flowName: String,
        event: ChannelEvent.Subscription
    ) {
        when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> {
                // Subscribe results log the data type, while unsubscribe results log the provider
                // id.
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Subscribe.Success ${event.dataType}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Subscribe.Failed -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Subscribe.Failed ${event.dataType}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Unsubscribe.Success -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Unsubscribe.Success ${event.providerId}, event: $event"
                )
            }
            is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                Log.d(
                    SUBSCRIPTION_EVENT_TAG,
                    "${getClassSimpleName()} $flowName ${event.webSocket.toMemoryPosition()} Unsubscribe.Failed ${event.providerId}, event: $event"
                )
            }
        }
    }

    private fun realTimeEventLog(
        flowName: String,
        event: ChannelEvent.Message.RealTime
    ) {
        when (event) {
            is ChannelEvent.Message.RealTime.CleanData -> {
                Log.d(REAL_TIME_EVENT_TAG, "$flowName ${event::class.java.simpleName} $event")
            }
            is ChannelEvent.Message.RealTime.CleanSign -> {
                // Only the market type and flow group are logged for CleanSign, not the whole
                // event.
                Log.d(
                    REAL_TIME_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} ${event.marketType} ${event.flowGroup}"
                )
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                Log.d(REAL_TIME_EVENT_TAG, "$flowName ${event::class.java.simpleName} $event")
            }
        }
    }

    private fun historyEventLog(
        flowName: String,
        event: ChannelEvent.Message.History
    ) {
        when (event) {
            is ChannelEvent.Message.History.RealTime -> {
                Log.d(
                    HISTORY_EVENT_TAG,
                    "$flowName ${event::class.java.simpleName} ${event.kClass.qualifiedName}"
                )
            }
            is ChannelEvent.Message.History.Addition -> {
                // Logged at error level rather than debug, as the message marks addition data as
                // out of place in this flow.
                Log.e(
                    HISTORY_EVENT_TAG,
                    "This is not able to see addition data flow Class(${event::class.java.simpleName}) type(${event.kClass.qualifiedName}) here."
                )
            }
        }
    }

    private fun errorEventLog(
        flowName: String,
        event: ChannelEvent.Error
    ) {
        // Passing the throwable as the third argument makes Log print its stack trace.
        Log.d(
            ERROR_EVENT_TAG,
            "$flowName ${event::class.java.simpleName} ${event.kClass.qualifiedName}",
            event.throwable
        )
    }

    /**
     * Logs the size of each buffered batch when [IS_LOG_REALTIME] is on.
     */
    internal fun Flowable<List<ChannelEvent.Message.RealTime.RawData>>.bufferEventLog(): Flowable<List<ChannelEvent.Message.RealTime.RawData>>  {
        return if (IS_LOG_REALTIME) {
            // doOnNext logs without touching the batch, which reaches downstream unchanged.
            doOnNext { list ->
                Log.d(REAL_TIME_EVENT_TAG, "buffer_size: ${list.size}")
            }
        } else {
            this
        }
    }

    /**
     * Logs the collection size of each output when [IS_LOG_REALTIME] is on.
     */
    internal fun Flowable<ChannelEvent.Message.Output>.bufferAfterEventLog(): Flowable<ChannelEvent.Message.Output>  {
        return if (IS_LOG_REALTIME) {
            // Logs the output's collection size after buffering, to pair with bufferEventLog's
            // batch size.
            doOnNext(){ realTime ->
                Log.d(REAL_TIME_EVENT_TAG, "buffer_after_size: ${realTime.collection.size}")
            }
        } else {
            this
        }
    }

    private fun outputEventLog(
        output: ChannelEvent.Message.Output,
        flowName: String
    ) {
        Log.d(OUTPUT_EVENT_TAG, "$flowName ${output::class.java.simpleName} $output")
    }

    private fun Flowable<WebSocketEvent>.eventDebugLog(): Flowable<WebSocketEvent> {
        // DEBUG is read when the operator is applied, and for webSocketEvent that happens only
        // once, at its first access.
        return if (DEBUG) {
            map { event ->
                when (event) {
                    is WebSocketEvent.Open -> {
                        // For a default toString of the form "Name@1a2b3c", substringAfter keeps
                        // "1a2b3c"; if there is no "@", the whole string is kept.
                        Log.d(
                            CHANNEL_WEBSOCKET_EVENT_TAG,
                            "Open ${this@SubscriptionHandler.toString().substringAfter("@")} ${getClassSimpleName()}"
                        )
                    }
                    is WebSocketEvent.Closed.Complete,
                    is WebSocketEvent.Closed.Failure -> {
                        Log.d(
                            CHANNEL_WEBSOCKET_EVENT_TAG,
                            "Closed ${this@SubscriptionHandler.toString().substringAfter("@")}, ${getClassSimpleName()}"
                        )
                    }
                    is WebSocketEvent.Message -> {
                        // Raw message lines need both DEBUG and IS_LOG_REALTIME to be on.
                        if (IS_LOG_REALTIME) {
                            Log.d(
                                CHANNEL_WEBSOCKET_EVENT_TAG,
                                " ${toString().substringAfter("@")} Message: $event"
                            )
                        }
                    }
                }
                event
            }
        } else {
            this
        }
    }

    internal fun logOnSubscribe(typeName: String) {
        if (DEBUG) {
            // Logs only when DEBUG is set at the time of the call.
            Log.d(DATA_FLOW, "onSubscribe-typeName: $typeName")
        }
    }

    private fun logDelayOnCancel(typeName: String, start: Boolean) {
        if (DEBUG) {
            // Called with true before the cancel delay and with false after the block has run; a
            // cancelled timer never logs its end.
            Log.d(DATA_FLOW, "onCancel-typeName: $typeName ${if (start)  "start" else "end"}")
        }
    }

    /**
     * Uses the runtime class, so log lines show the concrete subclass; an anonymous subclass
     * yields an empty name.
     */
    private fun getClassSimpleName(): String = this::class.simpleName.orEmpty()

    companion object {

        // Logcat tags that separate the debug output by event kind, so each kind can be filtered
        // on its own.
        internal const val SUBSCRIPTION_EVENT_TAG = "SubscriptionDebug"
        internal const val HISTORY_EVENT_TAG = "HistoryDebug"
        internal const val REAL_TIME_EVENT_TAG = "RealTimeDebug"
        internal const val CHANNEL_WEBSOCKET_EVENT_TAG = "ChannelWsEvent"
        internal const val OUTPUT_EVENT_TAG = "OutputDebug"
        internal const val ERROR_EVENT_TAG = "ErrorDebug"
        internal const val REAL_TIME_NAME = "realTime"
        internal const val STATUS_NAME = "status"
        internal const val DATA_FLOW = "Flowable"

        /**
         * Single Flow
         */
        internal const val SINGLE_SIZE = 1

        /**
         * Interval between subscriber checks
         */
        private const val DEFAULT_WAIT_CONSTRUCT_TIME = 50L
        /**
         * Wait for flow to be created
         */
        private const val DEFAULT_WAIT_CONSTRUCT_TIME_OUT_TIME = 60000L

        /**
         * on cancel wait for 1 minute
         */
        private const val DEFAULT_ON_CANCEL_WAIT_TIME = 60000L

        // A mutable global shared by every handler; it only affects flows built after it changes.
        internal var DEBUG = false

        // Works together with DEBUG to enable per-message logging, and on its own it still turns
        // on real-time, output and buffer-size logs.
        internal var IS_LOG_REALTIME = false
    }
}
