/*
 * Holds one stock's bid and ask price-volume lists, and the default values make an empty
 * placeholder entry.
 */
package module.usecase.oddlot.unexecutedorder

data class UnexecutedOrder(
  val stockId: String,
  val bidOrder: List<Order> = emptyList(),
  val askOrder: List<Order> = emptyList(),
  val updateMillis: Long = 0
) {

  data class Order(
    val price: Double,
    val volume: Long
  )
}
