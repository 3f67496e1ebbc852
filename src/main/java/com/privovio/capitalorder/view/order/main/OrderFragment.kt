/*
 * Drives a stock order entry form: the user picks a stock, either through the search screen or a
 * bundle shared on mainViewModel, then chooses plate type, order type, price group, delegate
 * condition, side, quantity and price, and submits through a confirmation dialog. Click listeners
 * only forward each choice to an OrderViewModel setter, and observers on that view model's
 * LiveData redraw the labels, radio groups and enabled states, so the view model holds the form
 * state and the views follow it. Text in the quantity and price boxes reaches the view model
 * through TextWatchers, so the steppers and price presets update the order by calling setText.
 * OrderDetailViewModel supplies live tick data (close price, limit-up, limit-down) that presets
 * and steppers read, and its tick stream runs only between onResume and onPause. Listeners are
 * wired in onViewCreated, and observers are registered afterwards in onActivityCreated against the
 * view lifecycle.
 */
package com.privovio.capitalorder.view.order.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.lockWindows
import com.privovio.capitalorder.extension.toStockPriceFormat
import com.privovio.capitalorder.extension.toggle
import com.privovio.capitalorder.extension.unlockWindows
import com.privovio.capitalorder.model.MinMaxInputFilter
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.view.FragmentFactoryImpl
import com.privovio.capitalorder.view.main.MainViewModel
import com.privovio.capitalorder.view.order.confirm.OrderConfirmDialog
import com.privovio.capitalorder.view.order.confirm.data.DelegateOrder
import com.privovio.capitalorder.view.order.main.data.Order
import com.privovio.capitalorder.view.order.main.data.PriceGroup
import com.privovio.capitalorder.view.search.SearchActivity
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.parcel.Parcelize
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout is passed to the Fragment constructor, so it is already inflated when onViewCreated
 * runs. Every view lookup goes through requireView(), which throws IllegalStateException if it is
 * called while the fragment has no view.
 */
class OrderFragment : Fragment(R.layout.order_fragment_order) {

    companion object {
        /**
         * Extra key for the SearchResult parcel. createRequestIntent writes it and
         * onActivityResult reads it, so both sides must keep using this one constant.
         */
        private const val REQUEST_100 = "request_100"
        /**
         * Request code passed to startActivityForResult for SearchActivity. onActivityResult
         * ignores any other code.
         */
        private const val REQUEST_CODE_SEARCH = 100
        /**
         * Fully qualified class name, usable as this fragment's tag.
         */
        val TAG: String = OrderFragment::class.java.name

        /**
         * Builds a result Intent holding the stock wrapped in the private SearchResult parcel.
         * This is the exact shape onActivityResult unwraps when the request code is
         * REQUEST_CODE_SEARCH and the result is RESULT_OK.
         */
        fun createRequestIntent(stock: Stock): Intent {
            return Intent().putExtra(REQUEST_100, SearchResult(stock))
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the order bundle and current
     * account it carries are shared with other screens of that activity.
     */
    internal val mainViewModel: MainViewModel by sharedViewModel()

    /**
     * Fragment-scoped holder of the whole order form. Every listener below writes into it, and
     * most observers read from it.
     */
    internal val orderViewModel: OrderViewModel by viewModel()

    /**
     * Fragment-scoped source of tick data. closePrice, focusPrice and stockTick's limit prices
     * feed the price box and the price steppers.
     */
    internal val orderDetailViewModel: OrderDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because that call restores saved child
        // fragments, such as a confirm dialog that was showing, through the child fragment
        // manager's factory.
        childFragmentManager.fragmentFactory = FragmentFactoryImpl()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search button and the search icon share onClickListener, which tells them apart by
        // view id.
        requireView().findViewById<MaterialButton>(R.id.stock_search_textView).setOnClickListener(onClickListener)
        requireView().findViewById<ImageView>(R.id.stock_search_imageButton).setOnClickListener(onClickListener)

        //成交類型
        requireView().findViewById<Button>(R.id.plate_type_button)
            .clicks()
            .doOnNext {
                // Toggles the plate type group and hides the other three pickers, so opening one
                // picker closes any other that was open.
                requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).toggle()
                requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            }.subscribe()
        //全股
        requireView().findViewById<AppCompatRadioButton>(R.id.plate_type_entire_stock_radioButton)
            .setOnClickListener(plateTypeClickListener)
        //零股
        requireView().findViewById<AppCompatRadioButton>(R.id.plate_type_zero_stock_radioButton)
            .setOnClickListener(plateTypeClickListener)
        //盤後
        requireView().findViewById<AppCompatRadioButton>(R.id.plate_type_after_plate_radioButton)
            .setOnClickListener(plateTypeClickListener)
        //輸入委託數
        requireView().findViewById<EditText>(R.id.stock_quantity_editText)
            .addTextChangedListener(object : TextWatcher {
                // Fires for typed input and for every setText call in this class. Blank or
                // non-numeric text, or a number too large for Int, gives null, which clears the
                // view model's quantity.
                override fun afterTextChanged(s: Editable?) {
                    orderViewModel.quantity = s?.toString()?.toIntOrNull()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not used.
                }

            })
        //委託數負號按鈕
        requireView().findViewById<ImageButton>(R.id.stock_quantity_minus_imageButton)
            .setOnClickListener(quantityClickListener)
        //委託數正號按鈕
        requireView().findViewById<ImageButton>(R.id.stock_quantity_plus_imageButton)
            .setOnClickListener(quantityClickListener)

        //委買類型
        requireView().findViewById<Button>(R.id.order_type_button)
            .clicks()
            .doOnNext {
                // Same one-picker-at-a-time pattern as the plate type header, applied here to the
                // order type group.
                requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).toggle()
                requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            }.subscribe()
        //現股
        requireView().findViewById<AppCompatRadioButton>(R.id.order_type_money_radioButton)
            .setOnClickListener(orderTypeClickListener)
        //融資
        requireView().findViewById<AppCompatRadioButton>(R.id.order_type_margin_trade_radioButton)
            .setOnClickListener(orderTypeClickListener)
        //融券
        requireView().findViewById<AppCompatRadioButton>(R.id.order_type_short_sell_radioButton)
            .setOnClickListener(orderTypeClickListener)
        //無券賣出
        requireView().findViewById<AppCompatRadioButton>(R.id.order_type_day_trade_radioButton)
            .setOnClickListener(orderTypeClickListener)

