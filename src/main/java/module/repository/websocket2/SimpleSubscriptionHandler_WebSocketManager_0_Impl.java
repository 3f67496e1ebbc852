/*
 * Concrete, final subclass of SimpleSubscriptionHandler whose only member is a constructor. The
 * constructor passes its nine arguments, including a JsonParser, to the parent constructor
 * unchanged and in order. It adds no state or behavior, so its class name is its only difference
 * from SimpleSubscriptionHandler_WebSocketManager_1_Impl.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleSubscriptionHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final, so no further subclass can override what it inherits.
 */
public final class SimpleSubscriptionHandler_WebSocketManager_0_Impl extends SimpleSubscriptionHandler {
  public SimpleSubscriptionHandler_WebSocketManager_0_Impl(@NotNull IWebSocketProvider webSocketProvider,
      @NotNull AdditionalInformationRevisitWeb adInfoRevisitWeb,
      @NotNull Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      @NotNull Map<KClass<?>, BaseDataManager> dataManagerMap, @NotNull StrategyDao strategyDao,
      @NotNull AdditionDao additionDao, @NotNull JsonParser jsonParser,
      @NotNull CoroutineDispatcher subscribeDispatcher,
      @NotNull CoroutineDispatcher realtimeCollectDispatcher) {
    // The two CoroutineDispatcher arguments share a type, so the compiler would not catch a swap;
    // keep subscribeDispatcher before realtimeCollectDispatcher.
    super(webSocketProvider, adInfoRevisitWeb, subscriptionConfigurationMap, dataManagerMap, strategyDao, additionDao, jsonParser, subscribeDispatcher, realtimeCollectDispatcher);
  }
}
