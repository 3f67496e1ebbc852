/*
 * Hosts the K-chart screen: a tab strip of root chart types, a popup list of main chart types, and
 * a container that swaps between the K-line and split price-volume child fragments. User choices
 * from tabs and the popup go to KChartSharedViewModel, and the observers registered in
 * onActivityCreated react to its state. They rename and select the matching tab and change which
 * child fragment is shown. Views, the popup and the popup adapter must exist before those
 * observers run, because the item observer casts the adapter to MainChartTypeAdapter.
 * onDestroyView dismisses the popup, clears the binding and closes the "kChartScope" Koin scope.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentRootKChartBinding
import com.privovio.chipk.databinding.PopupWindowKMainChartTypeBinding
import com.privovio.chipk.extension.dpToPx
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.KLineFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.EditKLineActivity
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.SplitPriceVolumeFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.google.android.material.tabs.TabLayout
import module.charts.listener.OnHoverListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.KoinContextHandler

class RootKChartFragment : Fragment(R.layout.fragment_root_k_chart), StockStateChangedListener {

    private var _binding: FragmentRootKChartBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding: FragmentRootKChartBinding get() = _binding!!

    /**
     * Kept so onDestroyView can dismiss the popup; the listeners capture the local popupWindow
     * directly.
     */
    private var kMainChartTypePopupWindow: PopupWindow? = null

    /**
     * Inflated once per fragment instance on first access, with no parent, so a recreated view
     * reuses the same popup content; its root is treated as a RecyclerView below.
     */
    private val kMainChartTypeBinding: PopupWindowKMainChartTypeBinding by lazy {
        PopupWindowKMainChartTypeBinding.bind(
            LayoutInflater.from(requireContext())
                .inflate(R.layout.popup_window_k_main_chart_type, null)
        )
    }

    private val sharedViewModel: KChartSharedViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRootKChartBinding.bind(view)

        // 初始化K線浮動說明
        binding.priceDetailTextView.setOnTouchListener(OnHoverListener())

        // 初始化 k-chart type popup view
        val popupWindow = PopupWindow(
            kMainChartTypeBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // A focusable popup that accepts outside touches closes when the user taps elsewhere.
            isOutsideTouchable = true
            isFocusable = true
            kMainChartTypePopupWindow = this
        }

        // 渲染 k-chart type tab item
        RootKChartType.rootMainChartTypes.forEach {
            // The tab equal to the last root type is selected as it is added, before the listener
            // below is registered, so this first selection does not call
            // refreshMainChartTypeByRootChartType.
            binding.kChartTypeTabLayout.addTab(binding.kChartTypeTabLayout
                .newTab()
                .apply {
                    tag = it
                    text = sharedViewModel.getRootChartTypeName(it)
                    // The state observer later casts this custom view to TextView to rename the
                    // tab, so the layout's root must be a TextView.
                    setCustomView(it.getTabCustomViewRes())
                }, it == sharedViewModel.getLastRootKChartType())
        }

        binding.kChartTypeTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.run {
                        // The isPressed check limits refreshes to selections made by touch;
                        // programmatic selectTabByTag calls from the state observer are skipped,
                        // which avoids a feedback loop.
                        if (isPressed) {
                            sharedViewModel.refreshMainChartTypeByRootChartType(tab.tag as RootKChartType)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    tab.customView?.run {
                        // Only reselecting a branching tab opens the popup; reselecting a NoBranch
                        // tab does nothing.
                        if (isPressed && tab.tag is RootKChartType.WithBranch) {
                            (tab.tag as? RootKChartType.WithBranch)?.run {
                                sharedViewModel.setMainChartTypeItems(this)
                                // The TabLayout's first child is its tab strip, and the strip's
                                // child at the selected position is the tab view that anchors the
                                // popup.
                                val tabSelectedView =
                                    (binding.kChartTypeTabLayout.getChildAt(0) as ViewGroup).getChildAt(
                                        binding.kChartTypeTabLayout.selectedTabPosition
                                    )
                                // Drops the popup 3 dp below the selected tab, horizontally
                                // centered on it.
                                popupWindow.showAsDropDown(
                                    tabSelectedView,
                                    0,
                                    3.dpToPx().toInt(),
                                    Gravity.CENTER
                                )
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

            })

        // 初始化 k-chart type RecyclerView
        with(kMainChartTypeBinding.root) {
            itemAnimator = null
            // A click stores the chosen type and closes the popup; the state observer then updates
            // the tabs and the child fragment.
            adapter = MainChartTypeAdapter(
                onItemClickedListener = {
                    sharedViewModel.refreshMainChartType(it.chartType)
                    popupWindow.dismiss()
                }
            )
        }

        // Does nothing until the state holds a main chart type.
        binding.kChartEditImageButton.setOnClickListener {
            sharedViewModel.state.value?.mainChartType?.let {
                startActivity(EditKLineActivity.createIntent(requireContext(), it))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Mapping to a pair and applying distinctUntilChanged limits updates of the floating
        // legend to changes in the highlight flag or the legend text.
        sharedViewModel.state
            .map { it.isHighlighting to it.mainLegend }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (isHighlighting, mainLegend) ->
                binding.priceDetailTextView.visibility =
                    if (isHighlighting) View.VISIBLE else View.GONE
                binding.priceDetailTextView.setText(mainLegend)
            }

        // Observer k-chart type change
        sharedViewModel.state
            .map { it.mainChartType }
            .observe(viewLifecycleOwner) { chartType ->
                val rootChartType = when {
                    // Order matters: any original type maps to Original before the MinuteK test is
                    // reached. Non-original day, week and month types map to their own tabs, and
                    // anything unmatched falls back to Day.
                    chartType.isOriginal -> RootKChartType.WithBranch.Original
                    chartType is MainChartType.MinuteK -> RootKChartType.WithBranch.MinuteK
                    chartType == MainChartType.Split -> RootKChartType.NoBranch.Split
                    chartType == MainChartType.Normal.Day.UnOriginal -> RootKChartType.NoBranch.Day
                    chartType == MainChartType.Normal.Week.UnOriginal -> RootKChartType.NoBranch.Week
                    chartType == MainChartType.Normal.Month.UnOriginal -> RootKChartType.NoBranch.Month
                    else -> RootKChartType.NoBranch.Day
                }

                // sync root k-chart type tab name
                (binding.kChartTypeTabLayout.getTabAt(
                    RootKChartType.rootMainChartTypes.indexOf(
                        rootChartType
                    )
                )?.customView as? TextView)?.run {
                    // Shows the view model's name for this root type on its tab.
                    text = sharedViewModel.getRootChartTypeName(rootChartType)
                }
                // sync root k-chart type tab selected
                if (binding.kChartTypeTabLayout.getTabAt(binding.kChartTypeTabLayout.selectedTabPosition)?.tag != rootChartType) {
                    binding.kChartTypeTabLayout.selectTabByTag(rootChartType)
                }

                // 切換fragment
                if (chartType == MainChartType.Split) {
                    // Split view: the K-line fragment is hidden rather than removed, so its state
                    // survives, and the split fragment is shown or added on first use.
                    childFragmentManager.beginTransaction().apply {
                        childFragmentManager.findFragmentByTag(KLineFragment.TAG)?.let {
                            hide(it)
                        }

                        childFragmentManager.findFragmentByTag(SplitPriceVolumeFragment.TAG)
                            ?.let {
                                show(it)
                            }
                            ?: add(
                                binding.kChartContainerFrameLayout.id,
                                SplitPriceVolumeFragment.newInstance(),
                                SplitPriceVolumeFragment.TAG
                            )
                    }.commit()

                } else {
                    // This observer has no distinctUntilChanged, so it runs on every state
                    // emission. The K-line fragment is therefore shown only if hidden and added
                    // only when none exists. When it is already visible, the let yields Unit
                    // rather than null, so no second copy is added.
                    childFragmentManager.beginTransaction().apply {
                        childFragmentManager.findFragmentByTag(SplitPriceVolumeFragment.TAG)
                            ?.let {
                                hide(it)
                            }

                        childFragmentManager.findFragmentByTag(KLineFragment.TAG)?.let {
                            if (!it.isVisible) {
                                show(it)
                            }
                        }
                            ?: add(
                                binding.kChartContainerFrameLayout.id,
                                KLineFragment.newInstance(),
                                KLineFragment.TAG
                            )
                    }.commit()
                }
            }

        // Observer k-chart type item
        sharedViewModel.state
            .map { it.mainChartTypeItems }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { chartTypeItems ->
                (kMainChartTypeBinding.root.adapter as MainChartTypeAdapter).submitList(
                    chartTypeItems
                )
            }
    }

    /**
     * Refreshes the auth type after any returning activity, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        sharedViewModel.refreshAuthType()
    }

    override fun onDestroyView() {
        kMainChartTypePopupWindow?.dismiss()
        kMainChartTypePopupWindow = null
        _binding = null
        // Closes the "kChartScope" Koin scope, if one is open, so its objects are released along
        // with the view.
        KoinContextHandler.get().getScopeOrNull("kChartScope")?.close()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): RootKChartFragment = RootKChartFragment()
    }

    /**
     * Only the stock id is passed to the view model.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        sharedViewModel.refreshStockId(stockId)
    }

    /**
     * Passes live quote data to the view model so the charts can update.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
        sharedViewModel.refreshKInstantDatum(instantData)
    }
}
