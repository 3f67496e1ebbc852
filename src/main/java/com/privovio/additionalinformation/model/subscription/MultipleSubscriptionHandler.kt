/*
 * Turns websocket traffic into per-configuration real-time event streams, where one RealTime
 * configuration can carry several subscribe values, one per IHistoryParam. getChannel pairs each
 * class with its params and builds a stream for it. When a value is already Subscribed, that
 * stream starts with cached Output events, followed by a shared per-configuration stream from
 * handlerEventMap that is narrowed to the caller's own targets and subscribe strings.
 * getStatusChannelEvent reacts to subscribe results: on success it creates the data manager,
 * starts a history fetch and records Subscribed in subscribeChannelMap; on final cancel it
 * unsubscribes and clears every per-configuration map. onSubscribe records the values in
 * subscribeValuesMap, which isEventBelongsTo needs before any event can pass, and sends subscribe
 * requests only while the socket is connected.
 */
package com.privovio.additionalinformation.model.subscription

import android.annotation.SuppressLint
import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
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
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 適用多組資料更新方式
 *
 * 伺服器會回傳兩種更新動作
 *   (a)[ChannelEvent.Message.RealTime] 這邊使用此類型來更新本地及回傳至外界
 *   (b)[ChannelEvent.Message.History] 歷史資料
 */
