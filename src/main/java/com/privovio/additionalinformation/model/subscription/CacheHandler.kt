/*
 * Adds a local cache layer to subscription handling and resets cached data when liquidation
 * signals arrive. Suspending helpers write cache rows and their expiry time through the DAOs, and
 * read the expiry back to decide whether the cache is still valid. All three helpers key their
 * data by the same save type, derived from a class and a suffix. When onReceiveData sees a
 * LiquidationSignal, each configuration listing that signal is refreshed through the subclass's
 * refreshAdditionData. A CleanData event recording which classes were refreshed is then pushed to
 * channelEventProcessor.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.local.AdditionCache
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.LocalStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CacheTimeCalculator
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

abstract class CacheHandler(
    webSocketProvider: IWebSocketProvider,
    webImpl: AdditionalInformationRevisitWeb,
    kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    internal val strategyDao: StrategyDao,
    internal val additionDao: AdditionDao,
    operatorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubscriptionHandler(
    webSocketProvider,
    webImpl,
    kClassToConfigurationMap,
    eventDataManagerMap,
    operatorDispatcher,
    ioDispatcher
), ReferenceReceiver {

    companion object {
        /**
         * tag for db operate debug
         */
        const val DB_OPERATE_TAG = "DatabaseDebug"

        /**
         * tag for cache strategy debug
         */
        const val CACHE_STRATEGY_TAG = "CacheStrategy"

        /**
         * Set true to show debug log
         */
        internal var CACHE_DEBUG = false
    }

    /**
     * Cache是否到期的特殊訊號接收器
     */
    internal val referenceEventProcessor = PublishProcessor.create<ChannelEvent>()

    /**
     * 主動計算cache過期時間的計算器。
     */
    internal val cacheTimeCalculator by lazy {
        CacheTimeCalculator()
    }

    /**
     * 在接收到reference之後，需要把資料outdate
     */
    internal val referenceEvent by lazy {
        // toSerialized lets onNext be called from several threads. Up to Flowable.bufferSize()
        // pending events are held, and the oldest is dropped when full. buffer(1) followed by
        // taking element 0 passes each event through unchanged. share() makes all subscribers use
        // one upstream subscription, which is created on first access.
        referenceEventProcessor
            .toSerialized()
            .onBackpressureBuffer(
                Flowable.bufferSize().toLong(),
                null,
                BackpressureOverflowStrategy.DROP_OLDEST
            )
            .buffer(1)
            .map { events -> events[0] }
            .share()
    }

    /**
     * 用來保存referenceEvent的Map
     */
    internal val referenceEventMap: ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> by lazy {
        // Holds one reference-event stream per configuration, and is created only when first
        // accessed.
        ConcurrentHashMap()
    }

    private val simpleDateFormat: SimpleDateFormat by lazy {
        // Used only to format debug log output, in a fixed UTC+8 zone. SimpleDateFormat is not
        // thread-safe, so debugLog synchronizes on this instance.
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.TAIWAN).apply {
            timeZone = CalendarUtil.GMT_PLUS_EIGHT_TIME_ZONE
        }
    }

    /**
     * 儲存到DB
     */
    internal suspend fun List<List<String>>.saveToAdditionCache(
        suffix: String,
        type: KClass<*>,
        expiredTime: Long,
        version: Int
    ): List<Long> {
        // NonCancellable lets the insert finish even if the calling coroutine is cancelled
        // partway. Building the rows runs on operatorDispatcher, and the DAO call switches to
        // ioDispatcher.
        return withContext(operatorDispatcher + NonCancellable) {
            // An empty outer list returns an empty result without touching the DAO.
            if (this@saveToAdditionCache.isEmpty()) {
                return@withContext emptyList()
            }
            val saveType = type.getSaveType(suffix)
            // Each inner list becomes one row, with timeStamp set to expiredTime and comparison
            // fixed at 0. For example, three inner lists produce three AdditionCache rows in one
            // insert.
            val insertRows = this@saveToAdditionCache.map { rows ->
                AdditionCache(
                    type = saveType,
                    version = version,
                    value = rows,
                    timeStamp = expiredTime,
                    comparison = 0L
                )
            }.toTypedArray()
            withContext(ioDispatcher) {
                val insertResult = additionDao.insert(*insertRows)
                if (CACHE_DEBUG) {
                    Log.d(DB_OPERATE_TAG, "Insert $saveType Data " +
                            "rawCount: ${this@saveToAdditionCache.size}, " +
                            "dbRowCount: ${insertResult.size}")
                }
                insertResult
            }
        }
    }

    /**
     * 儲存當前Cache類型的過期時間至DB
     */
    internal suspend fun Calendar.saveToLocalStrategy(
        suffix: String,
        type: KClass<*>,
        version: Int
    ) {
        // NonCancellable keeps the expiry record from being skipped when the caller is cancelled,
        // so it stays in step with rows written by saveToAdditionCache.
        withContext(ioDispatcher + NonCancellable) {
            val saveType = type.getSaveType(suffix)
            strategyDao.insert(
                LocalStrategy(
                    additionType = saveType,
                    cacheExpiredTime = this@saveToLocalStrategy,
                    version = version
                )
            )
            if (CACHE_DEBUG) {
                Log.d(CACHE_STRATEGY_TAG, "type: $saveType, expiredTime: ${this@saveToLocalStrategy.debugLog()}")
            }
        }
    }

    /**
     * 當前Cache的過期時間是否晚於當前時間
     */
    internal suspend fun checkCacheStrategy(
        suffix: String,
        configuration: SubscriptionConfiguration,
        nowTime: Calendar
    ): Boolean {
        return withContext(ioDispatcher) {
            val saveType = configuration.kClass.getSaveType(suffix)
            // Only the first strategy stored for this save type and version is used. With no
            // strategy the result is false. The comparison is strict: an expiry of 10:00:00
            // against now 09:59:59 gives true, and against now 10:00:00 gives false.
            val localStrategy = strategyDao.getStrategy(saveType, configuration.version).firstOrNull()
            (localStrategy?.cacheExpiredTime?.after(nowTime) ?: false).also { isAvailable ->
                if (CACHE_DEBUG) {
                    Log.d(CACHE_STRATEGY_TAG,
                        "type: $saveType, " +
                                "time: ${nowTime.debugLog()}, " +
                                "local: ${localStrategy?.cacheExpiredTime?.debugLog()}, " +
                                "isAvailable: $isAvailable"
                    )
                }
            }
        }
    }

    internal fun KClass<*>.getSaveType(suffix: String): String {
        // Delegates to getUnitName, so the writes in saveToAdditionCache and saveToLocalStrategy
        // and the read in checkCacheStrategy use the same key for a given class and suffix.
        return getUnitName(this, suffix)
    }

    private fun Calendar.debugLog(): String {
        // Locking the shared formatter keeps concurrent debug logs from corrupting each other's
        // output.
        return synchronized(simpleDateFormat) { simpleDateFormat.format(time) } ?: ""
    }

    //region CleanData
    /**
     * 過濾"訊號更新"時的觸發訊號
     */
    override fun onReceiveData(data: List<ChannelEvent.Message.Base>) {
        for (eventData in data) {
            // Only LiquidationSignal messages trigger work, and all other message types are
            // ignored.
            when (eventData) {
                is LiquidationSignal -> dealCleanSign(eventData)
            }
        }
    }

    /**
     * 處理清除式訊號
     */
    private fun dealCleanSign(liquidationSignal: LiquidationSignal) {
        //1. 刷新附加資料
        val isSuccessList = kClassToConfigurationMap
            .toList()
            .mapNotNull { (kClass, configuration) ->
                if (configuration.liquidationSignals.any { it == liquidationSignal }) {
                    // Called synchronously for each configuration whose liquidationSignals contain
                    // an equal signal. Only matching classes enter dealResult: if A and B list the
                    // signal and C does not, the map is {A: true, B: true}.
                    refreshAdditionData(configuration)
                    kClass to true
                } else{
                    null
                }
            }

        //2. 告知"對此訊號有興趣的frame"進行清除
        val updateData = ChannelEvent.Message.RealTime.CleanData(
            cleanSign = liquidationSignalParser.parse(liquidationSignal),
            dealResult = mapOf(*isSuccessList.toTypedArray())
        )
        // Emitted after all refreshes have been called, even when no configuration matched; in
        // that case dealResult is an empty map.
        channelEventProcessor.onNext(updateData)
    }

    /**
     * 刷新附加資料
     */
    protected abstract fun refreshAdditionData(configuration: SubscriptionConfiguration)
    //endregion
}
