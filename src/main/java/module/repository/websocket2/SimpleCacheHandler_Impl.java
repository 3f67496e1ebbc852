/*
 * Concrete, final subclass of SimpleCacheHandler whose only member is a constructor. The
 * constructor passes its eight arguments to the parent constructor unchanged and in the same
 * order. It adds no state or behavior of its own.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final, so no further subclass can override what it inherits.
 */
public final class SimpleCacheHandler_Impl extends SimpleCacheHandler {
  public SimpleCacheHandler_Impl(@NotNull IWebSocketProvider webSocketProvider,
      @NotNull AdditionalInformationRevisitWeb adInfoRevisitWeb,
      @NotNull Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      @NotNull Map<KClass<?>, BaseDataManager> dataManagerMap, @NotNull StrategyDao strategyDao,
      @NotNull AdditionDao additionDao, @NotNull CoroutineDispatcher subscribeDispatcher,
      @NotNull CoroutineDispatcher realtimeCollectDispatcher) {
    // Both CoroutineDispatcher arguments share a type, so the compiler would not catch them being
    // swapped; keep subscribeDispatcher before realtimeCollectDispatcher as passed here.
    super(webSocketProvider, adInfoRevisitWeb, subscriptionConfigurationMap, dataManagerMap, strategyDao, additionDao, subscribeDispatcher, realtimeCollectDispatcher);
  }
}
