/*
 * Immutable campaign record; every field has a default (zero, empty string, false or empty list),
 * so it can be built with no arguments.
 */
package module.repository.loginreward.data

data class CampaignInfo(
    val id: Int = 0,
    val name: String = "",
    val isActive: Boolean = false,
    val startDate: Long = 0,
    val endDate: Long = 0,
    val useBackgroundImage: String = "",
    val giftDetails: List<GiftDetail> = emptyList()
)
