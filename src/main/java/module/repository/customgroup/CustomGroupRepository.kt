package module.repository.customgroup

import io.reactivex.Completable
import io.reactivex.Single
import kotlin.Pair

/**
 * 使用者自選股群組相關的Repository
 */
interface CustomGroupRepository {
    /**
     * 取得使用者目前存在的自選股群組
     */
    fun getCustomGroups(access : AccessOfGetCustomGroup = AccessOfGetCustomGroup.DEFAULT) : Single<List<RepositoryCustomGroup>>

    /**
     *  更新群組
     */
    fun updateCustomGroup(param: RepositoryUpdateCustomGroupParam) : Completable

    /**
     * 建立群組
     *
     * @param groupName 待建立的群組名稱
     *
     * @return 建立成功時，會接收到 [Pair.first] 為群組的排序值，[Pair.second] 為群組ID值
     */
    fun createCustomGroup(groupName: String) : Single<Pair<Int, String>>

    /**
     * 刪除指定群組
     *
     * @param groupId 欲刪除的群組ID
     */
    fun deleteCustomGroup(groupId: String) : Completable
}
