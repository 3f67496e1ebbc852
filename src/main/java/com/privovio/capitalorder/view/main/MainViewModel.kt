/*
 * Holds account and navigation state for MainActivity. The accounts and the selected account come
 * from CapitalSharedPreferences. The selection is exposed as plain LiveData, while page, order
 * bundle and logout results go through SingleLiveEvent. Logout runs LogoutUseCase inside rxLaunch
 * and signals success by setting true.
 */
package com.privovio.capitalorder.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.usecase.LogoutUseCase
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent

class MainViewModel(
    private val capitalSharedPreferences: CapitalSharedPreferences,
    private val logoutUseCase: LogoutUseCase
) : RxViewModel() {
    private val _currentAccount = MutableLiveData<Account>()
    val currentAccount: LiveData<Account> = _currentAccount

    private val _page = SingleLiveEvent<Page>()
    val page: LiveData<Page> = _page

    private val _orderBundle = SingleLiveEvent<OrderBundle>()
    val orderBundle: LiveData<OrderBundle> = _orderBundle

    private val _logout = SingleLiveEvent<Boolean>()
    val logout: LiveData<Boolean> = _logout

    init {
        // Falls back to the first stored account, or to null when the list is empty. accounts has
        // only a getter and no backing field, so it can be read here before its declaration.
        _currentAccount.value = capitalSharedPreferences.currentAccount ?: accounts.getOrNull(0)
    }

    val accounts: List<Account>
        get() = capitalSharedPreferences.accounts

    fun setCurrentAccount(account: Account) {
        // Reselecting the same account skips the preference write and does not notify observers
        // again.
        if (_currentAccount.value == account) return
        capitalSharedPreferences.currentAccount = account
        _currentAccount.value = account
    }

    fun setPage(page: Page) {
        _page.value = page
    }

    fun setOrderBundle(orderBundle: OrderBundle) {
        _orderBundle.value = orderBundle
    }

    fun logout() {
        rxLaunch {
            logoutUseCase.logout()
                .subscribe {
                    // Only an emitted item sets true, and nothing here sets false.
                    _logout.value = true
                }
        }
    }

    fun getAccountFormat(account: Account?): String {
        // For example, customName "Main", unitName "A1" and accountNo "123" give "Main(A1-123)".
        return account?.run { "$customName(${unitName}-$accountNo)" } ?: ""
    }
}
