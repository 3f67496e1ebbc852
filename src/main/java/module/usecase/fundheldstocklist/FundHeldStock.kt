/*
 * Models one stock a fund holds: its weight, its holding size, and a change that is either a delta
 * or marked new on the chart.
 */
package module.usecase.fundheldstocklist

data class FundHeldStock(
        val stockId: String,
        val stockName: String,
        val investingPercentage: Double,
        val heldThousandShare: Long,
        val heldChanged: HeldChanged
) {

    sealed class HeldChanged {

        data class Changed(val delta: Long) : HeldChanged()

        object NewOnChart : HeldChanged()
    }
}
