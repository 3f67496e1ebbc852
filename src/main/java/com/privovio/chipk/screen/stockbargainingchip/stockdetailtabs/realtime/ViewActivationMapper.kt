/*
 * Turns a view state and an activation flag into a stream of view states. When the view is active
 * and the stock has a non-empty id, six per-stock sources are looked up by that id and combined,
 * and each emission copies the latest orders, deal statistics, odd-lot trade, group prices, chart
 * state and investor chart state into the incoming state. Otherwise the incoming state is emitted
 * once, unchanged.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Function6
import kotlin.Pair

/**
 * Map the [RealtimeViewState] with data from upstream when [Pair.second] is true.
 */
internal class ViewActivationMapper(
    private val unexecutedOrderSource: (String) -> Flowable<List<UnexecutedOrder>>,
    private val dealStatisticSource: (String) -> Flowable<RealtimeViewState.DealStatistic>,
    private val oddLotInstantSource: (String) -> Flowable<RealtimeViewState.OddLotTrade>,
    private val groupPriceSource: (String) -> Flowable<List<GroupPriceLayoutData>>,
    private val chartStateSource: (String) -> Flowable<RealtimeViewState.ChartState>,
    private val investorChartStateSource: (String) -> Flowable<RealtimeViewState.InvestorChartState>
) : Function<Pair<RealtimeViewState, Boolean>, Flowable<RealtimeViewState>> {

    override fun apply(stateToActivateValuePair: Pair<RealtimeViewState, Boolean>): Flowable<RealtimeViewState> {
        val (state, isViewActivate) = stateToActivateValuePair
        return if (isViewActivate) {
            val stock = state.stock
            // With an empty id, none of the six source functions is called and the state is
            // emitted as is.
            if (stock.id.isEmpty()) {
                Flowable.just(state)
            } else {
                // combineLatest emits nothing until every one of the six sources has emitted at
                // least once, then emits again on any change. Fields not named in the copy, such
                // as the stock, keep their incoming values.
                Flowable.combineLatest(
                    unexecutedOrderSource(stock.id),
                    dealStatisticSource(stock.id),
                    oddLotInstantSource(stock.id),
                    groupPriceSource(stock.id),
                    chartStateSource(stock.id),
                    investorChartStateSource(stock.id),
                    Function6 { unexecutedOrder: List<UnexecutedOrder>,
                                dealStatistic: RealtimeViewState.DealStatistic,
                                oddLotTrade: RealtimeViewState.OddLotTrade,
                                groupPriceLayoutData: List<GroupPriceLayoutData>,
                                chartState: RealtimeViewState.ChartState,
                                investorState: RealtimeViewState.InvestorChartState ->

                        state.copy(
                            dealStatistic = dealStatistic,
                            unexecutedOrders = unexecutedOrder,
                            oddLotTrade = oddLotTrade,
                            groupPrice = groupPriceLayoutData,
                            chartState = chartState,
                            investorChartState = investorState
                        )
                    }
                )
            }
        } else {
            // An inactive view gets a single emission of its current state, so no source is looked
            // up or subscribed.
            Flowable.just(state)
        }
    }
}
