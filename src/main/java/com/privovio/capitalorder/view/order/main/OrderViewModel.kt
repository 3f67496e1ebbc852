package com.privovio.capitalorder.view.order.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.extension.getStockMinusPriceInterval
import com.privovio.capitalorder.extension.getStockPlusPriceInterval
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.usecase.DealTypeMarkUseCase
import com.privovio.capitalorder.model.usecase.InventoryUseCase
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalorder.view.order.main.data.DealTypeMark
import com.privovio.capitalorder.view.order.main.data.Inventory
import com.privovio.capitalorder.view.order.main.data.Order
import com.privovio.capitalorder.view.order.main.data.PriceGroup
import com.privovio.capitalorder.view.order.main.data.StockInfo
import com.privovio.capitalorder.view.order.main.data.StockQuota
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import kotlinx.coroutines.rx2.rxSingle

/**
 * The order form: the chosen stock and the user's choices, whether they make a complete order,
 * and the holdings, quotas and deal type mark of the stock for the current account.
 */
class OrderViewModel(
    private val capitalSharedPreferences: CapitalSharedPreferences,
    private val inventoryUseCase: InventoryUseCase,
    private val dealTypeMarkUseCase: DealTypeMarkUseCase
) : RxViewModel() {

    private val _windowsLock = SingleLiveEvent<WindowsLock>()
    val windowsLock: LiveData<WindowsLock> = _windowsLock

    private val _networkError = SingleLiveEvent<String>()
    val networkError: LiveData<String> = _networkError

    private val _isOrderValid = MutableLiveData(false)

    /**
     * The stock being ordered; an empty id means none is chosen. Setting another stock fetches its
     * details for the current account.
     */
    val stock: MutableLiveData<Stock> = object : MutableLiveData<Stock>(Stock("", "")) {
        override fun setValue(value: Stock) {
            super.setValue(value)
            getStockInfo()
            validate()
        }
    }

    /**
     * Changing account refetches the holdings of the stock shown.
     */
    var account: Account? = null
        set(value) {
            val changed = field != value
            field = value
            if (changed) getStockInfo()
            validate()
        }

    /**
     * In lots on the normal and after-hours plates, in shares on the odd-lot plate.
     */
    var quantity: Int? = null
        set(value) {
            field = value
            validate()
        }

    var price: Double? = null
        set(value) {
            field = value
            validate()
        }

    private val _plateType = MutableLiveData<PlateType>(PlateType.Normal)
    val plateType: LiveData<PlateType> = _plateType

    private val _orderType = MutableLiveData<OrderType>(OrderType.Money)
    val orderType: LiveData<OrderType> = _orderType

    private val _bsType = MutableLiveData<BSType?>()
    val bsType: LiveData<BSType?> = _bsType

    private val _priceGroup = MutableLiveData<PriceGroup>(PriceGroup.Limit)
    val priceGroup: LiveData<PriceGroup> = _priceGroup

    private val _delegateConditionType = MutableLiveData<DelegateConditionType>(DelegateConditionType.Rod)
    val delegateConditionType: LiveData<DelegateConditionType> = _delegateConditionType

    private val _stockQuota = MutableLiveData<StockQuota>()
    val stockQuota: LiveData<StockQuota> = _stockQuota

    private val _inventory = MutableLiveData<Inventory>()
    val inventory: LiveData<Inventory> = _inventory

    private val _dealTypeMarkDescription = MutableLiveData<String>()
    val dealTypeMarkDescription: LiveData<String> = _dealTypeMarkDescription

    /**
     * Lots (up to 499 an order) on the normal and after-hours plates, shares (under one lot) on
     * the odd-lot plate.
     */
    val quantityRange: IntRange
        get() = if (_plateType.value == PlateType.Zero) 1..999 else 1..499

    fun isOrderValid(): LiveData<Boolean> = _isOrderValid

    fun setPlateType(plateType: PlateType) {
        _plateType.value = plateType
        validate()
    }

    fun setOrderType(orderType: OrderType) {
        _orderType.value = orderType
        validate()
    }

    fun setBsType(bsType: BSType?) {
        _bsType.value = bsType
        validate()
    }

    fun setPriceGroup(priceGroup: PriceGroup) {
        _priceGroup.value = priceGroup
        validate()
    }

    fun setDelegateCondition(delegateConditionType: DelegateConditionType) {
        _delegateConditionType.value = delegateConditionType
        validate()
    }

    /**
     * The order as chosen, or null while it is incomplete. Only a limit order carries its price:
     * market, limit-up and limit-down orders are priced by their mark.
     */
    val order: Order?
        get() {
            if (_isOrderValid.value != true) return null
            val priceGroup = _priceGroup.value
            return Order(
                account = account,
                stock = stock.value,
                dealTypeMarkDescription = _dealTypeMarkDescription.value.orEmpty(),
                plateType = _plateType.value,
                quantity = quantity,
                orderType = _orderType.value,
                bs = _bsType.value,
                price = if (priceGroup == PriceGroup.Limit) price else null,
                priceGroup = priceGroup,
                delegateConditionType = _delegateConditionType.value
            )
        }

    /**
     * One less, or null when that leaves the allowed range.
     */
    fun minusQuantity(): Int? = (quantity ?: quantityRange.first).minus(1).takeIf { it in quantityRange }

    /**
     * One more, or null when that leaves the allowed range.
     */
    fun plusQuantity(): Int? = (quantity ?: 0).plus(1).takeIf { it in quantityRange }

    /**
     * One tick below the price, or null without a price or below the smallest tick.
     */
    fun minusPrice(): Double? = price?.let { it - it.getStockMinusPriceInterval() }
        ?.takeIf { it > 0.0 }?.roundToTick()

    /**
     * One tick above the price, or null without a price.
     */
    fun plusPrice(): Double? = price?.takeIf { it > 0.0 }?.let { it + it.getStockPlusPriceInterval() }?.roundToTick()

    fun clearStock() {
        stock.value = Stock("", "")
        _dealTypeMarkDescription.value = ""
    }

    fun clearInventory() {
        _inventory.value = Inventory()
    }

    fun clearStockQuota() {
        _stockQuota.value = StockQuota()
    }

    /**
     * Fetches the account's holdings and the quotas of the stock, with its deal type mark; a stock
     * without a mark, or a mark that can't be had, shows no description.
     */
    fun getStockInfo() {
        val account = account ?: return
        val stockId = stock.value?.id.orEmpty()
        if (stockId.isEmpty()) return
        val userId = capitalSharedPreferences.userId
        val token = capitalSharedPreferences.token
        rxLaunch {
            Single.zip(
                rxSingle { dealTypeMarkUseCase.getDealTypeMark(stockId).getOrDefault(DealTypeMark.emptyDealTypeMark) },
                inventoryUseCase.getStockQuota(userId, token, stockId),
                inventoryUseCase.getInventory(userId, token, account, stockId),
                Function3<DealTypeMark, StockQuota, Inventory, StockInfo> { mark, quota, inventory ->
                    StockInfo(mark, quota, inventory)
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _windowsLock.value = WindowsLock.Lock }
                .doFinally { _windowsLock.value = WindowsLock.Unlock }
                .subscribe({
                    // A reply for a stock or an account that is no longer shown is dropped.
                    if (stock.value?.id != stockId || this@OrderViewModel.account != account) return@subscribe
                    _dealTypeMarkDescription.value = it.dealTypeMark.dealTypeMark
                    _stockQuota.value = it.stockQuota
                    _inventory.value = it.inventory
                }, {
                    _networkError.value = ""
                })
        }
    }

    private fun validate() {
        val priceGroup = _priceGroup.value
        _isOrderValid.value = account != null &&
                stock.value?.id.isNullOrEmpty().not() &&
                _bsType.value != null &&
                _orderType.value != null &&
                _plateType.value != null &&
                _delegateConditionType.value != null &&
                priceGroup != null &&
                quantity?.let { it in quantityRange } == true &&
                (priceGroup != PriceGroup.Limit || (price ?: 0.0) > 0.0)
    }

    /**
     * Drops the floating-point error of adding ticks, e.g. 10.05 + 0.05 = 10.100000000000001.
     */
    private fun Double.roundToTick(): Double = Math.round(this * 100) / 100.0
}
