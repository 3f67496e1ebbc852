/*
 * Builds, once per manager instance, the tables and handler objects a websocket subscription
 * manager works from. It holds a table from Kotlin data class to a (Recover, DealWith) pair, and a
 * table from that pair to one of seven handler instances. It also holds a per-class
 * SubscriptionConfiguration table and two dependency tables: the classes a class references, and
 * the classes that need a given class. Every getter is lazy and uses double-checked locking on the
 * instance monitor with a volatile field, so each object is created at most once even when first
 * calls race. The handlers are built from the configuration and event-data-manager maps returned
 * here, so they all share those same map instances. The key-pair, configuration and reference
 * tables each list the same eleven data classes and have to be edited together.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.Information;
import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.CacheStrategy;
import com.privovio.additionalinformation.model.remote.Recover;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase;
import com.privovio.additionalinformation.model.vo.IDataParser_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.IGetTarget_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.ISubscribeChannel_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.LiquidationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Its overridden protected getters return fixed tables, and package-private getters return the
 * seven handler instances. All state lives in the volatile fields below, and each field stays null
 * until its getter first runs.
 */
public final class WebSocketManager_Impl extends WebSocketManager {
  /**
   * Starts empty and gets no entries in this class; the same instance is passed to every handler
   * constructed below.
   */
  private volatile Map<KClass<?>, BaseDataManager> _eventDataManagerMap;

  /**
   * Each handler field holds the single instance its getter creates, and that same instance is
   * stored in the subscription handler map. For example, getSimpleSubscriptionHandler() and the
   * map entry for (ALL, ALL) are one object.
   */
  private volatile SimpleSubscriptionHandler_WebSocketManager_0_Impl _simpleSubscriptionHandler;

  private volatile SimpleCacheHandler_Impl _simpleCacheHandler;

  private volatile SimpleSubscriptionHandler_WebSocketManager_1_Impl _simpleSubscriptionHandler_1;

  private volatile TargetSubscriptionHandler_WebSocketManager_0_Impl _targetSubscriptionHandler;

  private volatile TargetSubscriptionHandler_WebSocketManager_1_Impl _targetSubscriptionHandler_1;

  private volatile HistoryCacheHandler_Impl _historyCacheHandler;

  private volatile MultipleCacheHandler_Impl _multipleCacheHandler;

  /**
   * Routes a (Recover, DealWith) pair to its handler. kotlin.Pair compares by content, so a newly
   * built Pair with the same two enum constants finds the entry.
   */
  private volatile Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _subscriptionHandlerMap;

  /**
   * Gives each data class the pair used as its key into the handler map; every pair stored here is
   * one of the seven handler-map keys.
   */
  private volatile Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _kClassToKeyPairMap;

  /**
   * Inverse of the references table: when class A lists class B in its references, A appears in
   * B's list here. Only the two classes that some other class references have entries.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToNeedKClassesMap;

  /**
   * Per-class subscription settings; every handler constructor receives this map.
   */
  private volatile Map<KClass<?>, SubscriptionConfiguration> _kClassToConfigurationMap;

