/*
 * Immutable result: a success flag, whether the member logged in today, and the login day count.
 */
package module.repository.loginreward.data

data class LoginRewardResult(
    val isSuccess: Boolean,
    val isLoginToday: Boolean,
    val loginDays: Int
)
