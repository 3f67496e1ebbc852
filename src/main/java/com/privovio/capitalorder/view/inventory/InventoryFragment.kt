/*
 * Shows the account's stock holdings as a searchable list with total, current-price, margin and
 * short-sale figures, and lets the user open a holding's details and start a sell order from them.
 * The list is loaded through InventoryViewModel each time the tab resumes, when the update button
 * is pressed, and when the shared account changes while the tab is resumed. Text typed into the
 * search box goes to the view model's searchKey, and the LiveData observers fill the adapter and
 * the summary fields. Choosing sell in the details dialog writes the page and an OrderBundle into
 * the activity-scoped MainViewModel, which hands the order off to the order screen.
 */
package com.privovio.capitalorder.view.inventory

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.model.userlog.event.StockSaleType
import com.privovio.capitalorder.utils.hideKeyboard
import com.privovio.capitalorder.view.CustomItemDecoration
import com.privovio.capitalorder.view.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 庫存清單的 fragment
 */
class InventoryFragment : Fragment(R.layout.order_fragment_inventory) {

    companion object {
        val TAG = InventoryFragment::class.java.simpleName
    }

    /**
     * Activity-scoped, so the current account, page and order bundle are the same instance that
     * other fragments of the activity see.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()

    private val viewModel by viewModel<InventoryViewModel>()

    /**
     * Lazy because requireContext() only works once the fragment is attached, and it is first
     * touched in onViewCreated.
     */
    private val inventoryAdapter by lazy {
        InventoryAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 設定搜尋框的 ui
        with(requireView().findViewById<LinearLayout>(R.id.search_linearLayout)) {
            background.setCompatColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.order_brownish_grey))
        }

        // 設定 list
        with(requireView().findViewById<RecyclerView>(R.id.content_recyclerView)) {
            adapter = inventoryAdapter
            addItemDecoration(CustomItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_height_divider)!!))
        }

        // The position is ignored and only the clicked item is passed to the dialog.
        inventoryAdapter.onItemClick = { position, item ->
            showInformationDialog(item)
        }

        // 輸入框事件
        requireView().findViewById<EditText>(R.id.search_editText).apply {
            setOnEditorActionListener(editorActionListener)

            // Every edit updates searchKey, so searching follows typing. The search button and IME
            // action write the same text again.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.searchKey = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        // 輸入框的搜尋按鈕
        requireView().findViewById<ImageButton>(R.id.search_imageButton).apply { setOnClickListener(onClickListener) }

        // 更新庫存資訊按鈕
        requireView().findViewById<Button>(R.id.update_button).apply { setOnClickListener(onClickListener) }
    }

    /**
     * Observers are registered here with viewLifecycleOwner. LiveData only delivers once that
     * owner is started, so the zeros set below show until the first values arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()

        // 預設清單的總金額: 0
        requireView().findViewById<TextView>(R.id.inventory_total_price_value_textView).text = 0.toString()

        // 預設現價: 0
        requireView().findViewById<TextView>(R.id.now_stock_value_textView).text = 0.toString()

        // 預設空單: 0
        requireView().findViewById<TextView>(R.id.short_selling_value_textView).text = 0.toString()

        // 預設融資: 0
        requireView().findViewById<TextView>(R.id.margin_trading_value_textView).text = 0.toString()
    }

    /**
     * Fetches on every resume so switching back to this tab refreshes the list. The time log pairs
     * with the end log in onPause.
     */
    override fun onResume() {
        super.onResume()
        // log 時間
        UserLogger.logMainTabStartTime(BrokerOrder.Tab.INVENTORY)
        // 取得庫存清單
        viewModel.getInventoryList()
    }

    override fun onPause() {
        // log 時間
        UserLogger.logMainTabEndTime(BrokerOrder.Tab.INVENTORY)
        super.onPause()
    }

    private fun observeViewModel() {
        // The account is always stored. It is only fetched when resumed because onResume fetches
        // anyway, so a change made while paused is loaded on the next resume.
        mainViewModel.currentAccount.observe(viewLifecycleOwner, Observer { account ->
            viewModel.account = account
            if (this@InventoryFragment.isResumed)
                viewModel.getInventoryList()
        })
        viewModel.networkError
                .observe(viewLifecycleOwner, Observer {
                    Toast.makeText(requireActivity(),
                            R.string.order_network_error,
                            Toast.LENGTH_SHORT)
                            .show()
                })

        viewModel.stockList.observe(viewLifecycleOwner, Observer { list ->
            if (list.size == 1) {
                Toast.makeText(requireActivity(), R.string.order_no_find_data, Toast.LENGTH_SHORT).show()
            }
            inventoryAdapter.submitList(list)
        })

        viewModel.stockListError
                .observe(viewLifecycleOwner, Observer {
                    Toast.makeText(requireActivity(),
                            it,
                            Toast.LENGTH_SHORT)
                            .show()
                })

        viewModel.stockListTaskState.observe(viewLifecycleOwner, Observer {

        })

        viewModel.totalPrice.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.inventory_total_price_value_textView).text = it.toNumberFormat()
        })

        viewModel.nowPrice.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.now_stock_value_textView).text = it.toNumberFormat()
        })

        viewModel.marginTradePrice.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.margin_trading_value_textView).text = it.toNumberFormat()
        })

        viewModel.shortSellPrice.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.short_selling_value_textView).text = it.toNumberFormat()
        })
    }

    /**
     * One listener is shared by the search button and the update button, and each is told apart by
     * view id.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.search_imageButton -> {
                // 以輸入框的字串搜尋
                viewModel.searchKey = requireView().findViewById<EditText>(R.id.search_editText).text.toString()
            }
            R.id.update_button -> viewModel.getInventoryList()
        }
    }

    /**
     * 預覽庫存資訊
     */
    private fun showInformationDialog(item: InventoryAdapter.Item) {
        // Keeps a second tap from stacking another dialog. If a dialog with this tag is showing
        // and not being removed, the tap is ignored. A dialog that is dismissed or still leaving
        // lets a new one open.
        if (childFragmentManager.findFragmentByTag("InventoryInformationDialog") is InventoryInformationDialog) {
            val dialog: DialogFragment = childFragmentManager.findFragmentByTag("InventoryInformationDialog") as DialogFragment
            if (dialog.dialog?.isShowing == true && dialog.isRemoving.not()) {
                return
            }
        }

        // Created by reflection, so InventoryInformationDialog needs a public no-argument
        // constructor. Its data travels in the arguments bundle.
        val showDialog = InventoryInformationDialog::class.java.newInstance().apply {
            arguments = InventoryInformationDialog.createBundle(
                    item.stock,
                    item.kind,
                    item.quantity,
                    item.rateOfReturn,
                    item.marketPrice,
                    item.profit,
                    item.marketValue,
                    item.averageBuyPrice)
            // Logs the sell unit, switches to the order page, then sets a bundle prefilled with
            // the stock, the chosen plate type and the full held quantity.
            onSellClick = { plateType, stock ->
                // log 選擇以什麼單位點選賣出
                logSellType(plateType)
                // fill to order
                mainViewModel.setPage(Page.Order)
                mainViewModel.setOrderBundle(OrderBundle(
                        stock = stock.stock,
                        plateType = plateType,
                        quantity = stock.quantity
                ))
            }
        }

        // showNow commits the transaction at once, so a tap right after finds the dialog by its
        // tag in the check above.
        showDialog.showNow(childFragmentManager, "InventoryInformationDialog")
    }

    /**
     * Only the IME search action is handled. It hides the keyboard, sets searchKey and returns
     * true to consume the action. Other actions return false so the default handling still runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                requireActivity().hideKeyboard()
                requireView().findViewById<EditText>(R.id.search_editText).let {
                    viewModel.searchKey = it.text.toString()
                }
                true
            }
            else -> false
        }
    }

    /**
     * 紀錄剛剛賣的是什麼單位
     */
    private fun logSellType(plateType: PlateType) {
        // Maps the three known plate types to their log types. Any other type becomes null, and
        // nothing is logged for it.
        when (plateType) {
            PlateType.Normal -> StockSaleType.Type.NORMAL
            PlateType.AfterPlate -> StockSaleType.Type.AFTER_PLATE
            PlateType.Zero -> StockSaleType.Type.ZERO
            else -> null
        }?.let {
            UserLogger.logInventorySaleType(it)
        }
    }
}
