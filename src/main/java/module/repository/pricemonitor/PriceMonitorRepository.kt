/*
 * Defines the price-monitor operations the app uses: reading the notification history, and adding,
 * listing, updating and deleting the stock price conditions that trigger those notifications.
 * Reads return a Single holding a list, while writes return a Completable that reports only
 * success or failure.
 */
package module.repository.pricemonitor

import io.reactivex.Completable
import io.reactivex.Single

import module.repository.pricemonitor.model.RepositoryAddCondition
import module.repository.pricemonitor.model.RepositoryDeleteCondition
import module.repository.pricemonitor.model.RepositoryPriceMonitorCondition
import module.repository.pricemonitor.model.RepositoryPriceMonitorNotification
import module.repository.pricemonitor.model.RepositoryUpdateCondition

/**
 * Each method returns a lazy Rx type, so no request starts until the caller subscribes.
 */
interface PriceMonitorRepository {

    /**
     * 取得價格監控通知紀錄
     */
    fun getPriceNotificationHistory(): Single<List<RepositoryPriceMonitorNotification>>

    /**
     * 新增股票價格監控條件
     */
    fun addPriceMonitorCondition(
        repositoryAddCondition: RepositoryAddCondition
    ): Completable

    /**
     * 取得股票價格監控條件
     */
    fun getPriceMonitorConditions(): Single<List<RepositoryPriceMonitorCondition>>

    /**
     * 更新股票價格監控條件
     */
    fun updatePriceMonitorCondition(
        repositoryUpdateCondition: RepositoryUpdateCondition
    ): Completable

    /**
     * 刪除股票價格監控條件
     */
    fun deletePriceMonitorCondition(
        repositoryDeleteCondition: RepositoryDeleteCondition
    ): Completable


}
