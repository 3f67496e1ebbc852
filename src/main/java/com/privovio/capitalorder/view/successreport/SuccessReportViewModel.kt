/*
 * Loads the success report for the selected account and exposes it as a searchable list for the
 * adapter. getSuccessReport requests comma-separated text from CapitalWeb, parses each non-empty
 * line into a SuccessReport on a computation thread, and maps it to an Item row. A Time row is
 * then appended. The unfiltered rows are cached in originalSuccessReportList, and both a finished
 * load and a change to searchKey publish that cache through filterList. The task-state LiveData
 * tracks Loading, Loaded and Error, and also stops a second request while one is running.
 */
package com.privovio.capitalorder.view.successreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.NetworkState
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DayTradeMark
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateMethod
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.MarketType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.ProductType
import com.privovio.capitalorder.model.data.SuccessReport
import com.privovio.capitalorder.model.data.TradePlaceType
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalorder.view.successreport.SuccessReportAdapter.Item
import com.privovio.capitalorder.view.successreport.SuccessReportAdapter.Type
import com.privovio.capitalweb.web.CapitalWeb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SuccessReportViewModel(
    private val capitalWeb: CapitalWeb,
    private val capitalSharedPreferences: CapitalSharedPreferences
) : RxViewModel() {

    /**
     * Must be set before getSuccessReport; a null account, accountNo or brokerID makes the call
     * return without any request.
     */
    var account: Account? = null

    //Network Error
    private val _networkError = SingleLiveEvent<String>()
    val networkError: LiveData<String> = _networkError

    var searchKey: String = ""
        set(value) {
            // The setter filters the cached rows right away by writing LiveData.value, so
            // searchKey has to be assigned on the main thread.
            field = value
            _successReportList.value = filterList(value, originalSuccessReportList)
        }
    private val _successReportList = MutableLiveData<List<Item>>()
    val successReportList: LiveData<List<Item>> = _successReportList
    private val _successReportListError = SingleLiveEvent<String>()
    val successReportListError: LiveData<String> = _successReportListError
    private val _successReportListTaskState = MutableLiveData<NetworkState>()
    val successReportListTaskState: LiveData<NetworkState> = _successReportListTaskState

    /**
     * Holds every row of the last successful load, including the Time row. It is empty before the
     * first load, so a search at that point publishes an empty list.
     */
    private var originalSuccessReportList: List<Item> = emptyList()

    init {
        // Starting in Loaded lets the first getSuccessReport call pass the Loading guard below.
        _successReportListTaskState.value = NetworkState.Loaded
    }

    fun getSuccessReport() {
        val accountNo = account?.accountNo ?: return
        val brokerId = account?.brokerID ?: return

        // Loading is set in doOnSubscribe and cleared on success or error, so calls made during a
        // load are dropped rather than queued.
        if (_successReportListTaskState.value is NetworkState.Loading) return
        rxLaunch {
            capitalWeb.getSuccessReport(
                userId = capitalSharedPreferences.userId,
                token = capitalSharedPreferences.token,
                brokerId = brokerId,
                accountNo = accountNo
            )
                .subscribeOn(Schedulers.io())
                .map { it.getOrThrow() }
                .observeOn(Schedulers.computation())
                .map {
                    // lines() splits on line breaks and blank lines are skipped. Each line is
                    // split on plain commas and needs at least 36 fields. A shorter line, or an
                    // enum column whose text matches no constant, throws, and that error fails the
                    // whole load.
                    it.lines().filter { line -> line.isNotEmpty() }
                        .map { line ->
                            val fields = line.split(",")
                            // Comma separated columns, passed in the constructor's order
                            SuccessReport(
                                MarketType.valueOf(fields[0]),
                                ProductType.valueOf(fields[1]),
                                TradePlaceType.valueOf(fields[2]),
                                fields[3],
                                fields[4],
                                fields[5],
                                fields[6],
                                fields[7],
                                fields[8],
                                fields[9],
                                fields[10],
                                fields[11],
                                fields[12].trim(),
                                fields[13].trim(),
                                fields[14],
                                fields[15],
                                fields[16],
                                fields[17],
                                fields[18],
                                fields[19],
                                fields[20],
                                fields[21],
                                BSType.valueOf(fields[22]),
                                PlateType.valueOf(fields[23]),
                                DomesticDelegateConditionType.valueOf(
                                    fields[24]
                                ),
                                DelegateConditionType.valueOf(fields[25]),
                                fields[26],
                                fields[27],
                                DayTradeMark.valueOf(fields[28]),
                                fields[29],
                                fields[30],
                                DelegateMethod.valueOf(fields[31]),
                                fields[32],
                                fields[33],
                                fields[34],
                                fields[35]
                            )
                        }
                }
                .flattenAsObservable { it }
                .map {
                    // Only the fields the list shows are copied; the remaining SuccessReport
                    // columns are dropped here.
                    Item(
                        type = Type.Item,
                        brokerId = it.brokerId,
                        accountNo = it.accountNo,
                        delegateBookId = it.delegateBookId,
                        dealSerialNumber = it.dealSerialNumber,
                        dealDate = it.dealDate,
                        dealTime = it.dealTime,
                        stockId = it.productId,
                        stockName = it.productName,
                        bs = it.bs,
                        plateType = it.plateType,
                        domesticDelegateCondition = it.domesticDelegateCondition,
                        delegateCondition = it.delegateCondition,
                        dealPrice = it.dealPrice,
                        dealQuantity = it.dealQuantity,
                        source = it.orderSource,
                    )
                }
                .toList()
                .doOnSuccess {
                    // The Time row goes after all report rows and stamps the device clock when
                    // parsing finished. It relies on RxJava's toList giving a mutable list.
                    val lastUpdateTime = Item(
                        type = Type.Time,
                        lastUpdateTime = System.currentTimeMillis()
                    )
                    it.add(lastUpdateTime)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs on the thread that subscribes, so the guard above sees Loading
                    // straight away.
                    _successReportListTaskState.value = NetworkState.Loading
                }
                .doOnError {
                    // The load ends in Error here, and the subscriber's error handler below then
                    // posts the network error event.
                    _successReportListTaskState.value = NetworkState.Error
                }
                .doOnSuccess {
                    // Both success hooks run on the main thread because they come after
                    // observeOn(mainThread).
                    _successReportListTaskState.value = NetworkState.Loaded
                }
                .subscribe(
                    {
                        // The cache is replaced first, then filtered with the current searchKey,
                        // so a key typed during loading still applies.
                        originalSuccessReportList = it
                        _successReportList.value =
                            filterList(searchKey, originalSuccessReportList)
                    },
                    {
                        // The event carries an empty string instead of the throwable's message.
                        _networkError.value = ""
                    }
                )
        }
    }


    /**
     * A blank key returns a copy of the whole list. Any other key keeps rows whose stockId or
     * stockName contains it, ignoring case, and the Time row is always kept. For example, key "23"
     * keeps stock "2330" plus the Time row, and a key that matches nothing leaves only the Time
     * row.
     */
    private fun filterList(key: String, originalList:List<Item>): List<Item> {
        return if (key.isBlank()) {
            originalList.toList()
        } else {
            originalList.filter {
                it.type == Type.Time
                        || it.stockId.contains(key, true)
                        || it.stockName.contains(key, true)
            }
        }
    }


}
