/*
 * Builds and runs a manager that turns one shared web socket event stream into per-class channel
 * event flows. The Builder resolves the socket factory, the request with its bearer header, the
 * web API, the JSON parser and a process-wide Room cache database. It then creates the generated
 * subclass and calls init, which must run before any other member because it fills the lateinit
 * fields and starts watching for socket close events. getChannelEvent groups the requested classes
 * by the subclass's (Recover, DealWith) keys, attaches socket listeners and output consumers, and
 * merges the handlers' channels. Output data and subscribe/unsubscribe acknowledgements are
 * forwarded to the handlers of dependent classes, and release clears the bookkeeping so that later
 * calls attach listeners again.
 */
package com.privovio.additionalinformation

import android.content.Context
import androidx.room.Room
import com.privovio.additionalinformation.ext.toChannelEvent
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.DefaultMultipleDataManagerFactory
import com.privovio.additionalinformation.model.datamanager.DoNothingReferenceConverter
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.json.GsonParser
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.local.migrate.CacheMigrate1To2
import com.privovio.additionalinformation.model.local.migrate.CacheMigrate2To3
import com.privovio.additionalinformation.model.local.migrate.CacheMigrate3To4
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.remote.WebSocketProviderImpl
import com.privovio.additionalinformation.model.subscription.ReferenceReceiver
import com.privovio.additionalinformation.model.subscription.SubscriberInfo
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase
import com.privovio.additionalinformation.model.subscription.UpdateChannelBase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.additionalinformation.util.CalendarUtil
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.GsonBuilder
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 附加資訊管理者
 *
 * Manager which released all subscription event
 */
abstract class AdditionalInformationManager {

    /**
     * Holds the single cache database shared by every manager built in the process, plus the names
     * used to locate the database file and the generated subclass.
     */
    companion object {

        /**
         * Default url of the websocket [Request].
         */
        const val DEFAULT_WEB_SOCKET_REQUEST_URL = "wss://www.info-service.example:8091"

        /**
         * Default value of [Retrofit.getBaseUrl]
         */
        const val DEFAULT_REMOTE_SERVER_URL = "https://www.info-service.example/"

        /**
         * Room file name; changing it makes Room open a different, empty database file instead of
         * the existing cache.
         */
        private const val CACHE_DATABASE_NAME = "additional_information_library_cache_db"

        private const val MAIN_SUBSCRIBER_NAME = "ManagerSubscriber"

        /**
         * The suffix of AdditionalInformationManager generated impl class.
         */
        private const val MANAGER_IMPL_SUFFIX = "_Impl"

        /**
         * Volatile so that an instance written inside the lock in getDataBase is visible to the
         * unlocked first read made by other threads.
         */
        @Volatile
        private var cacheDataBase: CacheDatabase? = null

        /**
         * Double-checked locking: the fast path reads the field without a lock, and the second
         * null check inside synchronized ensures only one thread builds the database; every later
         * call returns that instance until closeDataBase sets the field back to null.
         */
        private fun getDataBase(context: Context): CacheDatabase {
            return cacheDataBase ?: synchronized(this) {
                cacheDataBase ?: run {
                    // Read once, at the moment the database is first built, and handed only to the
                    // 1→2 migration.
                    val time = CalendarUtil.getTaiwanTime().timeInMillis
                    // Room tries the 1→2, 2→3 and 3→4 migrations first;
                    // fallbackToDestructiveMigration makes it drop and recreate the tables when no
                    // chain of these migrations reaches the current version.
                    val newDataBase = Room.databaseBuilder(
                        context,
                        CacheDatabase::class.java,
                        CACHE_DATABASE_NAME
                    )
                        .addMigrations(CacheMigrate1To2(time), CacheMigrate2To3(), CacheMigrate3To4())
                        .addCallback(CacheDatabase.OpenClearCallback())
                        .fallbackToDestructiveMigration()
                        .build()
                    // Assigned while still holding the lock, so a thread waiting on the lock finds
                    // a non-null value at the inner check and does not build a second database.
                    cacheDataBase = newDataBase
                    return@run cacheDataBase!!
                }
            }
        }
    }

