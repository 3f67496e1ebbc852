package module.repository.fundheldstocklist

import java.util.Calendar

/**
 * 基金持股資料
 */
data class RepositoryFundHeldStockList(
    val updateDate: Calendar,
    val totalAssetMillion: Int,
    val fundHeldStock: List<RepositoryFundHeldStock>
)
