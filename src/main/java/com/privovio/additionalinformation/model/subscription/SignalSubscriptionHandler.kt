/*
 * Builds RxJava streams of channel events for real-time signal subscriptions, on top of the
 * websocket, subscription-state and cache maps this class shares with CacheHandler. getChannel is
 * the entry point: for each requested class with a RealTime configuration it replays cached Output
 * snapshots of subscribed targets, then follows a shared live stream narrowed to the requested
 * targets. onSubscribe records the requested values in subscribeValuesMap and either sends
 * subscribe requests or marks the keys Unsubscribe while disconnected. The status stream turns
 * Subscribe.Success/Failed into subscribeChannelMap states, creates the data manager and starts a
 * history fetch. Per-configuration shared streams live in concurrent maps and are dropped when
 * their subscribers cancel.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.ISignalParser
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.NonCacheMultipleDataManager
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

internal abstract class SignalSubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>,
    private val jsonParser: JsonParser,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher:CoroutineDispatcher = Dispatchers.IO,
) : CacheHandler(
    webSocketProvider = webSocketProvider,
    webImpl = webImpl,
    kClassToConfigurationMap = kClassToConfigurationMap,
    eventDataManagerMap = eventDataManagerMap,
    strategyDao = strategyDao,
    additionDao = additionDao,
    operatorDispatcher = operatorDispatcher,
    ioDispatcher = ioDispatcher
) {

    abstract fun getSignalParserMap(): Map<KClass<*>, ISignalParser>

    /**
     * One shared status stream per configuration; its entry is removed in that stream's own
     * doOnCancel.
     */
    private val statusChannelEventMap: ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> by lazy { ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>>() }

    /**
     * One shared real-time stream per configuration; its entry is removed only when the status
     * stream of the same configuration is cancelled.
     */
    private val realTimeChannelEventMap: ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> by lazy { ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>>() }

    /**
     * Built once, on first use, from this handler and eventDataManagerMap; the history stream of
     * every configuration filters this single source.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy { HistoryEventProvider(this, eventDataManagerMap).invoke() }

    private val redirectionHandler: ChannelEventRedirectionHandler by lazy { ChannelEventRedirectionHandler() }

    /**
     * Returns an empty Flowable for an empty class array, the stream itself for one class, and a
     * merge of all per-class streams otherwise; params is read by the same index as klass, so it
     * needs an entry for each RealTime class.
     */
    override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        return when {
            klass.isEmpty() -> Flowable.empty()
            else -> {
                val merged = getChannelEvent(klass, params)
                if (merged.size == 1)
                    merged.first()
                else
                    Flowable.merge(merged)
            }
        }
    }

    /**
     * Maps each class to one Flowable; a class with no configuration or a non-RealTime one yields
     * Flowable.empty.
     */
    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramArray: Array<Array<IHistoryParam>>
    ) = kClassArray.mapIndexed { index, kClass ->
        val flowable = when (val configuration = kClassToConfigurationMap[kClass]) {
            is SubscriptionConfiguration.RealTime -> {
                val params = paramArray[index]
                val eventDataManager = eventDataManagerMap[kClass]
                when (eventDataManager) {
                    is MultipleDataManager -> {
                        // For a MultipleDataManager, builds one Output per param whose latest
                        // cache is Cache.Multiple and whose key is Subscribed; every other param
                        // adds nothing. With 3 params and 2 such caches, data holds 2 outputs and
                        // hasAllNeedCache is false.
                        val data = params.mapNotNull {
                            val cache = eventDataManager.getLatestCache(it.target)
                            when (cache) {
                                is Cache.Multiple -> {
                                    //already check is belongs to target at [getRealTimeChannelEvent]
                                    val subscriptionKey = SubscriptionKey(
                                        base = configuration.subscribeChannel,
                                        value = it.getParam(Api.WebSocket)
                                    )
                                    // A key in DoingSubscribe or Unsubscribe state, or with no
                                    // entry at all, yields null, so cache of a target whose
                                    // subscription is not confirmed is never replayed.
                                    subscribeChannelMap[subscriptionKey]?.subscribeState
                                        ?.let { state ->
                                            when (state) {
                                                is SubscribeState.Subscribed -> {
                                                    ChannelEvent.Message.Output(
                                                        kClass = kClass,
                                                        collection = cache.bases
                                                    )
                                                }
                                                else -> null
                                            }
                                        }
                                }
                                else -> null
                            }
                        }
                        // hasAllNeedCache is true only when every param produced a cached
                        // snapshot; getHandlerEvent then skips the extra subscribe request for a
                        // newly created stream.
                        getHandlerEvent(configuration, params, data.size == params.size)
                            .run {
                                if (data.isNotEmpty())
                                    // startWithArray emits the cached outputs to each subscriber
                                    // before any live event.
                                    startWithArray(*data.toTypedArray())
                                else
                                    this
                            }
                    }
                    else -> {
                        // Any other manager, including none, gets no cached prefix and the default
                        // hasAllNeedCache of false, so the subscribe call is always scheduled.
                        getHandlerEvent(configuration, params)
                    }
                }
            }
            else -> Flowable.empty<ChannelEvent>()
        }
        flowable
    }

    /**
     * Keeps one shared, configuration-filtered stream per configuration in handlerEventMap and
     * returns a per-caller view of it that keeps only events for the caller's targets.
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>,
        hasAllNeedCache: Boolean = false
    ): Flowable<ChannelEvent> {
        // Captured by the lambdas below; it becomes true only when this call created the map
        // entry.
        var firstSet = false
        with(
            handlerEventMap.getOrPut(configuration) {
                firstSet = true
                channelEvent
                    .filter { isEventBelongsTo(configuration, it) }
                    .doOnSubscribe {
                        // share connects upstream at its first subscriber, so this onSubscribe
                        // runs once for each new shared stream, and only while the flag set at
                        // creation still holds.
                        if (firstSet) onSubscribe(configuration, params)
                    }
                    .doOnCancel {
                        // share cancels upstream when its last subscriber leaves; removing the
                        // entry makes the next call build a fresh stream.
                        firstSet = false
                        handlerEventMap.remove(configuration)
                    }
                    .share()
            }
        ) {
            // An already existing stream, or one whose cache is incomplete, schedules onSubscribe
            // once the three processors have subscribers. Repeat calls are harmless because
            // onSubscribe only sends for keys that have no entry or are in Unsubscribe state.
            if (!firstSet || !hasAllNeedCache) {
                doAfterHasSubscribers(
                    channelEventProcessor,
                    historyEventProcessor,
                    webSocketProvider.processor
                ) {
                    onSubscribe(configuration, params)
                }
            }
            // The shared stream carries every value recorded for this configuration, so each
            // caller narrows it to the websocket values of its own params.
            val targets = params.map { it.getParam(Api.WebSocket) }.toSet()
            return this
                .map { event ->
                    var defaultResult = true to event
                    when (event) {
                        is ChannelEvent.Subscription -> {
                            // Subscription events are kept only when redirectionHandler matches
                            // them to this configuration and these targets.
                            defaultResult = if(redirectionHandler.belongsTo(
                                event,
                                RedirectParam.RealTime(
                                    configuration = configuration,
                                    valueSet = targets
                                )
                            )) true to event else false to event
                        }
                        is ChannelEvent.Message.Output -> {
                            // Keep only the entries whose target is one of the requested targets.
                            val filteredCollection = ArrayList<ChannelEvent.Message.Base>()
                            // anyFilter tells whether some group was dropped. With groups for A, B
                            // and C and targets {A, C}, a copy holding A and C is emitted; with
                            // targets {D} all groups drop and the event is removed; with nothing
                            // dropped the original event passes unchanged.
                            var anyFilter = false //Can be filtered?
                            event.collection.forEach { group ->
                                val value =
                                    configuration.targetFinder.getTarget(group)
                                if (targets.contains(value)) {
                                    filteredCollection.add(group)
                                } else {
                                    anyFilter = true
                                }
                            }
                            defaultResult = if (anyFilter)
                                if (filteredCollection.isNotEmpty())
                                    true to event.copy(collection = filteredCollection)
                                else
                                    false to event
                            else
                                true to event
                        }
                        else -> {
                        }
                    }
                    defaultResult
                }
                .filter { it.first }
                .map { (_, event) -> event }
        }
    }

    /**
     * True when any recorded value's key passes the redirect check. With no values recorded for
     * the configuration the key list is empty, so every event is rejected until onSubscribe has
     * run.
     */
    private fun isEventBelongsTo(configuration: SubscriptionConfiguration.RealTime, event: ChannelEvent) : Boolean {
        val targetSet = subscribeValuesMap[configuration]
        val keySet = targetSet?.map { SubscriptionKey(configuration.subscribeChannel, it) } ?: emptyList()
        return keySet.any {
            redirectionHandler.belongsTo(
                event,
                RedirectParam.RealTime(
                    configuration = configuration,
                    valueSet = targetSet,
                    providerId = it.getProviderId()
                )
            )
        }
    }

    /**
     * A provider id exists only for a Subscribed key; every other state, and a missing key, gives
     * null.
     */
    private fun SubscriptionKey.getProviderId() : Long? =
        when (val subscribeState = subscribeChannelMap[this]?.subscribeState) {
            is SubscribeState.DoingSubscribe, is SubscribeState.Unsubscribe, null -> null
            is SubscribeState.Subscribed -> subscribeState.providerId
        }

    //region Data flow for real time.
    internal fun getRealTimeChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent.Message> {
        // Decodes websocket messages with jsonParser on the computation scheduler, keeps RawData
        // events that belong to the configuration, and lets the class's data manager decide
        // whether each event is the latest data and what to emit.
        return realTimeChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { event -> event.toChannelEvent(jsonParser) }
                .channelDebugLog("realTime") { true }
                .filter { it is ChannelEvent.Message.RealTime.RawData }
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .filter { isEventBelongsTo(configuration, it) }
                .map { event ->
                    eventDataManagerMap[configuration.kClass]?.isLatestData(event)?.apply {
                        // Returns the manager's own flag and event pair; the labelled return skips
                        // the fallback below.
                        return@map this
                    }
                    // With no manager the placeholder is paired with false, so the filter below
                    // always drops it.
                    false to ChannelEvent.Message.Output.DEFAULT
                }
                .filter { it.first }
                .map { it.second }
                .share()
        }
    }
    //endregion

    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // Data for LiquidationSignal is never cleared by this method.
        if (configuration.kClass == LiquidationSignal::class) {
            return
        }
        // For every other class the manager's data is cleared; a class with no manager is left
        // alone.
        eventDataManagerMap[configuration.kClass]?.onDataClear()
    }

    //region Data flow for status.
    internal fun getStatusChannelEvent(configuration: SubscriptionConfiguration.RealTime, params: Array<out IHistoryParam>): Flowable<ChannelEvent> {
        // One shared stream per configuration that updates subscription state from Success and
        // Failed events and emits only Subscription events. Later calls with other params get the
        // cached stream, and those params are ignored.
        return statusChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { event -> event.toChannelEvent(jsonParser) }
                .filter { isEventBelongsTo(configuration, it) }
                .channelDebugLog("status") { true }
                .doOnSubscribe {
                    // Runs when share connects upstream, that is, for the first subscriber of each
                    // new stream.
                    onSubscribe(configuration, params)
                }
                .doOnCancel {
                    // When the last subscriber leaves, each recorded value whose key is Subscribed
                    // is unsubscribed by its provider id and every key is dropped. Then all
                    // per-configuration streams and the class's data manager are removed, so the
                    // next subscription starts empty.
                    subscribeValuesMap[configuration]?.map {
                        val key = SubscriptionKey(configuration.subscribeChannel, it)
                        val subscribeState = subscribeChannelMap[key]?.subscribeState
                        if (subscribeState is SubscribeState.Subscribed) {
                            webSocketProvider.unsubscribe(subscribeState.providerId)
                        }
                        subscribeChannelMap.remove(key)
                    }
                    subscribeValuesMap.remove(configuration)
                    statusChannelEventMap.remove(configuration)
                    realTimeChannelEventMap.remove(configuration)
                    historyEventMap.remove(configuration)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .doOnNext { event ->
                    when (event) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // Blank values are ignored; otherwise the data manager is made to
                            // exist before history is fetched for this one value, and the key is
                            // then recorded as Subscribed with the event's provider id.
                            if (event.value.isBlank()) return@doOnNext
                            createEventDataManager(configuration)
                            fetchHistory(configuration, arrayOf(event.value))
                            val key = SubscriptionKey(configuration.subscribeChannel, event.value)
                            val subscribeChannel = subscribeChannelMap[key]
                                ?.copy(
                                    subscribeState = SubscribeState.Subscribed(
                                        value = event.value,
                                        providerId = event.providerId
                                    )
                                )
                                ?: SubscribeChannel(
                                    base = configuration.subscribeChannel,
                                    subscribeState = SubscribeState.Subscribed(
                                    value = event.value,
                                    providerId = event.providerId
                                ))
                            subscribeChannelMap[key] = subscribeChannel
                        }
                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            // A failed subscription is stored as Unsubscribe, so a later
                            // onSubscribe while connected sends it again.
                            if (event.value.isBlank()) return@doOnNext
                            val key = SubscriptionKey(configuration.subscribeChannel, event.value)
                            val subscribeChannel = subscribeChannelMap[key]
                                ?.copy(
                                    subscribeState = SubscribeState.Unsubscribe(event.value)
                                )
                                ?: SubscribeChannel(
                                    base = configuration.subscribeChannel,
                                    subscribeState = SubscribeState.Unsubscribe(event.value)
                                )
                            subscribeChannelMap[key] = subscribeChannel
                        }
                        else -> {}
                    }
                }
                .filter { it is ChannelEvent.Subscription }
                .share()
        }
    }

    /**
     * Records the requested values and brings each key's state in line with the websocket
     * connection.
     */
    internal fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<out IHistoryParam>
    ) {
        val sent = params.map {
            val value = it.getParam(Api.WebSocket)
            val key = SubscriptionKey(configuration.subscribeChannel, value)
            key to it
        }
        // The new values are joined to the recorded set, so duplicates collapse: with {A} recorded
        // and params A and B the set becomes {A, B}.
        val sentKeys = sent.map { it.first.value }
        val subscribeValues = subscribeValuesMap[configuration]
            ?.run { this + sentKeys }
            ?: sentKeys.toSet()
        subscribeValuesMap[configuration] = subscribeValues

        // While connected, a request is sent only for keys with no entry or in Unsubscribe state;
        // keys in DoingSubscribe or Subscribed state are left as they are, so no duplicate request
        // goes out.
        if (webSocketProvider.state.isConnected()) {
            //send subscribe.
            sent.forEach {
                val key = it.first
                val param = it.second
                subscribeChannelMap[key]?.run {
                    if (subscribeState is SubscribeState.Unsubscribe) {
                        subscribeChannelMap[key] = this.copy(
                            subscribeState = sendAndGetState(key, param)
                        )
                    }
                } ?: run {
                    // A key with no entry gets a new channel holding the state returned by
                    // sendAndGetState.
                    subscribeChannelMap[key] = SubscribeChannel(
                        base = key.base,
                        subscribeState = sendAndGetState(key, param)
                    )
                }
            }
        } else {
            //Unsubscribe state.
            sent.forEach {
                // While disconnected, every key not already in Unsubscribe state is replaced by a
                // fresh Unsubscribe channel, so a later call while connected sends it again.
                val key = it.first
                val param = it.second
                val sign = param.getParam(Api.WebSocket)
                subscribeChannelMap[key]?.run {
                    if (subscribeState !is SubscribeState.Unsubscribe) {
                        subscribeChannelMap[key] = SubscribeChannel(
                            base = key.base,
                            subscribeState = SubscribeState.Unsubscribe(sign)
                        )
                    }
                } ?: run {
                    subscribeChannelMap[key] = SubscribeChannel(
                        base = key.base,
                        subscribeState = SubscribeState.Unsubscribe(sign)
                    )
                }
            }
        }
    }
    //endregion

    //region Data flow for history.
    internal fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        // One shared history stream per configuration, filtered from the single historyEvent
        // source.
        return historyEventMap.getOrPut(configuration) {
            historyEvent
                .filter { isEventBelongsTo(configuration, it) }
                .channelDebugLog("HistoryDebug") { true }
                .share()
        }
    }

    /**
     * Creates a manager only when the class has none, taking it from the class's factory or else
     * using NonCacheMultipleDataManager; an existing manager is kept.
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        with(configuration.kClass) {
            if (eventDataManagerMap[this] == null) {
                eventDataManagerMap[this] = managerFactoryMap[configuration.kClass]?.getManager(configuration)
                    ?: NonCacheMultipleDataManager()
            }
        }
    }

    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        params: Array<String>
    ) {
        // Only the SIGNAL recover type with a RealTime configuration fetches history; every other
        // case does nothing.
        when (configuration.recoverType) {
            Information.Recover.SIGNAL -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistorySignal(
                        configuration,
                        params
                    )
                }
            }
            else -> {}
        }
    }
    //endregion
    internal fun getSuffix(configuration: SubscriptionConfiguration.RealTime, params: Array<String>): String {
        // Joins the simple class name of subscribeChannel directly to the params joined by "_": a
        // channel class named X with params a and b gives "Xa_b", and a null simple name becomes
        // the text "null".
        return configuration.subscribeChannel::class.simpleName + params.joinToString(separator = "_")
    }

    private fun fetchHistorySignal(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<String>
    ) {
        // Runs in ioScope without blocking the caller, who is not told when the fetch ends.
        ioScope.launch {
            // CacheStrategy.Non always fetches remotely and never checks the cache.
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                fetchFromRemoteSignal(configuration, params = params)
                return@launch
            }
            // The same instant goes to the cache check and to the local fetch, so both judge the
            // cache against one time.
            val nowTime = CalendarUtil.getTaiwanTime()
            val suffix = getSuffix(configuration, params)
            // The suffix is the key for the cache check; an available cache is read locally,
            // otherwise the data is fetched remotely.
            checkCacheStrategy(
                suffix = suffix,
                configuration = configuration,
                nowTime = nowTime
            ).let { isCacheAvailable ->
                if (isCacheAvailable) {
                    fetchFromLocalSignal(configuration, nowTime, params)
                } else {
                    fetchFromRemoteSignal(configuration, params)
                }
            }
        }
    }

    private suspend fun fetchFromRemoteSignal(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<String>
    ) {
        // Runs the remote fetch on ioDispatcher; the suspended caller resumes only after invoke
        // completes.
        withContext(ioDispatcher) {
            FetchFromRemoteSignal(
                handler = this@SignalSubscriptionHandler,
                params = params,
                configuration = configuration
            ).invoke()
        }
    }

    private suspend fun fetchFromLocalSignal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        params: Array<String>
    ) {
        // Runs the local fetch on ioDispatcher with the caller's nowTime; the suspended caller
        // resumes only after invoke completes.
        withContext(ioDispatcher) {
            FetchFromLocalSignal(
                handler = this@SignalSubscriptionHandler,
                params = params,
                configuration = configuration,
                nowTime = nowTime
            ).invoke()
        }
    }
}