    /**
     * Set only as the last step of init; finalize checks it so that it never touches
     * webSocketProvider before assignment, because reading an unassigned lateinit field throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    private var hasConfig: Boolean = false

    /**
     * This and the following lateinit fields are assigned only by init; reading any of them before
     * init throws UninitializedPropertyAccessException.
     */
    @Volatile
    protected lateinit var webSocketProvider: IWebSocketProvider

    @Volatile
    protected lateinit var webImpl: AdditionalInformationRevisitWeb

    @Volatile
    protected lateinit var jsonParser: JsonParser

    @Volatile
    protected lateinit var database: CacheDatabase

    @Volatile
    protected lateinit var multiDataManagerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>

    @Volatile
    protected lateinit var referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter>

    @Volatile
    protected lateinit var ioDispatcher: CoroutineDispatcher

    @Volatile
    protected lateinit var operatorDispatcher: CoroutineDispatcher

    /**
     * Collects every Rx subscription this manager makes; clear() disposes them but leaves the
     * container usable, so getChannelEvent can add new subscriptions after release.
     */
    protected val disposable = CompositeDisposable()

    /**
     * Used as a concurrent set keyed by handler class: records handlers whose outputFlow is
     * already being consumed.
     */
    private val transferFlowDoingMap = ConcurrentHashMap<KClass<*>, Unit>()

    /**
     * Concurrent set of source classes already passed through the single-class
     * subscribeSubscriptionFlow, so each gets at most one check per release cycle.
     */
    private val subscriptionTransferMap = ConcurrentHashMap<KClass<*>, Unit>()

    /**
     * Filled when a matching Subscribe.Success arrives and emptied on the matching
     * Unsubscribe.Success; this map is what lets an unsubscribe event, which is matched by
     * providerId alone, be traced back to its channel.
     */
    protected val providerIdToSubscriberInfoMap = ConcurrentHashMap<Long, SubscriberInfo>()

    /**
     * The order matters: webSocketProvider must exist before subscribeCloseEventFlow reads it, and
     * both map builders can throw IllegalArgumentException, in which case hasConfig stays false.
     */
    open fun init(configuration: ManagerConfiguration) {
        val socketParam = WebSocketProviderImpl.Param(
            webSocketFactory = configuration.webSocketFactory,
            request = configuration.request,
            jsonParser = configuration.jsonParser,
            webSocketListener = configuration.providerListener,
            dispatcher = configuration.operatorDispatcher,
            scheduler = configuration.computationScheduler
        )
        webSocketProvider = WebSocketProviderImpl(socketParam)
        webImpl = configuration.webImpl
        jsonParser = configuration.jsonParser
        database = configuration.dataBase
        multiDataManagerFactoryMap = generateMultipleFactoryMap(configuration)
        referenceConverterMap = generateReferenceConverterMap(configuration)
        operatorDispatcher = configuration.operatorDispatcher
        ioDispatcher = configuration.ioDispatcher
        subscribeCloseEventFlow()
        hasConfig = true
    }

    /**
     * Generate map.
     */
    private fun generateMultipleFactoryMap(configuration: ManagerConfiguration): Map<KClass<*>, MultipleDataManager.Factory> {
        // Example: factory A supports [X, Y] and factory B supports [Y]; this gives pairs (X,A),
        // (Y,A), (Y,B); group Y has two entries, so init throws and names A and B; group X yields
        // the pair X to A.
        val factoryList = configuration.multipleDataManagerFactoryList
        return factoryList
            .map { factory ->
                factory.supportKClass().map { kClass ->
                    kClass to factory
                }
            }
            .flatten()
            .groupBy { pair ->
                pair.first
            }
            .entries
            .map {
                val (kClass, factoryListPair) = it
                val count = factoryListPair.size
                if (count > 1) {
                    val errorMsg = generateManagerFactorySettingErrorMsg(kClass, factoryListPair)
                    throw IllegalArgumentException(errorMsg)
                } else if (count == 1) {
                    factoryListPair.first()
                } else {
                    kClass to DefaultMultipleDataManagerFactory()
                }
            }
            .toMap()
    }

