/*
 * Serves per-type data streams for "Additional" subscription configurations. Each stream starts
 * with any cached single values, and history is loaded from a local cache or the remote web
 * service. getChannel builds one shared stream per requested type through getHandlerEvent. On
 * first subscription, that stream attaches the shared stream from getHistoryChannelEvent and
 * forwards its events and errors into channelEventProcessor. Loading runs from checkOrFetchHistory
 * through fetchHistory to fetchHistoryAll, which picks fetchLocalCacheAll or fetchAdditionAll;
 * both publish to historyEventProcessor. The volatile LiquidationSignal flag and additionParamMap
 * are shared state: checkOrFetchHistory fetches only while the flag is set, and the subscribe,
 * unsubscribe and close callbacks resume or reset pending fetches.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.SimpleDataManager
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Recover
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
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every constructor argument goes straight to CacheHandler; the Default and IO dispatchers are the
 * defaults for operator work and for I/O.
 */
abstract class SimpleCacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao,
    additionDao: AdditionDao,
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
     * Milliseconds given to delay in refreshAdditionData, so a refresh refetches 30 seconds after
     * the data is cleared.
     */
    companion object {
        /**
         * 商品資訊更新後重新抓取歷史資料前的等待時間
         */
        const val TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME = 30_000L
    }

    /**
     * 是否有[LiquidationSignal] 訂閱
     */
    @Volatile
    protected var receiveLiquidationSignalSubscription = false

    /**
     * 歷史資料分線
     */
    private val historyEvent by lazy {
        // Built once and shared by every configuration's history stream. Because doOnCancel sits
        // above share, onCancel runs only after the last subscriber of the shared stream leaves.
        historyChannelEvent
            .observeOn(Schedulers.computation())// 運算資料使用到 backpressure
            .map {
                // Only History.Addition batches are screened; every other event passes with a keep
                // flag of true.
                if (it is ChannelEvent.Message.History.Addition) {
                    // Each event becomes a pair of keep flag and event, which the filter reads and
                    // the next map strips. For example, an Addition with an empty collection
                    // becomes (false, event) and is dropped.
                    val pairData = if (it.dataCollection.isEmpty()) {
                        /**
                         * 空資料不往下傳遞
                         */
                        false to it
                    } else {
                        // When the type has a data manager, its isLatestData supplies both the
                        // keep flag and the event that continues; without a manager the event is
                        // kept unchanged.
                        eventDataManagerMap[it.kClass]?.isLatestData(it) ?: (true to it)
                    }
                    pairData
                } else {
                    true to it
                }
            }.filter {
                it.first
            }.map {
                it.second
            }.doOnCancel {
                onCancel()
            }
            .share()
    }

    /**
     * 紀錄有呼叫Fetch參數事項
     */
    private val additionParamMap by lazy {
        // Per-type history flag. True means a fetch was started, false means one is waiting for a
        // LiquidationSignal subscription, and an absent key means no history stream has asked yet.
        // Stream hooks and subscription callbacks both read and write it.
        ConcurrentHashMap<KClass<*>, Boolean>()
    }

    private val redirectionHandler by lazy {
        // Its belongsTo decides whether an event belongs to a RedirectParam.Addition
        // configuration; both the handler and history streams filter with it.
        ChannelEventRedirectionHandler()
    }

    /**
     * 創建訂閱製之Output資料
     * 討論好業務使用之[kClass]必須必[kClassToConfigurationMap]內部型態為
     * [SubscriptionConfiguration.Additional]
     */
    final override fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent> {
        // With no types, the returned stream completes at once without emitting.
        if (klass.isEmpty()) {
            return Flowable.empty()
        }
        val channelEvents = getChannelEvent(klass)
        // A single type returns its stream directly; several streams are merged, so events of all
        // types interleave in arrival order.
        return if (channelEvents.size == 1) {
            channelEvents.first()
        } else {
            Flowable.merge(channelEvents)
        }
    }

    /**
     * 取得即時資料流
     */
    private fun getChannelEvent(kClassArray: Array<KClass<*>>): List<Flowable<ChannelEvent>> {
        // Streams keep the order of kClassArray. A type whose data manager holds Cache.Single
        // entries gets their base values first as one Output message. For example, two Single
        // entries and one other cache kind yield an Output with two values.
        val channelFlowable = kClassArray.map { kClass ->
            val eventDataManager = eventDataManagerMap[kClass]
            val channelEvent = if (eventDataManager != null) {
                val outputData = eventDataManager.getAllCache()
                    .filterIsInstance<Cache.Single>()
                    .map {
                        it.base
                    }
                if (outputData.isNotEmpty()) {
                    getHandlerEvent(kClass).startWith(
                        ChannelEvent.Message.Output(
                            kClass,
                            outputData
                        )
                    )
                } else {
                    getHandlerEvent(kClass)
                }
            } else {
                getHandlerEvent(kClass)
            }

            channelEvent
        }

        return channelFlowable
    }

    /**
     * 取得單個 Output 串流
     */
    private fun getHandlerEvent(kClass: KClass<*>): Flowable<ChannelEvent> {
        // Types missing from the map, or configured as another SubscriptionConfiguration kind, get
        // an empty stream.
        val configuration =
            (kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.Additional) ?: return Flowable.empty()
        // Reuses the stream stored for this configuration, or else builds a shared one.
        // putIfAbsent returns whichever instance was stored first, so concurrent callers end up
        // with the same stream.
        val flowable = handlerEventMap[configuration]
            ?: (channelEvent
                .filter {
                    redirectionHandler.belongsTo(channelEvent = it, redirectParam = RedirectParam.Addition(configuration))
                }.doOnSubscribe {
                    // Runs when share connects its first subscriber; removeAndCancelDelayJob for
                    // the type is called before the history subscription is considered.
                    removeAndCancelDelayJob(kClass)
                    doAfterHasSubscribers(channelEventProcessor) {
                        // A disposable already registered for the type means history is still
                        // attached, so no second history subscription is made.
                        if (containsDisposable(kClass)) {
                            return@doAfterHasSubscribers
                        }
                        val tempDisposable = getHistoryChannelEvent(
                            kClass = kClass,
                            configuration = configuration
                        ).subscribe(
                            {
                                // Errors are wrapped as ChannelEvent.Error and sent with onNext,
                                // so a history failure reaches subscribers as an event instead of
                                // terminating channelEventProcessor.
                                channelEventProcessor.onNext(it)
                            },
                            {
                                channelEventProcessor.onNext(
                                    ChannelEvent.Error(
                                        kClass = configuration.kClass,
                                        throwable = it
                                    )
                                )
                            }
                        )
                        // Registering under the type is what lets containsDisposable skip
                        // duplicates and removeDisposable release it at teardown.
                        tempDisposable.addDisposable(kClass)
                    }
                }.doOnCancel {
                    // Teardown goes through delayOnCancel. Its block removes the history
                    // disposable and the stored stream, so a later getHandlerEvent builds a fresh
                    // one.
                    delayOnCancel(kClass) {
                        removeDisposable(kClass)
                        handlerEventMap.remove(configuration)
                    }
                }.share().let {
                    val putFlowable = handlerEventMap.putIfAbsent(configuration, it)
                    putFlowable ?: it
                })
        return flowable
    }

    /**
     * 取得歷史資料流
     */
    internal fun getHistoryChannelEvent(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration.Additional
    ): Flowable<ChannelEvent> {
        // Same reuse-or-build pattern, keyed in historyEventMap. The first connected subscriber
        // triggers checkOrFetchHistory inside the subscriber gate. When the last subscriber
        // leaves, the type's data manager and fetch flag are removed so a later subscription
        // fetches again.
        val flowable = historyEventMap[configuration]
            ?: (historyEvent.doOnSubscribe {
                //判斷是否有訂閱者，有訂閱者再發動請求
                logOnSubscribe(configuration.dataType)
                doAfterDataFlowHasSubscribers {
                    checkOrFetchHistory(kClass, configuration)
                }
            }.doOnCancel {
                //notify 沒有訂閱者可以做資料清空
                eventDataManagerMap.remove(kClass)
                //清除 request history flag
                additionParamMap.remove(kClass)
            }.filter {
                redirectionHandler.belongsTo(
                    channelEvent = it,
                    redirectParam = RedirectParam.Addition(configuration)
                )
            }.share().let {
                val putFlowable = historyEventMap.putIfAbsent(configuration, it)
                putFlowable ?: it
            })
        return flowable
    }

    /**
     * Creates a SimpleDataManager from the configuration's targetFinder and parser only when the
     * type has none, so existing cached data is kept.
     */
    internal fun checkOrCreateDataManager(configuration: SubscriptionConfiguration) {
        if (eventDataManagerMap[configuration.kClass] == null) {
            eventDataManagerMap[configuration.kClass] = SimpleDataManager(
                targetFinder = configuration.targetFinder,
                parser = configuration.parser
            )
        }
    }

    /**
     * 等待資料流需要有訂閱者(有需求存在才能夠執行一些API操作)
     */
    private fun doAfterDataFlowHasSubscribers(block: () -> Unit) {
        // Hands the channel, history and web socket processors to doAfterHasSubscribers, so block
        // is tied to all three flows having subscribers.
        doAfterHasSubscribers(
            channelEventProcessor,
            historyEventProcessor,
            webSocketProvider.processor
        ) {
            block()
        }
    }

    /**
     * 依照訂閱狀態決定是否抓取歷史資料
     */
    internal fun checkOrFetchHistory(
        kClass: KClass<*>,
        configuration: SubscriptionConfiguration
    ) {
        //沒有 LiquidationSignal 訂閱就先設定為false
        if (receiveLiquidationSignalSubscription == false) {
            // Without a LiquidationSignal subscription, the type is only marked pending. For
            // example, with {A=false}, a later subscribe success lets
            // checkReferenceSubscriptionStatus fetch A and set it true.
            additionParamMap[kClass] = false
            return
        }

        // A true entry stops repeat fetches until the cancel hook, an unsubscribe or a close
        // resets it.
        if (additionParamMap[kClass] == true) {
            //曾經打過歷史資料
            return
        }
        checkOrCreateDataManager(configuration)
        //重新抓最新歷史資料回來更新
        fetchHistory(configuration, false)
        // Set after fetchHistory returns, which only launches the work, so true means started, not
        // finished.
        additionParamMap[kClass] = true
    }

    /**
     * 依照Recover type 來決定怎麼更新資料
     */
    internal fun fetchHistory(
        configuration: SubscriptionConfiguration,
        force: Boolean = false
    ) {
        // Only Recover.ALL on an Additional configuration starts a fetch; any other recover type
        // or configuration kind returns without loading anything.
        when (configuration.recoverType) {
            Information.Recover.ALL -> {
                if (configuration is SubscriptionConfiguration.Additional) {
                    fetchHistoryAll(configuration, force)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 取得歷史資料
     */
    private fun fetchHistoryAll(
        configuration: SubscriptionConfiguration.Additional,
        force: Boolean = false
    ) {
        // Launches on ioScope and returns at once. The checkCacheStrategy result is used only when
        // force is false, so force = true from refreshAdditionData always goes remote.
        ioScope.launch {
            val now = CalendarUtil.getTaiwanTime()
            val suffix = configuration.getSaveSuffix()

            //檢查有沒有符合的StrategyType
            val needToCheckCache =
                checkCacheStrategy(suffix, configuration, now) && !force

            if (needToCheckCache) {
                //快取資料
                fetchLocalCacheAll(configuration, now)
            } else {
                //遠端資料
                fetchAdditionAll(configuration = configuration)
            }
        }
    }

    /**
     * Returns without fetching when recover is not Recover.All. A failed getAll result is
     * published as ChannelEvent.Error on historyEventProcessor, and nothing is cached or emitted.
     */
    internal suspend fun fetchAdditionAll(
        configuration: SubscriptionConfiguration.Additional
    ) = withContext(ioDispatcher) {
        val needCache = configuration.cacheStrategy !is CacheStrategy.Non
        //取得Recover.All
        val recoverAll = when (val recover = configuration.recover) {
            is Recover.All -> {
                recover
            }
            else -> {
                return@withContext
            }
        }
        //取得數據
        val result = webImpl.getAll(
            columns = recoverAll.columns,
            dataType = configuration.dataType
        )
        val data = result.getOrElse {
            historyEventProcessor.onNext(
                ChannelEvent.Error(
                    kClass = configuration.kClass,
                    throwable = it
                )
            )
            return@withContext
        }

        // NonCancellable keeps the strategy and cache writes together even if the caller is
        // cancelled. The return inside leaves only this inner block, so the History.Addition
        // emission after it still happens.
        withContext(ioDispatcher + NonCancellable) {
            //創建存放策略
            val calendar = withContext(operatorDispatcher) {
                cacheTimeCalculator.getExpiredTime(
                    nowTime = CalendarUtil.getTaiwanTime(),
                    cacheStrategy = configuration.cacheStrategy
                )
            }
            // Empty data or a CacheStrategy.Non configuration skips persistence, although the
            // expiry time has already been computed.
            if (data.isEmpty() || !needCache) {
                return@withContext
            }

            //找出策略的Suffix
            val suffix = configuration.getSaveSuffix()

            //存放strategy
            calendar.saveToLocalStrategy(
                suffix = suffix,
                type = configuration.kClass,
                version = configuration.version
            )
            //存放cache
            data.saveToAdditionCache(
                suffix = suffix,
                type = configuration.kClass,
                expiredTime = calendar.timeInMillis,
                version = configuration.version
            )
        }

        // Emitted even for empty data, but historyEvent drops empty Addition batches, so
        // subscribers receive nothing in that case.
        historyEventProcessor.onNext(
            ChannelEvent.Message.History.Addition(
                dataCollection = data,
                kClass = configuration.kClass
            )
        )
    }

    /**
     * Reads entries for the type's save type under the same suffix and version the remote path
     * writes, passing the current time as timeStamp. Their values are published as one
     * History.Addition; an empty result is dropped by historyEvent.
     */
    internal suspend fun fetchLocalCacheAll(
        configuration: SubscriptionConfiguration.Additional,
        nowTime: Calendar
    ) = withContext(ioDispatcher) {
        val suffix = configuration.getSaveSuffix()
        val cacheList = additionDao.getAll(
            type = configuration.kClass.getSaveType(suffix),
            timeStamp = nowTime.timeInMillis,
            version = configuration.version
        )

        val outputData = withContext(operatorDispatcher) {
            cacheList.map {
                it.value
            }
        }

        historyEventProcessor.onNext(
            ChannelEvent.Message.History.Addition(
                dataCollection = outputData,
                kClass = configuration.kClass
            )
        )
    }

    /**
     * 用來區分快取資料存放地方
     */
    protected fun SubscriptionConfiguration.Additional.getSaveSuffix(): String {
        // Uses the recover's class simple name as a cache key part, so Recover.All gives "All"; a
        // recover class without a simple name gives the text "null".
        return recover::class.simpleName.toString()
    }

    /**
     * 清除資料後延遲重新抓取歷史資料
     * @param configuration 相對應商品配置
     */
    final override fun refreshAdditionData(configuration: SubscriptionConfiguration) {
        // Data is cleared at once, while the refetch waits for the delay. NonCancellable keeps the
        // wait and the refetch going even if ioScope is cancelled. force skips the local cache,
        // and the LiquidationSignal flag is not checked on this path.
        eventDataManagerMap[configuration.kClass]?.onDataClear()

        ioScope.launch {
            //重抓過程不受取消影響
            withContext(NonCancellable) {
                delay(TEMP_COMMODITY_DELAY_FETCH_WAIT_TIME)
                //發動重抓歷史
                checkOrCreateDataManager(configuration = configuration)
                fetchHistory(
                    configuration = configuration,
                    force = true
                )
            }
        }
    }

    /**
     * Only a successful LiquidationSignal subscription counts. The flag is set before
     * checkReferenceSubscriptionStatus, which returns early while it is false.
     */
    override fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    ) {
        if (sourceKClass != LiquidationSignal::class) {
            return
        }
        receiveLiquidationSignalSubscription = true
        checkReferenceSubscriptionStatus(needKClass)
    }

    private fun checkReferenceSubscriptionStatus(needKClass: KClass<*>) {
        if (receiveLiquidationSignalSubscription == false) {
            return
        }
        // Types without a configuration are ignored. Inside the gate, only a false entry, one
        // marked pending by checkOrFetchHistory, triggers a fetch; absent and true entries are
        // left alone.
        val configuration = kClassToConfigurationMap[needKClass] ?: return
        //等待資料流有訂閱者後再去做Manager fetch
        doAfterDataFlowHasSubscribers {
            if (additionParamMap[needKClass] == false) {
                checkOrCreateDataManager(configuration = configuration)
                fetchHistory(configuration, force = false)
                additionParamMap[needKClass] = true
            }
        }

    }

    override fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    ) {
        if (sourceKClass != LiquidationSignal::class) {
            return
        }
        // Every known type is reset to pending, so {A=true, B=false} becomes {A=false, B=false}
        // and the next LiquidationSignal subscription refetches them all.
        receiveLiquidationSignalSubscription = false
        val keysMap = additionParamMap.keys.associateWith { false }
        additionParamMap.clear()
        additionParamMap.putAll(keysMap)
    }

    /**
     * Applies the same reset for any close, whatever its source; with no known types the map stays
     * empty.
     */
    override fun onReceiveClose() {
        receiveLiquidationSignalSubscription = false
        val keysMap = additionParamMap.keys.associateWith { false }
        additionParamMap.clear()
        if (keysMap.isEmpty()) {
            return
        }
        additionParamMap.putAll(keysMap)
    }
}
