package com.privovio.capitalorder.model.usecase

import com.privovio.capitalorder.model.CapitalHelper
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import io.reactivex.Completable

/**
 * Ends the broker session: the token goes, and so do the id and password the user chose not to
 * keep; [logout] with needDeleteDevice also forgets everything this device kept for the broker.
 */
class LogoutUseCase(
    private val capitalSharedPreferences: CapitalSharedPreferences,
    private val localSharedPreferences: LocalSharedPreferences,
    private val capitalHelper: CapitalHelper
) {

    /**
     * @param needDeleteDevice true when the app's own user logs out, so the next user of this
     * device finds no broker account, password or privacy-policy consent.
     */
    fun logout(needDeleteDevice: Boolean = false): Completable = Completable.fromAction {
        if (needDeleteDevice) {
            capitalSharedPreferences.clear()
            localSharedPreferences.privatePolicyAgreeAccountsId = emptySet()
        } else {
            capitalSharedPreferences.token = ""
            capitalSharedPreferences.tokenExpiredTime = 0
            if (!localSharedPreferences.isRememberUserId) capitalSharedPreferences.userId = ""
            if (!localSharedPreferences.isRememberPassword) capitalSharedPreferences.password = ""
        }
        capitalHelper.clearCMoneyWebConfig()
    }
}
