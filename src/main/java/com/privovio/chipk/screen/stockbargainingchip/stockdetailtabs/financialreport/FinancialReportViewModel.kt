/*
 * Turns one of four financial statement feeds for a stock into a grid state that the screen
 * observes. A caller sets the stock id and may pick a tab. Each call cancels any running fetch and
 * asks the use case for that tab for two periods. It then splits off the row that carries the
 * period headers and maps every other row into a cell with a display format. Loading, finished or
 * error status, the dates and the cells all live in one LiveData, and the remembered stock id and
 * tab let a call with no arguments refetch the same view.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import module.WorkingState
import module.usecase.balance.BalanceUseCase
import module.usecase.balance.UseCaseBalanceType
import module.usecase.cashflow.CashFlowUseCase
import module.usecase.cashflow.UseCaseCashFlowType
import module.usecase.financialrate.FinancialRateUseCase
import module.usecase.financialrate.UseCaseFinancialRateType
import module.usecase.income.IncomeUseCase
import module.usecase.income.UseCaseIncomeType

/**
 * The four use cases each feed one tab, and each call to updateGridDataBySelectedTab uses only the
 * one matching the selected tab.
 */
class FinancialReportViewModel(
    private val incomeUseCase: IncomeUseCase,
    private val balanceUseCase: BalanceUseCase,
    private val cashFlowUseCase: CashFlowUseCase,
    private val financialRateUseCase: FinancialRateUseCase
) : ViewModel() {

    /**
     * Seeded with a default state so that currentState can read a non-null value, and every update
     * copies it so that fields not set in that step are kept.
     */
    private val _state: MutableLiveData<FinancialReportViewState> by lazy {
        MutableLiveData(FinancialReportViewState())
    }

    /**
     * The non-null assertion relies on the initial value given at creation, and nothing here
     * assigns null afterwards.
     */
    private val currentState: FinancialReportViewState
        get() = _state.value!!

    val state: LiveData<FinancialReportViewState>
        get() = _state

    /**
     * Stays empty until setStockId runs, so a fetch started earlier passes an empty id to the use
     * case.
     */
    private var stockId: String = ""

    /**
     * Remembering the tab lets the default argument of updateGridDataBySelectedTab refetch
     * whatever tab was chosen last.
     */
    private var financialReportTab: FinancialReportTab = FinancialReportTab.INCOME

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }


    /**
     * Stores the id and then refetches the current tab, even when the id has not changed.
     */
    fun setStockId(stockId: String) {
        if (this.stockId != stockId) {
            this.stockId = stockId
        }
        updateGridDataBySelectedTab()
    }

    /**
     * Records the tab first, so that later calls with no argument, including the one from
     * setStockId, reuse it.
     */
    fun updateGridDataBySelectedTab(financialReportTab: FinancialReportTab = this.financialReportTab) {
        this.financialReportTab = financialReportTab

        // Clearing drops the earlier subscription, so a late response for a previous tab or stock
        // cannot overwrite the new request's state, and unlike dispose it leaves the container
        // usable for the new subscription.
        disposables.clear()
        // Each branch produces the same pair of date list and cells, so the single chain after the
        // when handles every tab alike.
        when (financialReportTab) {
            FinancialReportTab.INCOME -> {
                incomeUseCase.getUseCaseBalances(stockId, FETCH_COUNT)
                    .map { useCaseIncomes ->
                        var dateRow: List<String> = emptyList()
                        // The date row returns null and so is dropped, while its items are
                        // captured as the headers. If several rows match, the last wins, and if
                        // none match the dates stay empty. For example, a date row with items A
                        // and B plus a revenue row with 10 and 20 give dates A, B and one cell
                        // holding 10 and 20.
                        val updatedItems = useCaseIncomes.mapNotNull { useCaseIncome ->
                            if (useCaseIncome.itemTitle.contains(DATE_TITLE)) {
                                dateRow = useCaseIncome.items
                                null
                            } else {
                                // Only the first two values of a row are kept, and a row with
                                // fewer items gets null for each missing column.
                                FinancialReportCell(
                                    when (useCaseIncome.useCaseIncomeType) {
                                        UseCaseIncomeType.FORMAT_MILLION -> {
                                            FinancialReportType.FORMAT_MILLION
                                        }
                                        UseCaseIncomeType.FORMAT_DOLLAR -> {
                                            FinancialReportType.FORMAT_DOLLAR
                                        }
                                        else -> {
                                            // Any income format other than million or dollar is
                                            // shown as UNDEFINED.
                                            FinancialReportType.UNDEFINED
                                        }
                                    },
                                    useCaseIncome.itemTitle,
                                    useCaseIncome.items.firstOrNull(),
                                    useCaseIncome.items.getOrNull(1)
                                )
                            }
                        }
                        Pair(dateRow, updatedItems)
                    }
            }
            // Same splitting and mapping as the income branch, applied to balance rows.
            FinancialReportTab.BALANCE -> {
                balanceUseCase.getUseCaseBalances(stockId, FETCH_COUNT)
                    .map { useCaseBalances ->
                        var dateRow: List<String> = emptyList()
                        val updatedItems = useCaseBalances.mapNotNull { useCaseBalance ->
                            if (useCaseBalance.itemTitle.contains(DATE_TITLE)) {
                                dateRow = useCaseBalance.items
                                null
                            } else {
                                FinancialReportCell(
                                    when (useCaseBalance.useCaseBalanceType) {
                                        UseCaseBalanceType.FORMAT_MILLION -> {
                                            FinancialReportType.FORMAT_MILLION
                                        }
                                        UseCaseBalanceType.FORMAT_DOLLAR -> {
                                            FinancialReportType.FORMAT_DOLLAR
                                        }
                                        else -> {
                                            FinancialReportType.UNDEFINED
                                        }
                                    },
                                    useCaseBalance.itemTitle,
                                    useCaseBalance.items.firstOrNull(),
                                    useCaseBalance.items.getOrNull(1)
                                )
                            }
                        }
                        Pair(dateRow, updatedItems)
                    }
            }
            // Cash flow rows map only FORMAT_MILLION, so every other type becomes UNDEFINED.
            FinancialReportTab.CASH_FLOW -> {
                cashFlowUseCase.getUseCaseCashFlows(stockId, FETCH_COUNT)
                    .map { useCaseCashFlows ->
                        var dateRow: List<String> = emptyList()
                        val updatedItems = useCaseCashFlows.mapNotNull { useCaseCashFlow ->
                            if (useCaseCashFlow.itemTitle.contains(DATE_TITLE)) {
                                dateRow = useCaseCashFlow.items
                                null
                            } else {
                                FinancialReportCell(
                                    when (useCaseCashFlow.useCaseCashFlowType) {
                                        UseCaseCashFlowType.FORMAT_MILLION -> {
                                            FinancialReportType.FORMAT_MILLION
                                        }
                                        else -> {
                                            FinancialReportType.UNDEFINED
                                        }
                                    },
                                    useCaseCashFlow.itemTitle,
                                    useCaseCashFlow.items.firstOrNull(),
                                    useCaseCashFlow.items.getOrNull(1)
                                )
                            }
                        }
                        Pair(dateRow, updatedItems)
                    }
            }
            FinancialReportTab.FINANCIAL_RATE -> {
                // Financial rates use FORMAT_RATE and NORMAL instead of the money formats.
                financialRateUseCase.getUseCaseFinancialRates(stockId, FETCH_COUNT)
                    .map { useCaseFinancialRates ->
                        var dateRow: List<String> = emptyList()
                        val updatedItems =
                            useCaseFinancialRates.mapNotNull { useCaseFinancialRate ->
                                if (useCaseFinancialRate.itemTitle.contains(DATE_TITLE)) {
                                    dateRow = useCaseFinancialRate.items
                                    null
                                } else {
                                    FinancialReportCell(
                                        when (useCaseFinancialRate.useCaseFinancialRateType) {
                                            UseCaseFinancialRateType.FORMAT_RATE -> {
                                                FinancialReportType.FORMAT_RATE
                                            }
                                            UseCaseFinancialRateType.NORMAL -> {
                                                FinancialReportType.NORMAL
                                            }
                                            else -> {
                                                FinancialReportType.UNDEFINED
                                            }
                                        },
                                        useCaseFinancialRate.itemTitle,
                                        useCaseFinancialRate.items.firstOrNull(),
                                        useCaseFinancialRate.items.getOrNull(1)
                                    )
                                }
                            }
                        Pair(dateRow, updatedItems)
                    }
            }
        }.doOnSubscribe {
            // Uses postValue because the subscribing thread is not fixed here, whereas the results
            // below are set directly after switching to the main thread.
            _state.postValue(currentState.copy(workState = WorkingState.Loading))
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val (dateRow, updatedItems) = result

                // Runs on the main thread because of observeOn, which is what allows the direct
                // value assignment.
                _state.value = currentState.copy(
                    workState = WorkingState.Finished,
                    dates = dateRow,
                    financialReports = updatedItems
                )
            }, {
                // On failure the cells are emptied, while the dates from the previous successful
                // load are left as they were.
                _state.value = currentState.copy(
                    workState = WorkingState.Error(),
                    financialReports = emptyList()
                )
            }).addTo(disposables)
    }

    override fun onCleared() {
        // Dispose rather than clear here, because no further subscriptions follow once the
        // ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Two periods are requested, matching the two value columns read from each row.
         */
        private const val FETCH_COUNT = 2
        // Rows whose title contains this text carry the period headers, not report values
        private const val DATE_TITLE = "年季"
    }
}