        //價格類型
        requireView().findViewById<Button>(R.id.price_group_button)
            .clicks()
            .doOnNext {
                // Same pattern again: the price group picker opens or closes, and the other three
                // are hidden.
                requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).toggle()
                requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            }.subscribe()
        //限價
        requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_price_radioButton)
            .setOnClickListener(priceGroupClickListener)
        //市價
        requireView().findViewById<AppCompatRadioButton>(R.id.price_group_market_value_radioButton)
            .setOnClickListener(priceGroupClickListener)
        //跌停
        requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_down_radioButton)
            .setOnClickListener(priceGroupClickListener)
        //漲停
        requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_up_radioButton)
            .setOnClickListener(priceGroupClickListener)

        //委託條件
        requireView().findViewById<Button>(R.id.delegate_condition_button)
            .clicks()
            .doOnNext {
                // Same pattern for the delegate condition picker.
                requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
                requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).toggle()
            }.subscribe()
        //ROD
        requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_rod_radioButton)
            .setOnClickListener(delegateConditionClickListener)
        //IOC
        requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_ioc_radioButton)
            .setOnClickListener(delegateConditionClickListener)
        //FOK
        requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_fok_radioButton)
            .setOnClickListener(delegateConditionClickListener)

        //輸入委託價
        requireView().findViewById<EditText>(R.id.stock_price_editText)
            .addTextChangedListener(object : TextWatcher {
                // Mirrors the price box into orderViewModel.price. setPriceFormat writes here too:
                // writing null empties the box and sets the price to null, and writing a formatted
                // value sets the price to the parsed number.
                override fun afterTextChanged(s: Editable?) {
                    orderViewModel.price = s?.toString()?.toDoubleOrNull()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Not used.
                }
            })
        //委託價格-
        requireView().findViewById<ImageButton>(R.id.stock_price_minus_imageButton)
            .setOnClickListener(priceClickListener)
        //委託價格+
        requireView().findViewById<ImageButton>(R.id.stock_price_plus_imageButton)
            .setOnClickListener(priceClickListener)

        //買賣別
        requireView().findViewById<AppCompatRadioButton>(R.id.sell_radioButton)
            .setOnClickListener(bsTypeClickListener)
        // Both side buttons share bsTypeClickListener. The checked state and the panel color come
        // back through observeBsType.
        requireView().findViewById<AppCompatRadioButton>(R.id.buy_radioButton)
            .setOnClickListener(bsTypeClickListener)

        //清空
        requireView().findViewById<Button>(R.id.clear_all_data_button)
            .setOnClickListener(onClickListener)
        //委託
        requireView().findViewById<Button>(R.id.order_delegate_button)
            .setOnClickListener(onClickListener)
    }

    /**
     * viewLifecycleOwner exists once onViewCreated has run, so the observers registered here are
     * tied to the view and are removed when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // This start log pairs with the end log in onPause.
        UserLogger.logMainTabStartTime(BrokerOrder.Tab.ORDER)
        // Restarts the tick stream for the currently selected stock each time the screen resumes.
        // When no stock has been chosen yet, orEmpty passes an empty id.
        orderDetailViewModel.startStockTick(orderViewModel.stock.value?.id.orEmpty())
    }

    override fun onPause() {
        UserLogger.logMainTabEndTime(BrokerOrder.Tab.ORDER)
        // Stopping the stream here, before super.onPause, keeps ticks from updating the price box
        // while the screen is not in the foreground.
        orderDetailViewModel.stopStockTick()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK from the search request is handled. Cancellations and unknown request
        // codes leave the form untouched.
        when (requestCode) {
            REQUEST_CODE_SEARCH -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val result = data?.getParcelableExtra<SearchResult>(REQUEST_100)
                        // A RESULT_OK without the SearchResult extra throws
                        // IllegalArgumentException here instead of carrying on with no stock.
                        requireNotNull(result) { "請帶回SearchResult" }

                        // The chosen stock goes through mainViewModel rather than straight into
                        // orderViewModel. It therefore takes the same path as bundles from other
                        // screens: observeFragmentBundle receives it, always with
                        // PlateType.Normal.
                        mainViewModel.setOrderBundle(OrderBundle(result.stock, PlateType.Normal))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Registers every observer against viewLifecycleOwner. It is called once, from
     * onActivityCreated.
     */
    private fun observeViewModel() {
        observeFragmentBundle()
        observeAccount()

        orderViewModel.windowsLock.observe(viewLifecycleOwner, Observer {
            // Lock and Unlock call the lockWindows and unlockWindows extensions. Any other value
            // is ignored.
            when (it) {
                WindowsLock.Lock -> lockWindows()
                WindowsLock.Unlock -> unlockWindows()
                else -> {
                }
            }
        })
        // Each networkError emission shows a short toast. The emitted value itself is not read.
        orderViewModel.networkError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT).show()
        })

        observeStock()
        observeStockQuota()
        observeInventory()

        observePlateType()
        observeOrderType()
        observeBsType()
        observePriceGroup()
        observeDelegateCondition()
        observeDealTypeMarkDescription()

        // The delegate button's enabled state follows isOrderValid. The click handler still
        // returns early on its own if orderViewModel.order is null.
        orderViewModel.isOrderValid().observe(viewLifecycleOwner, Observer { isValid ->
            requireView().findViewById<Button>(R.id.order_delegate_button).isEnabled = isValid
        })

        // Each new close price overwrites the price box. Through the price watcher, that value
        // also becomes orderViewModel.price.
        orderDetailViewModel.closePrice.observe(viewLifecycleOwner, Observer {
            setPriceFormat(it)
        })
        orderDetailViewModel.focusPrice.observe(viewLifecycleOwner, Observer {
            // A focused price of 0.0 with a positive quantity is treated as an unfilled market
            // order: the form switches to Market and the box is emptied. A price of 0.0 with zero
            // or negative quantity is ignored. Any other price switches to Limit and fills the
            // box. For example, price 0.0 with quantity 5 gives Market, while price 52.3 gives
            // Limit with 52.3 formatted in the box.
            val price = it.price
            val quantity = it.quantity
            when {
                //是沒成交的市價單
                price == 0.0 && quantity > 0 -> {
                    orderViewModel.setPriceGroup(PriceGroup.Market)
                    setPriceFormat(null)
                }
                else -> {
                    if (price == 0.0) {
                        return@Observer
                    }
                    orderViewModel.setPriceGroup(PriceGroup.Limit)
                    setPriceFormat(price)
                }
            }
        })
    }

    /**
     * Writes a formatted price, or clears the box for null. Because the box has a TextWatcher,
     * this is also how the code sets orderViewModel.price.
     */
    internal fun setPriceFormat(price: Double?) {
        requireView().findViewById<EditText>(R.id.stock_price_editText).setText(price?.toStockPriceFormat().orEmpty())
    }

    private fun observeFragmentBundle() {
        // Bundles whose stock is null, or has an empty id or an empty name, are dropped before the
        // form is touched.
        mainViewModel.orderBundle.observe(viewLifecycleOwner, Observer {
            val stock = it?.stock
            if (stock == null || stock.id.isEmpty() || stock.name.isEmpty()) {
                return@Observer
            }
            // Assigning value directly is a main-thread LiveData write, which holds here because
            // observers run on the main thread.
            orderViewModel.stock.value = stock
            orderViewModel.setPlateType(it.plateType)

            // Checks the radio button matching the bundle's plate type. Any type other than Zero
            // or AfterPlate falls back to the whole-stock button.
            when (it.plateType) {
                PlateType.Zero -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_zero_stock_radioButton)
                }
                PlateType.AfterPlate -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_after_plate_radioButton)
                }
                else -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_entire_stock_radioButton)
                }
            }

            // Clears any side selection, so a newly arrived stock starts with neither sell nor buy
            // checked.
            requireView().findViewById<RadioGroup>(R.id.bs_radioGroup).apply {
                clearCheck()
            }
        })
    }

    private fun observeAccount() {
        mainViewModel.currentAccount.observe(viewLifecycleOwner, Observer {
            // Copies the current account into the form each time it changes.
            orderViewModel.account = it
        })
    }

    private fun observeStock() {
        orderViewModel.stock.observe(viewLifecycleOwner, Observer { stock ->
            if (stock.id.isEmpty() || stock.name.isEmpty()) {
                requireView().findViewById<MaterialButton>(R.id.stock_search_textView).isVisible = true
                requireView().findViewById<TextView>(R.id.stock_name_textView).isInvisible = true
                requireView().findViewById<TextView>(R.id.stock_name_description_textView).isInvisible = true
            } else {
                requireView().findViewById<MaterialButton>(R.id.stock_search_textView).isInvisible = true
                requireView().findViewById<TextView>(R.id.stock_name_textView).run {
                    isVisible = true
                    // The label shows the name followed by the id in parentheses; for example,
                    // name A and id 123 give A(123).
                    text = "${stock.name}(${stock.id})"
                }
                requireView().findViewById<TextView>(R.id.stock_name_description_textView).isVisible = true
            }
        })
    }

    private fun observeStockQuota() {
        orderViewModel.stockQuota.observe(viewLifecycleOwner, Observer {
            // Both labels are rebuilt from the quota on every emission, using formatted string
            // resources with units.
            requireView().findViewById<TextView>(R.id.margin_trading_count_textView).text = getString(R.string.order_margin_trading_with_unit, it.marginTradingCount)
            requireView().findViewById<TextView>(R.id.short_selling_count_textView).text = getString(R.string.order_short_selling_with_unit, it.shortSellCount)
        })
    }

    private fun observeInventory() {
        orderViewModel.inventory.observe(viewLifecycleOwner, Observer {
            val unitLeaf = getString(R.string.order_unit_leaf)
            val unitStock = getString(R.string.order_unit_stock)
            // Quantities arrive in shares and are split by 1000. For example, normalQuantity 2500
            // gives 2 lots and 500 shares. Margin and short quantities keep whole lots only, so
            // 1500 shows as 1 lot and the remaining 500 is not displayed.
            val normalLots = it.normalQuantity / 1000
            val normalShares = it.normalQuantity % 1000
            val margeTradeLots = it.margeTradeQuantity / 1000
            val shortSellLots = it.shortSellQuantity / 1000

            // When every displayed part is zero, the label is hidden. For example, a short
            // quantity of 800 with everything else zero rounds down to 0 lots and hides the label.
            if (normalLots == 0 && normalShares == 0 && margeTradeLots == 0 && shortSellLots == 0) {
                requireView().findViewById<TextView>(R.id.inventory_textView).isVisible = false
                return@Observer
            }

            requireView().findViewById<TextView>(R.id.inventory_textView).isVisible = true

            // Despite its name, this is a list of parts. Only non-zero parts are added, each with
            // its own prefix resource and unit. For example, 2500 normal and 3000 margin give
            // three parts: the order_xain part with 2, the 500-share part, and the order_zi part
            // with 3.
            val stringBuilder = mutableListOf<String>()
            if (normalLots != 0) {
                stringBuilder.add("${getString(R.string.order_xain)}$normalLots$unitLeaf")
            }
            if (normalShares != 0) {
                stringBuilder.add("$normalShares$unitStock")
            }
            if (margeTradeLots != 0) {
                stringBuilder.add("${getString(R.string.order_zi)}$margeTradeLots$unitLeaf")
            }
            if (shortSellLots != 0) {
                stringBuilder.add("${getString(R.string.order_quan)}$shortSellLots$unitLeaf")
            }

            // The final text is the inventory title, then the colon resource, then the parts
            // joined with the divider resource.
            requireView().findViewById<TextView>(R.id.inventory_textView).text = getString(R.string.order_inventory) + getString(R.string.order_symbol_colon) + stringBuilder.joinToString(getString(R.string.order_symbol_divider))
        })
    }

    private fun observePlateType() {
        // A plate type change resets the whole form. All pickers close, quantity returns to 1,
        // order type, price group and delegate condition go back to Money, Limit and Rod, and the
        // side is cleared. The price box itself is not touched here.
        orderViewModel.plateType.observe(viewLifecycleOwner, Observer {
            //重置RadioGroup
            requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            requireView().findViewById<EditText>(R.id.stock_quantity_editText).apply {
                // Assigning a new array replaces any earlier filter, so the quantity range in
                // force is read from quantityRange at each plate type change. The filter is
                // installed before "1" is written, so that write passes through it and then
                // reaches the quantity watcher.
                this.filters = arrayOf(
                    MinMaxInputFilter(orderViewModel.quantityRange)
                )
                this.setText("1")
            }
            //初始化使用者選擇
            orderViewModel.setOrderType(OrderType.Money)
            orderViewModel.setPriceGroup(PriceGroup.Limit)
            orderViewModel.setDelegateCondition(DelegateConditionType.Rod)

            orderViewModel.setBsType(null)

            // Each branch sets the same controls, so nothing from the previous plate type carries
            // over. Normal enables every option. Zero keeps only Money, disables Market and allows
            // only Rod. AfterPlate disables the day trade order type and hides the price group and
            // delegate condition buttons, leaving only Limit and Rod enabled.
            when (it) {
                PlateType.Normal -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_entire_stock_radioButton)
                    requireView().findViewById<Button>(R.id.plate_type_button).setText(R.string.order_whole_stock)
                    // Normal and AfterPlate show the lot unit and Zero shows the share unit. This
                    // matches showConfirmDialog, which multiplies by 1000 only for the first two.
                    requireView().findViewById<TextView>(R.id.quantity_unit_textView).setText(R.string.order_unit_leaf)
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_money_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_margin_trade_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_short_sell_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_day_trade_radioButton).isEnabled = true
                    requireView().findViewById<Button>(R.id.price_group_button).isVisible = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_price_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_market_value_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_down_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_up_radioButton).isEnabled = true
                    requireView().findViewById<Button>(R.id.delegate_condition_button).isVisible = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_rod_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_ioc_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_fok_radioButton).isEnabled = true
                }
                PlateType.Zero -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_zero_stock_radioButton)
                    requireView().findViewById<Button>(R.id.plate_type_button).setText(R.string.order_odd_lot)
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_money_radioButton).isEnabled = true
                    requireView().findViewById<TextView>(R.id.quantity_unit_textView).setText(R.string.order_unit_stock)
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_margin_trade_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_short_sell_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_day_trade_radioButton).isEnabled = false
                    requireView().findViewById<Button>(R.id.price_group_button).isVisible = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_price_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_market_value_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_down_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_up_radioButton).isEnabled = true
                    requireView().findViewById<Button>(R.id.delegate_condition_button).isVisible = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_rod_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_ioc_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_fok_radioButton).isEnabled = false
                }
                PlateType.AfterPlate -> {
                    requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).check(R.id.plate_type_after_plate_radioButton)
                    requireView().findViewById<Button>(R.id.plate_type_button).setText(R.string.order_after_plate)
                    requireView().findViewById<TextView>(R.id.quantity_unit_textView).setText(R.string.order_unit_leaf)
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_money_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_margin_trade_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_short_sell_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.order_type_day_trade_radioButton).isEnabled = false
                    requireView().findViewById<Button>(R.id.price_group_button).isVisible = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_price_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_market_value_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_down_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.price_group_limit_up_radioButton).isEnabled = false
                    requireView().findViewById<Button>(R.id.delegate_condition_button).isVisible = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_rod_radioButton).isEnabled = true
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_ioc_radioButton).isEnabled = false
                    requireView().findViewById<AppCompatRadioButton>(R.id.delegate_condition_fok_radioButton).isEnabled = false
                }
                else -> {}
            }
        })
    }

    private fun observeOrderType() {
        // Both side buttons are re-enabled before the branch runs, so leaving NoTicketSell makes
        // buy available again. NoTicketSell then disables only the buy button.
        orderViewModel.orderType.observe(viewLifecycleOwner, Observer {
            //重置RadioGroup
            requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false

            //重置Button可否使用
            requireView().findViewById<AppCompatRadioButton>(R.id.sell_radioButton).isEnabled = true
            requireView().findViewById<AppCompatRadioButton>(R.id.buy_radioButton).isEnabled = true
            when (it) {
                OrderType.Money -> {
                    requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).check(R.id.order_type_money_radioButton)
                    requireView().findViewById<Button>(R.id.order_type_button).setText(R.string.order_now_stock)
                }
                OrderType.MargeTrade -> {
                    requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).check(R.id.order_type_margin_trade_radioButton)
                    requireView().findViewById<Button>(R.id.order_type_button).setText(R.string.order_margin_trading)
                }
                OrderType.ShortSell -> {
                    requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).check(R.id.order_type_short_sell_radioButton)
                    requireView().findViewById<Button>(R.id.order_type_button).setText(R.string.order_short_selling)
                }
                OrderType.NoTicketSell -> {
                    requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).check(R.id.order_type_day_trade_radioButton)
                    requireView().findViewById<Button>(R.id.order_type_button).setText(R.string.order_no_short_selling)
                    requireView().findViewById<AppCompatRadioButton>(R.id.buy_radioButton).isEnabled = false
                }
            }
        })
    }

    private fun observePriceGroup() {
        // Limit unlocks the price box and both steppers and hides the mask. Market locks the box
        // and both steppers and covers the box with the mask label. LimitUp and LimitDown lock the
        // box but keep enabled the stepper that moves away from the limit: minus at limit-up, plus
        // at limit-down.
        orderViewModel.priceGroup.observe(viewLifecycleOwner, Observer {
            //重置RadioGroup
            requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            when (it) {
                PriceGroup.Limit -> {
                    requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).check(R.id.price_group_limit_price_radioButton)
                    requireView().findViewById<Button>(R.id.price_group_button).setText(R.string.order_now_price)
                    requireView().findViewById<EditText>(R.id.stock_price_editText).isEnabled = true
                    // For the Limit group, the mask view over the price box is hidden and emptied.
                    // Its text color is also reset so later groups start from a known color.
                    requireView().findViewById<TextView>(R.id.stock_price_mask_textView).run {
                        isVisible = false
                        text = ""
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.order_white))
                    }
                    requireView().findViewById<ImageButton>(R.id.stock_price_minus_imageButton).isEnabled = true
                    requireView().findViewById<ImageButton>(R.id.stock_price_plus_imageButton).isEnabled = true
                }
                PriceGroup.Market -> {
                    requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).check(R.id.price_group_market_value_radioButton)
                    requireView().findViewById<Button>(R.id.price_group_button).setText(R.string.order_market_price)
                    requireView().findViewById<EditText>(R.id.stock_price_editText).isEnabled = false
                    requireView().findViewById<TextView>(R.id.stock_price_mask_textView).run {
                        isVisible = true
                        setText(R.string.order_market_price)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.order_wheat))
                    }
                    requireView().findViewById<ImageButton>(R.id.stock_price_minus_imageButton).isEnabled = false
                    requireView().findViewById<ImageButton>(R.id.stock_price_plus_imageButton).isEnabled = false
                }
                PriceGroup.LimitUp -> {
                    requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).check(R.id.price_group_limit_up_radioButton)
                    requireView().findViewById<Button>(R.id.price_group_button).setText(R.string.order_limit_up)
                    requireView().findViewById<EditText>(R.id.stock_price_editText).isEnabled = false
                    requireView().findViewById<TextView>(R.id.stock_price_mask_textView).run {
                        isVisible = true
                        setText(R.string.order_limit_up)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.order_cherry_red))
                    }
                    requireView().findViewById<ImageButton>(R.id.stock_price_minus_imageButton).isEnabled = true
                    requireView().findViewById<ImageButton>(R.id.stock_price_plus_imageButton).isEnabled = false
                }
                PriceGroup.LimitDown -> {
                    requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).check(R.id.price_group_limit_down_radioButton)
                    requireView().findViewById<Button>(R.id.price_group_button).setText(R.string.order_limit_down)
                    requireView().findViewById<EditText>(R.id.stock_price_editText).isEnabled = false
                    requireView().findViewById<TextView>(R.id.stock_price_mask_textView).run {
                        isVisible = true
                        setText(R.string.order_limit_down)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.order_kelly_green))
                    }
                    requireView().findViewById<ImageButton>(R.id.stock_price_minus_imageButton).isEnabled = false
                    requireView().findViewById<ImageButton>(R.id.stock_price_plus_imageButton).isEnabled = true
                }
            }
        })
    }

    private fun observeDelegateCondition() {
        // Checks the radio matching the delegate condition and copies its label onto the header
        // button. Like the other selection observers, it closes all pickers first.
        orderViewModel.delegateConditionType.observe(viewLifecycleOwner, Observer {
            //重置RadioGroup
            requireView().findViewById<RadioGroup>(R.id.plate_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.order_type_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.price_group_radioGroup).isVisible = false
            requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).isVisible = false
            when (it) {
                DelegateConditionType.Rod -> {
                    requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup)
                        .check(R.id.delegate_condition_rod_radioButton)
                    requireView().findViewById<Button>(R.id.delegate_condition_button).setText(R.string.order_rod)
                }
                DelegateConditionType.Ioc -> {
                    requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup)
                        .check(R.id.delegate_condition_ioc_radioButton)
                    requireView().findViewById<Button>(R.id.delegate_condition_button).setText(R.string.order_ioc)
                }
                DelegateConditionType.Fok -> {
                    requireView().findViewById<RadioGroup>(R.id.delegate_condition_radioGroup).check(R.id.delegate_condition_fok_radioButton)
                    requireView().findViewById<Button>(R.id.delegate_condition_button).setText(R.string.order_fok)
                }
            }
        })
    }

    private fun observeDealTypeMarkDescription() {
        // The description label's visibility is controlled by observeStock; this observer only
        // replaces its text.
        orderViewModel.dealTypeMarkDescription.observe(viewLifecycleOwner, Observer { description ->
            requireView().findViewById<TextView>(R.id.stock_name_description_textView).text = description
        })
    }

    private fun observeBsType() {
        // Sell and Buy each check their own radio and tint the trade panel with their own color
        // resource. Any other value, including null, clears the group and makes the panel
        // transparent.
        orderViewModel.bsType.observe(viewLifecycleOwner, Observer {
            when (it) {
                BSType.Sell -> {
                    requireView().findViewById<RadioGroup>(R.id.bs_radioGroup).check(R.id.sell_radioButton)
                    requireView().findViewById<ConstraintLayout>(R.id.trade_constrainLayout)
                        .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.order_color_133e1b))
                }
                BSType.Buy -> {
                    requireView().findViewById<RadioGroup>(R.id.bs_radioGroup).check(R.id.buy_radioButton)
                    requireView().findViewById<ConstraintLayout>(R.id.trade_constrainLayout)
                        .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.order_color_4d1111))
                }
                else -> {
                    requireView().findViewById<RadioGroup>(R.id.bs_radioGroup).apply { clearCheck() }
                    requireView().findViewById<ConstraintLayout>(R.id.trade_constrainLayout)
                        .setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                }
            }
        })
    }

    /**
     * Single listener for search, clear and delegate, dispatched by view id. Ids not listed fall
     * through to the empty branch.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.stock_search_textView, R.id.stock_search_imageButton -> {
                // The search screen is started for a result, so the stock picked there comes back
                // to onActivityResult under REQUEST_CODE_SEARCH.
                startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(), SearchActivity::class.java, arrayOf()),
                    REQUEST_CODE_SEARCH
                )
            }
            R.id.clear_all_data_button -> {
                UserLogger.logOrderClear()
                // Resetting to Normal reuses the plate type observer's full form reset. That reset
                // leaves the price box alone, so the box is cleared separately on the next line.
                orderViewModel.setPlateType(PlateType.Normal)
                setPriceFormat(null)
            }
            R.id.order_delegate_button -> {
                // A null order from the view model means the tap does nothing.
                val order = orderViewModel.order ?: return@OnClickListener
                showConfirmDialog(order)
            }
            else -> {

            }
        }
    }

    /**
     * Maps each plate type radio to its PlateType. The resulting reset is done by
     * observePlateType, not here.
     */
    private val plateTypeClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.plate_type_entire_stock_radioButton -> {
                orderViewModel.setPlateType(PlateType.Normal)
            }
            R.id.plate_type_zero_stock_radioButton -> {
                orderViewModel.setPlateType(PlateType.Zero)
            }
            R.id.plate_type_after_plate_radioButton -> {
                orderViewModel.setPlateType(PlateType.AfterPlate)
            }
            else -> {

            }
        }
    }

    private val quantityClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.stock_quantity_minus_imageButton -> {
                // A null result from the view model leaves the box alone. Otherwise the new
                // quantity is written into the box, where the filter and watcher handle it like
                // typed input.
                val quantity = orderViewModel.minusQuantity() ?: return@OnClickListener
                requireView().findViewById<EditText>(R.id.stock_quantity_editText).setText(quantity.toString())
            }
            R.id.stock_quantity_plus_imageButton -> {
                val quantity = orderViewModel.plusQuantity() ?: return@OnClickListener
                requireView().findViewById<EditText>(R.id.stock_quantity_editText).setText(quantity.toString())
            }
            else -> {

            }
        }
    }

    /**
     * The day trade radio maps to OrderType.NoTicketSell. The other three radios map to the order
     * type of the same name.
     */
    private val orderTypeClickListener = View.OnClickListener { v ->

        when (v.id) {
            R.id.order_type_money_radioButton -> {
                orderViewModel.setOrderType(OrderType.Money)
            }
            R.id.order_type_margin_trade_radioButton -> {
                orderViewModel.setOrderType(OrderType.MargeTrade)
            }
            R.id.order_type_short_sell_radioButton -> {
                orderViewModel.setOrderType(OrderType.ShortSell)
            }
            R.id.order_type_day_trade_radioButton -> {
                orderViewModel.setOrderType(OrderType.NoTicketSell)
            }
            else -> {

            }
        }
    }

    /**
     * Only records the chosen side. The radio check and the panel color come from observeBsType.
     */
    private val bsTypeClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.sell_radioButton -> {
                orderViewModel.setBsType(BSType.Sell)
            }
            R.id.buy_radioButton -> {
                orderViewModel.setBsType(BSType.Buy)
            }
            else -> {

            }
        }
    }

    /**
     * Each preset first sets the group. Limit, LimitDown and LimitUp then copy the matching tick
     * value into the box, and if no tick or overview has arrived, the box keeps its current text.
     * Market always empties the box, so the watcher sets the price to null.
     */
    private val priceGroupClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.price_group_limit_price_radioButton -> {
                orderViewModel.setPriceGroup(PriceGroup.Limit)

                //將委託價設為成交價
                orderDetailViewModel.stockTick.value?.overview?.closePrice?.toDouble()?.let {
                    setPriceFormat(it)
                }
            }
            R.id.price_group_market_value_radioButton -> {
                orderViewModel.setPriceGroup(PriceGroup.Market)
                setPriceFormat(null)
            }
            R.id.price_group_limit_down_radioButton -> {
                orderViewModel.setPriceGroup(PriceGroup.LimitDown)

                //將委託價設為跌停價
                orderDetailViewModel.stockTick.value?.overview?.limitDown?.toDouble()?.let {
                    setPriceFormat(it)
                }
            }
            R.id.price_group_limit_up_radioButton -> {
                orderViewModel.setPriceGroup(PriceGroup.LimitUp)

                //將委託價設為漲停價
                orderDetailViewModel.stockTick.value?.overview?.limitUp?.toDouble()?.let {
                    setPriceFormat(it)
                }
            }
            else -> {

            }
        }
    }

    private val delegateConditionClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.delegate_condition_rod_radioButton -> {
                orderViewModel.setDelegateCondition(DelegateConditionType.Rod)
            }
            R.id.delegate_condition_ioc_radioButton -> {
                orderViewModel.setDelegateCondition(DelegateConditionType.Ioc)
            }
            R.id.delegate_condition_fok_radioButton -> {
                orderViewModel.setDelegateCondition(DelegateConditionType.Fok)
            }
            else -> {

            }
        }
    }

    private val priceClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.stock_price_minus_imageButton -> {
                // A null from minusPrice changes nothing. Stepping down to or below limit-down
                // snaps to the LimitDown group and the limit-down price. Without a tick the bound
                // falls back to 0.0, so only a stepped price of 0.0 or less snaps. For example,
                // with limit-down 45.0, a result of 45.0 gives LimitDown while 45.1 stays Limit.
                val price = orderViewModel.minusPrice() ?: return@OnClickListener
                if (price <= (orderDetailViewModel.stockTick.value?.overview?.limitDown ?: 0.0)) {
                    orderViewModel.setPriceGroup(PriceGroup.LimitDown)
                    setPriceFormat(orderDetailViewModel.stockTick.value?.overview?.limitDown ?: 0.0)
                } else {
                    orderViewModel.setPriceGroup(PriceGroup.Limit)
                    setPriceFormat(price)
                }
            }
            R.id.stock_price_plus_imageButton -> {
                // A null from plusPrice changes nothing, and neither the group nor the box is
                // touched.
                val price = orderViewModel.plusPrice() ?: return@OnClickListener
                // Stepping up to or above limit-up snaps to limit-up. Without a tick there is no
                // bound, so the stepped price stays a limit price.
                val limitUp = orderDetailViewModel.stockTick.value?.overview?.limitUp
                if (limitUp != null && price >= limitUp) {
                    orderViewModel.setPriceGroup(PriceGroup.LimitUp)
                    setPriceFormat(limitUp)
                } else {
                    orderViewModel.setPriceGroup(PriceGroup.Limit)
                    setPriceFormat(price)
                }
            }
            else -> {

            }
        }
    }

    private fun showConfirmDialog(order: Order) {
        // Any missing required field quietly drops the request. price may stay null, which
        // market, limit-up and limit-down orders rely on; their price group gives the mark.
        val account = order.account ?: return
        val stock = order.stock ?: return
        val plateType = order.plateType ?: return
        val orderType = order.orderType ?: return
        val priceType = order.priceGroup?.priceType ?: return
        val priceMark = order.priceGroup?.priceMark ?: return
        val price = order.price
        val delegateConditionType = order.delegateConditionType ?: return
        val bs = order.bs ?: return
        val quantity = order.quantity ?: return
        val convertQuantity = quantity.toInt()//委買張/股
        // For Normal and AfterPlate the quantity is in lots, so 3 becomes 3000 shares; Zero
        // quantities are passed through unchanged. Any other plate type yields null, and the
        // request is dropped by the elvis return.
        val orderQuantity = when (plateType) {
            PlateType.Normal, PlateType.AfterPlate -> order.quantity.toInt() * 1000//整股盤後交易委買股數=張數*1000
            PlateType.Zero -> order.quantity//零股委買股數
            else -> null
        } ?: return

        val dialogFragmentTAG = OrderConfirmDialog.TAG

        // If a confirm dialog under the same tag is already showing and not being removed, the
        // request is dropped, so repeated taps do not stack dialogs.
        val oldConfirmDialogFragment = childFragmentManager.findFragmentByTag(dialogFragmentTAG)
        if (oldConfirmDialogFragment != null && oldConfirmDialogFragment is OrderConfirmDialog &&
            oldConfirmDialogFragment.dialog?.isShowing == true && !oldConfirmDialogFragment.isRemoving
        ) {
            return
        }

        // The order travels as fragment arguments built by OrderConfirmDialog.createBundle. The
        // instance itself is created by reflection through newInstance, which needs a public
        // no-argument constructor.
        val orderConfirmDialog = OrderConfirmDialog.createBundle(
            DelegateOrder(
                account,
                stock,
                plateType,
                orderType,
                bs,
                orderQuantity,
                delegateConditionType,
                priceType,
                price,
                priceMark
            )
        ).let {
            OrderConfirmDialog::class.java.newInstance().apply {
                arguments = it
            }
        }.apply {
            // Shows the order's result, resets the form and closes the confirm dialog.
            onDelegateComplete = DelegateEventHandler(
                this, this@OrderFragment, account, stock, orderType, bs, orderQuantity, price,
                plateType, priceType, priceMark, delegateConditionType, dialogFragmentTAG
            )
        }
        // showNow commits synchronously, so the dialog can be found by tag at once and the
        // duplicate check above sees it on the very next tap.
        orderConfirmDialog.showNow(childFragmentManager, dialogFragmentTAG)
    }

    /**
     * Parcelable wrapper that lets a Stock travel in an Intent extra. Being private, it is created
     * only by createRequestIntent and read only by onActivityResult.
     */
    @Parcelize
    private data class SearchResult(val stock: Stock) : Parcelable
}
