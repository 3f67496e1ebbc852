/*
 * Immutable snapshot of one custom group in the published list.
 */
package module.usecase.customgroup

data class UseCaseCustomGroup(
    val groupOrder: Int,
    val groupId: String,
    val groupName: String,
    val stockIds: List<String>
)