@SuppressLint("CheckResult")
internal abstract class MultipleSubscriptionHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>,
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

    //訂閱handle目前訂閱狀態
    private val statusChannelEventMap:
            ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> by lazy {
        // getStatusChannelEvent adds entries with getOrPut and its doOnCancel removes them, so a
        // call made after the last subscriber leaves builds a fresh stream.
        StatusChannelEventMapFactory()
    }

    //訂閱handle的即時資料更新資訊
    private val realTimeChannelEventMap:
            ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> by lazy {
        // getRealTimeChannelEvent fills this map per configuration; the status stream's cancel
        // action removes entries, so the real-time pipeline is rebuilt after a full unsubscribe.
        RealTimeChannelEventMapFactory()
    }

    //訂閱handle的歷史資料更新資訊
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // One history source is shared by all configurations and built from this handler and
        // eventDataManagerMap; getHistoryChannelEvent filters it per configuration.
        RealTimeHistoryEventSource(
            this,
            eventDataManagerMap
        ).invoke()
    }

    //訂閱handle產生重新訂閱的地方
    private val redirectionHandler:
            ChannelEventRedirectionHandler by lazy { RedirectionHandlerFactory() }

    /**
     * 取得目前此組[klass]與其[params]的channel訂閱數據
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {

        // With no classes there is nothing to subscribe, so the empty Flowable completes at once
        // and no subscribe request is sent.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }

        val channelEvent = getChannelEvent(klass, params)
        // A single stream is returned as is. Otherwise merge interleaves all streams, including
        // the empty ones produced for classes without a RealTime configuration.
        return if (channelEvent.size == 1) {
            channelEvent.first()
        } else {
            Flowable.merge(channelEvent)
        }
    }

    // Get List of channelEvent
    private fun getChannelEvent(
        klass: Array<KClass<*>>,
        subscribeValue: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // Params are paired with classes by index. For example, klass [A, B] with params [[p1],
        // [p2, p3]] gives A [p1] and B [p2, p3]. subscribeValue must have an entry at every
        // position whose class has a RealTime configuration, or the array access throws.
        var index = 0
        return klass.map {
            // params are matched to klass by position
            val position = index++
            val configuration = kClassToConfigurationMap[it]
            // A class with no configuration, or with a non-RealTime one, contributes an empty
            // stream rather than being dropped.
            if (configuration is SubscriptionConfiguration.RealTime) {
                val param = subscribeValue[position]
                val channelEvent = getChannelEvent(
                    klass = it,
                    configuration = configuration,
                    params = param
                )
                return@map channelEvent
            }
            return@map Flowable.empty<ChannelEvent>()
        }
    }

    private fun getChannelEvent(
        klass: KClass<*>,
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {

        // LiquidationSignal never gets a stream here; refreshAdditionData skips the same class.
        if (klass == LiquidationSignal::class) {
            return Flowable.empty()
        }
        // Cached events are looked up only when the manager is a MultipleDataManager; any other
        // case yields no cached events and counts as missing cache.
        val manager = eventDataManagerMap[klass] as? MultipleDataManager
        val existDataArray = manager?.let {
            params.mapNotNull {
                // A param contributes a cached Output only if its target's latest cache is
                // Cache.Multiple and its websocket key is already Subscribed. For example, with
                // three params of which two meet both conditions, two events are prepended.
                val cache = manager.getLatestCache(it.target) as? Cache.Multiple ?: return@mapNotNull null
                val key = SubscriptionKey(configuration.subscribeChannel, it.getParam(Api.WebSocket))
                val channel = subscribeChannelMap[key] ?: return@mapNotNull null
                if (channel.subscribeState is SubscribeState.Subscribed) {
                    @Suppress("UNCHECKED_CAST")
                    return@mapNotNull ChannelEvent.Message.Output(
                        klass,
                        cache.bases
                    )
                }
                return@mapNotNull null
            }.toTypedArray()
        } ?: emptyArray()

        //真正阻斷資料不合邏輯的地方
        val handlerEvent =
            getHandlerEvent(configuration, params, manager != null && existDataArray.size == params.size)
        // hasAllNeedCache is true only when a manager exists and every param produced a cached
        // event; in the three-param example above it is false, so onSubscribe is run again. Cached
        // events are emitted before any live event.
        return if (existDataArray.isNotEmpty()) {
            handlerEvent.startWithArray(*existDataArray)
        } else {
            handlerEvent
        }
    }

    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>,
        hasAllNeedCache: Boolean
    ): Flowable<ChannelEvent> {
        // The flag turns true only when the getOrPut lambda runs, meaning this call created the
        // shared stream. The subscribe consumer and cancel action receive the same flag instance.
        val isFirstSet = AtomicBoolean(false) //確認是否訂閱 flowable 都沒人聽
        val flowable = handlerEventMap.getOrPut(configuration) {
            isFirstSet.set(true)
            channelEvent
                .filter { event ->
                    isEventBelongsTo(
                        configuration = configuration,
                        event = event
                    )
                }
                .doOnSubscribe(HandlerEventSubscribeConsumer(
                    handler = this,
                    isFirstSet = isFirstSet,
                    configuration = configuration,
                    params = params
                ))
                .doOnCancel(HandlerEventCancelAction(
                    handler = this,
                    isFirstSet = isFirstSet,
                    configuration = configuration,
                    params = params
                ))
                .share()
        }
        // onSubscribe is deferred through doAfterHasSubscribers when the shared stream already
        // existed, so this caller's params get registered, or when cache is incomplete. A newly
        // created stream whose params all had cache skips this step.
        if (isFirstSet.get() == false || hasAllNeedCache == false) {
            doAfterHasSubscribers(
                channelEventProcessor, historyEventProcessor, webSocketProvider.processor
            ) {
                onSubscribe(configuration, params)
            }
        }
        // These sets hold only this caller's params. They narrow the shared, configuration-wide
        // stream down to what the caller asked for.
        val targets = params.map { it.target }.toSet()
        val subscribeStrings = params.map { it.getParam(Api.WebSocket) }.toSet()
        // Each event is mapped to a pair of keep-flag and event; the two steps after the when keep
        // only flagged events and unwrap them.
        return flowable.map { event ->
            when (event) {
                is ChannelEvent.Message.Output -> {
                    val collection = event.collection
                    var value = false
                    // Elements whose target is not requested are dropped and the flag records
                    // that. Example: collection [a(t1), b(t2)] with targets {t1} emits a copy
                    // holding [a]; with targets {t3} nothing is left and the event is filtered
                    // out; with targets {t1, t2} the original event passes unchanged.
                    val newCollection = collection.mapNotNull { base ->
                        val target = configuration.targetFinder.getTarget(base)
                        if (targets.contains(target)) {
                            base
                        } else {
                            value = true
                            null
                        }
                    }
                    if (value) {
                        //部分收
                        if (newCollection.isNotEmpty()) {
                            true to event.copy(collection = newCollection)
                        } else {
                            false to event
                        }
                    } else {
                        //全部繳交
                        true to event
                    }
                }
                is ChannelEvent.Subscription -> {
                    // Subscription results pass only when the redirection handler matches them to
                    // this configuration and the caller's subscribe strings, so other callers'
                    // results are not seen here.
                    if (redirectionHandler.belongsTo(
                            event,
                            RedirectParam.RealTime(
                                configuration = configuration,
                                valueSet = subscribeStrings
                            )
                        )
                    ) {
                        true to event
                    } else {
                        false to event
                    }
                }
                else -> {
                    // All other event kinds pass through without narrowing.
                    true to event
                }
            }
        }.filter { it.first }.map { it.second }
    }

    private fun isEventBelongsTo(
        configuration: SubscriptionConfiguration.RealTime,
        event: ChannelEvent
    ): Boolean {
        // The match uses every value recorded for the configuration, not only this caller's. With
        // no recorded values, the method returns false, so no event passes until onSubscribe has
        // run.
        val subscribeValues = subscribeValuesMap[configuration]
        val keys = subscribeValues.orEmpty().map { subscription ->
            SubscriptionKey(
                base = configuration.subscribeChannel, value = subscription
            )
        }
        if (keys.isEmpty()) return false
        // An event belongs if it matches for any key; each key supplies its own provider id, which
        // is null unless that key is Subscribed.
        return keys.any { key ->
            redirectionHandler.belongsTo(
                event,
                RedirectParam.RealTime(
                    configuration,
                    subscribeValues,
                    getProviderId(key)
                )
            )
        }
    }

    /**
     * Only a Subscribed state carries a provider id. DoingSubscribe, Unsubscribe or a missing
     * channel entry all give null.
     */
    private fun getProviderId(key: SubscriptionKey): Long? {
        return subscribeChannelMap[key]?.subscribeState.let { subscribeState ->
            when (subscribeState) {
                is SubscribeState.DoingSubscribe,
                is SubscribeState.Unsubscribe,
                null -> null
                is SubscribeState.Subscribed -> {
                    subscribeState.providerId
                }
            }
        }
    }

    /**
     * 取得[configuration]主動訂閱後,回來的歷史資料推播集合
     */
    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent> {
        // One filtered history stream is built per configuration and shared, so repeated calls
        // return the same Flowable.
        return historyEventMap.getOrPut(configuration) {
            historyEvent
                .filter { event ->
                    isEventBelongsTo(
                        configuration = configuration,
                        event = event
                    )
                }
                .channelDebugLog(flowName = "HistoryDebug", predicate = GetHistoryChannelEventSubscriptionFilter)
                .share()
        }
    }

    /**
     * 即時更新訂閱資料訂閱者
     */
    @SuppressLint("CheckResult")
    internal fun getRealTimeChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent.Message> {
        // The pipeline parses websocket messages, keeps those belonging to this configuration and
        // keeps only RawData. It then asks the data manager whether the data is newer; the pair
        // returned by isLatestData decides whether its event is emitted.
        return realTimeChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter(GetRealTimeChannelEventMessageFilter)
                .cast(WebSocketEvent.Message::class.java)
                .map {
                    it.toChannelEvent(parser = jsonParser)
                }
                .filter { event ->
                    isEventBelongsTo(
                        configuration = configuration,
                        event = event
                    )
                }
                .channelDebugLog(flowName = "realTime", predicate = GetRealTimeChannelEventSubscriptionFilter)
                .filter(GetRealTimeChannelEventRawDataFilter)
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { rawData ->
                    val dataManager = eventDataManagerMap[configuration.kClass]
                    // A missing manager or a null result maps to a false pair holding the DEFAULT
                    // output, which the next filter discards.
                    if (dataManager != null) {
                        val result = dataManager.isLatestData(rawData)
                        if (result != null) {
                            return@map result
                        }
                    }
                    return@map false to ChannelEvent.Message.Output.DEFAULT
                }
                .filter { it.first }
                .map { it.second }
                .share()
        }
    }

    /**
     *  對外提供訂閱狀態資料
     */
    internal fun getStatusChannelEvent(
        configuration: SubscriptionConfiguration.RealTime,
        param: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // The params are captured only when the stream is first created; later calls for the same
        // configuration reuse that stream and their param argument is not used here.
        return statusChannelEventMap.getOrPut(configuration) {
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter(GetStatusChannelEventWebSocketMessageFilter)
                .cast(WebSocketEvent.Message::class.java)
                .map {
                    it.toChannelEvent(parser = jsonParser)
                }
                .filter { event ->
                    isEventBelongsTo(
                        configuration = configuration,
                        event = event
                    )
                }
                .channelDebugLog(flowName = "status", predicate = GetStatusChannelEventSubscriptionFilter)
                .doOnSubscribe(
                    StatusSubscribeConsumer(
                        handler = this,
                        configuration = configuration,
                        params = param
                    )
                )
                .doOnCancel {
                    // Because doOnCancel sits before share, it runs when the last subscriber
                    // cancels. Each recorded value's provider is then unsubscribed if it is
                    // Subscribed, and its channel entry is removed.
                    subscribeValuesMap[configuration].orEmpty().map { subscription ->
                        SubscriptionKey(
                            base = configuration.subscribeChannel,
                            value = subscription
                        )
                    }.forEach { key ->
                        when (val subscribeState =
                            subscribeChannelMap[key]?.subscribeState) {
                            is SubscribeState.Subscribed -> {
                                webSocketProvider.unsubscribe(subscribeState.providerId)
                            }
                            else -> {
                            }
                        }
                        subscribeChannelMap.remove(key)
                    }
                    // All per-configuration state, including the data manager for the class, is
                    // removed so the next subscription starts without stale caches or values.
                    subscribeValuesMap.remove(configuration)
                    statusChannelEventMap.remove(configuration)
                    realTimeChannelEventMap.remove(configuration)
                    historyEventMap.remove(configuration)
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .doOnNext {
                    //取得訂閱結果後
                    when (it) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // Results with a blank value cannot be keyed and are ignored.
                            if (it.value.isBlank()) {
                                return@doOnNext
                            }
                            // The manager is created before the history fetch is launched, and
                            // Subscribed is then stored with the provider id. copy keeps the other
                            // fields of an existing channel entry.
                            createEventDataManager(configuration)
                            fetchHistory(configuration, it.value)
                            val subscribeState = SubscribeState.Subscribed(it.value, it.providerId)
                            val subscribeKey =
                                SubscriptionKey(configuration.subscribeChannel, it.value)
                            val subscribeChannel =
                                subscribeChannelMap[subscribeKey]?.copy(
                                    subscribeState = subscribeState
                                ) ?: SubscribeChannel(
                                    base = configuration.subscribeChannel,
                                    subscribeState = subscribeState
                                )
                            subscribeChannelMap[subscribeKey] = subscribeChannel
                        }
                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            if (it.value.isBlank()) {
                                return@doOnNext
                            }
                            // A failed result is stored as Unsubscribe; onSubscribe resends only
                            // for that state, so the next subscribe retries this value.
                            val subscribeState = SubscribeState.Unsubscribe(it.value)
                            val subscribeKey =
                                SubscriptionKey(configuration.subscribeChannel, it.value)
                            val subscribeChannel =
                                subscribeChannelMap[subscribeKey]?.copy(
                                    subscribeState = subscribeState
                                ) ?: SubscribeChannel(
                                    base = configuration.subscribeChannel,
                                    subscribeState = subscribeState
                                )
                            subscribeChannelMap[subscribeKey] = subscribeChannel
                        }
                        else -> {
                            //do nothing
                        }
                    }
                }
                .filter(GetStatusChannelEventRawDataFilter)
                .share()
        }
    }

    /**
     * Each param becomes a key built from the configuration's channel and its websocket parameter
     * string.
     */
    internal fun onSubscribe(
        configuration: SubscriptionConfiguration.RealTime,
        params: Array<IHistoryParam>
    ) {
        val subscriptionKeysAndParams = params.map { param ->
            SubscriptionKey(
                base = configuration.subscribeChannel,
                value = param.getParam(Api.WebSocket)
            ) to param
        }
        val subscription = subscriptionKeysAndParams.map { it.first.value }
        // Values are recorded before any request is sent, so isEventBelongsTo can already match
        // the replies.
        subscribeValuesMap[configuration] = subscribeValuesMap[configuration].orEmpty().plus(
            subscription
        )
        // While connected, a new key is sent at once. An existing key is resent only if it is
        // Unsubscribe, so DoingSubscribe or Subscribed keys are not requested twice.
        if (webSocketProvider.state.isConnected()) {
            subscriptionKeysAndParams.forEach { keyAndParam ->
                val (subscriptionKey, param) = keyAndParam
                val subscribeChannel = subscribeChannelMap[subscriptionKey]
                if (subscribeChannel == null) {
                    subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                        base = configuration.subscribeChannel,
                        subscribeState = sendAndGetState(subscriptionKey, param)
                    )
                } else {
                    val subscribeState = subscribeChannel.subscribeState
                    if (subscribeState is SubscribeState.Unsubscribe) {
                        subscribeChannelMap[subscriptionKey] = subscribeChannel.copy(
                            subscribeState = sendAndGetState(
                                subscriptionKey,
                                param
                            )
                        )
                    }
                }
            }
        } else {
            // While disconnected, nothing is sent; every key is marked Unsubscribe so a later call
            // made while connected sends it. A replaced entry is built anew instead of copied.
            subscriptionKeysAndParams.forEach { keyAndParam ->
                val (subscriptionKey, param) = keyAndParam
                val subscribeChannel = subscribeChannelMap[subscriptionKey]
                if (subscribeChannel == null) {
                    subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                        base = subscriptionKey.base,
                        subscribeState = SubscribeState.Unsubscribe(
                            value = param.getParam(
                                Api.WebSocket
                            )
                        )
                    )
                } else {
                    val subscribeState = subscribeChannel.subscribeState
                    if (subscribeState !is SubscribeState.Unsubscribe) {
                        subscribeChannelMap[subscriptionKey] = SubscribeChannel(
                            base = subscriptionKey.base,
                            subscribeState = SubscribeState.Unsubscribe(
                                value = param.getParam(
                                    Api.WebSocket
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    // Initialization 初始化
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        // At most one manager exists per class. A missing factory, or a null manager from it,
        // falls back to NonCacheMultipleDataManager.
        eventDataManagerMap.getOrPut(configuration.kClass) {
            //建立cache物件
            val factory = managerFactoryMap[configuration.kClass]
            factory?.getManager(configuration) ?: NonCacheMultipleDataManager()
        }
    }

    private fun fetchHistory(
        configuration: SubscriptionConfiguration,
        subscribeValue: String
    ) {
        // History is fetched only for the MULTIPLE recover type with a RealTime configuration;
        // every other combination does nothing.
        when (configuration.recoverType) {
            Information.Recover.MULTIPLE -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryMultiple(configuration, subscribeValue)
                }
            }
            else -> {
            }
        }
    }

    // Fetch history data
    private fun fetchHistoryMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ) {
        // The fetch runs in ioScope, so the status stream's doOnNext does not wait for it. The Non
        // strategy always goes remote; otherwise checkCacheStrategy, keyed by the suffix and the
        // current time, chooses local (true) or remote (false).
        ioScope.launch {
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                fetchFromRemoteMultiple(configuration, subscribeValue)
            } else {
                val now = CalendarUtil.taiwanTime
                val targetStrategy =
                    getSuffix(configuration, subscribeValue)
                val checkCacheStrategy =
                    checkCacheStrategy(
                        targetStrategy,
                        configuration,
                        now
                    )
                if (!checkCacheStrategy) {
                    fetchFromRemoteMultiple(
                        configuration,
                        subscribeValue
                    )
                } else {
                    fetchFromLocalMultiple(
                        configuration, now, subscribeValue
                    )
                }
            }
        }
    }

    internal fun getSuffix(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ): String {
        // The cache key is the simple class name of the subscribe channel followed by the value.
        // For example, "Foo" and "2330" give "Foo2330"; for a class without a simple name, the
        // nullable name is rendered as "null".
        return configuration.subscribeChannel::class.simpleName + subscribeValue
    }

    internal suspend fun fetchFromRemoteMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        subscribeValue: String
    ): Unit = withContext(operatorDispatcher) {
        // The remote fetch runs on the operator dispatcher.
        fetchRemoteMultipleData(configuration, subscribeValue)
    }

    internal suspend fun fetchFromLocalMultiple(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar,
        subscribeValue: String
    ): Unit = withContext(ioDispatcher) {
        // The DAO is queried on the IO dispatcher with the same key used for the cache-strategy
        // check, the current millis and the configuration version.
        val allData = additionDao.getAll(
            getSuffix(configuration, subscribeValue),
            nowTime.timeInMillis,
            configuration.version
        )
        // Conversion runs on the operator dispatcher; the converted result is pushed to
        // historyEventProcessor as a History.RealTime event for the class.
        val result = withContext(operatorDispatcher) {
            allData.fetchLocalOutputData()
        }
        val kClass = configuration.kClass
        val event = ChannelEvent.Message.History.RealTime(kClass, result)
        historyEventProcessor.onNext(event)
    }

    /**
     * LiquidationSignal has no managed data here, and a class without a manager is left alone;
     * otherwise the manager's data is cleared.
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        if (configuration.kClass == LiquidationSignal::class) {
            return
        }
        val dataManager = eventDataManagerMap[configuration.kClass] ?: return
        dataManager.onDataClear()
    }
}
