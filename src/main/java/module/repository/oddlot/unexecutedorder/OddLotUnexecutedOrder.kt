/*
 * Holds one stock's top five odd-lot bid and ask levels, each with a price and volume, plus an
 * update time in milliseconds.
 */
package module.repository.oddlot.unexecutedorder

data class OddLotUnexecutedOrder(
    /** 商品 id */
    val stockId: String,
    /** 買單前五檔 */
    val bidOrder: List<Order> = listOf(),
    /** 賣單前五檔 */
    val askOrder: List<Order> = listOf(),
    /** 更新時間 */
    val updateMillis: Long = 0L,
) {

    data class Order(
        /** 價格 */
        val price: Double,
        /** 量 */
        val volume: Long,
    )
}
