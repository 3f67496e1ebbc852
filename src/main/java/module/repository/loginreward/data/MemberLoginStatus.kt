/*
 * Holds the same today flag and day count as LoginRewardResult, but with no success flag.
 */
package module.repository.loginreward.data

data class MemberLoginStatus(
    val isLoginToday: Boolean,
    val loginDays: Int
)
