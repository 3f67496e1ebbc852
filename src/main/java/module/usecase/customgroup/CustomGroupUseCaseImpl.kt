/*
 * Keeps an in-memory list of custom groups in a behavior processor and publishes every change to
 * subscribers of getCustomGroups. The list is seeded from the repository cache and later replaced
 * by refreshCustomGroups. Create, delete and update call the repository first, and only after it
 * succeeds do they patch the current list locally instead of reloading it, so a repository failure
 * leaves the list as it was. Every write reads the processor's current value and emits a new list
 * through offerNewCustomGroups while holding the shared lock.
 */
package module.usecase.customgroup

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import module.repository.customgroup.AccessOfGetCustomGroup
import module.repository.customgroup.CustomGroupRepository
import module.repository.customgroup.RepositoryCustomGroup
import module.repository.customgroup.RepositoryUpdateCustomGroupParam

/**
 * Repository calls run on whatever scheduler the caller subscribes on; only the initial background
 * refresh picks Schedulers.io itself.
 */
class CustomGroupUseCaseImpl(
    private val customGroupRepository: CustomGroupRepository
) : CustomGroupUseCase {

    /**
     * Serializes every write of the current list, in refresh, create, delete and update, so two
     * completions cannot overwrite each other's edits.
     */
    private val lock: Any by lazy { Any() }

    // Seeded synchronously from the repository cache on first access, then refreshed once from the
    // repository in the background, so a member with no cache yet still gets the server's groups.
    private val customGroupsProcessor: BehaviorProcessor<List<UseCaseCustomGroup>> by lazy {
        // The first access blocks the calling thread on the cache read. The background refresh's
        // write reaches this property again, and Kotlin's default synchronized lazy makes it wait
        // until this initializer has returned. Refresh errors are dropped by onErrorComplete.
        BehaviorProcessor.createDefault(
            customGroupRepository.getCustomGroups(AccessOfGetCustomGroup.CACHE)
                .map(::toUseCaseCustomGroups)
                .blockingGet()
        ).also { refreshCustomGroups().onErrorComplete().subscribeOn(Schedulers.io()).subscribe() }
    }

    override fun getCustomGroups(): Flowable<List<UseCaseCustomGroup>> {
        // A new subscriber receives the current list at once, and a slow one skips intermediate
        // lists and gets only the newest.
        return customGroupsProcessor.onBackpressureLatest()
    }

    override fun refreshCustomGroups(): Completable {
        // Replaces the whole list with the repository's groups, in the order the repository
        // returns them and without sorting.
        return customGroupRepository.getCustomGroups()
            .flatMapCompletable {
                Completable.fromAction {
                    // Runs under the lock, so it cannot interleave with a create, delete or update
                    // completing at the same time.
                    synchronized(lock) {
                        offerNewCustomGroups(it.let(::toUseCaseCustomGroups))
                    }
                }
            }
    }

    override fun createCustomGroup(groupName: String): Completable {
        // Appends under the lock, so a concurrent delete or update is not lost and does not drop
        // this append.
        return customGroupRepository.createCustomGroup(groupName)
            .doOnSuccess { (newGroupOrder, newGroupId) ->
                synchronized(lock) {
                    // The new group is placed at the end regardless of its groupOrder; the success
                    // value destructures as order first, then id.
                    offerNewCustomGroups(
                        customGroupsProcessor.value!! + listOf(
                            UseCaseCustomGroup(
                                groupOrder = newGroupOrder,
                                groupId = newGroupId,
                                groupName = groupName,
                                stockIds = listOf()
                            )
                        )
                    )
                }
            }
            .flatMapCompletable { Completable.complete() }
    }

    override fun deleteCustomGroup(groupId: String): Completable {
        return customGroupRepository.deleteCustomGroup(groupId)
            .doOnComplete {
                synchronized(lock) {
                    // Removes only the first group whose id matches; an unknown id re-emits the
                    // same list unchanged, so subscribers still see an emission.
                    customGroupsProcessor.value!!.let { list ->
                        offerNewCustomGroups(
                            customGroups = list.firstOrNull { it.groupId == groupId }
                                ?.let { list - it }
                                ?: list
                        )
                    }
                }
            }
    }

    override fun updateCustomGroup(updateCustomGroupParam: UseCaseUpdateCustomGroupParam): Completable {
        return customGroupRepository
            .updateCustomGroup(
                updateCustomGroupParam.toRepositoryUpdateCustomGroupParam()
            )
            .doOnComplete {
                synchronized(lock) {
                    // Each branch finds its target by id. Because the list holds no nulls, a
                    // missing id makes firstOrNull return null and indexOf return -1, which
                    // takeUnless turns into emitting the list unchanged.
                    when (updateCustomGroupParam) {
                        is UseCaseUpdateCustomGroupParam.GroupName -> {
                            // Copies the list and replaces only the name at the matched index,
                            // keeping the position and the stock ids.
                            customGroupsProcessor.value!!.let { list ->
                                offerNewCustomGroups(
                                    customGroups = list
                                        .firstOrNull { it.groupId == updateCustomGroupParam.groupId }
                                        .let { list.indexOf(it) }
                                        .takeUnless { it == -1 }
                                        ?.let {
                                            list.toMutableList().also { mutableList ->
                                                mutableList[it] = list[it].copy(
                                                    groupName = updateCustomGroupParam.newGroupName
                                                )
                                            }
                                        }
                                        ?: list
                                )
                            }
                        }
                        is UseCaseUpdateCustomGroupParam.GroupContent -> {
                            // Sets both the name and the stock ids from the parameter, so the name
                            // is overwritten even when only the stocks change.
                            customGroupsProcessor.value!!.let { list ->
                                offerNewCustomGroups(
                                    customGroups = list
                                        .firstOrNull { it.groupId == updateCustomGroupParam.groupId }
                                        .let { list.indexOf(it) }
                                        .takeUnless { it == -1 }
                                        ?.let {
                                            list.toMutableList().also { mutableList ->
                                                mutableList[it] = list[it].copy(
                                                    groupName = updateCustomGroupParam.groupName,
                                                    stockIds = updateCustomGroupParam.newStockIds
                                                )
                                            }
                                        }
                                        ?: list
                                )
                            }
                        }
                        is UseCaseUpdateCustomGroupParam.GroupOrder -> {
                            // Applies each id/order pair, skipping unknown ids, then stable-sorts
                            // by groupOrder. For A(0), B(1), C(2) with C→0 and A→2, the orders
                            // become A(2), B(1), C(0) and the emitted list is C, B, A.
                            customGroupsProcessor.value!!.toMutableList().also { mutableList ->
                                updateCustomGroupParam.newGroupIdMap.forEach { (groupId, groupOrder) ->
                                    mutableList.firstOrNull { it.groupId == groupId }
                                        .let { mutableList.indexOf(it) }
                                        .takeUnless { it == -1 }
                                        ?.let {
                                            mutableList[it] = mutableList[it].copy(
                                                groupOrder = groupOrder
                                            )
                                        }
                                }
                            }.sortedBy { it.groupOrder }
                                .let { offerNewCustomGroups(customGroups = it) }
                        }
                    }
                }
            }
    }

    /**
     * Copies each group field by field and keeps the input's order; an empty input yields an empty
     * list.
     */
    private fun toUseCaseCustomGroups(repositoryCustomGroups: List<RepositoryCustomGroup>): List<UseCaseCustomGroup> {
        return repositoryCustomGroups.map {
            UseCaseCustomGroup(
                groupOrder = it.groupOrder,
                groupId = it.groupId,
                groupName = it.groupName,
                stockIds = it.stockIds
            )
        }
    }

    /**
     * Every caller holds the lock here, which keeps onNext calls serial as Reactive Streams
     * requires.
     */
    private fun offerNewCustomGroups(customGroups: List<UseCaseCustomGroup>) {
        customGroupsProcessor.onNext(customGroups)
    }

    private fun UseCaseUpdateCustomGroupParam.toRepositoryUpdateCustomGroupParam(): RepositoryUpdateCustomGroupParam {
        return when (this) {
            is UseCaseUpdateCustomGroupParam.GroupName -> {
                RepositoryUpdateCustomGroupParam.GroupName(
                    groupId = groupId,
                    newGroupName = newGroupName
                )
            }
            is UseCaseUpdateCustomGroupParam.GroupContent -> {
                // The use-case field groupName becomes the repository's newGroupName.
                RepositoryUpdateCustomGroupParam.GroupContent(
                    groupId = groupId,
                    newGroupName = groupName,
                    newStockIds = newStockIds
                )
            }
            is UseCaseUpdateCustomGroupParam.GroupOrder -> {
                // Only the id/order pairs are sent; the reordered local list is built separately
                // once the call completes.
                RepositoryUpdateCustomGroupParam.GroupOrder(
                    newGroupIdMap = newGroupIdMap
                )
            }
        }
    }
}
