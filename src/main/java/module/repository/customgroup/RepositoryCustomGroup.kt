/*
 * One user group, with its order, ID, name and stock IDs.
 */
package module.repository.customgroup

data class RepositoryCustomGroup(
    val groupOrder : Int,
    val groupId: String,
    val groupName: String,
    val stockIds: List<String>
)