    /**
     * Same scheme as the factory map, keyed by each converter's support value: two converters with
     * equal support make init throw, and a single one is kept.
     */
    private fun generateReferenceConverterMap(configuration: ManagerConfiguration): Map<ReferenceConverter.Support, ReferenceConverter> {
        val converterList = configuration.referenceConverterList
        return converterList
            .map { converter ->
                converter.support to converter
            }
            .groupBy { (support: ReferenceConverter.Support, _) ->
                support
            }.entries.map {
                val (support, converterListPair) = it
                val count = converterListPair.size
                if (count > 1) {
                    val errorMsg = generateReferenceConverterSettingErrorMsg(support, converterListPair)
                    throw IllegalArgumentException(errorMsg)
                } else if (count == 1) {
                    converterListPair.first()
                } else {
                    support to DoNothingReferenceConverter()
                }
            }
            .toMap()
    }

    /**
     * Produces text such as "Error:class Foo has more than one manager factory, A, B." using
     * simple class names.
     */
    private fun generateManagerFactorySettingErrorMsg(
        kClass: KClass<*>,
        factoryListPair: List<Pair<KClass<*>, MultipleDataManager.Factory>>
    ): String {
        return "Error" +
                ":class ${kClass.simpleName} has more than one manager factory, " +
                "${factoryListPair.map { pair -> pair.second::class.simpleName }.joinToString(", ")}" +
                '.'
    }

    private fun generateReferenceConverterSettingErrorMsg(
        support: ReferenceConverter.Support,
        converterListPair: List<Pair<ReferenceConverter.Support, ReferenceConverter>>
    ): String {
        return "Error" +
                ": $support has more than one referenceConverter, " +
                "${converterListPair.map { pair -> pair.second::class.simpleName }.joinToString(", ")}" +
                '.'
    }

    /**
     * Every handler receives onReceiveClose on Closed.Failure or Closed.Complete; Open and Message
     * are ignored here because the per-class listeners handle messages. After an error the stack
     * trace is printed and, following Rx rules, this subscription receives no further events.
     */
    private fun subscribeCloseEventFlow() {
        webSocketProvider
            .subscriptionEvent
            .observeOn(Schedulers.computation())
            .subscribe({ event ->
                when (event) {
                    is WebSocketEvent.Open,
                    is WebSocketEvent.Message -> {
                        // do nothing.
                    }
                    is WebSocketEvent.Closed.Failure,
                    is WebSocketEvent.Closed.Complete -> {
                        dealWithCloseEventTransfer()
                    }
                }
            }, { error ->
                error.printStackTrace()
            }).addTo(disposable)
    }

    /**
     * Each pair is a class and its history parameters. Unknown classes, or keys without a handler,
     * throw IllegalStateException through error() right away, before any Flowable is returned.
     */
    fun getChannelEvent(vararg klassPair: Pair<KClass<*>, Array<out IHistoryParam>>): Flowable<ChannelEvent> {
        // LiquidationSignal is always subscribed, added when the caller did not ask for it.
        val pairList = if (klassPair.any { it.first == LiquidationSignal::class }) {
            klassPair.toList()
        } else {
            klassPair.toList() + (LiquidationSignal::class to emptyArray<IHistoryParam>())
        }
        // groupBy keeps first-seen order. Example: A and B both map to key K1 and
        // LiquidationSignal maps to K2; this gives two groups, so two handler channels are merged.
        val flowableList = pairList
            .groupBy { (kClass, _) ->
                kClassToKeyPairMap[kClass] ?: error("${kClass.simpleName} was not create support typeMap.")
            }.map { (key, value) ->
                val handler = subscriptionHandlerMap[key] ?: error("Not create subscriptionHandler.")
                // Groups whose key has DealWith.NON get no socket listeners; all other groups
                // register each class for subscribe/unsubscribe tracking.
                if (key.second != Information.DealWith.NON) {
                    val kClassList = value.map { (kClass, _) -> kClass }
                    subscribeSubscriptionFlow(kClassList)
                }
                // always handle data transfer.
                beginTransferSubscribe(handler)
                // The klass and params arrays are index-aligned: params[i] belongs to klass[i].
                // The spread copies each Array<out IHistoryParam> into a new Array<IHistoryParam>.
                return@map handler.getChannel(
                    klass = value.map { it.first }.toTypedArray(),
                    params = value.map { arrayOf<IHistoryParam>(*it.second) }.toTypedArray()
                )
            }
        // merge interleaves the emissions of all handler channels; by Rx rules an error from any
        // one of them ends the merged flow.
        return Flowable.merge(flowableList)
    }

