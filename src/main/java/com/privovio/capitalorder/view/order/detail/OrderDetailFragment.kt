/*
 * Shows the detail pane of an order screen: a price summary, an inner/outer plate split drawn as
 * two weighted percentage labels over a two-layer progress bar, and two lists of buy and sell
 * entries. onViewCreated tints backgrounds and wires both lists with a shared divider, animator
 * and click handler. onActivityCreated then observes stockTick on a view model owned by the parent
 * fragment, and each new tick is split into overview, plate-quantity and top-stock parts, each
 * drawn by its own setter. Tapping a list row sends its price and quantity back to that same view
 * model through setFocusPrice.
 */
package com.privovio.capitalorder.view.order.detail

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView

import com.privovio.capitalorder.R
import com.privovio.capitalorder.numberFormat
import com.privovio.capitalorder.extension.orStockDefault
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.extension.toStockPriceFormat
import com.privovio.capitalorder.model.itemanimator.FlashItemAnimator
import com.privovio.capitalorder.view.CustomItemDecoration
import com.privovio.capitalorder.view.order.detail.data.Overview
import com.privovio.capitalorder.view.order.detail.data.PlateQuantity
import com.privovio.capitalorder.view.order.detail.data.TopStock
import com.privovio.capitalorder.view.order.main.OrderDetailViewModel

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class OrderDetailFragment : Fragment(R.layout.order_fragment_order_detail) {

    companion object {
        val TAG = OrderDetailFragment::class.java.name
    }

    /**
     * Resolved from the parent fragment, so this pane shares one view model instance with its
     * parent; requireParentFragment throws if this fragment is not nested. The NONE lazy mode
     * skips synchronization, so the first access must come from the main thread.
     */
    private val orderDetailViewModel: OrderDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().getViewModel<OrderDetailViewModel>()
    }

    /**
     * Built on first use, which happens in onViewCreated, because requireContext throws before the
     * fragment is attached.
     */
    private val top5BuyAdapter: Top5Adapter by lazy {
        Top5Adapter(
            requireContext(),
            Top5Adapter.Type.Buy
        )
    }

    private val top5SellAdapter: Top5Adapter by lazy {
        Top5Adapter(
            requireContext(),
            Top5Adapter.Type.Sell
        )
    }

    /**
     * 買賣方點擊
     */
    private val top5OnItemClick: ((Int, Top5Adapter.Item) -> Unit) = { _, item ->
        item.price?.let { price ->
            item.quantity?.let { quantity ->
                orderDetailViewModel.setFocusPrice(
                    price = price,
                    quantity = quantity
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //mqt progressbar color
        val progressBar: ProgressBar =
            requireView().findViewById(R.id.detail_plate_quantity_progressbar)
        // Assumes the layout gives the bar a layer-list drawable; layer 0 is its background,
        // tinted dark here to match the empty state used later in setDetailPlateQuantity.
        val layerDrawable: LayerDrawable = progressBar.progressDrawable as LayerDrawable
        val background: Drawable = layerDrawable.getDrawable(0)
        background.setCompatColorFilter(
            color = ContextCompat.getColor(requireActivity(), R.color.order_black181818),
            mode = BlendModeCompat.SRC_IN
        )

        //Table Layout Background Tint
        val tableLayout: TableLayout = requireView().findViewById(R.id.detail_tabLayout)
        tableLayout.background.setCompatColorFilter(
            color = ContextCompat.getColor(requireActivity(), R.color.order_greyish_brown)
        )

        val buyTitleConstraintLayout: ConstraintLayout =
            requireView().findViewById(R.id.detail_buy_history_title_constrainLayout)
        buyTitleConstraintLayout.background.setCompatColorFilter(
            color = ContextCompat.getColor(requireActivity(), R.color.order_greyish_brown)
        )

        val sellTitleConstraintLayout: ConstraintLayout =
            requireView().findViewById(R.id.detail_sell_history_title_constrainLayout)
        sellTitleConstraintLayout.background.setCompatColorFilter(
            color = ContextCompat.getColor(requireActivity(), R.color.order_greyish_brown)
        )

        //list
        val drawable: Drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_divider)!!
        drawable.setCompatColorFilter(
            color = ContextCompat.getColor(requireContext(), R.color.order_greyish_brown)
        )
        // A single decoration instance is added to both lists, so one tinted divider drawable is
        // shared between them.
        val dividerItemDecoration = CustomItemDecoration(drawable, includeEdge = false)
        requireView().findViewById<RecyclerView>(R.id.detail_buy_history_list_recyclerView)
            .apply {
                adapter = top5BuyAdapter
                addItemDecoration(dividerItemDecoration)
                itemAnimator = FlashItemAnimator()
            }
        // The handler is assigned after the adapter is attached; rows only become clickable
        // through this property.
        top5BuyAdapter.onItemClick = top5OnItemClick

        requireView().findViewById<RecyclerView>(R.id.detail_sell_history_list_recyclerView)
            .apply {
                adapter = top5SellAdapter
                addItemDecoration(dividerItemDecoration)
                itemAnimator = FlashItemAnimator()
            }
        top5SellAdapter.onItemClick = top5OnItemClick
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing here with viewLifecycleOwner ties the subscription to the view created in
        // onViewCreated, so the observer is removed when the view is destroyed.
        observeViewModel()
    }

    /**
     * 監聽ViewModel data
     */
    private fun observeViewModel() {
        observeStockTick()
    }

    private fun observeStockTick() {
        // distinctUntilChanged skips a tick that equals the previous one, so identical updates
        // cause no redraw. The three parts are applied in this fixed order on every new tick.
        orderDetailViewModel.stockTick.distinctUntilChanged().observe(viewLifecycleOwner, Observer { stockTick ->
            setDetailOverview(stockTick.overview)
            setDetailPlateQuantity(stockTick.plateQuantity)
            setTopStock(stockTick.topStock)
        })
    }

    private fun setTopStock(topStock: TopStock) {
        // Reference price and max quantity are assigned before each submitList, so rows bound from
        // the new list see the values of the same tick.
        top5BuyAdapter.referencePrice = topStock.referencePrice
        top5BuyAdapter.maxQuantity = topStock.maxBuyQuantity
        top5BuyAdapter.submitList(topStock.buyStocks)
        top5SellAdapter.referencePrice = topStock.referencePrice
        top5SellAdapter.maxQuantity = topStock.maxSellQuantity
        top5SellAdapter.submitList(topStock.sellStocks)
    }

    /**
     * 內外盤、進度條
     */
    private fun setDetailPlateQuantity(plateQuantity: PlateQuantity) {
        // All three counts must be present and total non-zero; this guard prevents a division by
        // zero. Otherwise the else branch clears the display.
        if (plateQuantity.inPlate != null && plateQuantity.outPlate != null && plateQuantity.total != null && plateQuantity.total != 0) {
            val total = plateQuantity.total!!.toDouble()
            val inPlate = plateQuantity.inPlate!!.toDouble()
            val outPlate = plateQuantity.outPlate!!.toDouble()
            // Example: inPlate 300, outPlate 700, total 1000 gives 30.0 and 70.0. The two shares
            // need not add up to 100 when total differs from inPlate plus outPlate.
            val inPlateToTotalPercentage: Double = (inPlate / total) * 100f
            val outPlateToTotalPercentage: Double = (outPlate / total) * 100f
            requireView().findViewById<TextView>(R.id.detail_in_plate_percent_textView)
                .text = "${inPlateToTotalPercentage.toNumberFormat()}%"
            requireView().findViewById<TextView>(R.id.detail_out_plate_percent_textView).text =
                "${outPlateToTotalPercentage.toNumberFormat()}%"

            requireView().findViewById<TextView>(R.id.detail_in_plate_percent_textView).apply {
                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The percentage doubles as the label's horizontal weight, so with the example
                    // above the inner label takes 30 parts of width and the outer 70. Assigning
                    // layoutParams back makes the view apply the changed weight.
                    horizontalWeight = inPlateToTotalPercentage.toFloat()
                    layoutParams = this
                }
            }

            requireView().findViewById<TextView>(R.id.detail_out_plate_percent_textView).apply {
                (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    horizontalWeight = outPlateToTotalPercentage.toFloat()
                    layoutParams = this
                }
            }


            //內外盤進度條顏色
            val progressBar: ProgressBar =
                requireView().findViewById(R.id.detail_plate_quantity_progressbar)
            val layerDrawable1: LayerDrawable = progressBar.progressDrawable as LayerDrawable
            val background1: Drawable = layerDrawable1.getDrawable(0)
            // Layer 0 (background) becomes red and layer 1 (progress) green, so the green part
            // shows the inPlate share and the red remainder the rest of the total.
            background1.setCompatColorFilter(
                color = ContextCompat.getColor(requireContext(), R.color.order_cherry_red),
                mode = BlendModeCompat.SRC_IN
            )
            val progress1: Drawable = layerDrawable1.getDrawable(1)
            progress1.setCompatColorFilter(
                color = ContextCompat.getColor(requireContext(), R.color.order_kelly_green),
                mode = BlendModeCompat.SRC_IN
            )

            // max is set before progress because ProgressBar clamps progress to the current max;
            // with max 1000 and progress 300, 30% of the bar is green. toInt truncates any
            // fraction.
            progressBar.max = total.toInt()
            progressBar.progress = inPlate.toInt()
        } else {
            //mqt progressbar color
            val progressBar: ProgressBar =
                requireView().findViewById(R.id.detail_plate_quantity_progressbar)
            val layerDrawable: LayerDrawable = progressBar.progressDrawable as LayerDrawable
            val background: Drawable = layerDrawable.getDrawable(0)
            // Restores the dark background and zero progress so no stale split stays visible. The
            // labels are emptied, but their weights keep the last values set.
            background.setCompatColorFilter(
                color = ContextCompat.getColor(requireActivity(), R.color.order_black181818),
                mode = BlendModeCompat.SRC_IN
            )
            progressBar.progress = 0

            requireView().findViewById<TextView>(R.id.detail_in_plate_percent_textView)
                .text = ""
            requireView().findViewById<TextView>(R.id.detail_out_plate_percent_textView).text =
                ""
        }

    }

    /**
     * 成交價、昨收、漲跌價、漲跌幅
     */
    @SuppressLint("SetTextI18n")
    private fun setDetailOverview(overview: Overview) {
        // Each value falls back to orStockDefault when null. The two prices are formatted with
        // toStockPriceFormat and the change values with the shared numberFormat. Two spaces
        // separate each label from its value.
        overview.closePrice?.toStockPriceFormat().orStockDefault().run {
            requireView().findViewById<TextView>(R.id.detail_deal_price_textView).text =
                "${getString(R.string.order_deal)}  $this"
        }
        overview.yesterdayPrice?.toStockPriceFormat().orStockDefault().run {
            requireView().findViewById<TextView>(R.id.detail_close_price_textView).text =
                "${getString(R.string.order_sit_close)}  $this"
        }
        overview.upAndDownPrice?.let { numberFormat.format(it) }.orStockDefault().run {
            requireView().findViewById<TextView>(R.id.detail_up_down_price_textView).text =
                "${getString(R.string.order_up_down_price)}  $this"
        }
        overview.upAndDownPercentage?.let { numberFormat.format(it) }.orStockDefault().run {
            requireView().findViewById<TextView>(R.id.detail_up_down_percentage_textView).text =
                "${getString(R.string.order_up_down_percentage)}  $this%"
        }
    }
}
