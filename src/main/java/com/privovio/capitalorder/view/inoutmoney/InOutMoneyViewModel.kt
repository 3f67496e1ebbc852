/*
 * Fetches the three-day settlement amounts for the account given to setAccount and publishes them
 * as adapter rows. The task state works as a guard against overlapping requests. getSettlement
 * runs the request on the io scheduler and flattens each reply row into up to three day items plus
 * one closing time row. It then switches to the main thread to publish either the list or an error
 * event.
 */
package com.privovio.capitalorder.view.inoutmoney

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.NetworkState
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalweb.web.CapitalWeb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 交割款：the account's settlement amounts of the last three trading days (T, T-1, T-2), one row a
 * day, followed by a row with the time they were fetched.
 */
class InOutMoneyViewModel(
    private val capitalWeb: CapitalWeb,
    private val capitalSharedPreferences: CapitalSharedPreferences
) : RxViewModel() {

    /**
     * Null until setAccount is called; getSettlement returns without doing anything while it is
     * null.
     */
    private var account: Account? = null

    private val _networkError = SingleLiveEvent<String>()
    val networkError: LiveData<String> = _networkError

    private val _settlementMoneyList = MutableLiveData<List<InOutMoneyAdapter.Item>>()
    val settlementMoneyList: LiveData<List<InOutMoneyAdapter.Item>> = _settlementMoneyList

    /**
     * Starts as Loaded so the first getSettlement goes through; Loading blocks further calls until
     * the request ends.
     */
    private val _settlementMoneyListTaskState = MutableLiveData<NetworkState>(NetworkState.Loaded)
    val settlementMoneyListTaskState: LiveData<NetworkState> = _settlementMoneyListTaskState

    fun setAccount(account: Account?) {
        this.account = account
    }

    /**
     * Fetches the amounts; nothing happens without an account or while a fetch is running.
     */
    fun getSettlement() {
        val account = account ?: return
        // Loading is set in doOnSubscribe below and cleared on both success and error, so a
        // repeated call during a fetch returns here.
        if (_settlementMoneyListTaskState.value == NetworkState.Loading) return
        rxLaunch {
            capitalWeb.getThreeDaySettlementMoney(
                userId = capitalSharedPreferences.userId,
                token = capitalSharedPreferences.token,
                accountNo = account.accountNo,
                brokerId = account.brokerID
            )
                .subscribeOn(Schedulers.io())
                .map { result ->
                    // Each reply row holds three days; a day without a trade date is left out.
                    result.getOrThrow().flatMap {
                        // Example: a reply row with dates for day 1 and day 2 and a blank day 3
                        // gives two items, both with that row's currency; destructuring reads each
                        // list as trade date, settlement date and money.
                        listOf(
                            listOf(it.dealDay1, it.settlement1, it.money1),
                            listOf(it.dealDay2, it.settlement2, it.money2),
                            listOf(it.dealDay3, it.settlement3, it.money3)
                        ).filter { day -> !day[0].isNullOrBlank() }.map { (dealDay, settlement, money) ->
                            InOutMoneyAdapter.Item(
                                InOutMoneyAdapter.Type.Item,
                                dealDate = dealDay.orEmpty().trim(),
                                settlementDate = settlement.orEmpty().trim(),
                                money = money.orEmpty().trim(),
                                currency = it.currency.orEmpty().trim()
                            )
                        }
                    } + InOutMoneyAdapter.Item(InOutMoneyAdapter.Type.Time, lastUpdateTime = System.currentTimeMillis())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _settlementMoneyListTaskState.value = NetworkState.Loading }
                .subscribe({
                    // Both outcomes reset the task state, which reopens the guard in
                    // getSettlement.
                    _settlementMoneyListTaskState.value = NetworkState.Loaded
                    _settlementMoneyList.value = it
                }, {
                    _settlementMoneyListTaskState.value = NetworkState.Error
                    // A failed result reaches this handler through getOrThrow; the event carries
                    // an empty string, and its arrival alone marks the failure.
                    _networkError.value = ""
                })
        }
    }
}
