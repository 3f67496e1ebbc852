/*
 * Carries today's login flag and day count, both required without defaults.
 */
package module.usecase.memberloginreward.data

data class UseCaseCampaignStatus(
    val isLoginToday: Boolean,
    val loginDays: Int
)
