/*
 * Concrete, final subclass of MultipleCacheHandler whose only member is a constructor. The
 * constructor hands its twelve arguments to the parent constructor unchanged and in the same
 * order. It adds no state or behavior, so everything it does comes from the parent. Whoever
 * constructs it must supply the KClass-keyed maps, the subscriber map keyed by Long and the two
 * coroutine dispatchers.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager;
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.MultipleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final, so no further subclass can override what it inherits.
 */
public final class MultipleCacheHandler_Impl extends MultipleCacheHandler {
  public MultipleCacheHandler_Impl(@NotNull IWebSocketProvider webSocketProvider,
      @NotNull AdditionalInformationRevisitWeb adInfoRevisitWeb,
      @NotNull Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      @NotNull Map<KClass<?>, BaseDataManager> dataManagerMap, @NotNull StrategyDao strategyDao,
      @NotNull AdditionDao additionDao,
      @NotNull Map<KClass<?>, MultipleDataManager.Factory> multipleDataManagerFactoryMap,
      @NotNull Map<KClass<?>, List<KClass<?>>> dataTypeGroupMap,
      @NotNull Map<ReferenceConverter.Support, ReferenceConverter> referenceConverterMap,
      @NotNull Map<Long, SubscriberInfo> subscriberInfoMap,
      @NotNull CoroutineDispatcher subscribeDispatcher,
      @NotNull CoroutineDispatcher realtimeCollectDispatcher) {
    // The two CoroutineDispatcher arguments share a type, so swapping them would still compile;
    // subscribeDispatcher must stay before realtimeCollectDispatcher as passed here.
    super(webSocketProvider, adInfoRevisitWeb, subscriptionConfigurationMap, dataManagerMap, strategyDao, additionDao, multipleDataManagerFactoryMap, dataTypeGroupMap, referenceConverterMap, subscriberInfoMap, subscribeDispatcher, realtimeCollectDispatcher);
  }
}
