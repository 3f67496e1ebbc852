/*
 * Update requests passed to updateCustomGroup. Each subclass carries only what that update needs:
 * a rename targets one groupId. A content update sends the name together with the stock list. A
 * reorder maps several group IDs to their new order values in one call.
 */
package module.repository.customgroup

sealed class RepositoryUpdateCustomGroupParam {
    /**
     * 更新群組名稱
     */
    data class GroupName(
        val groupId: String,
        val newGroupName: String
    ) : RepositoryUpdateCustomGroupParam()

    /**
     * 更新群組內容
     */
    data class GroupContent(
        val groupId: String,
        val newGroupName: String,
        val newStockIds: List<String>
    ) : RepositoryUpdateCustomGroupParam()

    /**
     *  更新群組排序
     *
     *  @param newGroupIdMap Key代表 groupId, value代表新排序值
     */
    data class GroupOrder(
        val newGroupIdMap: Map<String, Int>
    ) : RepositoryUpdateCustomGroupParam()
}
