/*
 * Talks to the price-monitor service for the signed-in user. Each call builds its request from the
 * User's appId and guid, passes the authToken as the bearer, and schedules the service call on the
 * io scheduler. Write operations return the service Completable unchanged. The two reads map each
 * service item to a repository model one to one, keeping list order. Nothing is cached here.
 */
package module.repository.pricemonitor

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.usercondition.pricemonitor.PriceMonitorService
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestAddCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestDeleteCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestUpdateCondition
import com.privovio.mobilebackend.usercondition.pricemonitor.model.RequestUpdateIsNeedNotify

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import module.repository.pricemonitor.model.RepositoryAddCondition
import module.repository.pricemonitor.model.RepositoryDeleteCondition
import module.repository.pricemonitor.model.RepositoryPriceMonitorCondition
import module.repository.pricemonitor.model.RepositoryPriceMonitorNotification
import module.repository.pricemonitor.model.RepositoryUpdateCondition
import module.repository.pricemonitor.model.toRepositoryPriceMonitorStrategy

class PriceMonitorRepositoryImpl(
    private val priceMonitorService: PriceMonitorService,
    private val user: User
) : PriceMonitorRepository {

    override fun addPriceMonitorCondition(
        repositoryAddCondition: RepositoryAddCondition
    ): Completable {
        // The chosen strategy is sent as its strategyId, and the price is wrapped in the nested
        // AddConditionParam rather than placed at the top level.
        return priceMonitorService.addPriceMonitorCondition(
            body = RequestAddCondition(
                appId = user.appId,
                guid = user.guid,
                stockId = repositoryAddCondition.stockId,
                strategyId = repositoryAddCondition.monitorStrategy.strategyId,
                addConditionParam = RequestAddCondition.AddConditionParam(
                    monitorPrice = repositoryAddCondition.monitorPrice
                )
            ),
            bearer = user.authToken
        ).subscribeOn(Schedulers.io())
    }

    override fun getPriceMonitorConditions(): Single<List<RepositoryPriceMonitorCondition>> {
        // Identity goes as separate arguments rather than in a body; on the way back, strategyId
        // is turned back into a strategy and the nested conditionDetail.monitorPrice is lifted to
        // the top level.
        return priceMonitorService.getPriceMonitorConditions(
            appId = user.appId,
            userGuid = user.guid,
            bearer = user.authToken
        ).subscribeOn(Schedulers.io())
            .map { conditions ->
                conditions.map { condition ->
                    RepositoryPriceMonitorCondition(
                        conditionId = condition.conditionId,
                        stockId = condition.stockId,
                        monitorStrategy = condition.strategyId.toRepositoryPriceMonitorStrategy(),
                        monitorPrice = condition.conditionDetail.monitorPrice,
                        isNeedNotify = condition.isNeedNotify
                    )
                }
            }
    }

    override fun updatePriceMonitorCondition(
        repositoryUpdateCondition: RepositoryUpdateCondition
    ): Completable {
        // The kind of update picks the endpoint: a strategy or price change and a notify toggle go
        // to different service calls, and the trailing subscribeOn applies to whichever branch was
        // built.
        return when (repositoryUpdateCondition) {
            is RepositoryUpdateCondition.RepositoryUpdateMonitorCondition -> {
                // conditionId names the existing condition, whose strategy and price are both sent
                // together.
                priceMonitorService.updatePriceMonitorCondition(
                    body = RequestUpdateCondition(
                        appId = user.appId,
                        guid = user.guid,
                        conditionId = repositoryUpdateCondition.conditionId,
                        strategyId = repositoryUpdateCondition.monitorStrategy.strategyId,
                        updateConditionParam = RequestUpdateCondition.UpdateConditionParam(
                            monitorPrice = repositoryUpdateCondition.monitorPrice
                        )
                    ),
                    bearer = user.authToken
                )
            }
            is RepositoryUpdateCondition.RepositoryUpdateIsNotify -> {
                // Only the notify flag is sent, so the condition's strategy and price are not part
                // of this request.
                priceMonitorService.updateIsPriceMonitorNeedNotify(
                    body = RequestUpdateIsNeedNotify(
                        appId = user.appId,
                        guid = user.guid,
                        conditionId = repositoryUpdateCondition.conditionId,
                        isNeedNotify = repositoryUpdateCondition.isNeedNotify
                    ),
                    bearer = user.authToken
                )
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun deletePriceMonitorCondition(
        repositoryDeleteCondition: RepositoryDeleteCondition
    ): Completable {
        // conditionId alone picks the condition to remove; appId and guid travel with it in the
        // body.
        return priceMonitorService.deletePriceMonitorCondition(
            body = RequestDeleteCondition(
                appId = user.appId,
                guid = user.guid,
                conditionId = repositoryDeleteCondition.conditionId
            ),
            bearer = user.authToken
        ).subscribeOn(Schedulers.io())
    }

    override fun getPriceNotificationHistory(): Single<List<RepositoryPriceMonitorNotification>> {
        return priceMonitorService.getPriceNotificationHistory(
            appId = user.appId,
            userGuid = user.guid,
            bearer = user.authToken
        ).subscribeOn(Schedulers.io())
            .map { items ->
                items.map { item ->
                    RepositoryPriceMonitorNotification(
                        notifyId = item.notifyId,
                        notifyTime = Calendar.getInstance().apply {
                            // notifyTime is treated as seconds since the epoch, so 1_700_000_000
                            // becomes 1_700_000_000_000 ms. Each item gets its own Calendar in the
                            // default time zone.
                            timeInMillis = TimeUnit.SECONDS.toMillis(item.notifyTime)
                        },
                        stock = item.stock,
                        content = item.content
                    )
                }
            }
    }
}
