package module.repository.balance

import io.reactivex.Single

/** The balance sheet (資產負債) of a stock, one entry per column. */
interface BalanceRepository {

    /**
     * Returns one entry per table column, with at most fetchCount items each.
     */
    fun getRepoBalances(stockId: String, fetchCount: Int):Single<List<RepoBalance>>
}
