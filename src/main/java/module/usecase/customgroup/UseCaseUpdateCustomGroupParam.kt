/*
 * Describes the three kinds of custom group update a caller can request: renaming one group,
 * replacing a group's stock list, or reordering groups through a map from group id to an integer.
 */
package module.usecase.customgroup

sealed class UseCaseUpdateCustomGroupParam {

    data class GroupName(
        val groupId: String,
        val newGroupName: String
    ) : UseCaseUpdateCustomGroupParam()

    data class GroupContent(
        val groupId: String,
        val groupName: String,
        val newStockIds: List<String>
    ) : UseCaseUpdateCustomGroupParam()

    data class GroupOrder(
        val newGroupIdMap: Map<String, Int>
    ) : UseCaseUpdateCustomGroupParam()
}