  /**
   * Lists the classes each data class depends on; LiquidationSignal maps to an empty list, so it
   * depends on nothing.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToReferencesMap;

  @Override
  protected Map<KClass<?>, BaseDataManager> getEventDataManagerMap() {
    // Fast path without locking: once the volatile field is set, later calls skip the monitor
    // entirely.
    if (_eventDataManagerMap != null) {
      return _eventDataManagerMap;
    }
    synchronized(this) {
      // The second null check inside the lock stops a thread that lost the race from replacing a
      // map another thread has already published.
      if(_eventDataManagerMap == null) {
        // Assigned straight to the field because it is published empty; the filled tables below
        // build into a local first and assign it last.
        _eventDataManagerMap = new ConcurrentHashMap<>();
      }
      return _eventDataManagerMap;
    }
  }

  /**
   * Created on first use. getKClassToConfigurationMap() and getEventDataManagerMap() are called
   * while this monitor is already held, which works because Java monitors are reentrant.
   */
  SimpleSubscriptionHandler_WebSocketManager_0_Impl getSimpleSubscriptionHandler() {
    if (_simpleSubscriptionHandler != null) {
      return _simpleSubscriptionHandler;
    }
    synchronized(this) {
      if(_simpleSubscriptionHandler == null) {
        // Arguments come from the superclass getters (provider, web, DAOs from the database, JSON
        // parser, dispatchers) plus this class's configuration and event maps. They are all
        // evaluated before the field is set, so the field never holds a half-built handler.
        _simpleSubscriptionHandler = new SimpleSubscriptionHandler_WebSocketManager_0_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _simpleSubscriptionHandler;
    }
  }

  /**
   * Serves the (ALL, NON) key, which StockCommodity and SporadicStockCommodity use.
   */
  SimpleCacheHandler_Impl getSimpleCacheHandler() {
    if (_simpleCacheHandler != null) {
      return _simpleCacheHandler;
    }
    synchronized(this) {
      if(_simpleCacheHandler == null) {
        // Unlike the subscription handlers, the cache handler is built without the JSON parser
        // argument.
        _simpleCacheHandler = new SimpleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _simpleCacheHandler;
    }
  }

  /**
   * Serves (NON, ALL), used only by LiquidationSignal; it takes the same nine arguments as the
   * first simple handler.
   */
  SimpleSubscriptionHandler_WebSocketManager_1_Impl getSimpleSubscriptionHandler1() {
    if (_simpleSubscriptionHandler_1 != null) {
      return _simpleSubscriptionHandler_1;
    }
    synchronized(this) {
      if(_simpleSubscriptionHandler_1 == null) {
        _simpleSubscriptionHandler_1 = new SimpleSubscriptionHandler_WebSocketManager_1_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _simpleSubscriptionHandler_1;
    }
  }

  /**
   * The target handlers take the same nine arguments as the simple subscription handlers. The _0
   * instance serves (TARGET, TARGET) and the _1 instance serves (TARGET, ALL).
   */
  TargetSubscriptionHandler_WebSocketManager_0_Impl getTargetSubscriptionHandler() {
    if (_targetSubscriptionHandler != null) {
      return _targetSubscriptionHandler;
    }
    synchronized(this) {
      if(_targetSubscriptionHandler == null) {
        _targetSubscriptionHandler = new TargetSubscriptionHandler_WebSocketManager_0_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _targetSubscriptionHandler;
    }
  }

  TargetSubscriptionHandler_WebSocketManager_1_Impl getTargetSubscriptionHandler1() {
    if (_targetSubscriptionHandler_1 != null) {
      return _targetSubscriptionHandler_1;
    }
    synchronized(this) {
      if(_targetSubscriptionHandler_1 == null) {
        _targetSubscriptionHandler_1 = new TargetSubscriptionHandler_WebSocketManager_1_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _targetSubscriptionHandler_1;
    }
  }

  /**
   * Serves (HISTORY, NON), which only SporadicStockTick uses.
   */
  HistoryCacheHandler_Impl getHistoryCacheHandler() {
    if (_historyCacheHandler != null) {
      return _historyCacheHandler;
    }
    synchronized(this) {
      if(_historyCacheHandler == null) {
        // Takes four extra inputs and no JSON parser: the multi data manager factory map, this
        // class's references table, the reference converter map and the provider-to-subscriber
        // map. Building it therefore also forces the references table to be built.
        _historyCacheHandler = new HistoryCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getMultiDataManagerFactoryMap(), getKClassToReferencesMap(), getReferenceConverterMap(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _historyCacheHandler;
    }
  }

  /**
   * Built with exactly the same arguments as the history cache handler; only the class differs. It
   * serves the three MULTIPLE classes.
   */
  MultipleCacheHandler_Impl getMultipleCacheHandler() {
    if (_multipleCacheHandler != null) {
      return _multipleCacheHandler;
    }
    synchronized(this) {
      if(_multipleCacheHandler == null) {
        _multipleCacheHandler = new MultipleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getMultiDataManagerFactoryMap(), getKClassToReferencesMap(), getReferenceConverterMap(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _multipleCacheHandler;
    }
  }

  /**
   * The first call creates all seven handlers at once, because each put calls a handler getter.
   * Those getters in turn force the configuration map to be built, and for the history and
   * multiple handlers the references map as well.
   */
  @Override
  protected Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> getSubscriptionHandlerMap() {
    if (_subscriptionHandlerMap != null) {
      return _subscriptionHandlerMap;
    }
    synchronized(this) {
      if(_subscriptionHandlerMap == null) {
        // Filled in a local that shadows the field, so the volatile field only ever holds a
        // complete map and readers on the unlocked fast path never see a half-filled table.
        Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _subscriptionHandlerMap = new ConcurrentHashMap<>();
        // These keys must match the values in the class-to-key-pair table. For example,
        // StockCommodity maps to (ALL, NON), which selects the simple cache handler on the next
        // line.
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.ALL, Information.DealWith.ALL), getSimpleSubscriptionHandler());
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.ALL, Information.DealWith.NON), getSimpleCacheHandler());
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.NON, Information.DealWith.ALL), getSimpleSubscriptionHandler1());
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.TARGET, Information.DealWith.TARGET), getTargetSubscriptionHandler());
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.TARGET, Information.DealWith.ALL), getTargetSubscriptionHandler1());
        // HISTORY and MULTIPLE appear only with DealWith.NON. These two handlers serve
        // SporadicStockTick and the three MULTIPLE-recover classes respectively.
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.HISTORY, Information.DealWith.NON), getHistoryCacheHandler());
        _subscriptionHandlerMap.put(new Pair<>(Information.Recover.MULTIPLE, Information.DealWith.NON), getMultipleCacheHandler());
        // The this-qualified assignment is the single publication point; without it the filled
        // local would be discarded and the next call would rebuild the map.
        this._subscriptionHandlerMap = _subscriptionHandlerMap;
      }
      return _subscriptionHandlerMap;
    }
  }

  /**
   * Lookup example: SporadicStockEntrust gives (TARGET, ALL), whose handler is the _1 target
   * subscription handler. StockCalculation and ChipsKStockPicking share (ALL, ALL), so they share
   * one handler instance.
   */
  @Override
  protected Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> getKClassToKeyPairMap() {
    if (_kClassToKeyPairMap != null) {
      return _kClassToKeyPairMap;
    }
    synchronized(this) {
      if(_kClassToKeyPairMap == null) {
        // Published the same way as the handler map: filled locally, then assigned once.
        Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _kClassToKeyPairMap = new ConcurrentHashMap<>();
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(StockCalculation.class), new Pair<>(Information.Recover.ALL, Information.DealWith.ALL));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), new Pair<>(Information.Recover.ALL, Information.DealWith.NON));
        // LiquidationSignal is the only class with Recover.NON, matching the Recover.NON in its
        // configuration entry.
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new Pair<>(Information.Recover.NON, Information.DealWith.ALL));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), new Pair<>(Information.Recover.TARGET, Information.DealWith.TARGET));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockEntrust.class), new Pair<>(Information.Recover.TARGET, Information.DealWith.ALL));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCommodity.class), new Pair<>(Information.Recover.ALL, Information.DealWith.NON));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockTick.class), new Pair<>(Information.Recover.HISTORY, Information.DealWith.NON));
        // Three classes share (MULTIPLE, NON) and so one multiple cache handler. In every entry
        // the first element repeats the Recover value given in that class's configuration entry.
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class), new Pair<>(Information.Recover.MULTIPLE, Information.DealWith.NON));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(CandlestickChartSporadicStockCommodity.class), new Pair<>(Information.Recover.MULTIPLE, Information.DealWith.NON));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class), new Pair<>(Information.Recover.MULTIPLE, Information.DealWith.NON));
        _kClassToKeyPairMap.put(JvmClassMappingKt.getKotlinClass(ChipsKStockPicking.class), new Pair<>(Information.Recover.ALL, Information.DealWith.ALL));
        this._kClassToKeyPairMap = _kClassToKeyPairMap;
      }
      return _kClassToKeyPairMap;
    }
  }

  /**
   * Both lists are written out rather than derived from the references table at run time, so a
   * change to references needs a matching edit here to keep the two tables inverse.
   */
  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToNeedKClassesMap() {
    if (_kClassToNeedKClassesMap != null) {
      return _kClassToNeedKClassesMap;
    }
    synchronized(this) {
      if(_kClassToNeedKClassesMap == null) {
        Map<KClass<?>, List<KClass<?>>> _kClassToNeedKClassesMap = new ConcurrentHashMap<>();
        List<KClass<?>> list0 = new ArrayList<>();
        list0.add(JvmClassMappingKt.getKotlinClass(StockCalculation.class));
        list0.add(JvmClassMappingKt.getKotlinClass(StockCommodity.class));
        list0.add(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class));
        list0.add(JvmClassMappingKt.getKotlinClass(SporadicStockEntrust.class));
        list0.add(JvmClassMappingKt.getKotlinClass(SporadicStockCommodity.class));
        list0.add(JvmClassMappingKt.getKotlinClass(SporadicStockTick.class));
        list0.add(JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class));
        list0.add(JvmClassMappingKt.getKotlinClass(CandlestickChartSporadicStockCommodity.class));
        list0.add(JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class));
        list0.add(JvmClassMappingKt.getKotlinClass(ChipsKStockPicking.class));
        // LiquidationSignal is needed by all ten other classes, since each of them lists it in its
        // references.
        _kClassToNeedKClassesMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), list0);
        List<KClass<?>> list1 = new ArrayList<>();
        list1.add(JvmClassMappingKt.getKotlinClass(SporadicStockTick.class));
        list1.add(JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class));
        list1.add(JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class));
        // SporadicStockCalculation is needed by the three classes whose references list it.
        // CandlestickChartSporadicStockCommodity does not reference it and is absent from this
        // list.
        _kClassToNeedKClassesMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), list1);
        this._kClassToNeedKClassesMap = _kClassToNeedKClassesMap;
      }
      return _kClassToNeedKClassesMap;
    }
  }

  /**
   * Each entry takes a name, the KClass, a LiquidationSignal list, parser and target-getter
   * implementations, the Recover kind, a CacheStrategy and an integer. RealTime entries then add a
   * subscribe channel, while Additional entries add a Recover description.
   */
  @Override
  protected Map<KClass<?>, SubscriptionConfiguration> getKClassToConfigurationMap() {
    if (_kClassToConfigurationMap != null) {
      return _kClassToConfigurationMap;
    }
    synchronized(this) {
      if(_kClassToConfigurationMap == null) {
        Map<KClass<?>, SubscriptionConfiguration> _kClassToConfigurationMap = new ConcurrentHashMap<>();
        List<LiquidationSignal> list0 = new ArrayList<>();
        // Every entry gets its own one-element LiquidationSignal list. All use (2, -1) except the
        // LiquidationSignal entry, which uses (0, -1).
        list0.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy0 = CacheStrategy.Non.INSTANCE;
        // RealTime is used for exactly the classes whose DealWith is not NON; every class with
        // DealWith.NON gets an Additional configuration instead.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(StockCalculation.class), new SubscriptionConfiguration.RealTime("StockCalculation", JvmClassMappingKt.getKotlinClass(StockCalculation.class), list0, new IDataParser_StockCalculation_Impl(), new IGetTarget_StockCalculation_Impl(), Information.Recover.ALL, strategy0, 1, new ISubscribeChannel_StockCalculation_Impl()));
        List<LiquidationSignal> list1 = new ArrayList<>();
        list1.add(new LiquidationSignal(2, -1));
        // OneDay is given 510 minutes. Three entries use OneDay with this same value, and every
        // other entry uses the shared Non instance.
        final CacheStrategy.OneDay strategy1 = new CacheStrategy.OneDay(510L, TimeUnit.MINUTES);
        List<String> list2 = new ArrayList<>();
        list2.add("參考價");
        list2.add("商品名稱");
        list2.add("標的");
        list2.add("漲停價");
        list2.add("跌停價");
        // StockCommodity is the only entry whose integer argument is 2; all the others pass 1. Its
        // Recover.All repeats the entry name and carries the field-name list built just above.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), new SubscriptionConfiguration.Additional.Normal("StockCommodity", JvmClassMappingKt.getKotlinClass(StockCommodity.class), list1, new IDataParser_StockCommodity_Impl(), new IGetTarget_StockCommodity_Impl(), Information.Recover.ALL, strategy1, 2, new Recover.All("StockCommodity", list2)));
        List<LiquidationSignal> list3 = new ArrayList<>();
        list3.add(new LiquidationSignal(2, -1));
        final CacheStrategy.OneDay strategy2 = new CacheStrategy.OneDay(510L, TimeUnit.MINUTES);
        List<String> list4 = new ArrayList<>();
        list4.add("參考價");
        list4.add("商品名稱");
        list4.add("標的");
        list4.add("漲停價");
        list4.add("跌停價");
        // Uses the same field names and cache strategy as StockCommodity, but separate list and
        // strategy instances, so changing one entry's list leaves the other untouched.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCommodity.class), new SubscriptionConfiguration.Additional.Normal("SporadicStockCommodity", JvmClassMappingKt.getKotlinClass(SporadicStockCommodity.class), list3, new IDataParser_SporadicStockCommodity_Impl(), new IGetTarget_SporadicStockCommodity_Impl(), Information.Recover.ALL, strategy2, 1, new Recover.All("SporadicStockCommodity", list4)));
        List<LiquidationSignal> list5 = new ArrayList<>();
        list5.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy3 = CacheStrategy.Non.INSTANCE;
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(ChipsKStockPicking.class), new SubscriptionConfiguration.RealTime("ChipsKStockPicking", JvmClassMappingKt.getKotlinClass(ChipsKStockPicking.class), list5, new IDataParser_ChipsKStockPicking_Impl(), new IGetTarget_ChipsKStockPicking_Impl(), Information.Recover.ALL, strategy3, 1, new ISubscribeChannel_ChipsKStockPicking_Impl()));
        List<LiquidationSignal> list6 = new ArrayList<>();
        list6.add(new LiquidationSignal(0, -1));
        final CacheStrategy.Non strategy4 = CacheStrategy.Non.INSTANCE;
        // The only entry with Recover.NON and with (0, -1) in its LiquidationSignal list. Its name
        // string is "ILiquidationSignal", not the class's simple name.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new SubscriptionConfiguration.RealTime("ILiquidationSignal", JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), list6, new IDataParser_LiquidationSignal_Impl(), new IGetTarget_LiquidationSignal_Impl(), Information.Recover.NON, strategy4, 1, new ISubscribeChannel_LiquidationSignal_Impl()));
        List<LiquidationSignal> list7 = new ArrayList<>();
        list7.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy5 = CacheStrategy.Non.INSTANCE;
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), new SubscriptionConfiguration.RealTime("SporadicStockCalculation", JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), list7, new IDataParser_SporadicStockCalculation_Impl(), new IGetTarget_SporadicStockCalculation_Impl(), Information.Recover.TARGET, strategy5, 1, new ISubscribeChannel_SporadicStockCalculation_Impl()));
        List<LiquidationSignal> list8 = new ArrayList<>();
        list8.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy6 = CacheStrategy.Non.INSTANCE;
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockEntrust.class), new SubscriptionConfiguration.RealTime("SporadicStockEntrust", JvmClassMappingKt.getKotlinClass(SporadicStockEntrust.class), list8, new IDataParser_SporadicStockEntrust_Impl(), new IGetTarget_SporadicStockEntrust_Impl(), Information.Recover.TARGET, strategy6, 1, new ISubscribeChannel_SporadicStockEntrust_Impl()));
        List<LiquidationSignal> list9 = new ArrayList<>();
        list9.add(new LiquidationSignal(2, -1));
        final CacheStrategy.OneDay strategy7 = new CacheStrategy.OneDay(510L, TimeUnit.MINUTES);
        List<String> list10 = new ArrayList<>();
        list10.add("交易時間");
        list10.add("傳輸序號");
        list10.add("內外盤旗標");
        list10.add("即時成交價");
        list10.add("即時成交量");
        list10.add("成交委買價");
        list10.add("成交委賣價");
        list10.add("標的");
        list10.add("漲跌");
        list10.add("漲跌幅");
        list10.add("累計成交量");
        List<String> list11 = new ArrayList<>();
        list11.add("Commodity");
        list11.add("CommKey");
        // Recover.History gets the entry name, the field list, the key list, two type-name strings
        // and SporadicStockCalculation as related class, which is also the first class in
        // SporadicStockTick's references. It also gets the numbers 50 and 100. This entry alone
        // adds a comparison provider and a continuity definition.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockTick.class), new SubscriptionConfiguration.Additional.History("SporadicStockTick", JvmClassMappingKt.getKotlinClass(SporadicStockTick.class), list9, new IDataParser_SporadicStockTick_Impl(), new IGetTarget_SporadicStockTick_Impl(), Information.Recover.HISTORY, strategy7, 1, new Recover.History("SporadicStockTick", list10, list11, "SectionTransactionDetailsRequest<SporadicStockTick>", "IEnumerable<SporadicStockTick>", JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), 50, 100), new ComparisonProvider_SporadicStockTick_Impl(), new ContinuityDefinition_SporadicStockTick_Impl()));
        List<LiquidationSignal> list12 = new ArrayList<>();
        list12.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy8 = CacheStrategy.Non.INSTANCE;
        List<String> list13 = new ArrayList<>();
        list13.add("中立總量");
        list13.add("傳輸序號");
        list13.add("內盤總量");
        list13.add("即時成交價");
        list13.add("外盤總量");
        list13.add("標的");
        List<String> list14 = new ArrayList<>();
        list14.add("CommKey");
        // Recover.Multiple passes empty strings where the History entry supplies type names, and
        // names SporadicStockCalculation as its related class.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class), new SubscriptionConfiguration.Additional.Normal("PriceStatistics<SporadicStockTick>", JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class), list12, new IDataParser_PriceStatisticsSporadicStockTick_Impl(), new IGetTarget_PriceStatisticsSporadicStockTick_Impl(), Information.Recover.MULTIPLE, strategy8, 1, new Recover.Multiple("PriceStatistics<SporadicStockTick>", list13, list14, "", "", JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class))));
        List<LiquidationSignal> list15 = new ArrayList<>();
        list15.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy9 = CacheStrategy.Non.INSTANCE;
        List<String> list16 = new ArrayList<>();
        list16.add("傳輸序號");
        list16.add("區間成交總量");
        list16.add("收盤價");
        list16.add("時間");
        list16.add("標的");
        list16.add("索引");
        List<String> list17 = new ArrayList<>();
        list17.add("Key");
        // The related class is null here, matching the references table, where this class lists
        // only LiquidationSignal; the other two MULTIPLE entries name SporadicStockCalculation.
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(CandlestickChartSporadicStockCommodity.class), new SubscriptionConfiguration.Additional.Normal("CandlestickChartTick<SporadicStockCommodity,SporadicStockTick>", JvmClassMappingKt.getKotlinClass(CandlestickChartSporadicStockCommodity.class), list15, new IDataParser_CandlestickChartSporadicStockCommodity_Impl(), new IGetTarget_CandlestickChartSporadicStockCommodity_Impl(), Information.Recover.MULTIPLE, strategy9, 1, new Recover.Multiple("CandlestickChartTick<SporadicStockCommodity,SporadicStockTick>", list16, list17, "", "", null)));
        List<LiquidationSignal> list18 = new ArrayList<>();
        list18.add(new LiquidationSignal(2, -1));
        final CacheStrategy.Non strategy10 = CacheStrategy.Non.INSTANCE;
        List<String> list19 = new ArrayList<>();
        list19.add("傳輸序號");
        list19.add("均價");
        list19.add("標的");
        list19.add("索引");
        List<String> list20 = new ArrayList<>();
        list20.add("CommKey");
        _kClassToConfigurationMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class), new SubscriptionConfiguration.Additional.Normal("TickAveragePrice<SporadicStockTick>", JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class), list18, new IDataParser_TickAveragePriceSporadicStockTick_Impl(), new IGetTarget_TickAveragePriceSporadicStockTick_Impl(), Information.Recover.MULTIPLE, strategy10, 1, new Recover.Multiple("TickAveragePrice<SporadicStockTick>", list19, list20, "", "", JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class))));
        // Published only after all eleven entries are in place.
        this._kClassToConfigurationMap = _kClassToConfigurationMap;
      }
      return _kClassToConfigurationMap;
    }
  }

  /**
   * Every list contains LiquidationSignal except LiquidationSignal's own. Where a list has two
   * classes, SporadicStockCalculation comes first.
   */
  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToReferencesMap() {
    if (_kClassToReferencesMap != null) {
      return _kClassToReferencesMap;
    }
    synchronized(this) {
      if(_kClassToReferencesMap == null) {
        Map<KClass<?>, List<KClass<?>>> _kClassToReferencesMap = new ConcurrentHashMap<>();
        List<KClass<?>> list0 = new ArrayList<>();
        list0.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(StockCalculation.class), list0);
        List<KClass<?>> list1 = new ArrayList<>();
        list1.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), list1);
        List<KClass<?>> list2 = new ArrayList<>();
        // An empty list rather than a missing key, so a lookup for LiquidationSignal returns an
        // empty list instead of null.
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), list2);
        List<KClass<?>> list3 = new ArrayList<>();
        list3.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class), list3);
        List<KClass<?>> list4 = new ArrayList<>();
        list4.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockEntrust.class), list4);
        List<KClass<?>> list5 = new ArrayList<>();
        list5.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockCommodity.class), list5);
        List<KClass<?>> list6 = new ArrayList<>();
        // SporadicStockCalculation is first, then LiquidationSignal; PriceStatistics and
        // TickAveragePrice use the same two classes in the same order.
        list6.add(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class));
        list6.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(SporadicStockTick.class), list6);
        List<KClass<?>> list7 = new ArrayList<>();
        list7.add(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class));
        list7.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(PriceStatisticsSporadicStockTick.class), list7);
        List<KClass<?>> list8 = new ArrayList<>();
        list8.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(CandlestickChartSporadicStockCommodity.class), list8);
        List<KClass<?>> list9 = new ArrayList<>();
        list9.add(JvmClassMappingKt.getKotlinClass(SporadicStockCalculation.class));
        list9.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceSporadicStockTick.class), list9);
        List<KClass<?>> list10 = new ArrayList<>();
        list10.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _kClassToReferencesMap.put(JvmClassMappingKt.getKotlinClass(ChipsKStockPicking.class), list10);
        // Single publication point; the history and multiple cache handlers receive this same map
        // instance.
        this._kClassToReferencesMap = _kClassToReferencesMap;
      }
      return _kClassToReferencesMap;
    }
  }
}
