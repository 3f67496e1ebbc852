/*
 * Keeps the user's custom stock groups in step between a remote service and a per-user
 * shared-preferences cache. Reads go through getCustomGroups, which either calls the service,
 * renumbers the groups by their order and stores them, or reads the cached list back. DEFAULT
 * reads reach the service at most once per three-minute window, tracked by a flag and a timer.
 * Create, delete and update first call the service; create then reloads the whole list, while
 * delete and update edit the cached list in place under a shared lock, so they rely on an earlier
 * load having filled the cache.
 */
package module.repository.customgroup

import androidx.annotation.VisibleForTesting
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.customgroup.CustomGroupService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.sharedpreferences.ChipKSharedPreferences
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * [CustomGroupRepository] implementations
 */
internal class CustomGroupRepositoryImpl(
    private val customGroupService: CustomGroupService,
    private val chipKSharedPreferences: ChipKSharedPreferences,
    private val user: User
) : CustomGroupRepository {

    /**
     * 用於實作鎖
     */
    private val lock by lazy {
        // Created on first access. getFromService, deleteCustomGroup and each updateCustomGroup
        // branch hold it around their cache read-modify-write, so two writers do not overwrite
        // each other's map.
        Any()
    }

    // DEFAULT 存取時是否向 service 取得; 取得一次後三分鐘內改由快取取得
    private var isGetFromServiceAvailable = true

    /**
     * DEFAULT flips the flag when the Single is built, before subscription and whether or not the
     * service call later succeeds, so every DEFAULT call in the next three minutes reads the
     * cache. SERVICE and CACHE ignore the flag and leave it unchanged.
     */
    override fun getCustomGroups(access: AccessOfGetCustomGroup): Single<List<RepositoryCustomGroup>> {
        return when (access) {
            AccessOfGetCustomGroup.DEFAULT -> {
                if (isGetFromServiceAvailable) {
                    setGetFromServiceUnavailable()
                    getFromService()
                } else {
                    getFromCache()
                }
            }
            AccessOfGetCustomGroup.SERVICE -> getFromService()
            AccessOfGetCustomGroup.CACHE -> getFromCache()
        }
    }

    /**
     * 從 service 取得自選股群組(同時包含順序)
     *
     * 取得後會快取到本地端.
     */
    private fun getFromService(): Single<List<RepositoryCustomGroup>> {
        // Groups are sorted by the service's groupOrder and then renumbered from 1. For example,
        // orders 5, 2, 9 become groups ordered 1, 2, 3 in that sequence, so gaps and the original
        // values are not kept.
        return customGroupService.getCustomGroupsWithOrderAndContent(user.appId, user.guid, user.authToken)
            .map { responseCustomGroup ->
                responseCustomGroup.customGroup
                    .sortedBy { customGroup ->
                        customGroup.groupOrder
                    }.mapIndexed { index, customGroup ->
                        RepositoryCustomGroup(index + 1, customGroup.groupId, customGroup.groupName, customGroup.stockIds)
                    }
            }
            .doOnSuccess { repositoryCustomGroups ->
                synchronized(lock) {
                    // The fresh list replaces this user's whole cache entry.
                    saveToCache(repositoryCustomGroups)
                }
            }
    }

    @VisibleForTesting
    private fun getCacheData(): List<RepositoryCustomGroup> {
        // A missing key yields an empty list, so a cache read before any service load returns no
        // groups rather than an error.
        val cacheMap: MutableMap<String, List<RepositoryCustomGroup>> = chipKSharedPreferences.customGroupsMap
        val key = getCacheKey()
        return cacheMap[key] ?: emptyList()
    }

    /**
     * 從本地端取得自選股群組(需確認本地端是否已經保存資料過)
     */
    private fun getFromCache(): Single<List<RepositoryCustomGroup>> {
        // fromCallable defers the preference read until subscription, so each subscriber sees the
        // cache as it is at that moment. This read does not take the lock.
        return Single.fromCallable {
            getCacheData()
        }
    }

    private fun setGetFromServiceUnavailable() {
        isGetFromServiceAvailable = false
        // The timer runs on the io scheduler. When it completes, the next DEFAULT call reaches the
        // service again.
        Completable.timer(3, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                isGetFromServiceAvailable = true
            }
            .subscribe()
    }

    override fun createCustomGroup(groupName: String): Single<Pair<Int, String>> {
        // The create response itself is not read. The new group is found by reloading the full
        // list with SERVICE, which also refreshes the cache. If several groups share the name, the
        // first in renumbered order is returned; if none matches, the chain fails with
        // RequestFailedException.
        return customGroupService.createCustomGroup(user.appId, user.guid, user.authToken, groupName)
            .flatMap {
                getCustomGroups(AccessOfGetCustomGroup.SERVICE)
            }.map { repositoryCustomGroups ->
                repositoryCustomGroups.firstOrNull { repositoryCustomGroup ->
                    repositoryCustomGroup.groupName == groupName
                } ?: throw RequestFailedException("Create custom group fail.")
            }.map { createdCustomGroup ->
                Pair(createdCustomGroup.groupOrder, createdCustomGroup.groupId)
            }
    }

    override fun deleteCustomGroup(groupId: String): Completable {
        // A failed service result fails the Completable without touching the cache.
        return customGroupService.deleteCustomGroup(user.appId, user.guid, user.authToken, groupId)
            .flatMapCompletable { xResult ->
                if (xResult.isSuccess) {
                    synchronized(lock) {
                        val customGroups = getCacheData()
                        val deletedGroup = customGroups.find {
                            it.groupId == groupId
                        }
                        // A group missing from the cache counts as a failure, even though the
                        // service has already deleted it. The remaining groups keep their
                        // groupOrder values, so deleting order 2 from 1, 2, 3 leaves 1 and 3.
                        val newCustomGroup = if (deletedGroup != null) {
                            customGroups.minus(deletedGroup)
                        } else {
                            null
                        }
                        when (newCustomGroup) {
                            null -> Completable.error(
                                RequestFailedException("Delete custom group from cache fail.")
                            )
                            else -> {
                                // The write happens under the lock before the Completable is
                                // returned.
                                saveToCache(newCustomGroup)
                                Completable.complete()
                            }
                        }
                    }
                } else {
                    Completable.error(
                        RequestFailedException("Delete custom group fail.")
                    )
                }
            }
    }

    override fun updateCustomGroup(param: RepositoryUpdateCustomGroupParam): Completable {
        return when (param) {
            is RepositoryUpdateCustomGroupParam.GroupName -> {
                // Only the name changes. The group's position and stock list in the cache stay as
                // they were.
                customGroupService.updateCustomGroupName(user.appId, user.guid, user.authToken, param.groupId, param.newGroupName)
                    .flatMapCompletable { xResult ->
                        if (xResult.isSuccess) {
                            synchronized(lock) {
                                val customGroups = getCacheData()
                                val index = customGroups.find {
                                    it.groupId == param.groupId
                                }?.run {
                                    customGroups.indexOf(this)
                                } ?: -1
                                // -1 means the id is not in the cache. The service change stands,
                                // but the Completable reports an error.
                                when (index) {
                                    -1 -> Completable.error(
                                        RequestFailedException("Update name from cache fail.")
                                    )
                                    else -> {
                                        // The copy is edited and saved inside apply, so the whole
                                        // list is written back with one changed element.
                                        customGroups.toMutableList().apply {
                                            this[index] = this[index].copy(
                                                groupName = param.newGroupName
                                            )
                                            saveToCache(this)
                                        }
                                        Completable.complete()
                                    }
                                }
                            }
                        } else {
                            Completable.error(
                                RequestFailedException("Update name fail.")
                            )
                        }
                    }
            }
            is RepositoryUpdateCustomGroupParam.GroupContent -> {
                // Stock ids are sent as one string joined by semicolons, e.g. ["2330", "2317"]
                // becomes "2330;2317", while the cache keeps them as the original list.
                customGroupService.updateCustomGroupNameAndContent(
                    user.appId, user.guid, user.authToken,
                    groupId = param.groupId,
                    groupName = param.newGroupName,
                    newStockIds = param.newStockIds.joinToString(";")
                ).flatMapCompletable { xResult ->
                    if (xResult.isSuccess) {
                        synchronized(lock) {
                            val customGroups = getCacheData()
                            val index = customGroups.find {
                                it.groupId == param.groupId
                            }?.run {
                                customGroups.indexOf(this)
                            } ?: -1
                            when (index) {
                                -1 -> Completable.error(
                                    RequestFailedException("Update content from cache fail.")
                                )
                                else -> {
                                    customGroups.toMutableList().apply {
                                        this[index] = this[index].copy(
                                            groupName = param.newGroupName,
                                            stockIds = param.newStockIds
                                        )
                                        saveToCache(this)
                                    }
                                    Completable.complete()
                                }
                            }
                        }
                    } else {
                        Completable.error(
                            RequestFailedException("Update content fail.")
                        )
                    }
                }
            }
            is RepositoryUpdateCustomGroupParam.GroupOrder -> {
                // Builds a JSON object mapping each group id to its new order, e.g. {"a": 2, "b":
                // 1}.
                val newGroupId2GroupOrder = JSONObject().apply {
                    param.newGroupIdMap.forEach { newId2Order ->
                        put(newId2Order.key, newId2Order.value)
                    }
                }

                customGroupService.updateCustomGroupsOrder(user.appId, user.guid, user.authToken, newGroupId2GroupOrder)
                    .flatMapCompletable { xResult ->
                        if (xResult.isSuccess) {
                            // Unlike the other branches, the cache edit is wrapped in fromAction.
                            // It runs when the inner Completable is subscribed rather than while
                            // the service result is being mapped.
                            Completable.fromAction {
                                synchronized(lock) {
                                    val customGroups = getCacheData().toMutableList()
                                    param.newGroupIdMap.forEach { newIdMap ->
                                        val groupId = newIdMap.key
                                        val index =
                                            customGroups.find { it.groupId == groupId }
                                                ?.let { customGroups.indexOf(it) } ?: -1
                                        // Ids absent from the cache are skipped without error.
                                        // Groups not named in the map keep their old order.
                                        if (index != -1) {
                                            customGroups[index] = customGroups[index].copy(groupOrder = newIdMap.value)
                                        }
                                    }
                                    // Sorting after the edits keeps the cached list in order. With
                                    // {"a": 2, "b": 1} and cache [a(1), b(2)], the saved list is
                                    // [b(1), a(2)].
                                    saveToCache(customGroups.sortedBy { it.groupOrder })
                                }
                            }
                        } else {
                            Completable.error(
                                RequestFailedException("Update order fail.")
                            )
                        }
                    }
            }
        }
    }

    @VisibleForTesting
    private fun saveToCache(repositoryCustomGroups: List<RepositoryCustomGroup>) {
        // Reads the whole map, replaces this user's entry and assigns the map back, so entries
        // under other keys are kept.
        val cacheMap = chipKSharedPreferences.customGroupsMap
        val key = getCacheKey()
        cacheMap[key] = repositoryCustomGroups

        chipKSharedPreferences.customGroupsMap = cacheMap
    }

    /**
     * 取得快取資料所使用的 key
     *
     * 格式: "$guid".
     */
    private fun getCacheKey(): String {
        // One cache entry per guid, so a different user reads and writes a different entry.
        return user.guid
    }
}
