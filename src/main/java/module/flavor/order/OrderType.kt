/*
 * Two singleton cases that tell a Buy order apart from a Sell order.
 */
package module.flavor.order

sealed class OrderType {
    object Buy:OrderType()
    object Sell:OrderType()
}
