/*
 * Groups a fund's held stocks with their update date and total assets.
 */
package module.usecase.fundheldstocklist

import java.util.Calendar

data class FundHeldStockList(
        val updateDate: Calendar,
        val totalAssetMillion: Int,
        val stocks: List<FundHeldStock>
)
