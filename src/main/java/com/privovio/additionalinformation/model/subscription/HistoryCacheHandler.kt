/*
 * Serves history-type additional data over a shared websocket event stream, combining locally
 * cached rows with remote fetches. getChannel builds one shared Flowable per configuration,
 * prefixed with the latest cached multiple data, and a history check runs when the stream is
 * subscribed. Fetching is gated: nothing is requested until the LiquidationSignal subscription
 * succeeds and every other reference class has reported a subscription for the same websocket
 * value. additionParamMap records pending and sent params so that later subscribe events can
 * release them. Fetched rows go through dealWithRemoteRawData, which saves newer rows, emits them
 * on historyEventProcessor and falls back to fetchFormLocal and recoverMoreHistory when rows are
 * missing.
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
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Param
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.UpdateUseCase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.HistoryCacheStatus
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 資料處理總管事件
 *
 * @property webSocketProvider 取得websocket
 * @property webImpl rest api
 * @property kClassToConfigurationMap 設定檔
 * @property eventDataManagerMap 所有要管理資料的manager
 * @property strategyDao 快取策略
 * @property additionDao 附加資料
 * @property managerFactoryMap 建立多重資料的manager
 * @property kClassToReferencesMap 取得參考資料
 * @property referenceConverterMap 取得轉換器
 * @property providerIdToSubscriberInfoMap 用來redirect 多重資料
 * @property operatorDispatcher default thread
 * @property ioDispatcher io thread
 */
