/*
 * Binds the generic HistoryCacheHandler to this module by passing every dependency straight to the
 * superclass constructor. It adds no fields or methods of its own. The maps keyed by KClass carry
 * the configurations, data managers, factories and dependency lists for each message type, and the
 * two dispatchers are passed on unchanged.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager;
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.HistoryCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Silences the unchecked and rawtypes warnings raised by the raw Map casts in the constructor.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class HistoryCacheHandler_Impl extends HistoryCacheHandler {
  public HistoryCacheHandler_Impl(@NotNull final IWebSocketProvider webSocketProvider,
      @NotNull final AdditionalInformationRevisitWeb historyApi,
      @NotNull final Map<KClass<?>, SubscriptionConfiguration> configs,
      @NotNull final Map<KClass<?>, BaseDataManager> managers,
      @NotNull final StrategyDao strategyDao, @NotNull final AdditionDao additionDao,
      @NotNull final Map<KClass<?>, MultipleDataManager.Factory> multipleFactories,
      @NotNull final Map<KClass<?>, List<KClass<?>>> dependenciesMap,
      @NotNull final Map<ReferenceConverter.Support, ReferenceConverter> referenceConverterMap,
      @NotNull final Map<Long, SubscriberInfo> subscriberInfoMap,
      @NotNull final CoroutineDispatcher ioDispatcher,
      @NotNull final CoroutineDispatcher exceptionHandlerDispatcher) {
    // The raw (Map) casts let the typed maps meet the superclass parameters without matching their
    // generic arguments. dependenciesMap and subscriberInfoMap are passed without a cast.
    super(webSocketProvider, historyApi,
        (Map) configs,
        (Map) managers,
        strategyDao,additionDao,
        (Map) multipleFactories,
        dependenciesMap,
        (Map) referenceConverterMap,
        subscriberInfoMap,
        ioDispatcher,exceptionHandlerDispatcher
    );
  }
}
