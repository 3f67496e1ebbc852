/*
 * Operations on custom groups: a stream of group lists, plus refresh, delete, update and create
 * actions that each report only completion or error.
 */
package module.usecase.customgroup

import io.reactivex.Completable
import io.reactivex.Flowable

interface CustomGroupUseCase {

    fun getCustomGroups(): Flowable<List<UseCaseCustomGroup>>

    fun refreshCustomGroups(): Completable

    fun deleteCustomGroup(groupId: String): Completable

    fun updateCustomGroup(
        updateCustomGroupParam: UseCaseUpdateCustomGroupParam
    ): Completable

    fun createCustomGroup(groupName: String): Completable
}
