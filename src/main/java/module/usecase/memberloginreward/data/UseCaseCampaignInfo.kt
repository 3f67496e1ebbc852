/*
 * Groups one campaign's active flag, Long date range and gift list; no field has a default.
 */
package module.usecase.memberloginreward.data

import module.repository.loginreward.data.GiftDetail

data class UseCaseCampaignInfo(
    val name: String,
    val isActive: Boolean,
    val startDate: Long,
    val endDate: Long,
    val useBackgroundImage: String,
    val extraDetails: List<GiftDetail>
)
