/*
 * Builds, per stock id, a stream of parsed unexecuted orders for the view, switching its input on
 * the view model's odd-lot flag. With odd lot on, it pairs odd-lot order books with commodity
 * limits; with it off, it reads the five bid and five ask levels from the instant data. Both paths
 * produce a ParseUnexecutedOrderParameter, which the view model's parseUnexecutedOrder turns into
 * the list shown.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import module.usecase.oddlot.unexecutedorder.UnexecutedOrder.Order

internal class UnexecutedOrderSource(
    private val viewModel: RealtimeViewModel
) : Function1<String, Flowable<List<UnexecutedOrder>>> {
    override fun invoke(stockId: String): Flowable<List<UnexecutedOrder>> {
        // The flag is not de-duplicated, so every emission, even a repeat, makes switchMap drop
        // the current inner stream and start a new one. Each inner stream begins with an empty
        // list, maps an error to an empty list that ends only that inner stream, and drops
        // consecutive equal lists; a later flag emission starts a fresh one.
        return viewModel.enableOddLotProcessor
            .switchMap { enableOddLot ->
                (if (enableOddLot) {
                    // combineLatest emits only once both odd-lot sources have emitted, and then
                    // again on each new value from either.
                    Flowable.combineLatest(
                        viewModel.getOddLotUnexecutedOrderSource(stockId),
                        viewModel.getOddLotCommoditySource(stockId),
                        { order, commodity ->
                            RealtimeViewModel.ParseUnexecutedOrderParameter(
                                bidOrders = order.bidOrder,
                                askOrders = order.askOrder,
                                referencePrice = commodity.referencePrice,
                                limitUp = commodity.limitUp,
                                limitDown = commodity.limitDown
                            )
                        }
                    )
                } else {
                    // Without odd lot, the five best bid/ask levels of the instant data are used
                    viewModel.instantDataProcessor
                        .distinctUntilChanged()
                        .observeOn(Schedulers.computation())
                        .map { instantData ->
                            val (bidOrders, askOrder) = if (instantData.stockId == stockId) {
                                // Level n pairs buyPrN with buyQtyN, so bids keep their level
                                // order from 1 to 5, and asks do the same.
                                Pair(
                                    first = listOf(
                                        Order(instantData.buyPr1, instantData.buyQty1),
                                        Order(instantData.buyPr2, instantData.buyQty2),
                                        Order(instantData.buyPr3, instantData.buyQty3),
                                        Order(instantData.buyPr4, instantData.buyQty4),
                                        Order(instantData.buyPr5, instantData.buyQty5)
                                    ),
                                    second = listOf(
                                        Order(instantData.sellPr1, instantData.sellQty1),
                                        Order(instantData.sellPr2, instantData.sellQty2),
                                        Order(instantData.sellPr3, instantData.sellQty3),
                                        Order(instantData.sellPr4, instantData.sellQty4),
                                        Order(instantData.sellPr5, instantData.sellQty5)
                                    )
                                )
                            } else {
                                // Data for another stock gives no orders, yet its reference price
                                // and limits still go into the parameter below.
                                Pair(
                                    first = emptyList<Order>(),
                                    second = emptyList<Order>()
                                )
                            }
                            RealtimeViewModel.ParseUnexecutedOrderParameter(
                                bidOrders = bidOrders,
                                askOrders = askOrder,
                                referencePrice = instantData.refPrice,
                                limitUp = instantData.limitUp,
                                limitDown = instantData.limitDown
                            )
                        }
                })
                    .map(viewModel::parseUnexecutedOrder)
                    .onErrorReturnItem(emptyList())
                    .startWith(emptyList<UnexecutedOrder>())
                    .distinctUntilChanged()
            }
    }
}