    /**
     * Begin consuming the [ChannelEvent] output flow of [subscriptionHandler].
     */
    private fun beginTransferSubscribe(
        subscriptionHandler: SubscriptionHandlerBase
    ) {
        // Keyed by the handler's runtime class, so two handler instances of the same class share
        // one entry.
        val handleSubscriptionKey = subscriptionHandler::class

        // Once the handler class is recorded, later calls skip it until release clears the map, so
        // repeated getChannelEvent calls do not add more consumers of the same outputFlow.
        if (transferFlowDoingMap[handleSubscriptionKey] == null) {
            subscriptionHandler
                .outputFlow
                .transferDataToReference()
                .subscribe({
                    //do nothing.
                }, {
                    // Only printed; after an error the consumer stops, and no Output data is
                    // forwarded for this handler until release and a later call.
                    it.printStackTrace()
                }).addTo(disposable)
            transferFlowDoingMap.putIfAbsent(handleSubscriptionKey, Unit)
        }
    }

    /**
     * 獲取[KClass]的訊息
     */
    private fun subscribeSubscriptionFlow(kClasses: List<KClass<*>>) {
        // Each source class gets one listener on the socket event stream until release. The map
        // is cleared by release, so after release these classes are subscribed again.
        kClasses.forEach { sourceKClass ->
            if (subscriptionTransferMap[sourceKClass] != null) return@forEach
            // The class is recorded even when its configuration is not RealTime and no listener
            // was attached, so it is not checked again before release.
            subscribeSubscriptionFlow(sourceKClass)
            subscriptionTransferMap.putIfAbsent(sourceKClass, Unit)
        }
    }

