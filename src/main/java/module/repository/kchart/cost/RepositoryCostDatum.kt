package module.repository.kchart.cost

import java.util.Calendar

/**
 * 每日主力法人成本線和布林通道(博基林格通道）
 */
data class RepositoryCostDatum(

        /**
         * 日期
         */
        val date: Calendar,

        /**
         * 主力成本線
         */
        val mainForce: Double?,

        /**
         * 外資成本線
         */
        val foreignInvestors: Double?,

        /**
         * 投信成本線
         */
        val investmentTrust: Double?,

        /**
         * 融資成本線
         */
        val financing: Double?,

        /**
         * 布林通道上線
         */
        val bollingerBandTop: Double?,

        /**
         * 布林通道中線
         */
        val bollingerBandAverage: Double?,

        /**
         * 布林通道下線
         */
        val bollingerBandBottom: Double?
)
