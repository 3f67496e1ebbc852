/*
 * Immutable prize history entry with prize id, creation time and item fields; all nine fields are
 * required.
 */
package module.repository.loginreward.data

data class MemberPrizeHistory(
    val sn: Int,
    val prizeId: Int,
    val createTime: Long,
    val name: String,
    val icon: String,
    val type: Int,
    val itemId: Int,
    val itemValue: Int,
    val itemData: String
)
