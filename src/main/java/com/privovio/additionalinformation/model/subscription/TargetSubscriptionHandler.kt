/*
 * Serves per-class event streams for real-time subscriptions to individual targets, built from
 * websocket messages and cached history. getChannel turns each requested class into a stream
 * through getChannelEvent, which prepends cached latest values and delegates to getHandlerEvent.
 * getHandlerEvent keeps one shared stream per configuration: its first upstream subscription
 * merges the status, real-time and history streams into channelEventProcessor, and each caller's
 * copy is then filtered down to that caller's targets. The status stream calls onSubscribe,
 * records Subscribed or Unsubscribe states in subscribeChannelMap, which isEventBelongsTo and
 * getProviderId read to route events, and on success creates a data manager and starts a history
 * fetch. Cancelling the status stream unsubscribes the provider ids and clears every map entry
 * kept for that configuration.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.SimpleDataManager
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds target-based subscription bookkeeping on top of CacheHandler. The maps, processors and
 * DAO-backed fetch work it uses (handlerEventMap, subscribeChannelMap, subscribeValuesMap,
 * historyEventMap, ioScope) come from the base class. Only configurations of type
 * SubscriptionConfiguration.RealTime produce events here.
 */
internal abstract class TargetSubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val jsonParser: JsonParser,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CacheHandler(
    webSocketProvider,
    webImpl,
    kClassToConfigurationMap,
    eventDataManagerMap,
    strategyDao,
    additionDao,
    operatorDispatcher,
    ioDispatcher
) {

    /**
     * One shared status stream per configuration, created on demand by getStatusChannelEvent and
     * removed again when that stream is cancelled.
     */
    private val statusChannelEventMap: ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> by lazy {
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>>()
    }

    /**
     * One shared, de-duplicated raw-data stream per configuration; getStatusChannelEvent's cancel
     * handler removes its entry.
     */
    private val realTimeChannelEventMap: ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> by lazy {
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>>()
    }

    /**
     * Built once and reused, so every configuration's history stream filters the same upstream.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        HistoryEventSupplier(this, eventDataManagerMap).invoke()
    }

    private val redirectionHandler: ChannelEventRedirectionHandler by lazy {
        ChannelEventRedirectionHandler()
    }

    /**
     * Returns an empty stream for no classes, and skips Flowable.merge when only one class is
     * asked for. klass and params are matched by index, so params needs at least as many entries
     * as klass.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        return when {
            klass.isEmpty() -> Flowable.empty()
            else -> getChannelEvent(kClassArray = klass, paramArray = params)
                .let {
                    when (it.size) {
                        1 -> it.first()
                        else -> Flowable.merge(it)
                    }
                }
        }
    }

    /**
     * 取得該類別的Flowable
     */
    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // Each class maps to exactly one stream. Classes without a RealTime configuration yield
        // Flowable.empty(), so the list size always equals kClassArray.size.
        return kClassArray.mapIndexed { index, klass ->
            when (val configuration = kClassToConfigurationMap[klass]) {
                is SubscriptionConfiguration.RealTime -> {
                    // Reading paramArray by the same index throws if paramArray is shorter than
                    // kClassArray.
                    val params = paramArray[index]
                    when (klass) {
                        // LiquidationSignal gets an empty stream here even when it has a RealTime
                        // configuration.
                        LiquidationSignal::class -> Flowable.empty()
                        else -> {
                            val dataManager = eventDataManagerMap[klass]
                            if (dataManager != null) {
                                // Collects one Output per param whose target has a single cached
                                // value and whose subscription key is already Subscribed. Params
                                // that fail either check are dropped, so the array can be shorter
                                // than params.
                                val outputArray = params.mapNotNull { param ->
                                    dataManager.getLatestCache(param.target)
                                        .takeIf { cache -> cache is Cache.Single }
                                        .let {
                                            if (it is Cache.Single) {
                                                val subscriptionKey = SubscriptionKey(
                                                    configuration.subscribeChannel,
                                                    param.getParam(Api.WebSocket)
                                                )
                                                // A cached value is only replayed while its
                                                // websocket subscription is live. Any other state,
                                                // or no entry at all, counts as not subscribed.
                                                val isSubscribed = subscribeChannelMap[subscriptionKey]
                                                    ?.subscribeState is SubscribeState.Subscribed
                                                if (isSubscribed) {
                                                    ChannelEvent.Message.Output(
                                                        kClass = configuration.kClass,
                                                        collection = listOf(it.base)
                                                    )
                                                } else {
                                                    null
                                                }
                                            } else null
                                        }
                                }.toTypedArray()

                                // hasAllNeedCacheData is true only when every param produced a
                                // cached output. For example, three params with two cached values
                                // give 2 != 3, which is false, so getHandlerEvent still sends
                                // subscribe requests for an existing stream.
                                getHandlerEvent(
                                    configuration = configuration,
                                    params = params,
                                    hasAllNeedCacheData = outputArray.size == params.size
                                ).let {
                                    if (outputArray.isNotEmpty()) {
                                        // Cached outputs are emitted before any live events, so a
                                        // new subscriber sees the latest known value at once.
                                        it.startWithArray(*outputArray)
                                    } else {
                                        it
                                    }
                                }
                            } else {
                                // With no data manager there is nothing cached yet, so the call
                                // uses the default hasAllNeedCacheData of false.
                                getHandlerEvent(configuration = configuration, params = params)
                            }
                        } // end else
                    } // end when
                }
                else -> Flowable.empty()
            }
        }
    }

    /**
     * Returns the caller's view of the configuration's shared handler stream. isFirstSet tells
     * whether this call created the map entry, and is therefore the one that wires in the upstream
     * sources.
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>,
        hasAllNeedCacheData: Boolean = false
    ): Flowable<ChannelEvent> {
        // Only the getOrPut factory sets this flag, so it stays false when another call already
        // stored a stream for this configuration.
        var isFirstSet = false
        val handlerEvent = handlerEventMap.getOrPut(configuration) {
            isFirstSet = true
            var sources: Disposable? = null
            // The upstream sources are merged into channelEventProcessor only when the shared
            // stream first gets a subscriber. Creating the entry alone subscribes to nothing.
            channelEvent
                .filter { event -> isEventBelongsTo(configuration, event) }
                .doOnSubscribe {
                    if (isFirstSet) {
                        sources = Flowable.merge(
                            getStatusChannelEvent(configuration, params),
                            getRealTimeChannelEvent(configuration),
                            getHistoryChannelEvent(configuration)
                        ).subscribe(
                            { channelEventProcessor.onNext(it) },
                            { channelEventProcessor.onError(it) },
                            { channelEventProcessor.onComplete() }
                        )
                    }
                }
                .doOnCancel {
                    // Dropping the map entry on cancel lets the next getHandlerEvent call rebuild
                    // the stream and resubscribe its sources.
                    sources?.dispose()
                    sources = null
                    handlerEventMap.remove(configuration)
                }
                .share()
        }
        // A reused stream never runs its doOnSubscribe for new params, so their subscribe requests
        // are sent here. This waits until the three processors have subscribers, and is skipped
        // when every param was served from cache.
        if (!isFirstSet && !hasAllNeedCacheData) {
            doAfterHasSubscribers(
                channelEventProcessor,
                historyEventProcessor,
                webSocketProvider.processor
            ) {
                onSubscribe(configuration = configuration, params = params)
            }
        }
        // targets filters Output items; valueSet, the websocket parameter values of this caller's
        // params, decides whether Subscription events are passed on.
        val targets = params.map { it.target }.distinct()
        val valueSet = params.map { it.getParam(Api.WebSocket) }.toSet()
        return handlerEvent
            .map { event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        // isCopy records that at least one item belonged to another caller's
                        // target, so the event has to be narrowed.
                        var isCopy = false
                        val list = event.collection
                            .mapNotNull { base ->
                                val target = configuration.targetFinder.getTarget(base)
                                if (targets.contains(target)) {
                                    base
                                } else {
                                    isCopy = true
                                    null
                                }
                            }
                        when {
                            // Example: targets {A, B} and a collection with targets [A, C] gives a
                            // copy holding [A]. A collection of only [C] leaves an empty list and
                            // the event is dropped.
                            isCopy -> when {
                                list.isNotEmpty() -> {
                                    true to event.copy(collection = list)
                                }
                                else -> false to event
                            }
                            else -> {
                                true to event
                            }
                        }
                    }
                    is ChannelEvent.Subscription -> {
                        // Subscription events are forwarded only when the redirection handler
                        // matches them to this caller's websocket values. All other event types
                        // pass through unchanged.
                        when {
                            redirectionHandler.belongsTo(
                                channelEvent = event,
                                redirectParam = RedirectParam.RealTime(
                                    configuration = configuration,
                                    valueSet = valueSet
                                )
                            ) -> {
                                true to event
                            }
                            else -> false to event
                        }
                    }
                    else -> true to event
                }
            }
            .filter { (isBelong, _) -> isBelong }
            .map { (_, event) -> event }
    }

    /**
     * 判斷事件是否為訂閱通道下的事件
     */
    private fun isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime,
        event: ChannelEvent
    ): Boolean {
        // With no recorded values for the configuration, the key list is empty and any() returns
        // false, so every event is rejected.
        val subscribeSet = subscribeValuesMap[configuration]
        val subscribeKeySet = subscribeSet?.map { subscribeValue ->
            SubscriptionKey(configuration.subscribeChannel, subscribeValue)
        } ?: emptyList()
        // An event is accepted if it matches at least one subscribed value. Each check passes the
        // provider id of that value's key, which is null unless the key is Subscribed.
        return subscribeKeySet.any { subscriptionKey ->
            redirectionHandler.belongsTo(
                channelEvent = event,
                redirectParam = RedirectParam.RealTime(
                    configuration = configuration,
                    valueSet = subscribeSet,
                    providerId = getProviderId(subscriptionKey)
                )
            )
        }
    }

    /**
     * Only a Subscribed state carries a provider id. Pending, failed or unknown keys give null.
     */
    private fun getProviderId(subscribeKey: SubscriptionKey): Long? {
        return when (val state = subscribeChannelMap[subscribeKey]?.subscribeState) {
            is SubscribeState.DoingSubscribe, is SubscribeState.Unsubscribe, null -> {
                null
            }
            is SubscribeState.Subscribed -> {
                state.providerId
            }
        }
    }

    // region stare
    /**
     * 即時報價的訂閱通道的事件
     */
    internal fun getRealTimeChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent.Message> {
        // Reused per configuration, so several handler streams for the same configuration share
        // one websocket pipeline.
        return realTimeChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { it.toChannelEvent(jsonParser) }
                .filter { event -> isEventBelongsTo(configuration, event) }
                .channelDebugLog("realTime") { true }
                .filter { it is ChannelEvent.Message.RealTime.RawData }
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { rawData ->
                    val io = eventDataManagerMap[configuration.kClass]
                        ?.isLatestData(rawData) ?: (false to ChannelEvent.Message.Output.DEFAULT)
                    // The data manager returns whether rawData is newer than what it holds.
                    // Without a manager the pair is (false, DEFAULT) and the next filter discards
                    // it.
                    io
                }
                .filter { (isLatest, _) -> isLatest }
                .map { (_, data) -> data }
                .share()
        }
    }

    /**
     * 訂閱狀態的訂閱通道事件
     */
    internal fun getStatusChannelEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // The stream is shared, so doOnSubscribe and doOnCancel run once per upstream connection,
        // not once per subscriber. The params used in doOnSubscribe are those of the call that
        // created the entry.
        return statusChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { it is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { it.toChannelEvent(jsonParser) }
                .filter { event -> isEventBelongsTo(configuration, event) }
                .channelDebugLog("status") { true }
                .doOnSubscribe {
                    // Sends the websocket subscribe requests when the status stream is first
                    // connected, so the Success or Failed replies arrive on this same stream.
                    onSubscribe(configuration = configuration, params = params)
                }
                .doOnCancel {
                    // Teardown works through every value recorded for the configuration: it
                    // unsubscribes each live provider id and drops its key, then clears all
                    // per-configuration caches, including the data manager, so a later subscriber
                    // starts clean.
                    subscribeValuesMap[configuration]
                        .orEmpty()
                        .map { SubscriptionKey(configuration.subscribeChannel, it) }
                        .forEach { subscriptionKey ->
                            subscribeChannelMap[subscriptionKey]?.subscribeState?.also { state ->
                                if (state is SubscribeState.Subscribed) {
                                    webSocketProvider.unsubscribe(state.providerId)
                                }
                            }
                            subscribeChannelMap.remove(subscriptionKey)
                        }
                    subscribeValuesMap.remove(configuration)
                    statusChannelEventMap.remove(configuration)
                    realTimeChannelEventMap.remove(configuration)
                    historyEventMap.remove(configuration)
                    eventDataManagerMap.remove(configuration.kClass)
                }.doOnNext { e ->
                    when (e) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // A blank value cannot build a meaningful SubscriptionKey, so such
                            // replies are ignored.
                            if (e.value.isBlank()) return@doOnNext

                            // The data manager must exist before history arrives and before
                            // getRealTimeChannelEvent can pass raw data through its isLatestData
                            // check.
                            checkOrCreateEventDataManager(
                                configuration.kClass,
                                configuration
                            )
                            // History is fetched for each value as soon as its subscription is
                            // confirmed.
                            fetchHistory(configuration, e.value)
                            val subscribeKey =
                                SubscriptionKey(configuration.subscribeChannel, e.value)
                            // Keeps the existing SubscribeChannel and only swaps its state when
                            // one exists. Otherwise it creates one, so a reply for an unseen value
                            // is still recorded.
                            val subscribeChannel =
                                subscribeChannelMap[subscribeKey]?.copy(
                                    subscribeState = SubscribeState.Subscribed(
                                        value = e.value,
                                        providerId = e.providerId
                                    )
                                )
                                    ?: SubscribeChannel(
                                        base = configuration.subscribeChannel,
                                        subscribeState = SubscribeState.Subscribed(
                                            value = e.value,
                                            providerId = e.providerId
                                        )
                                    )
                            subscribeChannelMap[subscribeKey] = subscribeChannel
                        }
                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            // Blank values are skipped for the same reason as on success.
                            if (e.value.isBlank()) return@doOnNext

                            val subscribeKey =
                                SubscriptionKey(configuration.subscribeChannel, e.value)
                            // A failed reply marks the key Unsubscribe. onSubscribe resends
                            // requests for keys in that state the next time it runs while
                            // connected.
                            val subscribeChannel = subscribeChannelMap[subscribeKey]?.copy(
                                subscribeState = SubscribeState.Unsubscribe(e.value)
                            )
                                ?: SubscribeChannel(
                                    base = configuration.subscribeChannel,
                                    subscribeState = SubscribeState.Unsubscribe(e.value)
                                )
                            subscribeChannelMap[subscribeKey] = subscribeChannel
                        }
                        else -> Unit
                    }
                }
                .filter { it is ChannelEvent.Subscription }
                .share()
        }
    }

    /**
     * 歷史訊息的訂閱通道事件
     */
    internal fun getHistoryChannelEvent(configuration: SubscriptionConfiguration.RealTime): Flowable<ChannelEvent> {
        // Cached per configuration in the base-class map, and removed by the status stream's
        // cancel handler.
        return historyEventMap.getOrPut(configuration) {
            historyEvent
                .filter { event -> isEventBelongsTo(configuration, event) }
                .channelDebugLog("HistoryDebug") { true }
                .share()
        }
    }
    // endregion

    /**
     * 以訂閱為目標的Channel
     */
    internal fun onSubscribe(configuration: SubscriptionConfiguration.RealTime, params: Array<out IHistoryParam>) {
        // Each param becomes its websocket key paired with the param itself, which sendAndGetState
        // needs.
        val requestInfos = params.map { param ->
            SubscriptionKey(
                base = configuration.subscribeChannel,
                value = param.getParam(Api.WebSocket)
            ) to param
        }
        val values = requestInfos.map { requestInfo -> requestInfo.first.value }
        // Values are added as a set union, so repeated params or repeated calls never duplicate
        // entries, and earlier values are kept.
        subscribeValuesMap[configuration] = subscribeValuesMap[configuration]?.plus(values) ?: values.toSet()
        // While connected, a request is sent only for keys that are unknown or in the Unsubscribe
        // state. Keys that are already pending or Subscribed are left alone to avoid duplicate
        // subscriptions.
        if (webSocketProvider.state.isConnected()) {
            requestInfos.iterator().forEach { (subscribeKey, param) ->
                val channel = subscribeChannelMap[subscribeKey]
                if (channel == null) {
                    val state = sendAndGetState(subscribeKey, param)
                    subscribeChannelMap[subscribeKey] = SubscribeChannel(
                        base = subscribeKey.base,
                        subscribeState = state
                    )
                } else if (channel.subscribeState is SubscribeState.Unsubscribe) {
                    val state = sendAndGetState(subscribeKey, param)
                    subscribeChannelMap[subscribeKey] = channel.copy(
                        subscribeState = state
                    )
                }
            }
        } else {
            // While disconnected nothing is sent. Every key is forced into Unsubscribe, so a later
            // connected call of onSubscribe will send its request.
            requestInfos.iterator().forEach { (subscribeKey, param) ->
                val channel = subscribeChannelMap[subscribeKey]
                if (channel == null) {
                    subscribeChannelMap[subscribeKey] = SubscribeChannel(
                        base = subscribeKey.base,
                        subscribeState = SubscribeState.Unsubscribe(param.getParam(Api.WebSocket))
                    )
                } else if (channel.subscribeState !is SubscribeState.Unsubscribe) {
                    subscribeChannelMap[subscribeKey] = SubscribeChannel(
                        base = subscribeKey.base,
                        subscribeState = SubscribeState.Unsubscribe(param.getParam(Api.WebSocket))
                    )
                }
            }
        }
    }

    private fun checkOrCreateEventDataManager(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration
    ) {
        // Reuses an existing manager for the class and creates a SimpleDataManager only when none
        // is present.
        eventDataManagerMap.getOrPut(kClass) {
            SimpleDataManager(
                configuration.targetFinder,
                configuration.parser
            )
        }
    }

    private fun fetchHistory(configuration: SubscriptionConfiguration, param: String) {
        // Only the TARGET recover type, and only for RealTime configurations, triggers a history
        // fetch. Every other type does nothing here.
        when (configuration.recoverType) {
            Information.Recover.TARGET -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryTarget(configuration, param)
                }
            }
            else -> Unit
        }
    }

    /**
     * 去取得 歷史訊息
     */
    private fun fetchHistoryTarget(
        configuration: SubscriptionConfiguration.RealTime,
        param: String
    ) {
        // The fetch runs asynchronously on ioScope, so the status stream's doOnNext is not blocked
        // by network or database work.
        ioScope.launch {
            when (configuration.cacheStrategy) {
                CacheStrategy.Non -> {
                    fetchFromRemote(configuration, param)
                }
                else -> {
                    // Example: if the subscribeChannel class is named Tick and param is "AB", the
                    // cache key is "TickAB". checkCacheStrategy then decides, at the current
                    // Taiwan time, whether local data can be used or a remote fetch is needed.
                    val now = CalendarUtil.taiwanTime
                    val cacheKey = configuration.subscribeChannel::class.simpleName + param
                    when (checkCacheStrategy(cacheKey, configuration, now)) {
                        true -> fetchFromLocal(configuration, now, param)
                        false -> fetchFromRemote(configuration, param)
                    }
                }
            }
        }
    }

    private suspend fun fetchFromRemote(
        configuration: SubscriptionConfiguration.RealTime,
        param: String
    ) {
        // The work function runs on ioDispatcher, which defaults to Dispatchers.IO.
        withContext(ioDispatcher) {
            fetchFromRemoteWork(configuration, param)
        }
    }

    private suspend fun fetchFromLocal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        param: String
    ) {
        // The local read runs on ioDispatcher as well, and uses the same now value that
        // checkCacheStrategy was given.
        withContext(ioDispatcher) {
            fetchFromLocalWork(configuration, nowTime, param)
        }
    }

    /**
     * Clears the cached data of the configuration's class when a manager exists. LiquidationSignal
     * is left alone, matching getChannelEvent, which gives it no stream.
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        when (configuration.kClass) {
            LiquidationSignal::class -> Unit
            else -> {
                eventDataManagerMap[configuration.kClass]?.onDataClear()
            }
        }
    }

}
