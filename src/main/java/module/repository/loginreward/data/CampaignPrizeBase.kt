/*
 * Immutable prize record tied to an activity id and a day; all eight fields must be given, since
 * none has a default.
 */
package module.repository.loginreward.data

data class CampaignPrizeBase(
    val id: Int,
    val activityId: Int,
    val day: Int,
    val name: String,
    val icon: String,
    val type: Int,
    val itemId: Int,
    val itemValue: Int
)
