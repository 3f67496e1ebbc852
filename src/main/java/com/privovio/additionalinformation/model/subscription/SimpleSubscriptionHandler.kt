/*
 * Routes realtime web-socket data for each subscription configuration to callers as shared
 * Flowables, and subscribes or unsubscribes the socket channel as those flows gain and lose
 * subscribers. getChannel maps the requested classes to one handler flow per configuration,
 * sometimes prefixed with cached values. Every flow here is memoised per configuration in a map
 * and filtered per event by the provider id currently recorded in subscribeChannelMap. The status
 * flow moves that record between Unsubscribe, DoingSubscribe and Subscribed; on a successful
 * subscription it creates the data manager and fetches history into the shared history processor.
 * When its last subscriber leaves, it unsubscribes and drops every per-configuration entry.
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
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A subscription handler support get realtime and history data [SubscriptionConfiguration.RealTime].
 */
abstract class SimpleSubscriptionHandler(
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
     * Status channel comes from web socket.
     * Once cancellation will trigger unSubscription status channel.
     */

    private val statusChannelEventMap by lazy {
        // Holds one shared status flow per configuration. The flow's own cancel action removes its
        // entry, so a later call builds a fresh flow and runs the subscribe logic again.
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>>()
    }
    /**
     * Holds one shared realtime flow per configuration, built by getRealTimeChannelEvent and
     * removed by the status flow's cancel action, so all realtime subscribers of a configuration
     * reuse one parsing pipeline.
     */
    private val realTimeChannelEventMap by lazy {
        ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>>()
    }
    /**
     * One shared pipeline over historyEventProcessor for every configuration; the
     * per-configuration filtering happens in getHistoryChannelEvent.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // History data goes through the data manager's isLatestData, and only its second value is
        // emitted; the first is ignored. So unlike the realtime flow, history output is never
        // dropped. With no manager for the class, the history event passes through unchanged.
        historyEventProcessor
            .map<ChannelEvent> { event ->
                // Pass history data through its data manager when there is one.
                when (event) {
                    is ChannelEvent.Message.History.RealTime ->
                        eventDataManagerMap[event.kClass]?.isLatestData(event)?.second ?: event
                    else -> event
                }
            }
            .share()
    }
    /**
     * Decides whether an event belongs to a configuration and provider id; each of the belongsTo
     * filters below uses it.
     */
    private val redirectionHandler by lazy { ChannelEventRedirectionHandler() }

    /**
     * Returns one flow per requested class, merged when there are several. Example: no classes
     * gives an empty Flowable, [A] returns A's flow as is, and [A, B] merges both, so events
     * interleave in whatever order either emits.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        return if (klass.isEmpty()) {
            Flowable.empty()
        } else {
            val flowables = getChannelEvent(kClassArray = klass)
            if (flowables.size == 1) {
                flowables.first()
            } else {
                Flowable.merge(flowables)
            }
        }
    }

    /**
     * Collect channel events with given kClass.
     */

    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>
    ): List<Flowable<ChannelEvent>> {
        // Collect merge channels.
        return kClassArray.map { kClass ->
            val configuration = kClassToConfigurationMap[kClass]
            // A class with no configuration, or a non-RealTime one, contributes an empty flow that
            // completes at once, so it adds nothing to the merged result.
            if (configuration !is SubscriptionConfiguration.RealTime) {
                Flowable.empty<ChannelEvent>()
            } else {
                // Pass cache data if can find and already subscribed...
                val cacheData = when (configuration.kClass) {
                    // Liquidation signals are never replayed from cache.
                    LiquidationSignal::class -> null
                    else -> {
                        val dataManager = eventDataManagerMap[kClass]

                        // Only single-value cache entries are replayed, unwrapped to their base
                        // value. An absent manager or no such entries yields null, which the
                        // branch below treats as no cache. Example: a cache with two Single
                        // entries and one other entry replays two values.
                        dataManager?.getAllCache()
                            ?.filterIsInstance<Cache.Single>()
                            ?.map { it.base }
                            ?.takeIf { collection -> collection.isNotEmpty() }
                    }
                }
                when {
                    // The liquidation flag reaches the hooks only if this call is the first to
                    // build the flow for this configuration, because getHandlerEvent memoises it.
                    configuration.kClass == LiquidationSignal::class -> {
                        getHandlerEvent(kClass, configuration, true)
                    }
                    cacheData == null -> {
                        // When cache data is empty then force query server.
                        getHandlerEvent(kClass, configuration)
                    }
                    else -> {
                        // Cached values are prepended only when the entry under this channel and
                        // an empty second key part is Subscribed. While subscribing or
                        // unsubscribed, the caller gets only live events.
                        val subscribeStateValue =
                            (subscribeChannelMap[SubscriptionKey(configuration.subscribeChannel, "")])?.subscribeState
                        when (subscribeStateValue) {
                            is SubscribeState.Subscribed -> {
                                // startWith emits the cached Output to this subscriber before it
                                // joins the shared handler flow, so each new subscriber gets the
                                // current snapshot while existing subscribers see nothing extra.
                                getHandlerEvent(kClass, configuration).startWith(
                                    ChannelEvent.Message.Output(kClass, cacheData)
                                )
                            }
                            else -> {
                                getHandlerEvent(kClass, configuration)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Create handler event flow.
     * This function already build relationship with:
     * [statusChannelEventMap],[historyEventMap],[realTimeChannelEventMap]
     *
     * @param kClass A kClass.
     * @param configuration A realtime subscription configuration.
     * @param isLiquidationSignal true if this subscription which used for liquidation signal.
     */

    private fun getHandlerEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean = false
    ): Flowable<ChannelEvent> {
        // Built once per configuration and reused, so the hooks keep the kClass and
        // isLiquidationSignal from the first call. Because share() comes after doOnSubscribe and
        // doOnCancel, the subscribe consumer runs only when the first subscriber connects, and the
        // cancel action only when the last one leaves.
        return handlerEventMap.getOrPut(configuration) {
            // getProviderId is read for every event rather than once, so the filter follows the
            // subscription state as it changes to Subscribed.
            channelEvent
                .filter { event ->
                    // Filter for providerId.
                    redirectionHandler.belongsTo(
                        channelEvent = event,
                        redirectParam = RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }.doOnSubscribe(
                    RealTimeHandlerEventSubscribeConsumer(
                        handler = this,
                        configuration = configuration,
                        kClass = kClass,
                        isLiquidationSignal = isLiquidationSignal
                    )
                ).doOnCancel(
                    RealTimeHandlerEventCancelAction(
                        handler = this,
                        configuration = configuration,
                        kClass = kClass,
                        isLiquidationSignal = isLiquidationSignal
                    )
                ).share()
        }
    }

    /**
     * Get [SubscriptionConfiguration.RealTime].providerId from [SubscribeChannel]
     */

    private fun getProviderId(configuration: SubscriptionConfiguration.RealTime): Long? {
        // The lookup uses an empty second key part, matching the cache check in getChannelEvent.
        val key = SubscriptionKey(configuration.subscribeChannel, "")
        // Only a Subscribed channel has a provider id. A missing, unsubscribed or
        // still-subscribing channel gives null, which is passed to belongsTo as is.
        return when (val subscribeState = subscribeChannelMap[key]?.subscribeState) {
            is SubscribeState.Unsubscribe,
            is SubscribeState.DoingSubscribe,
            null -> null
            is SubscribeState.Subscribed -> subscribeState.providerId
        }
    }

    /**
     * @return Real time data from web socket.
     */

    internal fun getRealTimeChannelEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent.Message> {
        // Memoised per configuration until the status flow's cancel action removes it.
        return realTimeChannelEventMap.getOrPut(configuration) {
            // observeOn moves parsing and filtering onto the computation scheduler. Only socket
            // Message events are converted, and only RawData results reach the data-manager step.
            webSocketEvent
                .observeOn(Schedulers.computation())
                .filter { webSocketEvent -> webSocketEvent is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { webSocketEvent -> webSocketEvent.toChannelEvent(parser = jsonParser) }
                .filter { event ->
                    redirectionHandler.belongsTo(
                        channelEvent = event,
                        redirectParam = RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }.channelDebugLog(flowName = "realTime", predicate = { true })
                .filter { event -> event is ChannelEvent.Message.RealTime.RawData }
                .cast(ChannelEvent.Message.RealTime.RawData::class.java)
                .map { event: ChannelEvent.Message.RealTime.RawData ->
                    when {
                        // Liquidation data bypasses any data manager and is always emitted. Each
                        // raw item is parsed, and items the parser returns null for are dropped by
                        // mapNotNull. Example: three raw items, one of which parses to null, give
                        // an Output of two.
                        configuration.kClass == LiquidationSignal::class -> {
                            true to ChannelEvent.Message.Output(
                                kClass = LiquidationSignal::class,
                                collection = event.dataCollection.mapNotNull(configuration.parser::parse)
                            )
                        }
                        else -> {
                            // Other classes defer to the data manager found by the kClass
                            // argument. Its pair says whether to emit and what to emit, and its
                            // first value gates the filter below.
                            when (val result =
                                eventDataManagerMap[kClass]?.isLatestData(
                                    event
                                )) {
                                // With no data manager, for example before a Subscribe.Success has
                                // created one, the pair is false and the event is dropped.
                                null -> {
                                    false to ChannelEvent.Message.Output.DEFAULT
                                }
                                else -> {
                                    result
                                }
                            }
                        }
                    }
                }
                .filter { pair -> pair.first }
                .map<ChannelEvent.Message> { pair -> pair.second }
                .share()
        }
    }

    /**
     * @return Status channel of the realtime data.
     */

    internal fun getStatusChannelEvent(
        configuration: SubscriptionConfiguration.RealTime,
        isLiquidationSignal: Boolean
    ): Flowable<ChannelEvent> {
        val subscribeChannel = configuration.subscribeChannel
        // Memoised per configuration. This flow drives the subscription lifecycle: it sends the
        // subscribe request when its first subscriber connects and tears everything down when its
        // last one leaves.
        return statusChannelEventMap.getOrPut(configuration) {
            // There is no observeOn here, unlike the realtime flow, so the doOnNext state updates
            // below run on the thread that delivers socket events.
            webSocketEvent
                .filter { webSocketEvent -> webSocketEvent is WebSocketEvent.Message }
                .cast(WebSocketEvent.Message::class.java)
                .map { webSocketEvent -> webSocketEvent.toChannelEvent(parser = jsonParser) }
                .filter { event ->
                    redirectionHandler.belongsTo(
                        channelEvent = event,
                        redirectParam = RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }.channelDebugLog(flowName = "status", predicate = { true }).doOnSubscribe {
                    // Because share() comes last, this block runs once per shared connection, not
                    // once per subscriber.
                    logOnSubscribe(configuration.dataType)

                    val key = SubscriptionKey.forTypeAll(configuration.subscribeChannel)
                    when {
                        // An already Subscribed channel is left alone, even if the socket reports
                        // disconnected, because this check comes first.
                        when (subscribeChannelMap[key]?.subscribeState) {
                            is SubscribeState.Subscribed -> true
                            else -> false
                        } -> {
                            // Nothing to do..
                        }
                        // While disconnected, the state is set to Unsubscribe and no request is
                        // sent, so a later subscribe attempt sees Unsubscribe and retries.
                        !webSocketProvider.state.isConnected() -> {
                            subscribeChannelMap[key] = SubscribeChannel(
                                base = subscribeChannel,
                                subscribeState = SubscribeState.Unsubscribe("")
                            )
                        }
                        else -> {
                            when (val currentChannel = subscribeChannelMap[key]) {
                                null -> {
                                    // Can't get subscribe channel, execute to subscribe.
                                    subscribeChannelMap[key] = SubscribeChannel(
                                        base = subscribeChannel,
                                        subscribeState = when {
                                            // The stored state reflects only whether the subscribe
                                            // request could be sent; Subscribed is set later, when
                                            // the Success event arrives in doOnNext.
                                            webSocketProvider.subscribe(subscribeChannel = subscribeChannel) -> {
                                                // Send subscription action success.
                                                SubscribeState.DoingSubscribe("")
                                            }
                                            else -> {
                                                // Send subscription action failed.
                                                SubscribeState.Unsubscribe("")
                                            }
                                        }
                                    )
                                }
                                else -> {
                                    // Check is already subscribe...
                                    when (currentChannel.subscribeState) {
                                        is SubscribeState.DoingSubscribe,
                                        is SubscribeState.Subscribed -> {
                                            // Nothing to do.
                                        }
                                        is SubscribeState.Unsubscribe -> {
                                            // An Unsubscribe entry, left by a failed send, a
                                            // Failed event or a disconnect, is retried with its
                                            // stored base channel. DoingSubscribe and Subscribed
                                            // entries are kept, so no duplicate request goes out.
                                            subscribeChannelMap[key] = currentChannel.copy(
                                                subscribeState = when {
                                                    // Wait for provider id.
                                                    webSocketProvider.subscribe(
                                                        subscribeChannel = currentChannel.base
                                                    ) -> {
                                                        // Send subscription action success.
                                                        SubscribeState.DoingSubscribe("")
                                                    }
                                                    else -> {
                                                        // Send subscription action failed.
                                                        SubscribeState.Unsubscribe("")
                                                    }
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                .doOnCancel {
                    // Send unSubscription.
                    val key = SubscriptionKey.forTypeAll(configuration.subscribeChannel)
                    // Only a Subscribed entry has a provider id to unsubscribe with, so no
                    // unsubscribe is sent while the entry is DoingSubscribe. The entry is removed
                    // afterwards whatever its state.
                    val subscribedChannelInNulIdFormat =
                        subscribeChannelMap[key]
                    subscribedChannelInNulIdFormat?.subscribeState?.let { state ->
                        when (state) {
                            is SubscribeState.DoingSubscribe,
                            is SubscribeState.Unsubscribe -> {
                                // Nothing to do (Can't unsubscribe).
                            }
                            is SubscribeState.Subscribed -> {
                                webSocketProvider.unsubscribe(providerId = state.providerId)
                            }
                        }
                    }
                    // Removing this entry and the per-configuration map entries below makes the
                    // next status, realtime or history call build new flows, not reuse cancelled
                    // ones.
                    subscribeChannelMap.remove(key)

                    // Remove status channel event.
                    statusChannelEventMap.remove(configuration)

                    // Remove real time channel.
                    realTimeChannelEventMap.remove(configuration)

                    // Remove history channel and data manager.
                    historyEventMap.remove(configuration)
                    // Dropping the data manager discards its cache, so getChannelEvent has nothing
                    // to replay until the next Success creates a new manager.
                    eventDataManagerMap.remove(configuration.kClass)
                }.doOnNext { channelEvent ->
                    when (channelEvent) {
                        is ChannelEvent.Subscription.Subscribe.Success -> {
                            // Only Success events with a blank value are acted on; all others pass
                            // through untouched.
                            if (channelEvent.value.isNotBlank()
                            ) {
                                // Not subscribe {nul} channel...
                                return@doOnNext
                            }
                            // For non-liquidation classes, the data manager is created before
                            // history is fetched and before the state becomes Subscribed, so
                            // history and realtime data arriving afterwards find a manager.
                            // Liquidation signals get neither a manager nor a history fetch.
                            if (configuration.kClass != LiquidationSignal::class) {
                                // Create data manager if need.
                                createEventDataManager(configuration)

                                // Fetch history data first of all.
                                fetchHistory(configuration = configuration)
                            }

                            // Update status to subscribed.
                            subscribeChannelMap[SubscriptionKey.forTypeAll(
                                configuration.subscribeChannel
                            )] = SubscribeChannel(
                                base = subscribeChannel,
                                subscribeState = SubscribeState.Subscribed(
                                    value = "",
                                    providerId = channelEvent.providerId
                                )
                            )
                        }
                        is ChannelEvent.Subscription.Subscribe.Failed -> {
                            // A Failed event with a blank value resets the state to Unsubscribe,
                            // so the next subscribe attempt retries.
                            if (channelEvent.value.isNotBlank()
                            ) {
                                // Not subscribe {nul} channel...
                                return@doOnNext
                            }
                            // Subscription failed.
                            subscribeChannelMap[SubscriptionKey.forTypeAll(
                                configuration.subscribeChannel
                            )] = SubscribeChannel(
                                base = subscribeChannel,
                                subscribeState = SubscribeState.Unsubscribe(value = "")
                            )
                        }
                        else -> Unit
                    }
                }.filter { event -> event is ChannelEvent.Subscription }
                .share()
        }
    }

    /**
     * @return History channel of the realtime data.
     */

    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.RealTime
    ): Flowable<ChannelEvent> {
        // Memoised per configuration and removed by the status flow's cancel action. It filters
        // the single shared historyEvent stream, so each configuration sees only the history that
        // belongsTo accepts for it and its current provider id.
        return historyEventMap.getOrPut(configuration) {
            historyEvent
                .filter { historyEvent: ChannelEvent ->
                    // Filter for providerId.
                    redirectionHandler.belongsTo(
                        channelEvent = historyEvent,
                        redirectParam = RedirectParam.RealTime(
                            configuration = configuration,
                            providerId = getProviderId(configuration)
                        )
                    )
                }
                .channelDebugLog(flowName = "HistoryDebug", predicate = { true }).share()
        }
    }

    /**
     * Subscribes the channel of the configuration unless it is already subscribing or subscribed.
     */

    internal fun onSubscribe(configuration: SubscriptionConfiguration.RealTime) {
        // Makes the same decision as the status flow's subscribe hook, but without its first
        // check. So while disconnected, the entry is set to Unsubscribe even if it was Subscribed.
        logOnSubscribe(configuration.dataType)
        val key = SubscriptionKey.forTypeAll(configuration.subscribeChannel)
        if (!webSocketProvider.state.isConnected()) {
            subscribeChannelMap[key] = SubscribeChannel(
                base = configuration.subscribeChannel,
                subscribeState = SubscribeState.Unsubscribe(value = "")
            )
        } else when (val subscribeChannel = subscribeChannelMap[key]) {
            // With no entry yet, a subscribe request is sent, and the stored state is
            // DoingSubscribe if it was sent or Unsubscribe if not.
            null -> {
                // Can't get subscribe channel, execute to subscribe.
                subscribeChannelMap[key] = SubscribeChannel(
                    base = configuration.subscribeChannel,
                    subscribeState = when {
                        webSocketProvider.subscribe(
                            subscribeChannel = configuration.subscribeChannel
                        ) -> {
                            // Send subscription action success.
                            SubscribeState.DoingSubscribe("")
                        }
                        else -> {
                            // Send subscription action failed.
                            SubscribeState.Unsubscribe("")
                        }
                    }
                )
            }
            else -> {
                // Check is already subscribe...
                when (subscribeChannel.subscribeState) {
                    is SubscribeState.DoingSubscribe,
                    is SubscribeState.Subscribed -> {
                        // Nothing to do.
                    }
                    is SubscribeState.Unsubscribe -> {
                        // Retries an Unsubscribe entry using the configuration's channel; copy
                        // keeps the rest of the entry.
                        subscribeChannelMap[key] = subscribeChannel.copy(
                            subscribeState = when {
                                webSocketProvider.subscribe(
                                    subscribeChannel = configuration.subscribeChannel
                                ) -> {
                                    // Send subscription action success.
                                    SubscribeState.DoingSubscribe("")
                                }
                                else -> {
                                    // Send subscription action failed.
                                    SubscribeState.Unsubscribe("")
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * An existing manager is kept, so its cache survives repeated Success events for the same
     * class.
     */
    private fun createEventDataManager(configuration: SubscriptionConfiguration) {
        if (eventDataManagerMap[configuration.kClass] == null) {
            eventDataManagerMap[configuration.kClass] = SimpleDataManager(
                targetFinder = configuration.targetFinder,
                parser = configuration.parser
            )
        }
    }

    /**
     * History is fetched only for Recover.ALL on a RealTime configuration; every other recover
     * type does nothing.
     */
    private fun fetchHistory(configuration: SubscriptionConfiguration) {
        when (configuration.recoverType) {
            Information.Recover.ALL -> {
                if (configuration is SubscriptionConfiguration.RealTime) {
                    fetchHistoryAll(configuration)
                }
            }
            else -> Unit
        }
    }

    /**
     * Retrieve history from remote server or from local cache.
     */

    private fun fetchHistoryAll(configuration: SubscriptionConfiguration.RealTime) {
        // Launched in ioScope and returns at once, so the caller in doOnNext sets Subscribed
        // without waiting for history.
        ioScope.launch {
            if (configuration.cacheStrategy == CacheStrategy.Non) {
                // No cache strategy, fetch from remote directly.
                fetchFromRemote(configuration)
            } else {
                // Check cache data.
                val nowTime = CalendarUtil.taiwanTime
                // One nowTime serves both the freshness check and the local query. The check is
                // passed the channel class's simple name, the same name fetchFromLocal builds its
                // save type from.
                val isCacheAvailable = checkCacheStrategy(
                    configuration.subscribeChannel::class.simpleName.toString(),
                    configuration,
                    nowTime
                )

                // When checkCacheStrategy reports the cache unusable, history comes from the
                // server instead.
                if (!isCacheAvailable) {
                    // Data outDate, fetch from remote...
                    fetchFromRemote(configuration)
                } else {
                    // Data still fresh, fetch from local...
                    fetchFromLocal(configuration, nowTime)
                }
            }
        }
    }

    private suspend fun fetchFromRemote(configuration: SubscriptionConfiguration.RealTime) {
        // Switches to ioDispatcher for the remote fetch.
        withContext(ioDispatcher) {
            fetchRemoteHistory(configuration)
        }
    }

    private suspend fun fetchFromLocal(
        configuration: SubscriptionConfiguration.RealTime,
        nowTime: Calendar
    ) {
        withContext(ioDispatcher) {
            // Rows are selected by the save type they were written under (class and channel name),
            // the current time in milliseconds and the configuration version, so rows stored under
            // another version are not read.
            val additionEntities = additionDao.getAll(
                type = configuration.kClass.getSaveType(configuration.subscribeChannel::class.simpleName.toString()),
                timeStamp = nowTime.timeInMillis,
                version = configuration.version
            )
            // Converting the entities runs on operatorDispatcher, so the IO dispatcher is not held
            // by this work; the result is then emitted back in the IO context.
            val output = withContext(operatorDispatcher) {
                additionEntities.fetchLocalOutputData()
            }
            // Local history enters the same historyEventProcessor as other history, so it passes
            // historyEvent's data-manager step and each configuration's history filter.
            historyEventProcessor.onNext(
                ChannelEvent.Message.History.RealTime(
                    kClass = configuration.kClass,
                    dataCollection = output
                )
            )
        }
    }

    /**
     * Clears the data of the class's data manager. Liquidation signals are skipped, and a class
     * without a data manager is a no-op.
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        when (configuration.kClass) {
            LiquidationSignal::class -> Unit
            else -> {
                eventDataManagerMap[configuration.kClass]?.onDataClear()
            }
        }
    }

    companion object {
        private const val EMPTY_STRING = ""
    }
}
