/*
 * Builds one event stream per requested additional-information class and puts any cached latest
 * value for each target in front of it. History backfill is only requested once a
 * liquidation-signal subscription has been confirmed. getChannel merges the per-class streams.
 * Each stream is shared per configuration in handlerEventMap, filtered through
 * ChannelEventRedirectionHandler and then mapped for the caller's targets. additionParamMap, keyed
 * by class and WebSocket parameter, records whether history has been requested for each parameter,
 * and the subscribe, unsubscribe, close and refresh callbacks change those flags. fetchHistory
 * handles TARGET recovery: it reads the local cache when checkCacheStrategy allows it and
 * otherwise calls the API on ioScope.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.SimpleDataManager
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 需要符合API歷史回補依據場景/條件
 */
abstract class TargetCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
    protected val providerIdToSubscriberInfoMap: Map<Long, SubscriberInfo>,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CacheHandler(
    webSocketProvider = webSocketProvider,
    kClassToConfigurationMap = kClassToConfigurationMap,
    eventDataManagerMap = eventDataManagerMap,
    strategyDao = strategyDao,
    additionDao = additionDao,
    webImpl = webImpl,
    operatorDispatcher = operatorDispatcher,
    ioDispatcher = ioDispatcher,
) {

    /**
     * Set to true by a LiquidationSignal subscribe success and back to false by its unsubscribe or
     * by close. While it is false, checkOrFetchHistory only records parameters and sends nothing.
     * Volatile so that a write is visible to reads on other threads.
     */
    @Volatile
    protected var receiveLiquidationSignalSubscription = false

    //<editor-fold desc="History">
    /**
     * 歷史資料的Channel Event
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // Built once on first use and reused as the source of every history stream that
        // getHistoryChannelEvent creates.
        AdditionHistoryEventProvider(
            handler = this,
            eventDataManagerMap = eventDataManagerMap
        ).invoke()
    }
    //</editor-fold>

    //<editor-fold desc="Addition Param Map">

    /**
     * 用以紀錄當前已經送過的參數
     * 1. KClass:目標類別
     * 2. String:參數
     * 3. true:已經回補過
     */
    private val additionParamMap: ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> by lazy {
        // Keys pair the class with param.getParam(Api.WebSocket). Two params of one class that
        // share a WebSocket string therefore share one entry, and the later write wins.
        ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus>()
    }
    //</editor-fold>

    //<editor-fold desc="Channel Event">
    /**
     * 比較專屬於加值資料的Redirection
     */
    private val redirectionHandler: ChannelEventRedirectionHandler by lazy {
        ChannelEventRedirectionHandler()
    }

    /**
     * 合併各類別的Channel Event
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // Without this guard, first() below would throw on an empty list. getChannelEvent adds
        // exactly one flowable per class, so a non-empty array always gives a non-empty list.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }

        val channelEventList = getChannelEvent(kClassArray = klass, paramsArray = params)
        val firstChannelEvent = channelEventList.first()
        // A single stream is returned as it is. Two or more are merged, so events from all classes
        // interleave on one Flowable.
        val mergeChannelEvent = if (channelEventList.size == 1) {
            firstChannelEvent
        } else {
            Flowable.merge(channelEventList)
        }
        return mergeChannelEvent
    }

    /**
     * 取得需求所指定的資訊Channel Event
     *
     * @param kClassArray 欲取得的資訊類別
     * @param paramsArray 需要歷史資料的參數
     * @return 期望的資訊Event
     */
    private fun getChannelEvent(
        kClassArray: Array<KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        val flowables = mutableListOf<Flowable<ChannelEvent>>()

        // Every branch adds exactly one flowable, which keeps the output list the same length and
        // order as kClassArray.
        kClassArray.forEachIndexed flowablesForEach@{ index, kClass ->
            val configuration = kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional
            // A class with a missing configuration, or one that is not Additional, gets an empty
            // stream instead of being dropped, so indices stay aligned.
            if (configuration == null) {
                flowables.add(Flowable.empty())
                return@flowablesForEach
            }
            val dataManager = eventDataManagerMap[kClass]
            // paramsArray needs an entry at every index that reaches this line; otherwise this
            // throws.
            val params = paramsArray[index]

            //並沒有創建過DataManager,所以也可以確定不會有任何舊資料
            if (dataManager == null) {
                val flowable = getHandlerEvent(params, configuration)
                flowables.add(flowable)
                return@flowablesForEach
            }

            //先取得是否有舊資料讓使用者
            val outputs = params.map { param ->
                val cache = dataManager.getLatestCache(param.target)
                // Only a Single cache becomes an immediate Output. Multiple and None give null,
                // and filterNotNull removes them.
                val output = when (cache) {
                    is Cache.Single -> {
                        ChannelEvent.Message.Output(
                            kClass = configuration.kClass,
                            collection = listOf(cache.base)
                        )
                    }
                    is Cache.Multiple -> {
                        //加值資料不會有Mix情境
                        null
                    }
                    Cache.None -> {
                        null
                    }
                }
                output
            }.filterNotNull()
            // True only when every param produced a Single cache. For example, 3 params with 2
            // Single caches and one None give 2 != 3, so this is false and a reused shared stream
            // will still trigger a history fetch.
            val hasAllCache = outputs.size == params.size
            val handlerEvent = getHandlerEvent(params, configuration, hasAllCache)
            // Cached outputs are emitted before any live or history event, so subscribers see the
            // latest known value at once.
            val flowable = if (outputs.isEmpty()) {
                handlerEvent
            } else {
                handlerEvent
                    .startWithArray(*outputs.toTypedArray())
            }
            flowables.add(flowable)
        }

        return flowables
    }

    /**
     * @param params 此群組需要的參數
     * @param configuration 此群組需要的設定主體
     * @param hasAllNeedCache 是否已經取得了所有所需要的Cache。如果已經有了，就不需要再Fetch
     */
    private fun getHandlerEvent(
        params: Array<IHistoryParam>,
        configuration: SubscriptionConfiguration.Additional,
        hasAllNeedCache: Boolean = false
    ): Flowable<ChannelEvent> {
        // Only set inside getOrPut's default lambda, so it stays false when a stream for this
        // configuration already existed.
        var isFirstSet = false
        // Duplicate targets collapse into one. The set tells HandlerEventMapper which targets this
        // caller wants from the shared stream.
        val targets = params.map { it.target }.toSet()
        return handlerEventMap
            .getOrPut(configuration) {
                isFirstSet = true
                // The shared stream is keyed by configuration only, so later callers reuse it with
                // their own params. The cancel handler below captures only the params of the
                // caller that created it.
                channelEvent
                    .filter { channelEvent ->
                        redirectionHandler.belongsTo(
                            channelEvent = channelEvent,
                            redirectParam = RedirectParam.Addition(configuration)
                        )
                    }
                    .doOnSubscribe {
                        //確保DataManager有被創建,否則會有後續資訊放不進去
                        checkOrCreateDataManager(configuration)
                    }
                    .doOnCancel {
                        // Runs when the shared stream loses its last subscriber. The recorded
                        // params are removed only if the entry was still present, so reopening
                        // triggers a fresh history request. The params removed are those captured
                        // when the stream was created.
                        handlerEventMap.remove(configuration)?.let { flowable ->
                            Timber.w("將加值資訊的Event的對應Data Manager給移除,此舉將會造成歷史資訊廣播失效")
                            //也同時移除對應的Additional Param Map

                            //用以移除在Map中的相關紀錄確保下次在進去這個頁面會重新取一次歷史資料,專給每個Additional資料用
                            params.forEach { param ->
                                val key = configuration.kClass to param.getParam(Api.WebSocket)
                                additionParamMap.remove(key)
                            }
                        }

                        //用以移除在Map中的相關紀錄確保下次在進去這個頁面會重新取一次歷史資料,專給歷史資訊資料用
                        historyEventMap.remove(configuration)
                        Unit
                    }
                    .share()
            }
            .apply {
                //已有共用的Event但尚未取得所有Cache時,待資料流有Observer後再送出歷史資訊
                if (!isFirstSet && !hasAllNeedCache) {
                    // A fetch is scheduled here only by a caller that reuses an existing stream
                    // without a full cache. It waits until the data flows have subscribers before
                    // requesting history.
                    doAfterDataFlowHasSubscribers {
                        checkOrFetchHistory(configuration, params)
                    }
                }
            }
            .map(HandlerEventMapper(configuration, targets))
            .filter(GetHandlerEventFirstFilter)
            .map(GetHandlerEventSecondMapper)
    }

    /**
     * 取得單純Handler的歷史事件
     */
    internal fun getHistoryChannelEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional,
        params: Array<out IHistoryParam>
    ): Flowable<ChannelEvent> {
        // One history stream exists per configuration. Its first subscription creates the data
        // manager and requests history. Its cancellation removes the class's data manager and
        // every param recorded for that class.
        return historyEventMap
            .getOrPut(configuration) {
                historyEvent
                    .doOnSubscribe {
                        //確保有建立相同的DataManager給歷史資料往裡面塞
                        checkOrCreateDataManager(configuration)

                        Timber.i("Count:${historyEventMap.size} Set history observer!!")
                        //送出歷史資料到服務器要求資料
                        checkOrFetchHistory(configuration, params)
                    }
                    .doOnCancel {
                        //如果該歷史頻道已經沒有人訂閱了,就將裡面所有資料給移除
                        eventDataManagerMap.remove(kClass)

                        //當真的試圖移除歷史資料的Observer,就將此類別的訂閱結果(包含歷史結果)給移除,確保下次進去一律會去拿歷史新資訊
                        additionParamMap.keys.removeAll { it.first == kClass }
                        Unit
                    }
                    .filter { channelEvent ->
                        redirectionHandler.belongsTo(
                            channelEvent = channelEvent,
                            redirectParam = RedirectParam.Addition(configuration)
                        )
                    }
                    .share()
            }
    }

    /**
     * 等待浮動、歷史、WebSocket的資料流有Observer後再執行block
     */
    internal fun doAfterDataFlowHasSubscribers(block: () -> Unit) {
        // The block runs only after the channel event, history and WebSocket processors all have
        // subscribers, as doAfterHasSubscribers decides.
        doAfterHasSubscribers(
            channelEventProcessor, //ChannelEvent,
            historyEventProcessor, //歷史,
            webSocketProvider.processor //WebSocket,
        ) {
            block.invoke()
        }
    }

    /**
     * 用於要創建ChannelEvent時確保DataManager存在
     */
    internal fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        // getOrPut keeps an existing manager and its data. A new SimpleDataManager is built from
        // the configuration's targetFinder and parser only when the class has none.
        eventDataManagerMap.getOrPut(configuration.kClass) {
            SimpleDataManager(configuration.targetFinder, configuration.parser)
        }
    }

    internal fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration,
        params: Array<out IHistoryParam>
    ) {
        // Nothing is fetched before the liquidation-signal subscription is confirmed. Each param
        // is recorded as not yet sent, overwriting any earlier status for the same key, so a later
        // subscribe callback can fetch it.
        if (!receiveLiquidationSignalSubscription) {
            val sendStatus = params.map { param ->
                val key = configuration.kClass to param.getParam(Api.WebSocket)
                val value = AdditionSendStatus(
                    hasSend = false,
                    param = param
                )
                key to value
            }.toTypedArray()
            additionParamMap.putAll(
                sendStatus
            )
            return
        }
        // A param is fetched if it has no entry or its entry is not yet sent. For example, with
        // params A (recorded as sent) and B (not recorded), only B is fetched.
        val fetchParams = params.filter { param ->
            val key = configuration.kClass to param.getParam(Api.WebSocket)
            val status = additionParamMap[key]
            status?.hasSend?.not() ?: true
        }
        if (fetchParams.isEmpty()) {
            return
        }
        //先創建DataManager
        checkOrCreateDataManager(configuration)
        //再取得歷史資訊
        fetchHistory(configuration, fetchParams.toTypedArray())

        //最後標記成已取過
        fetchParams.forEach { param ->
            val key = configuration.kClass to param.getParam(Api.WebSocket)
            // Marked as sent as soon as fetchHistory returns. For TARGET recovery the fetch itself
            // runs in a coroutine launched on ioScope, so the flag is set before any data arrives.
            val value = AdditionSendStatus(
                hasSend = true,
                param = param
            )
            additionParamMap[key] = value
        }
    }

    /**
     * 依回補類型取得歷史資料
     */
    internal fun fetchHistory(
        configuration: SubscriptionConfiguration,
        params: Array<out IHistoryParam>,
        force: Boolean = false
    ) {
        // Only TARGET recovery with an Additional configuration fetches anything. Every other
        // combination returns without effect.
        when (configuration.recoverType) {
            Information.Recover.TARGET -> {
                if (configuration is SubscriptionConfiguration.Additional) {
                    fetchHistoryTarget(
                        configuration = configuration,
                        params = params,
                        force = force
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * 先取得是否有本地快取，如果沒有才打API去回補
     */
    private fun fetchHistoryTarget(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<out IHistoryParam>,
        force: Boolean = false
    ) {
        ioScope.launch {
            // The same instant is passed to both the cache-validity check and the local read.
            val nowTime = CalendarUtil.getTaiwanTime()
            val suffix = configuration.getSaveSuffix(params)
            val isValid = checkCacheStrategy(suffix, configuration, nowTime)
            // force skips a valid cache and always goes to the API; refreshAdditionData passes
            // force = true.
            if (isValid && !force) {
                fetchLocalCacheTarget(
                    configuration = configuration,
                    nowTime = nowTime,
                    params = params
                )
            } else {
                fetchAdditionTarget(
                    configuration = configuration,
                    params = params
                )
            }
        }
    }

    /**
     * 前往打API取得歷史資料
     */
    private suspend fun fetchAdditionTarget(
        configuration: SubscriptionConfiguration.Additional,
        params: Array<out IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            fetchAdditionTargetBlock(configuration, params)
        }
    }

    /**
     * 取得本地動態式快取
     */
    private suspend fun fetchLocalCacheTarget(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar,
        params: Array<out IHistoryParam>
    ) {
        withContext(ioDispatcher) {
            fetchLocalCacheTargetBlock(params, configuration, nowTime)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Util">
    internal fun SubscriptionConfiguration.Additional.getSaveSuffix(
        params: Array<out IHistoryParam>
    ): String {
        // simpleName is nullable, and String?.plus turns null into the text "null". Params are
        // joined with underscores, with no separator after the class name: a recover class named R
        // with params A and B gives RA_B.
        return recover::class.simpleName.plus(
            params.joinToString(separator = "_") { param -> param.getParam(Api.WebSocket) }
        )
    }
    //</editor-fold>

    //<editor-fold desc="Refresh">
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // The class's existing data is cleared before refetching, so stale values are not kept
        // alongside refreshed ones.
        eventDataManagerMap[configuration.kClass]?.onDataClear()
        // Only the recorded params belonging to this configuration's class are used.
        var params = additionParamMap
            .filterKeys { key -> key.first == configuration.kClass }
            .values
            .map { it.param }
        // If no params are recorded for this class there is nothing to refetch, and the cleared
        // manager stays empty.
        if (params.isEmpty()) {
            return
        }
        ioScope.launch {
            // force = true skips the local cache check and calls the API.
            fetchHistory(configuration, params.toTypedArray(), force = true)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Override Method">
    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        when (sourceKClass) {
            LiquidationSignal::class -> {
                // The flag is set first so that checkReferenceSubscriptionStatus can proceed.
                // Every recorded WebSocket value is passed in, and that method keeps only the ones
                // recorded under needKClass.
                receiveLiquidationSignalSubscription = true
                val sendParams = additionParamMap.values.toList().map {
                    it.param.getParam(Api.WebSocket)
                }
                checkReferenceSubscriptionStatus(needKClass, *sendParams.toTypedArray())
            }
            else -> {
                // Any other source must have a RealTime configuration; otherwise the event is
                // ignored.
                val realTimeConfiguration =
                    kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
                        ?: return
                // The set of all recorded WebSocket values lets the redirection handler decide
                // whether this real-time subscription matches a recorded param.
                val sendValueSet = getSendValueSet()
                val sorted = redirectionHandler.belongsTo(
                    channelEvent = subscription,
                    redirectParam = RedirectParam.RealTime(
                        configuration = realTimeConfiguration,
                        valueSet = sendValueSet
                    )
                )
                if (sorted) {
                    // Only the subscribed value is checked, so at most that one param gets
                    // history.
                    checkReferenceSubscriptionStatus(needKClass, subscription.value)
                }
            }
        }
    }

    /**
     * 再確認是否有收到LiquidationSignal擁有狀態時並且所要的加值有包含,且歷史還沒取過,則給予歷史
     */
    private fun checkReferenceSubscriptionStatus(needKClass: KClass<*>, vararg value: String) {
        // Each guard returns without fetching: when no values are given, when the
        // liquidation-signal subscription has not been received, or when needKClass has no
        // configuration.
        if (value.isEmpty()) {
            return
        }

        if (!receiveLiquidationSignalSubscription) {
            return
        }

        val configuration = kClassToConfigurationMap[needKClass]
            ?: return

        // Keeps values recorded under needKClass whose history has not been sent. Unrecorded
        // values are skipped, whereas checkOrFetchHistory fetches params that have no entry.
        val additionParams = value
            .mapNotNull { item ->
                additionParamMap[needKClass to item]?.let { addition ->
                    item to addition
                }
            }
            .filterNot { additionPair ->
                additionPair.second.hasSend
            }

        if (additionParams.isEmpty()) {
            return
        }

        // Both the fetch and the marking happen inside the deferred block, so entries stay unsent
        // until the data flows have subscribers.
        doAfterDataFlowHasSubscribers {
            val sendParams = additionParams.map { it.second.param }.toTypedArray()
            //先創建DataManager
            checkOrCreateDataManager(configuration)
            fetchHistory(
                configuration = configuration,
                params = sendParams
            )

            //標記成已經取過歷史資訊
            additionParams.forEach { sendParamsPair ->
                val key = needKClass to sendParamsPair.first
                sendParamsPair.second.run {
                    // copy keeps the param and only changes hasSend, replacing the entry under the
                    // same key.
                    additionParamMap[key] = copy(hasSend = true)
                }
            }
        }
    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        // The class is looked up from the provider id, not from sourceKClass; unknown ids are
        // ignored.
        val subscriberInfo = providerIdToSubscriberInfoMap[unSubscription.providerId] ?: return

        when (subscriberInfo.kClass) {
            LiquidationSignal::class -> {
                //要取歷史資訊的前提是要先有Liquidation Signal擁有狀態,所以只要他轉為false,就要重新設定那些要再次送出歷史資訊的API
                receiveLiquidationSignalSubscription = false
                // Losing the liquidation-signal subscription resets every entry to unsent, so all
                // params are requested again after the next subscribe success. The copy is taken
                // before clear so that no entry is lost.
                val copy = additionParamMap.mapValues { entry ->
                    entry.value.copy(hasSend = false)
                }
                additionParamMap.clear()
                additionParamMap.putAll(copy)
            }
            else -> {
                val realTimeConfiguration =
                    kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
                        ?: return
                val sendValueSet = getSendValueSet()
                val sorted = redirectionHandler.belongsTo(
                    channelEvent = unSubscription,
                    redirectParam = RedirectParam.RealTime(
                        configuration = realTimeConfiguration,
                        valueSet = sendValueSet
                    )
                )
                if (!sorted) {
                    return
                }

                //當對應的浮動資訊退訂時,將該參數標記為尚未送出歷史資訊
                val sendParamKey = needKClass to subscriberInfo.value
                // Example: with the flag on, an entry for (needKClass, value) that is marked sent
                // becomes unsent, so a later subscribe success for the same value fetches its
                // history again. With the flag off, nothing changes.
                val sendParam = if (receiveLiquidationSignalSubscription) {
                    additionParamMap[sendParamKey]
                } else {
                    null
                }
                sendParam?.run {
                    additionParamMap[sendParamKey] = copy(hasSend = false)
                }
            }
        }
    }

    /**
     * 取得目前紀錄中所有參數的WebSocket值
     */
    private fun getSendValueSet(): Set<String> {
        // toList takes a snapshot of the concurrent map's values, and a value shared by several
        // classes appears only once in the set.
        return additionParamMap.values.toList()
            .map {
                it.param.getParam(Api.WebSocket)
            }
            .toSet()
    }

    override fun onReceiveClose() {
        // Close is handled like losing the liquidation-signal subscription: the flag drops and
        // every recorded param goes back to unsent.
        receiveLiquidationSignalSubscription = false
        val copy = additionParamMap.mapValues { entry ->
            entry.value.copy(hasSend = false)
        }
        // When nothing is recorded, the map is left untouched.
        if (copy.isEmpty()) {
            return
        }
        additionParamMap.clear()
        additionParamMap.putAll(copy)
    }
    //</editor-fold>

    companion object {
        private const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME: Long = 30 * 1000
    }
}
