/*
 * One fund's holding of one stock on one date, with the change since the previous month or
 * quarter. The change is meaningful only when isHeldChangedValid is true; otherwise heldChanged is
 * 0.
 */
package module.repository.fundheldstockhistory

import java.util.Calendar

data class RepositoryFundHeldStockHistory(
    /**
     * 資料日期
     */
    val date: Calendar,
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 基金id
     */
    val fundId: String,
    /**
     * 是否有上月(季)持股可比較
     */
    val isHeldChangedValid: Boolean,
    /**
     * 持有股數變化
     * 單位：千股，因爲1張=1千股，所以這里也可以理解爲張數變化
     */
    val heldChanged: Long,
    /**
     * 持有的股票數量
     * 單位：千股，因爲1張=1千股，所以這里也可以理解爲張數
     */
    val heldThousandVolume: Long,
    /**
     * 基金持上市櫃公司股票占公司股份淨值比率（%）
     */
    val heldPercentage: Double,
)