    /**
     * 訂閱[kClass]的資訊
     * 必須得是[SubscriptionConfiguration.RealTime]類型的訂閱才能處理
     */
    private fun subscribeSubscriptionFlow(kClass: KClass<*>) {
        (kClassToConfigurationMap[kClass] as? SubscriptionConfiguration.RealTime)
            ?.let { configuration ->
                webSocketProvider
                    .subscriptionEvent
                    .observeOn(Schedulers.computation())
                    .subscribe({ event ->
                        when (event) {
                            is WebSocketEvent.Open,
                            is WebSocketEvent.Closed.Failure,
                            is WebSocketEvent.Closed.Complete -> {
                                //do nothing.
                            }
                            is WebSocketEvent.Message -> {
                                // Each message is parsed into a ChannelEvent; only
                                // Subscribe.Success and Unsubscribe.Success matter to this
                                // listener.
                                val channelEvent = event.toChannelEvent(jsonParser)
                                when (channelEvent) {
                                    is ChannelEvent.Subscription.Subscribe.Success -> {
                                        // Every RealTime class sees every message, so a
                                        // Subscribe.Success is claimed only when its four channel
                                        // fields equal this class's configured channel.
                                        val same = isSubscribeChannelBelongsToSubscribeEvent(
                                            iSubscribeChannel = configuration.subscribeChannel,
                                            subSuccess = channelEvent
                                        )
                                        if (same) {
                                            // Dependent handlers are notified before the
                                            // providerId entry is stored.
                                            kClassToNeedKClassesMap[kClass]?.let { needKClassList ->
                                                if (needKClassList.isNotEmpty()) {
                                                    dealWithSourceTransfer(
                                                        needKClasses = needKClassList,
                                                        sourceKClass = kClass,
                                                        event = channelEvent
                                                    )
                                                }
                                            }
                                            // A later Subscribe.Success with the same providerId
                                            // overwrites the entry, so the last claimant wins.
                                            providerIdToSubscriberInfoMap[channelEvent.providerId] = SubscriberInfo(
                                                kClass = kClass,
                                                base = configuration.subscribeChannel,
                                                value = channelEvent.value
                                            )
                                        }
                                    }
                                    is ChannelEvent.Subscription.Unsubscribe.Success -> {
                                        // Matched by stored channel rather than event fields: an
                                        // unknown providerId gives a null base, so the comparison
                                        // is false and nothing happens.
                                        val same = configuration.subscribeChannel == providerIdToSubscriberInfoMap[channelEvent.providerId]?.base
                                        if (same) {
                                            kClassToNeedKClassesMap[kClass]?.let { needKClassList ->
                                                if (needKClassList.isNotEmpty()) {
                                                    dealWithSourceTransfer(
                                                        needKClasses = needKClassList,
                                                        sourceKClass = kClass,
                                                        event = channelEvent
                                                    )
                                                }
                                            }
                                            // Removed after the dependents have been notified, so
                                            // they are told before the id stops resolving.
                                            providerIdToSubscriberInfoMap.remove(channelEvent.providerId)
                                        }
                                    }
                                    else -> {
                                        //do nothing.
                                    }
                                }
                            }
                        }
                    }, { error ->
                        error.printStackTrace()
                    }).addTo(disposable)
            }
    }

    /**
     * True only when dataType, columnNames, keyNamePath and providerType are all equal under ==.
     */
    private fun isSubscribeChannelBelongsToSubscribeEvent(
        iSubscribeChannel: ISubscribeChannel,
        subSuccess: ChannelEvent.Subscription.Subscribe
    ): Boolean {
        return iSubscribeChannel.dataType == subSuccess.dataType
                && iSubscribeChannel.columnNames == subSuccess.columnNames
                && iSubscribeChannel.keyNamePath == subSuccess.keyNamePath
                && iSubscribeChannel.providerType == subSuccess.providerType
    }

    /**
     * Grouped by handler key like getChannelEvent, but without adding LiquidationSignal. It throws
     * IllegalStateException for an unmapped class, or when the key's handler is missing or does
     * not implement UpdateChannelBase.
     */
    fun updateChannelEvent(vararg klassPair: Pair<KClass<*>, Array<out UpdateParam>>) {
        klassPair.toList()
            .groupBy { (kClass, _) ->
                kClassToKeyPairMap[kClass] ?: error("${kClass.simpleName} was not create support typeMap.")
            }
            .forEach { (key, value) ->
                subscriptionHandlerMap[key]
                    ?.let {
                        // The trailing ?: error applies to the result of apply, which is the
                        // handler itself, so it fires only when this chain is null.
                        if (it is UpdateChannelBase) it else null
                    }
                    ?.apply {
                        updateChannel(
                            klass = value.map { pair -> pair.first }.toTypedArray(),
                            params = value.map { pair -> arrayOf<UpdateParam>(*pair.second) }.toTypedArray()
                        )
                    } ?: error("Not create subscriptionHandler which key is $key")
            }
    }

    /**
     * Close database.
     */
    fun closeDataBase() {
        // Closes the companion database shared by every manager; each manager's database field
        // still points at the closed instance, and the next build opens a new one.
        cacheDataBase?.close()
        cacheDataBase = null
    }

