/*
 * Builds the event streams for additional-information types whose history is recovered per target
 * value. It serves cached data first and starts a history fetch only once the needed subscriptions
 * are confirmed. getChannel fans each requested class into getChannelEvent, which puts cached
 * entries ahead of a shared stream from getHandlerEvent. Later calls for a configuration that
 * already has a stream go through checkOrFetchHistory. Three pieces of shared state drive the
 * decisions: additionParamMap records each value's param and whether its history was sent,
 * receiveSubscriptionValueMap records confirmed reference subscriptions, and
 * receiveLiquidationSignalSubscription gates all fetching. The onReceiveSubscribe,
 * onReceiveUnsubscribe and onReceiveClose callbacks update that state, so history is fetched once
 * the needed subscriptions are in place and fetched again after they drop.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.DoNothingReferenceConverter
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.NonCacheMultipleDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The maps added on top of CacheHandler supply a data manager factory per class, the reference
 * classes each needed class waits on, converters keyed by reference and target class, and
 * subscriber info looked up by provider id when an unsubscribe arrives.
 */
internal abstract class MultipleCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    private val managerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>,
    private val kClassToReferencesMap: Map<KClass<*>, List<KClass<*>>>,
    private val referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter>,
    protected val providerIdToSubscriberInfoMap: Map<Long, SubscriberInfo>,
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
){

    /**
     * Used as a concurrent set, and the stored value is only a placeholder. A key means the
     * sourceKClass subscription for that value is confirmed on behalf of needKClass. Keys are
     * added only for sources other than LiquidationSignal, removed on unsubscribe and cleared on
     * close.
     */
    private val receiveSubscriptionValueMap: ConcurrentHashMap<MultipleReceiveKey, Any> by lazy {
        ConcurrentHashMap<MultipleReceiveKey, Any>()
    }

    /**
     * Built once, on first use, and shared by every configuration; getHistoryChannelEvent filters
     * it per configuration.
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        HistoryEventSource(
            handler = this,
            eventDataManagerMap = eventDataManagerMap
        ).invoke()
    }

    @Volatile
    private var receiveLiquidationSignalSubscription = false
    /**
     * Keyed by the needed class and the param's WebSocket value. hasSend false means the param
     * waits for a fetch; true means a fetch was already requested since the last reset. A later
     * put for the same key replaces the stored param.
     */
    private val additionParamMap: ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> by lazy {
        ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus>()
    }

    private val redirectionHandler: ChannelEventRedirectionHandler by lazy {
        ChannelEventRedirectionHandler()
    }

    /**
     * Stream i is built from klass[i] and params[i], so params must have at least as many entries
     * as klass. A single stream is returned as is rather than wrapped in merge.
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        if (klass.isEmpty()) {
            return Flowable.empty()
        }

        val events = getChannelEvent(klass, params)

        return when {
            events.size == 1 -> events.first()
            else -> Flowable.merge(events)
        }
    }

    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        // Classes without an Additional configuration map to empty streams, so the result list
        // stays index-aligned with the input.
        return kClassArray.mapIndexed { index: Int, kClass: KClass<*> ->
            val configuration =
                kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional
            if (configuration != null) {
                val param = paramsArray[index]
                val dataManager = eventDataManagerMap[kClass] as? MultipleDataManager
                if (dataManager != null) {
                    // Each param whose target has a latest cache of type Multiple becomes an
                    // Output event carrying that cache's bases. For example, with two params of
                    // which only one is cached, one Output is emitted before any live event.
                    val cache = param.mapNotNull { historyParam ->
                        (dataManager.getLatestCache(historyParam.target) as? Cache.Multiple)?.let { multipleCache ->
                            ChannelEvent.Message.Output(kClass, multipleCache.bases)
                        }
                    }

                    if (cache.isNotEmpty()) {
                        getHandlerEvent(configuration, param).startWithArray(*cache.toTypedArray())
                    } else {
                        getHandlerEvent(configuration, param)
                    }
                } else {
                    getHandlerEvent(configuration, param)
                }
            } else {
                Flowable.empty()
            }
        }
    }

    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        var firstSet = false
        // Drops params that repeat an Api.Multiple value, keeping the first of each. For example,
        // values "A", "A", "B" keep the first "A" param and the "B" param. The result is the
        // accumulated param list, not the set.
        val additionalParam = HashSet<String>().run {
            params.fold(mutableListOf<IHistoryParam>(), { acc, historyParam ->
                if (add(historyParam.getParam(Api.Multiple))) {
                    acc.add(historyParam)
                }
                acc
            })
        }
        // One shared stream per configuration; firstSet turns true only on the call that builds
        // it. Both hooks therefore get a BooleanRef holding true. Because the hooks sit before
        // share(), the subscribe hook runs when the first subscriber connects upstream and the
        // cancel hook runs when the last one leaves.
        val eventFlowable = handlerEventMap.getOrPut(configuration) {
            firstSet = true
            channelEvent.filter { event ->
                redirectionHandler.belongsTo(
                    channelEvent = event,
                    redirectParam = RedirectParam.Addition(configuration)
                )
            }
                .doOnSubscribe(
                    GetHandlerEventSubscribeConsumer(this, Ref.BooleanRef().apply { element = firstSet }, configuration, params)
                )
                .doOnCancel(
                    GetHandlerEventDisposeAction(this, Ref.BooleanRef().apply { element = firstSet }, configuration, params)
                )
                .share()
        }

        // An existing stream is already connected, so its subscribe hook does not run for these
        // params. The history check is instead scheduled for when the data flow has subscribers.
        if (!firstSet) {
            doAfterDataFlowHasSubscribers { checkOrFetchHistory(configuration, params) }
        }
        // Each caller gets its own mapped view of the shared stream, built from its own
        // de-duplicated params.
        return eventFlowable.map(GetHandlerEventMapper(configuration, additionalParam))

    }

    internal fun getReferenceChannelEvent(
        configuration: SubscriptionConfiguration,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // associateBy keeps the last param for a repeated target. Only the map built on the call
        // that creates the entry reaches the mapper; later calls for the same configuration return
        // the existing stream.
        val typeParamMap = params.associateBy { it.target }
        return referenceEventMap.getOrPut(configuration) {
            val shouldSaveCache = configuration.cacheStrategy !is CacheStrategy.Non
            // Only Message events pass through. The mapper may save them to cache, then
            // ReferenceLatestPredicate filters and ReferenceMessageSelector maps before the cast
            // back to ChannelEvent.
            referenceEvent.filter { it is ChannelEvent.Message }
                .cast(ChannelEvent.Message::class.java)
                .map(
                    GetReferenceChannelEventMapper(
                        isNeedToCache = shouldSaveCache,
                        handler = this,
                        configuration = configuration,
                        typeToParamMap = typeParamMap
                    )
                )
                .filter(ReferenceLatestPredicate)
                .map(ReferenceMessageSelector)
                .cast(ChannelEvent::class.java)
                .share()
        }
    }

    /**
     * Turns a reference event into data of the target class and stores it under the target's cache
     * suffix. It returns without saving when the configuration is not Additional with
     * Recover.Multiple, has no referenceType, or has no converter for the (reference, target)
     * pair.
     */
    internal suspend fun saveReferenceDataToCache(
        targetKClass: KClass<*>,
        configuration: SubscriptionConfiguration,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ){
        withContext(ioDispatcher){
            val recoverConfig =
                (configuration as? SubscriptionConfiguration.Additional)?.recover as? Recover.Multiple
                    ?: return@withContext

            val referenceKClass = recoverConfig.referenceType ?: return@withContext
            val key = ReferenceConverter.Support(referenceKClass, targetKClass)
            val converter = referenceConverterMap[key] ?: return@withContext

            // With DoNothingReferenceConverter the event is read with the reference class's own
            // parser and target finder. Otherwise the converter's output is read with the target
            // configuration's.
            val (referenceBaseDataList, targetValue) = if(converter is DoNothingReferenceConverter){
                val referenceConfiguration =
                    kClassToConfigurationMap[referenceKClass] ?: return@withContext
                referenceConfiguration.parser.toOrigin(event) to
                        referenceConfiguration.targetFinder.getTarget(event)
            }
            else{
                val referenceBaseData = converter.convert(event)
                configuration.parser.toOrigin(referenceBaseData) to
                        configuration.targetFinder.getTarget(referenceBaseData)
            }

            // The event's target value must match a target among the params given, or nothing is
            // saved.
            val referenceParam = typeParamMap[targetValue] ?: return@withContext
            if(targetValue != referenceParam.target) {
                return@withContext
            }

            val expiredTime = getCacheExpiredTime(configuration)
            // configuration is an Additional here, because the Recover.Multiple check above
            // already required one.
            val suffix = getSuffix(configuration, referenceParam)

            // The row is stored under the configuration's own kClass and version, with expiry
            // taken from its cache strategy.
            referenceBaseDataList.saveToAdditionCacheSingle(
                suffix = suffix,
                kClass = configuration.kClass,
                expiredTime = expiredTime.timeInMillis,
                version = configuration.version
            )
        }
    }

    /**
     * This is a member extension, so it is callable only where this handler is in scope. The
     * receiver list holds the values to store, and the result is whatever
     * SaveToAdditionCacheSingleAction returns.
     */
    internal suspend fun List<String>.saveToAdditionCacheSingle(
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int
    ): List<Long> {
        val referenceParam = this
        // NonCancellable lets a started write finish even if the caller is cancelled. The values
        // are stored together as one cache row under this suffix.
        return withContext(operatorDispatcher + NonCancellable) {
            SaveToAdditionCacheSingleAction(
                handler = this@MultipleCacheHandler,
                saveToAdditionCacheSingle = referenceParam,
                kClass = kClass,
                suffix = suffix,
                expiredTime = expiredTime,
                version = version
            ).invoke()
        }
    }

    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // One shared, filtered view of historyEvent per configuration. The consumer runs when the
        // first subscriber connects, and the cancel hook removes the class's data manager when the
        // last subscriber leaves, so the next checkOrCreateDataManager creates a fresh one. The
        // map entry itself stays, so a later subscriber reconnects the same chain and the consumer
        // runs again.
        return historyEventMap.getOrPut(configuration) {
            historyEvent.doOnSubscribe {
                GetHistoryChannelEventConsumer(this, configuration, params).accept(it)
            }
                .doOnCancel {
                    eventDataManagerMap.remove(configuration.kClass)
                }
                .filter { event ->
                    redirectionHandler.belongsTo(
                        channelEvent = event,
                        redirectParam = RedirectParam.Addition(configuration)
                    )
                }
                .share()
        }
    }

    internal fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        // A manager is created only when none is stored for the class. If there is no factory, or
        // the factory's result is not a BaseDataManager, a NonCacheMultipleDataManager is stored
        // instead.
        if (eventDataManagerMap[configuration.kClass] == null) {
            eventDataManagerMap.put(
                configuration.kClass,
                (managerFactoryMap[configuration.kClass]?.getManager(configuration) as? BaseDataManager)
                    ?: NonCacheMultipleDataManager()
            )
        }
    }

    internal fun doAfterDataFlowHasSubscribers(block: () -> Unit) {
        // The block is deferred until the channel, history, reference and WebSocket processors
        // have subscribers.
        doAfterHasSubscribers(
            channelEventProcessor,
            historyEventProcessor,
            referenceEventProcessor,
            webSocketProvider.processor,
            block = { block() }
        )
    }

    internal fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration,
        params: Array<IHistoryParam>
    ) {
        // Before LiquidationSignal is confirmed, each param is only recorded as pending, so
        // onReceiveSubscribe can fetch it later.
        if (!receiveLiquidationSignalSubscription) {
            params.forEach { param ->
                additionParamMap.put(
                    configuration.kClass to param.getParam(Api.WebSocket),
                    AdditionSendStatus(false, param))
            }
        } else {
            // A param is skipped without being recorded if its class has no reference list. It is
            // recorded as pending if any reference other than LiquidationSignal is unconfirmed for
            // its value, and kept for fetching only if not already sent. Example: references
            // [LiquidationSignal, R] and value "v1" lead to a fetch only when the key (class, R,
            // "v1") is present.
            params.mapNotNull { param ->
                val webSocketValue = param.getParam(Api.WebSocket)
                // Every reference other than LiquidationSignal must already be subscribed for this value
                val waitReference = kClassToReferencesMap[configuration.kClass]
                    ?.all { referenceRuleKClass ->
                        if(referenceRuleKClass != LiquidationSignal::class) {
                            receiveSubscriptionValueMap.containsKey(
                                MultipleReceiveKey(
                                    needKClass = configuration.kClass,
                                    sourceKClass = referenceRuleKClass,
                                    value = webSocketValue
                                )
                            )
                        }
                        else{
                            true
                        }
                    } ?: return@mapNotNull null

                val pair = configuration.kClass to webSocketValue
                if (!waitReference) {
                    additionParamMap.put(
                        pair,
                        AdditionSendStatus(false, param)
                    )
                    return@mapNotNull null
                }

                // "!= true" treats a missing entry the same as hasSend false.
                if (additionParamMap[pair]?.hasSend != true) {
                    param
                } else {
                    null
                }
            }.takeIf { sendHistoryParams ->
                sendHistoryParams.isNotEmpty()
            }?.let { sendHistoryParams ->
                val sendHistoryArray = sendHistoryParams.toTypedArray()
                // The fetch is launched asynchronously, so marking the params as sent right after
                // means the fetch was requested, not that it completed.
                checkOrCreateDataManager(configuration)
                fetchHistory(configuration, sendHistoryArray)
                sendHistoryArray.forEach { param ->
                    val pair = configuration.kClass to param.getParam(Api.WebSocket)
                    additionParamMap[pair] = AdditionSendStatus(true, param)
                }
            }
        }
    }

    internal fun fetchHistory(
        configuration: SubscriptionConfiguration,
        params: Array<IHistoryParam>,
        force: Boolean = false
    ) {
        // Only the MULTIPLE recover type with an Additional configuration fetches anything; every
        // other case does nothing. force bypasses the local cache.
        when (configuration.recoverType) {
            Information.Recover.MULTIPLE -> {
                if (configuration is SubscriptionConfiguration.Additional) {
                    params.forEach { historyParam ->
                        fetchHistoryMultiple(configuration, historyParam, force)
                    }
                }
            }
            else -> {}
        }
    }

    internal fun getSuffix(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ):String{
        // The suffix is the recover class's simple name joined to the param's Api.Multiple value.
        // For example, recover of class Multiple with value "X" gives "MultipleX", the same key
        // the save and cache checks use.
        return configuration.recover::class.simpleName + param.getParam(Api.Multiple)
    }

    internal suspend fun getCacheExpiredTime(configuration: SubscriptionConfiguration) : Calendar{
        return withContext(operatorDispatcher){
            val nowTime = CalendarUtil.taiwanTime
            // The expiry is derived from the current time given by CalendarUtil.taiwanTime and the
            // configuration's cache strategy.
            cacheTimeCalculator.getExpiredTime(nowTime, configuration.cacheStrategy)
        }
    }

    private fun fetchHistoryMultiple(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam,
        force: Boolean = false
    ) {
        // The work is launched on ioScope and not awaited. The local cache is read only when
        // checkCacheStrategy allows it for this suffix and force is false; otherwise data is
        // fetched remotely.
        ioScope.launch {
            val nowTime = CalendarUtil.taiwanTime
            val suffix = getSuffix(configuration, param)
            val useLocalCache = checkCacheStrategy(suffix, configuration, nowTime)
            if (useLocalCache && !force) {
                fetchLocalCacheMultiple(configuration, nowTime, param)
            } else {
                fetchAdditionMultiple(configuration, param)
            }
        }
    }

    internal suspend fun fetchAdditionMultiple(
        configuration: SubscriptionConfiguration.Additional,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            fetchAdditionMultipleBody(configuration, param)
        }
    }

    internal suspend fun fetchLocalCacheMultiple(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar,
        param: IHistoryParam
    ) {
        withContext(ioDispatcher) {
            fetchLocalCacheMultipleBody(configuration, param, nowTime)
        }
    }

    protected final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // Data is cleared before refetching. The refetch uses the recorded params of this
        // configuration's class, and nothing is fetched if none are recorded.
        eventDataManagerMap[configuration.kClass]?.onDataClear()
        // This collects the recorded params for every value of the class, whether or not they were
        // already sent.
        val params = additionParamMap.filterKeys { it.first == configuration.kClass }
            .values.map { it.param }.takeIf { it.isNotEmpty() }?.toTypedArray()
                ?: return
        // The refresh runs asynchronously on ioScope after the data has already been cleared.
        ioScope.launch {
            RefreshAdditionDataAction(this@MultipleCacheHandler, configuration, params).invoke()
        }
    }

    override fun onReceiveData(data: List<ChannelEvent.Message.Base>) {
        super.onReceiveData(data)
        // After the base handling, every message except LiquidationSignal is forwarded to the
        // reference processor, which feeds getReferenceChannelEvent.
        data.forEach { baseData ->
            if(baseData::class != LiquidationSignal::class) {
                referenceEventProcessor.onNext(baseData)
            }
        }
    }

    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        // A LiquidationSignal success enables fetching and re-checks every recorded value at once.
        // It is not stored in receiveSubscriptionValueMap.
        if(sourceKClass == LiquidationSignal::class){
            receiveLiquidationSignalSubscription = true
            val sendValue = additionParamMap.values.toList().map {
                it.param.getParam(Api.WebSocket)
            }.toTypedArray()

            // Values recorded for other classes are passed too. They find no entry under
            // needKClass in additionParamMap and drop out.
            checkReferenceSubscriptionStatus(needKClass = needKClass, sourceKClass = sourceKClass, *sendValue)
            return
        }else{
            val subscriberValue = subscription.value
            val key = MultipleReceiveKey(needKClass, sourceKClass, subscriberValue)
            receiveSubscriptionValueMap[key] = Any()
        }
        // Only a real-time source whose subscription belongs to the currently recorded values
        // triggers the check.
        val realTimeConfiguration =
            kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
        if(realTimeConfiguration != null) {
            val sendValueList = getSendValueSet()
            if (redirectionHandler.belongsTo(
                    channelEvent = subscription, redirectParam = RedirectParam.RealTime(
                        configuration = realTimeConfiguration,
                        valueSet = sendValueList
                    )
                )
            ) {
                checkReferenceSubscriptionStatus(
                    needKClass = needKClass,
                    sourceKClass = sourceKClass,
                    subscription.value
                )
            }
        }
    }

    private fun checkReferenceSubscriptionStatus(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        vararg value: String
    ) {
        if (!receiveLiquidationSignalSubscription) {
            return
        }
        // The method returns early when fetching is disabled, when sourceKClass is not one of
        // needKClass's references, or when needKClass has no Normal Additional configuration.
        val referenceRuleList = kClassToReferencesMap[needKClass] ?: return
        if (!referenceRuleList.contains(sourceKClass)) {
            return
        }

        val configuration =
            kClassToConfigurationMap[needKClass] as? SubscriptionConfiguration.Additional.Normal
                ?: return

        // Each value is paired with its send status, or with null while the other references are
        // still unconfirmed. For a source other than LiquidationSignal the wait check is skipped,
        // and the value proceeds on the flag alone. Only recorded, unsent statuses pass the
        // filter.
        value.mapNotNull { subscriberValue ->
            val needCheckSubscription = referenceRuleList.filter{
                it != LiquidationSignal::class
            }

            // A LiquidationSignal subscription still waits for the other references of this value
            val waitSubscription = sourceKClass == LiquidationSignal::class &&
                    !needCheckSubscription.all {
                        receiveSubscriptionValueMap.containsKey(
                            MultipleReceiveKey(
                            needKClass = needKClass,
                            sourceKClass = it,
                            value = subscriberValue
                        )
                    )}

            (subscriberValue to if (waitSubscription) {
                null
            } else {
                additionParamMap[needKClass to subscriberValue]
            })
        }.filter { pair ->
            pair.second?.hasSend == false
        }.takeIf {
            it.isNotEmpty()
        }?.let { params ->
            doAfterDataFlowHasSubscribers {
                // The filter kept only non-null statuses with hasSend false, so the !! here holds.
                // Each value is marked sent after its fetch is launched.
                val historyParams = params.map { it.second }
                    .map { sendStatus -> sendStatus!!.param }
                    .toTypedArray()
                checkOrCreateDataManager(configuration)
                fetchHistory(configuration, historyParams)
                params.forEach { (subscriberValue, sendStatus) ->
                    val key = needKClass to subscriberValue
                    additionParamMap[key] = sendStatus!!.copy(hasSend = true)
                }
            }
        }
    }

    private fun getSendValueSet(): Set<String> {
        // Collects the WebSocket values recorded across all classes and drops duplicates.
        return additionParamMap.values.toList().map {
            it.param.getParam(Api.WebSocket)
        }.toSet()
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // An unsubscribe with an unknown provider id is ignored.
        val subscriberInfo = providerIdToSubscriberInfoMap[unSubscription.providerId]
        if (subscriberInfo != null) {
            // Losing LiquidationSignal disables fetching and resets every hasSend to false, so all
            // recorded params are fetched again once it resubscribes.
            if (subscriberInfo.kClass == LiquidationSignal::class) {
                receiveLiquidationSignalSubscription = false
                val updateAdditionalParamMap =
                    LinkedHashMap<Pair<KClass<*>, String>, AdditionSendStatus>(additionParamMap.size)
                additionParamMap.forEach { (key, param) ->
                    updateAdditionalParamMap[key] = param.copy(hasSend = false)
                }
                additionParamMap.clear()
                additionParamMap.putAll(updateAdditionalParamMap)
                return
            }
            val key = MultipleReceiveKey(
                needKClass,
                sourceKClass,
                subscriberInfo.value
            )
            // The value's confirmation for this reference is withdrawn, so checkOrFetchHistory
            // will wait on it again.
            receiveSubscriptionValueMap.remove(key)
            val realTimeConfiguration =
                kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
            if (realTimeConfiguration != null) {
                val sendValueList = getSendValueSet()
                if (redirectionHandler.belongsTo(
                        channelEvent = unSubscription, redirectParam = RedirectParam.RealTime(
                            configuration = realTimeConfiguration,
                            valueSet = sendValueList
                        )
                    )
                ) {
                    val pair = needKClass to subscriberInfo.value
                    // While fetching is enabled, the value's status is reset so that a later
                    // subscribe of this reference fetches again.
                    if (receiveLiquidationSignalSubscription) {
                        additionParamMap[pair]?.let { sendStatus ->
                            additionParamMap[pair] = sendStatus.copy(hasSend = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * A closed connection drops every confirmation and disables fetching, but keeps the recorded
     * params with hasSend false so they can be fetched once the subscriptions return.
     */
    override fun onReceiveClose() {
        receiveLiquidationSignalSubscription = false
        receiveSubscriptionValueMap.clear()
        val updatedMap = LinkedHashMap<Pair<KClass<*>, String>, AdditionSendStatus>(additionParamMap.size)
        additionParamMap.forEach { (key, value) ->
            updatedMap[key] = value.copy(hasSend = false)
        }
        additionParamMap.clear()
        if (updatedMap.isEmpty()) {
            return
        }
        additionParamMap.putAll(updatedMap)
    }

    /**
     * MULTIPLE_CACHE_DEBUG lives in the companion object, so it is one mutable flag shared by
     * every instance.
     */
    companion object{
        var MULTIPLE_CACHE_DEBUG = false
        private const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME = 30 * 1000L
    }
}
