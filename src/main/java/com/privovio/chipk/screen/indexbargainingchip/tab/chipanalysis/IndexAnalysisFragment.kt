/*
 * Shows the analysis tab for one product. The product id and name are kept in the fragment's
 * arguments and handed to IndexAnalysisViewModel once the view exists; later switches go through
 * setProduct. The view model's state is split into two observed streams. Analysis rows feed
 * AnalysisAdapter, and the tendency text drives a label, an icon tint and a MotionLayout
 * transition.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener
import module.chipk.ColorCollection
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 商品解析
 */
class IndexAnalysisFragment :
    Fragment(R.layout.fragment_index_chip_analysis), ProductStateChangedListener {
    private val viewModel: IndexAnalysisViewModel by viewModel()

    private lateinit var analysisAdapter: AnalysisAdapter

    init {
        // Arguments are created up front so setProduct can store a product before the fragment is
        // attached. newInstance passes none, so without this the null-safe puts in setProduct
        // would silently do nothing.
        arguments = Bundle()
    }

    /**
     * 取得商品 id
     *
     * @return 商品 id
     */
    private fun getProductId(): String {
        // Returns an empty string until setProduct has stored an id.
        return arguments?.getString(ARG_PRODUCT_ID) ?: ""
    }

    /**
     * 取得商品名稱
     *
     * @return 商品名稱
     */
    private fun getProductName(): String {
        return arguments?.getString(ARG_PRODUCT_NAME) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analysisAdapter = AnalysisAdapter()
        requireView().findViewById<RecyclerView>(R.id.index_analysis_recyclerView).apply {
            // 加入 ItemDivider
            addDividerItemDecoration(R.drawable.grid_divider)
            adapter = analysisAdapter
        }

        // Forwards whatever product the arguments hold, so a product set before attach reaches the
        // view model when the view is built.
        viewModel.setProduct(productId = getProductId(), productName = getProductName())

        // 解析
        viewModel.state.map {
            // distinctUntilChanged compares lists by equality, so an equal list of data-class
            // items is not resubmitted to the adapter.
            it.analysisItems
        }.distinctUntilChanged().observe(viewLifecycleOwner, Observer { analysisItems ->
            onAnalysisItemChanged(analysisItems = analysisItems)
        })

        // 傾向
        viewModel.state.map {
            it.tendency
        }.distinctUntilChanged().observe(viewLifecycleOwner, Observer { tendency ->
            onTendencyChanged(tendency = tendency)
        })
    }

    /**
     * 當要切換商品時
     *
     * @param productId 商品 id
     * @param productName 商品名稱
     */
    fun setProduct(productId: String, productName: String) {
        arguments?.putString(ARG_PRODUCT_ID, productId)
        arguments?.putString(ARG_PRODUCT_NAME, productName)

        // Before the fragment is added, only the arguments change; onViewCreated reads them later
        // and forwards the product.
        if (isAdded) {
            viewModel.setProduct(productId = productId, productName = productName)
        }
    }

    /**
     * Analysis ListItem 有所變化
     *
     * @param analysisItems List<[AnalysisItem]>
     */
    private fun onAnalysisItemChanged(analysisItems: List<AnalysisItem>) {
        analysisAdapter.submitList(analysisItems)
    }

    /**
     * 傾向變化
     *
     * @param tendency 偏多 or 偏空
     */
    private fun onTendencyChanged(tendency: String) {
        // An empty tendency, which is the state's default, collapses the tendency area with
        // transitionToStart. Any non-empty text reveals it with transitionToEnd.
        if (tendency.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tendency_textView)
                .apply {
                    text = tendency
                }

            val color = when {
                // The first match wins. For example, 偏多 gets PRICE_GO_UP, 偏空 gets PRICE_GO_DOWN,
                // and text containing neither gets white.
                tendency.contains("多") -> ColorCollection.PRICE_GO_UP
                tendency.contains("空") -> ColorCollection.PRICE_GO_DOWN
                else -> Color.WHITE
            }

            requireView().findViewById<TextView>(R.id.tendency_textView)
                .setTextColor(color)

            requireView().findViewById<ImageView>(R.id.tendency_imageView)
                .setColorFilter(color)

            requireView().findViewById<MotionLayout>(R.id.index_analysis_root_motionLayout)
                .transitionToEnd()
        } else {
            requireView().findViewById<MotionLayout>(R.id.index_analysis_root_motionLayout)
                .transitionToStart()
        }
    }

    override fun onProductChanged(productId: String, productName: String) {
        setProduct(productId, productName)
    }

    override fun onInstantDataChanged(instantData: ProductInstantData) {}

    companion object {
        private const val ARG_PRODUCT_ID = "argProductId"
        private const val ARG_PRODUCT_NAME = "argProductName"

        /**
         * Returns a fragment with empty arguments; the product arrives afterwards through
         * setProduct or onProductChanged.
         */
        fun newInstance(): IndexAnalysisFragment {
            return IndexAnalysisFragment()
        }
    }
}
