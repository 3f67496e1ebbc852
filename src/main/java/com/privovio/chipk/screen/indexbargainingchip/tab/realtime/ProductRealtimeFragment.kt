/*
 * Shows real-time statistics for one product: a chart child fragment plus price, index and volume
 * panels, all driven by a view model's state stream. The product id and name come in through
 * setProduct or onProductChanged and are kept in the fragment arguments. They reach the view model
 * right away if the fragment is added, or else in onViewCreated. onViewCreated adds the chart,
 * hands the stored product to the view model, starts the state observer and opens four
 * subscriptions. Each subscription maps one slice of the state, skips repeats with
 * distinctUntilChanged and writes it into its views. All four subscriptions share one
 * CompositeDisposable, which onDestroyView clears.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.realtime

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener
import com.privovio.chipk.screen.product.chart.ProductChartFragment
import com.privovio.chipk.screen.product.chart.ProductChartViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.StockUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also implements ProductStateChangedListener, so a parent can push product switches and live
 * quote data through the listener calls at the end of the class.
 */
class ProductRealtimeFragment :
    Fragment(R.layout.fragment_product_realtime),
    ProductStateChangedListener {

    companion object {
        private const val ARG_PRODUCT_ID = "argProductId"
        private const val ARG_PRODUCT_NAME = "argProductName"
        /**
         * This is an Int divisor, so an integer total such as 12,345 buys becomes 12 and is shown
         * as "12k", with the remainder dropped.
         */
        private const val ONE_THOUSAND = 1000
        /**
         * This is a Double, so the volume division stays fractional: 250,000,000 becomes 2.5
         * before it is formatted.
         */
        private const val ONE_HUNDRED_MILLION = 100000000.0

        /**
         * The instance starts with an empty arguments Bundle, so a product has to be supplied
         * later through setProduct.
         */
        fun newInstance(): ProductRealtimeFragment {
            return ProductRealtimeFragment()
        }
    }

    /**
     * 走勢圖 fragment
     */
    private lateinit var productChartFragment: ProductChartFragment

    // region argument
    private fun getProductId(): String = arguments?.getString(ARG_PRODUCT_ID) ?: ""

    private fun getProductName(): String = arguments?.getString(ARG_PRODUCT_NAME) ?: ""
    // endregion

    // region viewModel
    private val viewModel: ProductRealtimeViewModel by viewModel()

    /**
     * The observer is built lazily, so viewModel.state is not touched until onViewCreated first
     * uses it.
     */
    private val viewStateObserver: FlowableObserver<ProductRealtimeViewState> by lazy {
        FlowableObserver(viewModel.state)
    }

    /**
     * There is one container for the whole fragment lifetime. onDestroyView calls clear rather
     * than dispose, so the container can still accept new subscriptions when the view is created
     * again.
     */
    private val viewStateDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    // endregion

    init {
        // The Bundle is created in the constructor so that setProduct can write into it before the
        // fragment is ever added.
        arguments = Bundle()
    }

    // region function
    fun setProduct(productId: String, productName: String) {
        // The values are written to arguments first, so onViewCreated can read them back even when
        // they arrived before the fragment was attached.
        arguments?.putString(ARG_PRODUCT_ID, productId)
        arguments?.putString(ARG_PRODUCT_NAME, productName)

        // Before the fragment is added, only the arguments are updated, and onViewCreated forwards
        // them to the view model later.
        if (isAdded) {
            viewModel.setProduct(productId = productId, productName = productName)
        }
    }
    // endregion

    // region life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new chart fragment is created each time the view is created. Replacing the container's
        // content keeps only one chart in it.
        productChartFragment = ProductChartFragment.newInstance()
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.chart_container_frameLayout,
                productChartFragment
            )
            commit()
        }

        // The product is set before the subscriptions start, so the first states they receive
        // already belong to this product.
        viewModel.setProduct(getProductId(), getProductName())
        viewStateObserver.observeBy(viewLifecycleOwner)
        // This must run after productChartFragment is assigned above, because observeChartState
        // calls that fragment on every emission.
        initViewStateSubscribers()
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before super, so no callback runs requireView after the view
        // is gone.
        viewStateDisposables.clear()
        super.onDestroyView()
    }
    // endregion

    // region view state observable
    private fun initViewStateSubscribers() {
        observeChartState()
        observePriceStatistics()
        observeIndexStatistics()
        observeVolumeStatistics()
    }

    /**
     * The panel follows the enable flag. When the flag is false, the text views are left untouched
     * and only hidden.
     */
    private fun observeVolumeStatistics() {
        viewStateObserver.flowable
            .map {
                it.volumeStatistics
            }
            .distinctUntilChanged()
            .subscribeBy { volumeStatistics ->
                requireView().findViewById<ConstraintLayout>(R.id.volume_statistics_constraintLayout)
                    .visibility = if (volumeStatistics.enable) View.VISIBLE else View.GONE

                if (volumeStatistics.enable) {
                    val totalVolumeInInt = volumeStatistics
                        .totalVolume
                        .div(ONE_HUNDRED_MILLION)
                    requireView().findViewById<TextView>(R.id.total_volume_textView).text =
                        DECIMAL_FORMATTER_HUNDREDTHS.format(totalVolumeInInt)

                    val previousTotalVolumeInInt = volumeStatistics
                        .previousTotalVolume
                        .div(ONE_HUNDRED_MILLION)
                    requireView().findViewById<TextView>(R.id.previous_total_volume_textView).text =
                        DECIMAL_FORMATTER_HUNDREDTHS.format(previousTotalVolumeInInt)

                    // For example, a buy total of 8,900 gives "8k".
                    val totalBuyStr = "${volumeStatistics.totalBuy.div(ONE_THOUSAND)}k"
                    requireView().findViewById<TextView>(R.id.buy_count_textView).text = totalBuyStr

                    val totalSellStr = "${volumeStatistics.totalSell.div(ONE_THOUSAND)}k"
                    requireView().findViewById<TextView>(R.id.sell_count_textView).text = totalSellStr
                }
            }
            .addTo(viewStateDisposables)
    }

    private fun observeIndexStatistics() {
        viewStateObserver.flowable
            .map {
                it.indexStatistics
            }
            .distinctUntilChanged()
            .subscribeBy { indexStatistics ->
                requireView().findViewById<ConstraintLayout>(R.id.index_statistics_constraintLayout)
                    .visibility = if (indexStatistics.enable) View.VISIBLE else View.GONE

                // This only fills the four counters while the panel is enabled, and each count is
                // shown as its plain integer string.
                if (indexStatistics.enable) {
                    requireView().findViewById<TextView>(R.id.growing_count_textView).text =
                        indexStatistics.growingCount.toString()
                    requireView().findViewById<TextView>(R.id.limit_up_count_textView).text =
                        indexStatistics.hitLimitUpCount.toString()
                    requireView().findViewById<TextView>(R.id.falling_count_textView).text =
                        indexStatistics.fallingCount.toString()
                    requireView().findViewById<TextView>(R.id.limit_down_count_textView).text =
                        indexStatistics.hitLimitDownCount.toString()
                }
            }
            .addTo(viewStateDisposables)
    }

    private fun observePriceStatistics() {
        viewStateObserver.flowable
            .map {
                // The product id is paired with the statistics because formatIndexPrice takes the
                // id. A product change therefore reformats the prices even when the numbers
                // themselves are equal.
                Pair(it.productId, it.priceStatistics)
            }
            .distinctUntilChanged()
            .subscribeBy { pair ->
                val productId = pair.first
                val statistics = pair.second
                requireView().findViewById<ConstraintLayout>(R.id.price_statistics_constraintLayout)
                    .visibility = if (statistics.enable) View.VISIBLE else View.GONE

                if (statistics.enable) {
                    requireView().findViewById<TextView>(R.id.open_price_textView).text =
                        StockUtils.formatIndexPrice(
                            productId,
                            statistics.openPrice
                        )
                    // The opening price is coloured by comparing it with previousPrice.
                    requireView().findViewById<TextView>(R.id.open_price_textView).setTextColor(
                        StockUtils.getRelativePriceColor(
                            statistics.openPrice,
                            statistics.previousPrice
                        )
                    )
                    requireView().findViewById<TextView>(R.id.previous_price_textView).text =
                        StockUtils.formatIndexPrice(
                            productId,
                            statistics.previousPrice
                        )
                    // previousPrice is passed as both arguments, so this text gets whatever colour
                    // getRelativePriceColor returns for two equal prices.
                    requireView().findViewById<TextView>(R.id.previous_price_textView)
                        .setTextColor(
                            StockUtils.getRelativePriceColor(
                                statistics.previousPrice,
                                statistics.previousPrice
                            )
                        )
                    requireView().findViewById<TextView>(R.id.highest_price_textView).text =
                        StockUtils.formatIndexPrice(
                            productId,
                            statistics.highestPrice
                        )
                    // The high and low prices are also coloured relative to previousPrice, the
                    // same as the opening price.
                    requireView().findViewById<TextView>(R.id.highest_price_textView)
                        .setTextColor(
                            StockUtils.getRelativePriceColor(
                                statistics.highestPrice,
                                statistics.previousPrice
                            )
                        )
                    requireView().findViewById<TextView>(R.id.lowest_price_textView).text =
                        StockUtils.formatIndexPrice(
                            productId,
                            statistics.lowestPrice
                        )
                    requireView().findViewById<TextView>(R.id.lowest_price_textView).setTextColor(
                        StockUtils.getRelativePriceColor(
                            statistics.lowestPrice,
                            statistics.previousPrice
                        )
                    )
                }
            }
            .addTo(viewStateDisposables)
    }

    /**
     * Only a changed chart state is forwarded to the child fragment, which receives each new
     * ProductChartViewState through setViewState.
     */
    private fun observeChartState() {
        viewStateObserver.flowable
            .map {
                it.chartViewState
            }
            .distinctUntilChanged()
            .subscribeBy { viewState: ProductChartViewState ->
                productChartFragment.setViewState(viewState)
            }
            .addTo(viewStateDisposables)
    }
    // endregion

    // region ProductStateChangedListener 實作
    override fun onProductChanged(productId: String, productName: String) {
        // This goes through setProduct, so a product switch is stored in the arguments and only
        // reaches the view model if the fragment is added.
        setProduct(productId = productId, productName = productName)
    }

    override fun onInstantDataChanged(instantData: ProductInstantData) {
        // Instant data is not stored in the arguments. It goes straight to the view model, and any
        // visible change comes back through the state subscriptions above.
        viewModel.setInstantData(instantData = instantData)
    }
    // endregion
}