    /**
     * Clearing subscriptionTransferMap and transferFlowDoingMap lets the next getChannelEvent
     * attach listeners and consumers again. Calling this before init throws, because
     * webSocketProvider is lateinit.
     */
    fun release() {
        eventDataManagerMap.clear()
        transferFlowDoingMap.clear()
        subscriptionTransferMap.clear()
        disposable.clear()
        webSocketProvider.release()
    }

    /**
     * Runs when the garbage collector finalizes the object; hasConfig skips the cleanup when init
     * never completed.
     */
    protected fun finalize() {
        if (!hasConfig) return
        eventDataManagerMap.clear()
        transferFlowDoingMap.clear()
        disposable.clear()
        webSocketProvider.release()
    }

    /**
     * Side effect only: events pass through unchanged, and only Message.Output events trigger
     * forwarding, based on the emitting class's dependents.
     */
    private fun Flowable<ChannelEvent>.transferDataToReference(): Flowable<ChannelEvent> {
        return doOnNext { event ->
            when (event) {
                is ChannelEvent.Message.Output -> {
                    val from = event.kClass
                    kClassToNeedKClassesMap[from]?.let { toKClassList ->
                        if (toKClassList.isNotEmpty()) {
                            dealWithSourceTransfer(
                                needKClasses = toKClassList,
                                event = event
                            )
                        }
                    }
                }
                else -> {
                    //ignore.
                }
            }
        }
    }

    /**
     * Forward the output data to the [ReferenceReceiver] handlers of [needKClasses].
     */
    private fun dealWithSourceTransfer(needKClasses: List<KClass<*>>, event: ChannelEvent.Message.Output) {
        // Dependent classes without a key, or whose handler does not implement ReferenceReceiver,
        // are skipped without error.
        needKClasses.forEach { needKClass ->
            kClassToKeyPairMap[needKClass]?.let { pair ->
                subscriptionHandlerMap[pair]
                    ?.let { it as? ReferenceReceiver }
                    ?.onReceiveData(event.collection)
            }
        }
    }

    /**
     * Unlike Output forwarding, every dependent handler receives the acknowledgement through the
     * base-class callback, together with both the dependent and the source class.
     */
    private fun dealWithSourceTransfer(needKClasses: List<KClass<*>>, sourceKClass: KClass<*>, event: ChannelEvent.Subscription.Subscribe.Success) {
        needKClasses.forEach { needKClass ->
            kClassToKeyPairMap[needKClass]?.let { pair ->
                subscriptionHandlerMap[pair]?.onReceiveSubscribe(
                    needKClass = needKClass,
                    sourceKClass = sourceKClass,
                    subscription = event
                )
            }
        }
    }

    /**
     * toList takes a snapshot of the handlers before calling them.
     */
    private fun dealWithCloseEventTransfer() {
        subscriptionHandlerMap.values.toList().forEach {
            it.onReceiveClose()
        }
    }

    /**
     * Mirrors the Subscribe overload for unsubscribe acknowledgements.
     */
    private fun dealWithSourceTransfer(needKClasses: List<KClass<*>>, sourceKClass: KClass<*>, event: ChannelEvent.Subscription.Unsubscribe.Success) {
        needKClasses.forEach { needKClass ->
            kClassToKeyPairMap[needKClass]?.let { pair ->
                subscriptionHandlerMap[pair]?.onReceiveUnsubscribe(
                    needKClass = needKClass,
                    sourceKClass = sourceKClass,
                    unSubscription = event
                )
            }
        }
    }

    /**
     * Supplied by the generated subclass: maps each class to the (Recover, DealWith) key that
     * selects its handler.
     */
    protected abstract val kClassToKeyPairMap: Map<KClass<*>, Pair<Information.Recover, Information.DealWith>>

    /**
     * One handler per key; several classes can share a handler.
     */
    protected abstract val subscriptionHandlerMap: Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase>

    /**
     * Source class to the classes whose handlers receive its output data and subscription
     * acknowledgements.
     */
    protected abstract val kClassToNeedKClassesMap: Map<KClass<*>, List<KClass<*>>>

