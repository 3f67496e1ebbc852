/*
 * Lets the user choose a stock, a price condition and a monitor price, then save them as a price
 * monitor. setupViews wires each widget to a call on PriceMonitorSettingViewModel, and
 * setViewsEvents observes separate slices of that view model's state to update the same widgets,
 * the loading overlay, toasts and a limit dialog. The stock comes back from SearchActivity through
 * onActivityResult and enters the same state. After a save finishes, PriceMonitorsViewModel
 * reloads its list, and the shared view model switches to the monitors tab.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.toast
import com.privovio.chipk.screen.search.SearchActivity
import com.privovio.chipk.screen.search.SearchEventType
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorTab
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors.PriceMonitorsViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.google.android.material.tabs.TabLayout
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.components.TextWatcher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

@Suppress("TooManyFunctions")
class PriceMonitorSettingFragment : Fragment(R.layout.fragment_price_monitor_settings) {
    /**
     * All three view models come from Koin's sharedViewModel, so they belong to the host activity
     * and keep the editing state beyond this fragment's view.
     */
    private val sharedViewModel: PriceMonitorSharedViewModel by sharedViewModel()

    /**
     * Kept so that onDestroy can dismiss the dialog if it is still showing; it is replaced each
     * time a "402" save error arrives.
     */
    private var exceedMonitorLimitDialog: AlertDialog? = null

    private val viewModel by sharedViewModel<PriceMonitorSettingViewModel>()

    private val priceMonitorsViewModel by sharedViewModel<PriceMonitorsViewModel>()

    companion object {
        fun newInstance(): PriceMonitorSettingFragment {
            return PriceMonitorSettingFragment()
        }
    }

    /**
     * Only listeners are attached here; observers are registered later, in onActivityCreated,
     * which runs after the view exists, so viewLifecycleOwner is available.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setViewsEvents()
    }

    private fun setupViews() {
        // 編輯頁面可滑動關閉鍵盤
        requireView().findViewById<ConstraintLayout>(R.id.price_monitor_setting_constraintLayout)
            .setOnTouchListener { _, event ->
                requireActivity().hideKeyboard()
                // Returning true makes the layout consume the touch after hiding the keyboard.
                true
            }

        // 找股票
        requireView().findViewById<TextView>(R.id.stock_name_textView).setOnClickListener {
            FlurryModule.logSearchStockForPriceMonitorEntrance()
            // Search opens only while no stock is set; once state holds a stockId, tapping the
            // name does nothing. Request code 0 is not checked in onActivityResult.
            if (viewModel.currentState.stockId.isEmpty()) {
                startActivityForResult(
                    SearchActivity.createIntent(requireContext(), SearchEventType.PriceMonitor),
                    0
                )
            }
        }

        // 條件 TabLayout
        requireView().findViewById<TabLayout>(R.id.price_monitor_tabs_TabLayout)
            .apply {
                // Clears any existing tabs, then adds one tab per PriceMonitorCondition in enum
                // order; each tab's tag holds its condition, which selectTabByTag later matches.
                removeAllTabs()
                PriceMonitorCondition.values().toList()
                    .forEach { priceMonitorCondition ->
                        val tab = newTab().apply {
                            text = priceMonitorCondition.description
                            tag = priceMonitorCondition
                        }

                        addTab(tab)
                    }
            }.apply {
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Resends the current conditionId, stockId, stockName and
                        // originalMonitorPrice with the newly chosen condition, falling back to
                        // MORE_THAN_AND_CONTAIN when the tag is not a condition. Selection made
                        // from the observer that calls selectTabByTag also reaches this listener.
                        viewModel.setPriceMonitorCondition(
                            viewModel.currentState.conditionId,
                            viewModel.currentState.stockId,
                            viewModel.currentState.stockName,
                            viewModel.originalMonitorPrice,
                            (tab.tag as? PriceMonitorCondition)
                                ?: PriceMonitorCondition.MORE_THAN_AND_CONTAIN
                        )
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }
                })
            }

        // 調整監控價差 - 減
        requireView().findViewById<Button>(R.id.minus_button).setOnClickListener {
            // The buttons only name the direction; editMonitorPrice decides the step and the new
            // value.
            viewModel.editMonitorPrice(PriceMonitorEditOpinion.MINUS)
        }

        // 調整監控價差 - 加
        requireView().findViewById<Button>(R.id.add_button).setOnClickListener {
            viewModel.editMonitorPrice(PriceMonitorEditOpinion.ADD)
        }

        // 監控價差
        requireView().findViewById<EditText>(R.id.price_editText)
            .addTextChangedListener(object : TextWatcher() {
                override fun afterTextChanged(inputText: Editable?) {
                    // Every edit is pushed to the view model, with a null Editable sent as "".
                    // Text set by the monitorPrice observer also arrives here, and that observer's
                    // distinctUntilChanged stops a loop when the value is unchanged.
                    viewModel.setInputMonitorPrice(inputText?.toString().orEmpty())
                }
            })

        // 儲存條件
        requireView().findViewById<TextView>(R.id.save_condition_button)
            .setOnClickListener {
                FlurryModule.logSavePriceMonitor()
                FirebaseEvent.PriceMonitor.SaveCondition()
                    .logEvent()

                // Saves the text read straight from the EditText; the lambda reloads the list in
                // PriceMonitorsViewModel, and the view model decides when to call it.
                viewModel.addOrUpdatePriceMonitorCondition(
                    requireView().findViewById<EditText>(R.id.price_editText)
                        .text
                        .toString()
                ) {
                    priceMonitorsViewModel.setPriceMonitorConditions()
                }
            }
    }

    private fun PriceMonitorSettingFragment.setViewsEvents() {
        // Each observer maps the whole state to one field and passes it through
        // distinctUntilChanged, so it reacts only when that field changes, not on every state
        // emission.
        viewModel.state.map { it.setPriceWorkState }
            .distinctUntilChanged()
            .observe(
                viewLifecycleOwner,
                Observer { workingState ->
                    when (workingState) {
                        is WorkingState.Error -> {
                            // Only errors from setting the price are shown, as a toast of
                            // whatHappened; other states are ignored.
                            requireContext().toast(workingState.whatHappened
                            )
                        }
                        else -> { /*do nothing*/
                        }
                    }
                }
            )

        viewModel.state.map { it.updateMonitorConditionWorkState }
            .distinctUntilChanged()
            .observe(
                viewLifecycleOwner,
                Observer { workingState ->
                    when (workingState) {
                        // Loading shows the overlay for the duration of the save.
                        WorkingState.Loading -> {
                            requireView().findViewById<View>(R.id.loading_include).isVisible =
                                true
                        }
                        WorkingState.Finished -> {
                            // Finished switches the pager to the monitors list, using that tab's
                            // position from PriceMonitorTab.
                            sharedViewModel.run {
                                setSelectedTabPosition(PriceMonitorTab.PriceMonitors.selectedTabPosition)
                            }

                            requireView().findViewById<View>(R.id.loading_include).isVisible =
                                false
                            requireContext().toast("儲存成功")
                        }
                        is WorkingState.Error -> {
                            requireView().findViewById<View>(R.id.loading_include).isVisible =
                                false

                            // whatHappened "402" is treated as a code and opens the monitor limit
                            // dialog built by priceMonitorLimit; any other value is shown as toast
                            // text.
                            when (workingState.whatHappened) {
                                "402" -> {
                                    exceedMonitorLimitDialog =
                                        sharedViewModel.priceMonitorLimit.getLimitDialog(
                                            requireActivity(),
                                            requireContext()
                                        )
                                    exceedMonitorLimitDialog!!.show()
                                }
                                else -> {
                                    requireContext().toast(workingState.whatHappened
                                    )
                                }
                            }
                        }
                        else -> {
                            /*do nothing*/
                        }
                    }
                }
            )

        viewModel.state.map { Pair(it.stockId, it.stockName) }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { (stockId, stockName) ->
                val hasStock = stockId.isNotEmpty() && stockName.isNotEmpty()
                val stockDisplayName = if (hasStock) "$stockName $stockId" else "請選擇股票"
                // A null background removes the button look once a stock is chosen.
                val background = if (hasStock) {
                    null
                } else {
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.edit_monitor_price_button_background
                    )
                }
                // Resource id 0 clears the left drawable.
                val leftDrawableId = if (hasStock) 0 else R.drawable.search_magnifier
                requireView().findViewById<TextView>(R.id.stock_name_textView).apply {
                    text = stockDisplayName
                    this.background = background
                    setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0)
                }
            })
        // setText replaces the whole text, so the cursor is moved to the end; for "12.5" the
        // selection becomes 4.
        viewModel.state.map { it.monitorPrice }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { monitorPrice ->
                requireView().findViewById<EditText>(R.id.price_editText)
                    .setText(SpannableStringBuilder(monitorPrice))
                requireView().findViewById<EditText>(R.id.price_editText)
                    .setSelection(monitorPrice.length)
            })
        viewModel.state.map { it.priceMonitorCondition }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { priceMonitorCondition ->
                val priceMonitorTabLayout =
                    requireView().findViewById<TabLayout>(R.id.price_monitor_tabs_TabLayout)
                // Keeps the selected tab in step with the condition held in state, for example
                // when an existing monitor is loaded.
                priceMonitorTabLayout.selectTabByTag(priceMonitorCondition)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or null extras yields empty strings. resultCode is not checked, so a
        // cancelled search sends an empty id and name, which the stock observer shows as the
        // placeholder.
        val extras = data?.extras
        val stockId = extras?.getString("resultStockId") ?: ""
        val stockName = extras?.getString("resultStockName") ?: ""

        viewModel.setPriceMonitorCondition(stockId = stockId, stockName = stockName)
    }

    override fun onDestroy() {
        // A dialog still showing when the fragment is destroyed is dismissed first.
        exceedMonitorLimitDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDestroy()
    }
}