abstract class HistoryCacheHandler(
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
), UpdateChannelBase {

    /**
     * Debug flag
     */
    companion object {
        var HISTORY_CACHE_DEBUG = false
    }

    /**
     * 收到設為 true,代表有參考資料不需要送出
     * 在websocket 連接時，有些歷史資料，必須要收到參考資料，才能繼續
     */
    @Volatile
    private var receiveLiquidationSignalSubscription = false

    /**
     * 用來處理多重歷史資料
     */
    private val historyEvent: Flowable<ChannelEvent> by lazy {
        // Because the stream is created lazily, the factory receives the fully constructed handler
        // rather than one still inside its constructor. Every history channel shares this single
        // stream and filters it per configuration in getHistoryChannelEvent.
        HistoryEventFlowFactory(
            handler = this@HistoryCacheHandler,
            eventDataManagerMap = eventDataManagerMap
        ).invoke()
    }

    /**
     * 新的歷史資料，多重資料，才會用到
     */
    internal val cacheStatusMap: MutableMap<String, HistoryCacheStatus> by lazy {
        // Keys are save-type strings from getSaveType(suffix). Each value holds the newest known
        // cached base and a hasEnough flag, which is set once a remote fetch returns fewer rows
        // than requested. refreshAdditionData clears the whole map for all classes.
        ConcurrentHashMap<String, HistoryCacheStatus>()
    }

    /**
     * 收到 websocket 的訂閱狀態
     */
    private val receiveSubscriptionValueMap: ConcurrentHashMap<HistoryReceiveKey, Any> by lazy {
        // An entry is added for each subscribe success of a non-LiquidationSignal source and
        // removed on its unsubscribe. Only the presence of a key matters; the stored Any() carries
        // no data. onReceiveClose clears the map.
        ConcurrentHashMap<HistoryReceiveKey, Any>()
    }

    /**
     * key => kClass 與 target, value => 送出狀態
     * 用來確定哪些 多重歷史資料，會用到參考資料，以及確定是否有送出過
     */
    private val additionParamMap: ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus> by lazy {
        // The key is the kClass paired with the param string from getParam(Api.WebSocket).
        // hasSend=false marks a param waiting for its references, and hasSend=true marks one whose
        // fetch has been launched. Cancelling a class's history channel drops all entries for that
        // class.
        ConcurrentHashMap<Pair<KClass<*>, String>, AdditionSendStatus>()
    }

    private val redirectionHandler: ChannelEventRedirectionHandler by lazy {
        // Decides whether an event belongs to a given addition or real-time configuration. Each
        // stream and subscription callback here uses it.
        ChannelEventRedirectionHandler()
    }

    /**
     * websocket 下載資料
     * 會自動判斷是否為歷史資料
     * @param klass SubscriptionConfiguration's kClass
     * @param params 多重歷史資料，會帶入 [IHistoryParam] 快取需要判斷是不是新的歷史資料
     */
    override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // With no classes there is nothing to listen to, so a completed empty stream is returned
        // without touching any shared map.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }
        // A single stream is returned unwrapped. Otherwise the per-class streams are merged, so
        // events of different classes interleave in arrival order.
        return getChannelEvent(klass, params).let { flowable ->
            if (flowable.size == 1) {
                flowable.first()
            } else {
                Flowable.merge(flowable)
            }
        }
    }

    /**
     * Returns one Flowable per entry of klassArray, and paramsArray is read at the same index, so
     * it must be at least as long. Classes whose configuration is not History yield an empty
     * stream. For a MultipleDataManager, each param's latest Cache.Multiple becomes an Output
     * event that is emitted before the live events. For example, three params where two have
     * cached data produce two Output events ahead of the handler stream.
     */
    private fun getChannelEvent(
        klassArray: Array<KClass<*>>,
        paramsArray: Array<Array<IHistoryParam>>
    ): List<Flowable<ChannelEvent>> {
        return klassArray
            .mapIndexed { index, kClass ->
                when (val config = kClassToConfigurationMap[kClass]) {
                    is SubscriptionConfiguration.Additional.History -> {
                        // Any other manager, or no manager at all, gets the handler stream with no
                        // cached prefix.
                        when (val dataManager = eventDataManagerMap[kClass]) {
                            is MultipleDataManager -> {
                                // Params whose latest cache is not a Cache.Multiple are dropped by
                                // mapNotNull and contribute no prefix event.
                                paramsArray[index].mapNotNull { param ->
                                    val multipleData = dataManager.getLatestCache(param.target)
                                    (multipleData as? Cache.Multiple)
                                        ?.let {
                                            ChannelEvent.Message.Output(
                                                kClass,
                                                it.bases
                                            )
                                        }
                                }
                                    .toTypedArray()
                                    .let {
                                        // startWithArray emits the cached events synchronously on
                                        // subscribe, ahead of anything from the shared handler
                                        // stream.
                                        if (it.isNotEmpty()) {
                                            getHandlerEvent(config, paramsArray[index])
                                                .startWithArray(*it)
                                        } else {
                                            getHandlerEvent(config, paramsArray[index])
                                        }
                                    }
                            }
                            else -> getHandlerEvent(config, paramsArray[index])
                        }
                    }
                    else -> Flowable.empty()
                }
            }
    }

    /**
     * 取得處理歷史資料的channel event
     * 也就是處理快取,必要條件、等等
     */
    private fun getHandlerEvent(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // Becomes true only when this call builds the shared stream for the configuration. In that
        // case the subscribe callback starts the work. A reused stream instead runs the history
        // check through the block further down.
        var isFirstSet = false
        return handlerEventMap
            .let { map ->
                var flowable = map[configuration]
                if (flowable == null) {
                    isFirstSet = true
                    // doOnSubscribe and doOnCancel sit before share(), so under RxJava's share
                    // semantics they fire when the first subscriber connects and when the last one
                    // cancels, not for every subscriber. They keep the params of the call that
                    // created the stream. Each callback gets its own BooleanRef copy of
                    // isFirstSet, which is true here.
                    val newFlowable = channelEvent
                        .filter { event ->
                            redirectionHandler.belongsTo(
                                channelEvent = event,
                                redirectParam = RedirectParam.Addition(configuration)
                            )
                        }
                        .doOnSubscribe(
                            HandlerEventSubscriber<ChannelEvent>(
                                handler = this,
                                isFirstSet = Ref.BooleanRef().apply { element = isFirstSet },
                                configuration = configuration,
                                params = params
                            )
                        )
                        .doOnCancel(
                            HandlerEventCanceller(
                                handler = this,
                                isFirstSet = Ref.BooleanRef().apply { element = isFirstSet },
                                configuration = configuration,
                                params = params
                            )
                        )
                        .share()
                    // If another caller stored a stream first, that stream is used and the one
                    // built here is discarded.
                    flowable = map.putIfAbsent(configuration, newFlowable) ?: newFlowable
                }
                // Not null at this point, because it was either read from the map or just set.
                flowable!!
            }
            .let { channelEventFlowable ->
                if (!isFirstSet) {
                    // The stream already existed, so its subscribe callback will not fire again.
                    // These params still need a history check, which is deferred until the data
                    // flows have subscribers.
                    doAfterDataFlowHasSubscribers {
                        checkOrFetchHistory(
                            configuration = configuration,
                            params = params
                        )
                    }
                }
                channelEventFlowable
            }
            .map(
                HandlerEventTargetMapper(
                    configuration = configuration,
                    distinctTargets = params
                        .let { array ->
                            val set = hashSetOf<String>()
                            // Removes duplicate targets, keeping the first param for each target
                            // in its original order. For example, targets [A, B, A] become [A, B].
                            val result = arrayListOf<IHistoryParam>()
                            array.forEach {
                                if (set.add(it.target)) {
                                    result.add(it)
                                }
                            }
                            result
                        }
                )
            )
            .filter(HandlerEventFlagFilter)
            .map(HandlerEventValueMapper)
    }

    /**
     * 取得借用websocket 的歷史資料
     */
    internal fun getHistoryChannelEvent(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // Builds one shared stream per configuration from historyEvent, filtered to that
        // configuration. Its subscribe callback receives the params of the creating call. When the
        // last subscriber cancels, the class's manager and send statuses are dropped, so a later
        // subscription starts from scratch through checkOrCreateDataManager.
        return historyEventMap
            .let { historyChannelEventMap ->
                var flowable = historyChannelEventMap[configuration]
                if (flowable == null) {
                    val newFlowable = historyEvent
                        .doOnSubscribe(
                            HistoryChannelEventSubscriber(
                                handler = this,
                                configuration = configuration,
                                params = params
                            )
                        )
                        .doOnCancel {
                            // When the last subscriber cancels, the manager for this kClass is
                            // dropped and the send statuses of this class are cleared.
                            eventDataManagerMap.remove(configuration.kClass)
                            // Once these entries are removed, every param of this class counts as
                            // never sent and will be fetched again when it qualifies.
                            additionParamMap.keys.removeAll { it.first == configuration.kClass }
                        }
                        .filter { event ->
                            redirectionHandler.belongsTo(
                                channelEvent = event,
                                redirectParam = RedirectParam.Addition(configuration)
                            )
                        }
                        .share()
                    // If another caller stored a stream first, that stream wins and this one is
                    // discarded.
                    flowable = historyChannelEventMap.putIfAbsent(configuration, newFlowable) ?: newFlowable
                }
                flowable!!
            }
    }

    /**
     * Registers a manager only when none exists for the class. It falls back to
     * NonCacheMultipleDataManager when there is no factory or the factory returns null. Both fetch
     * paths call this before fetchHistory.
     */
    private fun checkOrCreateDataManager(configuration: SubscriptionConfiguration.Additional.History) {
        if (eventDataManagerMap[configuration.kClass] == null) {
            eventDataManagerMap[configuration.kClass] = managerFactoryMap[configuration.kClass]
                ?.getManager(configuration)
                ?: NonCacheMultipleDataManager()
        }
    }

    /**
     * 在有subscriber 之後，所有的 flowable 都會要獲得資料, ex: websocket,歷史資料
     */
    internal fun doAfterDataFlowHasSubscribers(
        block: () -> Unit
    ) {
        // Hands over the four sources the block depends on: the channel, history and reference
        // event processors, plus the websocket provider's own processor.
        doAfterHasSubscribers(
            channelEventProcessor,
            historyEventProcessor,
            referenceEventProcessor,
            webSocketProvider.processor,
            block = { block() }
        )
    }

    /**
     * 確認是否可以下載歷史
     *
     * 會等到有參考資料，才決定是否需要進行歷史資料下載
     */
    internal fun checkOrFetchHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<IHistoryParam>
    ) {
        // The volatile flag is read once, so the rest of the method acts on one consistent value.
        val hasReferenceSubscription = receiveLiquidationSignalSubscription
        if (!hasReferenceSubscription) {
            // Before LiquidationSignal's subscription succeeds, nothing is fetched. Every param is
            // recorded as pending, overwriting even an already-sent status, so onReceiveSubscribe
            // can release it later.
            params.forEach { param ->
                additionParamMap[configuration.kClass to param.getParam(Api.WebSocket)] =
                    AdditionSendStatus(
                        hasSend = false,
                        param = param
                    )
            }
            return
        }
        // Keeps a param only if its class has a reference list, every reference other than
        // LiquidationSignal has reported subscription success for the same websocket value, and
        // the param was not sent yet. For example, with references [LiquidationSignal, X] and
        // value "v", the param is fetched only if key (kClass, X, "v") exists and the status is
        // absent or unsent.
        val fetchHistoryParams = params
            .mapNotNull { param ->
                val targetParam = param.getParam(Api.WebSocket)
                val references = kClassToReferencesMap[configuration.kClass]
                if (references != null) {
                    val hasAllReference = references
                        .all {
                            // LiquidationSignal is tracked by the class-wide flag rather than per
                            // value, so it counts as present here.
                            if (it == LiquidationSignal::class) {
                                true
                            } else {
                                receiveSubscriptionValueMap[HistoryReceiveKey(
                                    needKClass = configuration.kClass,
                                    sourceKClass = it,
                                    value = targetParam
                                )] != null
                            }
                        }
                    if (hasAllReference) {
                        val status = additionParamMap[configuration.kClass to targetParam]
                        if (status == null || !status.hasSend) {
                            param
                        } else {
                            null
                        }
                    } else {
                        // A reference is still missing, so the param is stored as pending.
                        // checkReferenceSubscriptionStatus can then send it once that reference
                        // arrives.
                        additionParamMap[configuration.kClass to targetParam] =
                            AdditionSendStatus(
                                hasSend = false,
                                param = param
                            )
                        null
                    }
                } else {
                    // Classes without a reference list are never fetched through this path.
                    null
                }
            }
            .toTypedArray()
        if (fetchHistoryParams.isEmpty()) {
            return
        }
        // The manager must exist before fetchHistory runs. The statuses are marked sent right
        // after the coroutines are launched, not after they finish, so hasSend means "requested".
        checkOrCreateDataManager(configuration)
        fetchHistory(configuration = configuration, params = fetchHistoryParams)
        fetchHistoryParams.forEach { param ->
            additionParamMap[configuration.kClass to param.getParam(Api.WebSocket)] =
                AdditionSendStatus(
                    hasSend = true,
                    param = param
                )
        }
    }

    /**
     * 取得從websocket 下載的參考資料
     */
    internal fun getReferenceChannelEvent(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<IHistoryParam>
    ): Flowable<ChannelEvent> {
        // associateBy keeps the last param for each target when targets repeat.
        val paramMap = params.associateBy { it.target }
        return referenceEventMap
            .let { referenceChannelEventMap ->
                var flowable = referenceChannelEventMap[configuration]
                if (flowable == null) {
                    // Builds one shared reference stream per configuration. Only Message events
                    // pass, each is mapped with the params keyed by target, and only the messages
                    // accepted by ReferenceMessagePassPredicate are selected and emitted.
                    val newFlowable = referenceEvent
                        .filter(ChannelMessagePredicate)
                        .cast(ChannelEvent.Message::class.java)
                        .map(
                            ReferenceChannelEventMapper(
                                handler = this,
                                configuration = configuration,
                                typeToParamMap = paramMap
                            )
                        )
                        .filter(ReferenceMessagePassPredicate)
                        .map(ReferenceMessageSelector)
                        .cast(ChannelEvent::class.java)
                        .share()
                    // If another caller stored a stream first, that stream wins.
                    flowable = referenceChannelEventMap.putIfAbsent(configuration, newFlowable) ?: newFlowable
                }
                flowable!!
            }
    }

    /**
     * 將參考資料，原始資料存入快取
     * @param targetKClass 歷史資料的 kClass
     */
    internal suspend fun saveReferenceDataToCache(
        targetKClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional.History,
        event: ChannelEvent.Message.Base,
        typeParamMap: Map<String, IHistoryParam>
    ): Unit = withContext(ioDispatcher) {
        // Only a Recover.History configuration that has a referenceType and a converter registered
        // for (referenceType, targetKClass) is stored. Any other case returns silently without
        // writing.
        val recoverConfig = configuration.recover
        if (recoverConfig !is Recover.History) return@withContext
        val referenceType = recoverConfig.referenceType ?: return@withContext
        val support = ReferenceConverter.Support(
            sourceType = referenceType,
            targetType = targetKClass
        )
        val referenceConverter = referenceConverterMap[support] ?: return@withContext
        val (rawData, target, comparison) =
            if (referenceConverter is DoNothingReferenceConverter) {
                val referenceConfig =
                    kClassToConfigurationMap[recoverConfig.referenceType] ?: return@withContext
                val raw = referenceConfig.parser.toOrigin(event)
                val refTarget = referenceConfig.targetFinder.getTarget(event)
                Triple(raw, refTarget, 0L)
            } else {
                val convertedBase = referenceConverter.convert(event)
                val raw = configuration.parser.toOrigin(convertedBase)
                val t = configuration.targetFinder.getTarget(convertedBase)
                val comp = configuration.comparisonProvider.get(convertedBase)
                Triple(raw, t, comp)
            }
        // Only events whose target matches a requested param are saved.
        val param = typeParamMap[target] ?: return@withContext
        if (target != param.target) return@withContext

        // The expiry comes from the configuration's cacheStrategy, evaluated against the current
        // time.
        val expiredTime = getCacheExpiredTime(configuration = configuration)
        val cacheSuffix = getSuffix(configuration = configuration, target = param.target)
        saveToAdditionCache(
            suffix = cacheSuffix,
            kClass = configuration.kClass,
            expiredTime = expiredTime.timeInMillis,
            version = configuration.version,
            valueWithComparison = listOf(comparison to rawData)
        )
    }

    /**
     * 組出存取快取的suffix
     */
    internal fun getSuffix(
        configuration: SubscriptionConfiguration.Additional,
        target: String
    ): String {
        // Concatenates the recover config's simple class name with the target. For example, a
        // recover class named History and target "T1" give "History1T1" without a separator, that
        // is "HistoryT1".
        return "${configuration.recover::class.simpleName}$target"
    }

    /**
     * 取得快取的過期時間
     */
    internal suspend fun getCacheExpiredTime(
        configuration: SubscriptionConfiguration
    ): Calendar {
        // cacheTimeCalculator runs on operatorDispatcher, and the resulting Calendar is returned
        // to the caller's context.
        return withContext(operatorDispatcher) {
            cacheTimeCalculator.getExpiredTime(
                nowTime = CalendarUtil.taiwanTime,
                cacheStrategy = configuration.cacheStrategy
            )
        }
    }

    private fun fetchHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        params: Array<IHistoryParam>
    ) {
        // Only the HISTORY recover type with a Recover.History config launches fetches. Every
        // other combination does nothing.
        when (configuration.recoverType) {
            Information.Recover.HISTORY -> {
                val recoverConfig = configuration.recover
                if (recoverConfig is Recover.History) {
                    params.forEach { param ->
                        val cacheSuffix = getSuffix(configuration, param.target)
                        val cacheSaveType = configuration.kClass.getSaveType(cacheSuffix)
                        // The status object is read here, before launch, and passed in. A status
                        // replaced in the map afterwards is not seen by that fetch.
                        val cacheStatus = cacheStatusMap[cacheSaveType]
                        // Launches one independent coroutine in ioScope per param, so the fetches
                        // for different targets run concurrently.
                        ioScope
                            .launch {
                                fetchHistoryForEach(
                                    cacheStatus = cacheStatus,
                                    param = param,
                                    configuration = configuration,
                                    recover = recoverConfig
                                )
                            }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 一般更新歷史資料
     */
    internal suspend fun fetchHistoryRemoteOtherQuery(
        configuration: SubscriptionConfiguration.Additional.History,
        param: IHistoryParam,
        otherQuery: Api.OtherQuery.History
    ) {
        // Plain history overload: runs remoteOtherQueryWork on ioDispatcher with the given
        // other-query page.
        withContext(ioDispatcher) {
            remoteOtherQueryWork(
                configuration = configuration,
                param = param,
                otherQuery = otherQuery
            )
        }
    }

    /**
     * 分線圖，更新歷史資料
     */
    internal suspend fun fetchHistoryRemoteOtherQuery(
        configuration: SubscriptionConfiguration.Additional.History,
        param: UpdateParam,
        useCase: UpdateUseCase
    ) {
        // Update-param overload: runs remoteUpdateWork on ioDispatcher with the given use case.
        withContext(ioDispatcher) {
            remoteUpdateWork(
                configuration = configuration,
                param = param,
                useCase = useCase
            )
        }
    }

    /**
     * 收到遠端下載的資料，進行處理
     * @param historyDataList 歷史快取資料
     */
    internal suspend fun dealWithRemoteRawData(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        historyDataList: List<List<String>>,
        requireCount: Int
    ) {
        // Processing runs on operatorDispatcher. Saving inside the work switches to ioDispatcher.
        withContext(operatorDispatcher) {
            dealWithRemoteRawDataWork(
                configuration = configuration,
                param = param,
                historyDataList = historyDataList,
                requireCount = requireCount
            )
        }
    }

    /**
     * 處理從遠端取得的歷史原始資料：存入快取並發送通知，數量不足時再透過 [fetchFormLocal] 取得更多歷史資料
     */
    private suspend fun dealWithRemoteRawDataWork(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        historyDataList: List<List<String>>,
        requireCount: Int
    ) {
        // The saveType computed here is the same key that cacheStatusMap and getSaveType use
        // everywhere else, so local reads and writes for this target line up.
        val suffix = getSuffix(configuration, param.target)
        val saveType = configuration.kClass.getSaveType(suffix)
        // This is the newest base known to be cached. Rows not after it count as already stored.
        val latestCache = cacheStatusMap[saveType]?.base

        // NonCancellable lets the parse-and-save block finish even if the calling coroutine is
        // cancelled midway. A partially written cache cannot result from cancellation.
        val (allMessages, newMessages) = withContext(ioDispatcher + NonCancellable) {
            val now = getCacheExpiredTime(configuration)
            //inject every value to map, and sort it, we need a result to save in local and give it by channel event
            val saveDataWithComparisonRaw = withContext(operatorDispatcher) {
                // Unparseable rows are dropped. Rows are sorted by the Base natural order and
                // paired with their comparison key.
                historyDataList.asSequence()
                    .mapNotNull { raw -> configuration.parser.parse(raw) }
                    .sorted()
                    .map { base ->
                        val key = configuration.comparisonProvider.get(base)
                        key to base
                    }.toList()
            }

            //filter all smaller and equal value
            val filterOriginList = saveDataWithComparisonRaw.filter {
                // Keeps only rows strictly after latestCache, and keeps every row when there is no
                // cache. For example, sorted rows r1, r2, r3 with latestCache equal to r2 keep
                // only r3.
                latestCache?.let { message ->
                    message < it.second
                } ?: true
            }

            if (filterOriginList.isNotEmpty()) {
                //save to local
                val element = filterOriginList.map {
                    val key = it.first
                    val origin = configuration.parser.toOrigin(it.second)
                    key to origin
                }
                // Uses the expiry computed at the start of this block. Only rows newer than the
                // cache are written.
                saveToAdditionCache(suffix, configuration.kClass, now.timeInMillis, configuration.version, element)
            }

            // The first list holds every parsed row and the second holds the rows newer than the
            // cache.
            saveDataWithComparisonRaw to filterOriginList
        }

        //如果有新的歷史資料
        if (newMessages.isNotEmpty()) {
            // Only new rows are emitted, in origin format, so subscribers do not receive rows
            // already delivered from the cache.
            val type = ChannelEvent.Message.History.Addition(
                kClass = configuration.kClass,
                dataCollection = newMessages.map {
                    configuration.parser.toOrigin(it.second)
                }
            )
            historyEventProcessor.onNext(type)
        }

        when {
            // Fewer parsed rows than requested means the remote has no more, so hasEnough is set.
            // The existing base is kept, or else the last and largest row is used, which is null
            // when nothing parsed. For example, a request of 50 that returns 30 rows ends with
            // hasEnough=true.
            allMessages.size < requireCount -> {
                //如果拿到的歷史資料比預期的少（因為這就是最後一筆資料了），然後標示為資料拉取完成
                val status = cacheStatusMap[saveType]
                val newStatus = status?.copy(hasEnough = true)
                    ?: HistoryCacheStatus(base = allMessages.lastOrNull()?.second, hasEnough = true)
                cacheStatusMap[saveType] = newStatus
            }

            // The remote filled the request, but some rows overlapped the cache, so the rest is
            // read locally. For example, a request of 50 that returns 50 rows with 20 new leads to
            // 30 read from local, starting after the last new row or the cached base. With neither
            // available, the method returns.
            newMessages.size < requireCount -> {
                //計算剩下要多少資料
                val needCount = requireCount - newMessages.size
                //以最新的一筆作為基準，沒有的話使用快取中的基準
                val base = newMessages.lastOrNull()?.second ?: latestCache ?: return
                val pairValue = configuration.comparisonProvider.get(base)

                //取得剩下的歷史資料
                fetchFormLocal(
                    configuration,
                    param,
                    base,
                    pairValue,
                    needCount
                )
            }
        }
    }

    /**
     * 保留到快取
     * @param valueWithComparison 資料與比較值
     */
    internal suspend fun saveToAdditionCache(
        suffix: String,
        kClass: KClass<*>,
        expiredTime: Long,
        version: Int,
        valueWithComparison: List<Pair<Long, List<String>>>
    ): List<Long> {
        // NonCancellable makes the cache write complete even if the caller is cancelled. The Long
        // list returned by the work is passed straight back.
        return withContext(operatorDispatcher + NonCancellable) {
            saveToAdditionCacheWork(
                valueWithComparison = valueWithComparison,
                kClass = kClass,
                suffix = suffix,
                expiredTime = expiredTime,
                version = version
            )
        }
    }

    /**
     * Reads the newest unexpired row for this target's save type and version. If it parses, it
     * becomes the base with hasEnough=false, replacing any existing status. An empty result or a
     * failed parse leaves the map unchanged.
     */
    internal suspend fun fetchLocalLatestBase(
        configuration: SubscriptionConfiguration.Additional.History,
        target: String
    ) {
        withContext(operatorDispatcher) {
            val cacheSuffix = getSuffix(configuration, target)
            val currentTime = CalendarUtil.taiwanTime
            val cacheSaveType = configuration.kClass.getSaveType(cacheSuffix)
            val cache = additionDao
                .getLatest(
                    type = cacheSaveType,
                    timeStamp = currentTime.timeInMillis,
                    version = configuration.version
                )
                .firstOrNull()
            val status = cache
                ?.let {
                    HistoryCacheStatus(configuration.parser.parse(it.value), hasEnough = false)
                }
            if (status != null) {
                cacheStatusMap[cacheSaveType] = status
            }
        }
    }

    /**
     * 向local 取得歷史資料
     * @param lastBase 開始
     * @param comparison 大於開始的 比較值
     * @param count 需要幾筆
     */
    internal suspend fun fetchFormLocal(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        lastBase: ChannelEvent.Message.Base,
        comparison: Long,
        count: Int
    ) {
        // Asks additionDao.getNext for rows of this save type and version relative to comparison,
        // passing count and the current time. It emits what it finds and requests any shortfall
        // remotely through recoverMoreHistory.
        withContext(operatorDispatcher) {
            val cacheSuffix = getSuffix(configuration, param.target)
            val currentTime = CalendarUtil.taiwanTime
            val cacheSaveType = configuration.kClass.getSaveType(cacheSuffix)
            val cacheList =
                additionDao.getNext(
                    type = cacheSaveType,
                    timeStamp = currentTime.timeInMillis,
                    version = configuration.version,
                    comparison = comparison,
                    count = count
                )
                    .map { it.value }
            val cacheDataList = cacheList.mapNotNull {
                configuration.parser.parse(it)
            }
            // Handles zero or one parseable row. With no raw rows, the status is dropped and the
            // full count is requested remotely from lastBase. Otherwise the rows are emitted, and
            // when count > 1 the remaining count-1 rows are requested from the first parsed row.
            if (cacheDataList.size <= 1) {
                if (cacheList.isEmpty()) {
                    cacheStatusMap.remove(cacheSaveType)
                    recoverMoreHistory(
                        configuration = configuration,
                        param = param,
                        lastBase = lastBase,
                        requireCount = count
                    )
                } else {
                    val addition =
                        ChannelEvent.Message.History.Addition(configuration.kClass, cacheList)
                    historyEventProcessor.onNext(addition)
                    if (count > 1) {
                        cacheStatusMap.remove(cacheSaveType)
                        recoverMoreHistory(
                            configuration = configuration,
                            param = param,
                            lastBase = cacheDataList.first(),
                            requireCount = count - 1
                        )
                    }
                }
            } else {
                // Walks adjacent pairs until continuityDefinition reports a gap. At the gap, the
                // smaller of the pair becomes the cached base and the remote fetch starts from the
                // larger one. For example, rows a, b, c, d with a gap between c and d emit a, b, c
                // and request count-3 more when 3 < count.
                for (i in 1 until cacheDataList.size) {
                    val pre = cacheDataList[i - 1]
                    val next = cacheDataList[i]
                    val isContinue = configuration.continuityDefinition.define(pre, next)
                    if (!isContinue) {
                        val cacheStatus = cacheStatusMap[cacheSaveType]
                        cacheStatusMap[cacheSaveType] =
                            if (next > pre) {
                                cacheStatus?.copy(pre)
                                    ?: HistoryCacheStatus(base = pre, hasEnough = false)
                            } else {
                                cacheStatus?.copy(next)
                                    ?: HistoryCacheStatus(base = next, hasEnough = false)
                            }

                        val tempDataList = cacheList.subList(0, i)
                        val addition =
                            ChannelEvent.Message.History.Addition(configuration.kClass, tempDataList)
                        historyEventProcessor.onNext(addition)
                        if (tempDataList.size < count) {
                            recoverMoreHistory(
                                configuration = configuration,
                                param = param,
                                lastBase = if (next > pre) next else pre,
                                requireCount = count - tempDataList.size
                            )
                        }
                        // Stops after the first gap. Rows past the gap are left for the remote
                        // fetch.
                        return@withContext
                    }
                }
                // No gap was found, so every row read is emitted as one Addition.
                val addition =
                    ChannelEvent.Message.History.Addition(configuration.kClass, cacheList)
                historyEventProcessor.onNext(addition)
                // Any shortfall is requested remotely, starting after the last parsed row.
                if (cacheList.size < count) {
                    recoverMoreHistory(
                        configuration = configuration,
                        param = param,
                        lastBase = cacheDataList.last(),
                        requireCount = count - cacheList.size
                    )
                }
            }
        }
    }

    /**
     * 從遠端取得更多資料
     *
     * @param lastBase 開始
     * @param requireCount 需要幾筆
     */
    internal suspend fun recoverMoreHistory(
        configuration: SubscriptionConfiguration.Additional.History,
        param: Param,
        lastBase: ChannelEvent.Message.Base,
        requireCount: Int
    ) {
        // Dispatches on the param type. An IHistoryParam pages with OtherQuery.History(lastBase,
        // count), and an UpdateParam uses HistoryFromMiddle(lastBase, count). Other Param types
        // trigger nothing.
        withContext(operatorDispatcher) {
            when (param) {
                is IHistoryParam -> {
                    fetchHistoryRemoteOtherQuery(
                        configuration = configuration,
                        param = param,
                        otherQuery = Api.OtherQuery.History(
                            lastBase = lastBase,
                            count = requireCount
                        )
                    )
                }
                is UpdateParam -> {
                    fetchHistoryRemoteOtherQuery(
                        configuration = configuration,
                        param = param,
                        useCase = UpdateUseCase.HistoryFromMiddle(
                            startBase = lastBase,
                            nextCount = requireCount
                        )
                    )
                }
            }
        }
    }

    /**
     * After the base handling, every base except LiquidationSignal is forwarded to the reference
     * stream that getReferenceChannelEvent consumes.
     */
    override fun onReceiveData(data: List<ChannelEvent.Message.Base>) {
        super.onReceiveData(data)
        data.forEach { base ->
            if (base::class != LiquidationSignal::class) {
                referenceEventProcessor.onNext(base)
            }
        }
    }

    /**
     * LiquidationSignal is ignored. For any other class, the manager's data is cleared, and the
     * whole cacheStatusMap is cleared too, for every class and not just this one.
     */
    override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        if (configuration.kClass == LiquidationSignal::class) return
        eventDataManagerMap[configuration.kClass]?.onDataClear()
        cacheStatusMap.clear()
    }

    /**
     * Params are read at the same index as klass. Only History configs with Recover.History are
     * handled, each in its own ioScope coroutine running fetchParams. Other classes are skipped.
     */
    override fun updateChannel(klass: Array<KClass<*>>, params: Array<Array<UpdateParam>>) {
        if (klass.isEmpty()) return

        klass.mapIndexed { index, kClass ->
            val config = kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional.History
            val recoverConfig = config?.recover as? Recover.History
            if (config != null && recoverConfig != null) {
                val updateParam = params[index]
                ioScope.launch {
                    fetchParams(
                        paramArray = updateParam,
                        configuration = config,
                        recover = recoverConfig
                    )
                }
            }
        }
    }

    /**
     * Does nothing once the status says hasEnough. If the request's lastBase is at or before the
     * cached base, rows after it are read locally. Otherwise, including when there is no status,
     * the remote is asked from the head for nextCount rows.
     */
    internal suspend fun fetchLocalOrRemoteForUpdate(
        configuration: SubscriptionConfiguration.Additional.History,
        param: UpdateParam,
        recover: Recover.History
    ) {
        withContext(operatorDispatcher) {
            val cacheSuffix = getSuffix(configuration, param.target)
            val cacheSaveType = configuration.kClass.getSaveType(cacheSuffix)
            val cacheStatus = cacheStatusMap[cacheSaveType]
            if (cacheStatus != null && cacheStatus.hasEnough) {
                return@withContext
            }
            val cacheBase = cacheStatus?.base
            val fromBase = param.lastBase
            if (cacheBase != null && (fromBase <= cacheBase)) {
                val fromComparison = configuration.comparisonProvider.get(fromBase)
                fetchFormLocal(
                    configuration = configuration,
                    param = param,
                    lastBase = fromBase,
                    comparison = fromComparison,
                    count = recover.nextCount
                )
            } else {
                fetchHistoryRemoteOtherQuery(
                    configuration = configuration,
                    param = param,
                    useCase = UpdateUseCase.HistoryFromHead(nextCount = recover.nextCount)
                )
            }
        }
    }

    /**
     * A LiquidationSignal success sets the flag and retries every recorded param. Any other source
     * records its receive key. If that source is a RealTime config and the event belongs to a
     * value some param requested, that value is retried.
     */
    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        if (sourceKClass == LiquidationSignal::class) {
            receiveLiquidationSignalSubscription = true
            // Snapshots the statuses of all classes into a list. checkReferenceSubscriptionStatus
            // then keeps only the values whose references are complete.
            val waitingDoSendEventStatus = additionParamMap.values.toList()
            val tempParam = waitingDoSendEventStatus.map { it.param.getParam(Api.WebSocket) }
            checkReferenceSubscriptionStatus(needKClass, sourceKClass, *tempParam.toTypedArray())
            return
        }
        val receiveKey = HistoryReceiveKey(
            needKClass = needKClass,
            sourceKClass = sourceKClass,
            value = subscription.value
        )
        receiveSubscriptionValueMap[receiveKey] = Any()
        val sourceConfig = kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
        if (sourceConfig != null) {
            val requestedSendValueSet = getRequestedSendValueSet()
            if (redirectionHandler.belongsTo(
                    channelEvent = subscription,
                    redirectParam = RedirectParam.RealTime(
                        configuration = sourceConfig,
                        valueSet = requestedSendValueSet
                    )
                )
            ) {
                checkReferenceSubscriptionStatus(needKClass, sourceKClass, subscription.value)
            }
        }
    }

    /**
     * Runs only while the flag is set, when needKClass lists sourceKClass as a reference and
     * needKClass is a History config. For a LiquidationSignal source, a value qualifies only if
     * every other reference reported it. For any other source, a recorded status is enough. Unsent
     * statuses are then fetched once the flows have subscribers.
     */
    private fun checkReferenceSubscriptionStatus(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        vararg value: String
    ) {
        if (!receiveLiquidationSignalSubscription) return
        val referenceKClassList = kClassToReferencesMap[needKClass] ?: return
        if (!referenceKClassList.contains(sourceKClass)) return
        val targetConfig =
            kClassToConfigurationMap[needKClass] as? SubscriptionConfiguration.Additional.History
                ?: return
        value
            .mapNotNull {
                if (sourceKClass == LiquidationSignal::class) {
                    val allReferenceValueSuccess = referenceKClassList
                        .filter { it != LiquidationSignal::class }
                        .all { kClass ->
                            val key = HistoryReceiveKey(
                                needKClass = needKClass,
                                sourceKClass = kClass,
                                value = it
                            )
                            receiveSubscriptionValueMap.containsKey(key)
                        }
                    if (allReferenceValueSuccess) {
                        val status = additionParamMap[needKClass to it]
                        if (status != null) {
                            it to status
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    val status = additionParamMap[needKClass to it]
                    if (status != null) {
                        it to status
                    } else {
                        null
                    }
                }
            }
            .filter { (_, status) ->
                !status.hasSend
            }
            .let {
                // Returns when nothing is left to send, so no deferred block is registered.
                if (it.isEmpty()) {
                    return
                }
                it
            }
            .let { pairList ->
                doAfterDataFlowHasSubscribers {
                    // The params come from the statuses captured when the block was built. Each
                    // status is then copied with hasSend=true, under its own key.
                    val params = pairList.map { (_, status) -> status.param }

                    checkOrCreateDataManager(targetConfig)
                    fetchHistory(targetConfig, params.toTypedArray())
                    pairList.forEach { (str, status) ->
                        additionParamMap[needKClass to str] = status.copy(hasSend = true)
                    }
                }
            }
    }

    /**
     * Collects the websocket param strings of all recorded statuses, sent or not, across every
     * class.
     */
    private fun getRequestedSendValueSet(): Set<String> {
        return additionParamMap.values.toList().map {
            it.param.getParam(Api.WebSocket)
        }.toSet()
    }

    /**
     * Subscriber info is looked up by providerId, and unknown ids are ignored. Losing
     * LiquidationSignal clears the flag and marks every status unsent while keeping the entries.
     * For a RealTime source, the receive key is removed, and if the event belongs to a requested
     * value, that class's status for the value is reset to unsent while the flag is set.
     */
    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        val unSubscriberInfo = providerIdToSubscriberInfoMap[unSubscription.providerId] ?: return
        if (unSubscriberInfo.kClass == LiquidationSignal::class) {
            receiveLiquidationSignalSubscription = false
            // 那邊都沒有訂閱,自然也沒有送出,清除所有狀態
            val oldAdditionParamMap =
                additionParamMap.mapValues { entry ->
                    entry.value.copy(hasSend = false)
                }
            // The map is cleared and refilled rather than rebuilt, so other holders of the same
            // map see the reset values.
            additionParamMap.clear()
            additionParamMap.putAll(oldAdditionParamMap)
            return
        }
        val sourceConfig =
            kClassToConfigurationMap[sourceKClass] as? SubscriptionConfiguration.RealTime
        if (sourceConfig == null) return
        val requestedSendValueSet = getRequestedSendValueSet()
        val receiveKey = HistoryReceiveKey(
            needKClass = needKClass,
            sourceKClass = sourceKClass,
            value = unSubscriberInfo.value
        )
        // Uses the value from the stored subscriber info, because the unsubscribe event is matched
        // by providerId.
        receiveSubscriptionValueMap.remove(receiveKey)
        if (redirectionHandler.belongsTo(
                channelEvent = unSubscription,
                redirectParam = RedirectParam.RealTime(
                    valueSet = requestedSendValueSet,
                    configuration = sourceConfig
                )
            )
        ) {
            val key = needKClass to unSubscriberInfo.value
            if (receiveLiquidationSignalSubscription) {
                additionParamMap[key]?.let {
                    additionParamMap[key] = it.copy(hasSend = false)
                }
            }
        }
    }

    /**
     * Resets everything tied to the connection. The flag and all receive keys are dropped, so
     * after reconnecting every reference must report again. Pending and sent params are kept but
     * marked unsent, so they are fetched again once the references return.
     */
    override fun onReceiveClose() {
        receiveLiquidationSignalSubscription = false
        receiveSubscriptionValueMap.clear()
        // 那邊都沒有訂閱,自然也沒有送出,清除所有狀態
        val oldAdditionParamMap =
            additionParamMap.mapValues { entry ->
                entry.value.copy(hasSend = false)
            }
        additionParamMap.clear()
        // With no recorded params there is nothing to restore.
        if (oldAdditionParamMap.isEmpty()) return
        additionParamMap.putAll(oldAdditionParamMap)
    }
}
