/*
 * Holds the inventory screen's current Page and selected Account, backed by the two preference
 * stores. Every page request first checks the token and privacy-policy consent and answers
 * Page.Error if either check fails.
 */
package com.privovio.chipk.screen.mainpage.inventory.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent

class InventoryViewModel(
    private val localSP: LocalSharedPreferences,
    private val capitalSP: CapitalSharedPreferences
) : RxViewModel()
{
    private val _page = SingleLiveEvent<Page>()
    val page: LiveData<Page> get() = _page

    private val _currentAccount: MutableLiveData<Account?> = MutableLiveData()
    val currentAccount: LiveData<Account?> get() = _currentAccount

    init
    {
        switchPage(Page.RealTime)
        // accounts is a getter with no backing field, so reading it here, above its declaration,
        // still reads capitalSP. If nothing is saved and the list is empty, the value is null.
        _currentAccount.value = capitalSP.currentAccount ?: accounts.getOrNull(0)
    }

    val accounts: List<Account>
        get() = capitalSP.accounts

    fun switchPage(page: Page)
    {
        // Error wins when the token has expired or the current userId is not among the accounts
        // that agreed to the privacy policy.
        if (capitalSP.isTokenExpired() || !localSP.privatePolicyAgreeAccountsId.contains(capitalSP.userId))
        {
            _page.value = Page.Error
            return
        }
        if (page == Page.RealTime)
        {
            _page.value = Page.RealTime
        }
        else if (page == Page.AfterPlate)
        {
            _page.value = Page.AfterPlate
        }
    }

    /**
     * Example: customName "Main", unitName "A", accountNo "123" gives "Main(A-123)", or " *
     * Main(A-123)" when it equals the current account. A null account gives an empty string.
     */
    fun getAccountFormat(account: Account?): String
    {
        return account?.let { acc ->
            val string = "${acc.customName}(${acc.unitName}-${acc.accountNo})"
            if (_currentAccount.value == acc)
            {
                " * $string"
            }
            else
            {
                string
            }
        } ?: ""
    }

    fun setCurrentAccount(account: Account)
    {
        // Skips the preference write and the LiveData emission when the account is unchanged by
        // equality.
        if (_currentAccount.value == account)
        {
            return
        }

        capitalSP.currentAccount = account
        _currentAccount.value = account
    }
}