    protected abstract val kClassToReferencesMap: Map<KClass<*>, List<KClass<*>>>

    /**
     * Only RealTime entries lead to socket listeners.
     */
    protected abstract val kClassToConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>

    /**
     * Cleared by release and finalize.
     */
    protected abstract val eventDataManagerMap: MutableMap<KClass<*>, BaseDataManager>

    /**
     * Collects optional overrides and produces a ready, initialized manager; every setter returns
     * the same builder for chaining.
     */
    class Builder<T : AdditionalInformationManager>(
        private val context: Context,
        private val managerClass: Class<T>,
        private val setting: Setting
    ) {

        /**
         * The Factory of [WebSocket].
         */
        private var webSocketFactory: WebSocket.Factory? = null

        /**
         * The default socket [Request], [WebSocket] usage. the default
         * value is [DEFAULT_WEB_SOCKET_REQUEST_URL]
         */
        private var request: Request? = null

        /**
         * Callback which can know what happened in socket.
         */
        private var providerListener: WebSocketProviderImpl.WebSocketListener? = null

        /**
         * Web API collection.
         */
        private var webImpl: AdditionalInformationRevisitWeb? = null

        /**
         * A hook which specify a [OkHttpClient]
         */
        private var okHttpClient: OkHttpClient? = null

        /**
         * A hook which specify a [Retrofit]
         */
        private var retrofit: Retrofit? = null

        // Starts with a default factory, so an added factory that supports any class this default
        // supports makes init throw during build.
        private val multipleDataManagerFactoryList = mutableListOf<MultipleDataManager.Factory>(DefaultMultipleDataManagerFactory())

        private val referenceConverterList = mutableListOf<ReferenceConverter>()

        private var ioDispatcher = Dispatchers.IO

        private var operatorDispatcher = Dispatchers.Default

        private var computationScheduler = Schedulers.computation()

        // One Gson instance serves the JSON parser, the Retrofit converter and the default web
        // implementation: lenient parsing, nulls written, and NaN/Infinity allowed.
        private val gson = GsonBuilder()
            .setLenient()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .create()

        // Affects only the web API client; the socket uses webSocketFactory or a default client.
        fun setOkHttpClient(client: OkHttpClient): Builder<out T> {
            this.okHttpClient = client
            return this
        }

        // Takes precedence over setOkHttpClient when the web API is built.
        fun setRetrofit(retrofit: Retrofit): Builder<out T> {
            this.retrofit = retrofit
            return this
        }

        /**
         * @see WebSocket.Factory
         */
        @Throws(IllegalArgumentException::class, Throwable::class)
        fun setWebSocketFactory(factory: WebSocket.Factory): Builder<out T> {
            // Only OkHttpClient factories are checked, and both specs must be present; for
            // example, a client limited to MODERN_TLS is rejected.
            if (factory is OkHttpClient && !factory.connectionSpecs.containsAll(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))) {
                throw IllegalArgumentException("The Client must set ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE.")
            }
            this.webSocketFactory = factory
            return this
        }

        /**
         * @see Request
         */
        fun setRequest(url: HttpUrl): Builder<out T> {
            this.request = Request.Builder().url(url).build()
            return this
        }

        /**
         * @see Request
         */
        fun setRequest(url: URL): Builder<out T> {
            this.request = Request.Builder().url(url).build()
            return this
        }

        /**
         * @see Request
         */
        fun setRequest(url: String): Builder<out T> {
            // OkHttp converts ws/wss to http/https here and throws IllegalArgumentException for
            // any other malformed URL.
            this.request = Request.Builder().url(url).build()
            return this
        }

        fun setProviderListener(providerListener: WebSocketProviderImpl.WebSocketListener): Builder<out T> {
            this.providerListener = providerListener
            return this
        }

        fun setWebImpl(webImpl: AdditionalInformationRevisitWeb): Builder<out T> {
            this.webImpl = webImpl
            return this
        }

        fun setIoDispatcher(dispatcher: CoroutineDispatcher): Builder<out T> {
            this.ioDispatcher = dispatcher
            return this
        }

        fun setOperatorDispatcher(dispatcher: CoroutineDispatcher): Builder<out T> {
            this.operatorDispatcher = dispatcher
            return this
        }

        fun setComputationScheduler(scheduler: Scheduler): Builder<out T> {
            this.computationScheduler = scheduler
            return this
        }

        fun addMultipleDataManagerFactory(vararg factory: MultipleDataManager.Factory): Builder<out T> {
            this.multipleDataManagerFactoryList += factory
            return this
        }

        fun addReferenceConverter(vararg converter: ReferenceConverter): Builder<out T> {
            this.referenceConverterList += converter
            return this
        }

        fun build(): T {
            // The Authorization header is taken from setting.accessToken once, at build time;
            // later token changes do not reach this request.
            val request = (this.request ?: getDefaultWebSocketRequest()).newBuilder()
                .addHeader("Authorization", setting.accessToken.createAuthorizationBearer())
                .build()
            // Non-null only when no socket factory was set; getRealWebImpl uses it as its third
            // fallback.
            val client = if (webSocketFactory == null) getDefaultOkHttpClient() else null
            val configuration = ManagerConfiguration(
                webSocketFactory = webSocketFactory ?: getDefaultOkHttpClient(),
                request = request,
                providerListener = providerListener ?: WebSocketProviderImpl.WebSocketListener(),
                webImpl = getRealWebImpl(client),
                jsonParser = GsonParser(gson),
                dataBase = getDataBase(context),
                multipleDataManagerFactoryList = multipleDataManagerFactoryList,
                referenceConverterList = referenceConverterList,
                ioDispatcher = ioDispatcher,
                operatorDispatcher = operatorDispatcher,
                computationScheduler = computationScheduler
            )
            // Creates the generated subclass, found from managerClass and the _Impl suffix, which
            // supplies the abstract maps.
            val manager: AdditionalInformationManager =
                AdditionalInformation.getGeneratedImplementation(managerClass, MANAGER_IMPL_SUFFIX)
            // init runs before the manager is returned, so callers never see the lateinit fields
            // unassigned.
            manager.init(configuration)
            return manager as T
        }

        // Order of precedence: explicit webImpl, then Retrofit, then the OkHttpClient hook, then
        // the socket's default client, then a new default client.
        private fun getRealWebImpl(factoryClient: OkHttpClient?): AdditionalInformationRevisitWeb {
            return webImpl ?: run {
                retrofit?.let { return@run getDefaultWebImpl(it) }
                okHttpClient?.let { return@run getDefaultWebImpl(it) }
                factoryClient?.let { return@run getDefaultWebImpl(it) }
                return@run getDefaultWebImpl(getDefaultOkHttpClient())
            }
        }

        private fun getDefaultOkHttpClient(): OkHttpClient {
            // Includes both specs, so this client satisfies the check in setWebSocketFactory.
            return OkHttpClient.Builder().connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)).build()
        }

        private fun getDefaultRetrofit(client: OkHttpClient): Retrofit {
            // Uses the default server URL only when no Retrofit was supplied.
            return Retrofit.Builder()
                .baseUrl(DEFAULT_REMOTE_SERVER_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        private fun getDefaultWebImpl(retrofit: Retrofit): AdditionalInformationRevisitWeb {
            val service = retrofit.create(AdditionalInformationRevisitService::class.java)
            // The setting is passed on alongside the shared Gson and the Retrofit service.
            return AdditionalInformationRevisitWebImpl(setting, gson, service)
        }

        private fun getDefaultWebImpl(client: OkHttpClient): AdditionalInformationRevisitWeb {
            return getDefaultWebImpl(getDefaultRetrofit(client))
        }

        private fun getDefaultWebSocketRequest(): Request {
            // Used only when no request was set.
            return Request.Builder().url(DEFAULT_WEB_SOCKET_REQUEST_URL).build()
        }
    }
}
