/*
 * Runs a subscription purchase screen on top of the Play Store in-app billing service. onCreate
 * reads product ids, a cover image name and official-site upgrade settings from remote config, and
 * only then binds the billing service; once it connects, the SKU query fills mProductPriceDict. A
 * plan click is allowed only when mCanPurchaseProduct is true, which updatePurchaseStatus
 * refreshes on every resume. A purchase first gets a transaction id from the backend, then
 * launches the Play buy flow, and the result is sent back to the backend for verification before
 * rights and status are refreshed. Restore pages through the Play purchase history, sends it to
 * the backend, and sets mIsRestoringPurchase so the next status refresh shows restore-specific
 * dialogs.
 */
package com.privovio.chipk.screen.purchase

import android.app.PendingIntent
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import com.android.vending.billing.IInAppBillingService
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getBoolean
import com.privovio.chipk.fcm.getRemoteConfig
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.dialog.DialogType
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.chipk.ChipKService
import com.privovio.mobilebackend.generalTools.JsonParser
import com.privovio.mobilebackend.generalTools.ServerException
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import com.facebook.appevents.AppEventsLogger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency

import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.flavor.FlavorBehavior
import module.limitevent.TimeLimitEventUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import variable.ErrorHandleSet

/**
 * The base class calls onPurchaseButtonClick and onRestorePurchase, which this class overrides. It
 * also supplies binding and the helpers showLoading, hideLoading, updateAuthLayout,
 * updateExpireTime and authorizeUserPostAbility, which this class calls.
 */
class InAppBillingActivity : BaseInAppBillingActivity() {

    companion object {
        /**
         * Every billing call in this class (getSkuDetails, getBuyIntent, getPurchases,
         * getPurchaseHistory) passes this item type, so only subscription products are queried,
         * bought or restored.
         */
        private const val ITEM_TYPE_SUBSCRIPTION = "subs"
        private const val RESPONSE_BUY_INTENT = "BUY_INTENT"
        /**
         * When getBuyIntent returns this response code, purchaseProduct re-sends the existing
         * purchase to the server instead of opening the buy flow.
         */
        private const val BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7
        /**
         * Request code given to startIntentSenderForResult. onActivityResult matches it to
         * recognise the Play purchase result and ignores every other code.
         */
        private const val GOOGLE_PLAY_INTENT_CODE = 1000
        private const val RESPONSE_CODE = "RESPONSE_CODE"
    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is non-null,
     * onDestroy unbinds mServiceConn.
     */
    private var mService: IInAppBillingService? = null
    /**
     * Keyed by productId and filled from the SKU details reply. onActivityResult reads it for the
     * purchase event, and checkTransactionCorrect reads it for the revenue it reports to the
     * server.
     */
    private val mProductPriceDict: HashMap<String, IABInfo> by lazy { HashMap() }
    /**
     * Stays false until an updatePurchaseStatus call succeeds and copies
     * purchaseStatus.isPurchasable into it. checkCanBuyProduct refuses every plan purchase while
     * it is false.
     */
    internal var mCanPurchaseProduct = false
    /**
     * Set before the asynchronous purchase starts so that onActivityResult and
     * checkTransactionCorrect, which run later, know which product's price to look up and log.
     */
    private var mPurchasingProductId = ""
    /**
     * The three product ids stay empty until remote config succeeds. The service is bound in that
     * same success callback, so they are already set when getInAppBillingProductInfo builds its
     * SKU list.
     */
    private var oneMonthProductId = ""
    private var halfYearProductId = ""
    private var oneYearProductId = ""
    /**
     * Name of a drawable resource, not a path. initWidget resolves it with getIdentifier.
     */
    private var productImage = ""
    private var from: String? = null
    /**
     * Kept apart from disposables so that each updatePurchaseStatus call can cancel the previous
     * status request before it starts a new one.
     */
    private var checkPurchaseStatusDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * price holds whole currency units, derived from price_amount_micros. currency is the ISO 4217
     * code that Currency.getInstance expects when the purchase event is logged.
     */
    private data class IABInfo(val price: BigDecimal, val currency: String)

    /**
     * Only updateProductId is read from this setting, to build the official-site checkout URL.
     */
    private val inAppBilling: BaseInAppBillingCompanySetting = InAppBillingCompanySetting()

    /**
     * 判斷是否正在恢復購買,若為true,則會判斷是否有過需要刷新的訂單
     */
    internal var mIsRestoringPurchase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // display setting
        binding.playStoreInfoImageView.visibility = View.VISIBLE

        // from
        // 從intent拿,如果還是空的,從intent的Url拿
        from = intent.getStringExtra("argFrom") ?: intent?.data?.getQueryParameter("argFrom")

        // The entry event is logged even when from is null, because logFlurryFromEvent replaces a
        // null or empty value with a default label.
        from.let {
            logFlurryFromEvent(it)
        }
        // The doFinally of the SKU query in getInAppBillingProductInfo hides this indicator. That
        // query runs only after remote config succeeds and the billing service connects.
        showLoading()
        // 讀取firebase 變數相關
        setParamViaRemoteConfig()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the auth layout and mCanPurchaseProduct current after
        // returning from the Play buy flow or the web checkout.
        updatePurchaseStatus()
    }

    override fun onDestroy() {
        // Disposing here and in the next line stops callbacks that would otherwise reach a
        // destroyed activity. The status request is disposed on its own because it is not part of
        // disposables.
        checkPurchaseStatusDisposable?.dispose()
        disposables.dispose()
        if (mService != null) {
            unbindService(mServiceConn)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On RESULT_OK the purchase is handed to server verification first, then logged as a
            // purchase event. The event is skipped when the product has no price entry.
            GOOGLE_PLAY_INTENT_CODE -> when (resultCode) {
                RESULT_OK -> {
                    processIABPurchase(data)
                    mProductPriceDict[mPurchasingProductId]?.let {
                        val logger = AppEventsLogger.newLogger(this)
                        logger.logPurchase(it.price, Currency.getInstance(it.currency))
                    }
                }
                // Activity.RESULT_CANCELED is handled as resultCode == 0
                RESULT_CANCELED -> cancelIABPurchase()
            }
        }
    }

    /**
     * region 各按鍵監聽事件
     */
    override fun onPurchaseButtonClick(type: PurchaseType) {
        // Each plan branch does nothing beyond the checkCanBuyProduct toast when purchasing is not
        // allowed; otherwise it logs the click and buys the plan's remote-config id. OfficialSite
        // skips that check and always opens the web checkout.
        when (type) {
            PurchaseType.OneMonth -> {
                if (checkCanBuyProduct()) {
                    FlurryModule.logClickSubscribe("點擊月方案TestA", from)
                    startPurchaseAsyncTask(oneMonthProductId)
                }
            }

            PurchaseType.HalfYear -> {
                if (checkCanBuyProduct()) {
                    FlurryModule.logClickSubscribe("點擊半年方案TestA", from)
                    startPurchaseAsyncTask(halfYearProductId)
                }
            }

            PurchaseType.OneYear -> {
                if (checkCanBuyProduct()) {
                    FlurryModule.logClickSubscribe("點擊一年方案TestA", from)
                    startPurchaseAsyncTask(oneYearProductId)
                }
            }
            PurchaseType.OfficialSite -> {
                // isNeedLogUpgrade controls only the analytics call; the redirect on the next line
                // runs either way.
                if (isNeedLogUpgrade) {
                    FlurryModule.logClickUpgrade(from)
                }
                redirectToOfficialProduct()
            }
            else -> {
            }
        }
    }

    override fun onRestorePurchase() {
        val builder = AlertDialog.Builder(this)
        // Confirming starts the restore at the first history page, with no list collected yet and
        // no continuation token.
        builder
            .setMessage(getString(R.string.restore_purchase_annotation))
            .setNegativeButton("取消", null)
            .setPositiveButton("確認") { dialogInterface2: DialogInterface?, i2: Int ->
                recoverPurchase(null, null)
            }.show()
    }
    // endregion

    /**
     * region 遠端讀取商品資料相關
     * 利用Firebase RemoteConfig 來設定
     */
    private fun setParamViaRemoteConfig() {
        // The fetch runs on an io thread and its handlers on the main thread. On error only the
        // stack trace is printed, so the service is not bound, the cover is not set and the
        // product ids stay empty.
        getRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onSuccess = { remoteConfig ->
                    val oneMonthProductIdPrimitive =
                        remoteConfig.getString(RemoteConfigKey.ONE_MONTH_PRODUCT_ID)
                    oneMonthProductId = oneMonthProductIdPrimitive
                    val halfYearProductIdPrimitive =
                        remoteConfig.getString(RemoteConfigKey.HALF_YEAR_PRODUCT_ID)
                    halfYearProductId = halfYearProductIdPrimitive
                    val oneYearProductIdPrimitive =
                        remoteConfig.getString(RemoteConfigKey.ONE_YEAR_PRODUCT_ID)
                    oneYearProductId = oneYearProductIdPrimitive
                    val productImagePrimitive =
                        remoteConfig.getString(RemoteConfigKey.PRODUCT_IMAGE)
                    productImage = productImagePrimitive
                    val purchaseFromOfficialSite =
                        remoteConfig.getBoolean(RemoteConfigKey.PurchaseFromOfficialPopUpWindowShow)
                    var upgradeSlogan =
                        remoteConfig.getString(RemoteConfigKey.OfficialUpgradeSlogan)
                    if (upgradeSlogan.isEmpty()) {
                        //預設
                        upgradeSlogan = "官網訂閱年方案 再贈20天權限"
                    }
                    // 連接Google PlayStore的Service
                    val serviceIntent =
                        Intent("com.android.vending.billing.InAppBillingService.BIND")
                    serviceIntent.setPackage("com.android.vending")
                    bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE)

                    // UI 初始化
                    initWidget()
                    initUpgradeFromOfficialSite(purchaseFromOfficialSite, upgradeSlogan)
                }
            )
            .addTo(disposables)
    }
    // endregion

    // region 公開函式
    private fun logFlurryFromEvent(from: String?) {
        // A null or empty source is logged under the fixed label "其他" so the entry event always
        // carries a value.
        FlurryModule
            .logEnterPurchasePage(if (from.isNullOrEmpty()) "其他" else from)
    }

    /**
     * When extras are missing, nothing is sent to the server. Verification is asynchronous, so
     * hideLoading below runs before the server reply arrives.
     */
    private fun processIABPurchase(data: Intent?) {
        val extras = data?.extras
        if (extras != null) {
            val keys = extras.keySet()
            Log.e("Purchase", String.format("count %s", keys.size))

            // If purchased successfully, backend need to verify product data
            val purchaseData = data?.getStringExtra("INAPP_PURCHASE_DATA")
            checkByServer(purchaseData)
            Log.e("Purchase", if (purchaseData == null) "purchaseData is null" else "purchaseData received")
        } else {
            Log.e("Purchase", "extras is null")
        }
        hideLoading()
    }

    /**
     * Only the indicator is cleared; mPurchasingProductId keeps the cancelled product until the
     * next purchase overwrites it.
     */
    private fun cancelIABPurchase() {
        hideLoading()
    }
    // endregion


    // region 內部函式,初始化商品封面
    private fun initWidget() {
        // getIdentifier returns 0 when productImage names no drawable in this package, for example
        // while it is still empty.
        val resId = resources.getIdentifier(
            productImage,
            "drawable", packageName
        )
        val drawable =
            ResourcesCompat.getDrawable(resources, resId, null)

        binding.imageViewBuyProductInfoBackground.setImageDrawable(drawable)
    }
    // endregion

    // region GooglePlay 服務初始化
    private var mServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mService = IInAppBillingService.Stub.asInterface(service)
            getInAppBillingProductInfo()
        }
    }

    // endregion

    // region 內部函式 - 恢復購買訂單相關
    private fun startPurchaseAsyncTask(productId: String) {
        // The id is stored before the asynchronous chain starts so the later result handlers can
        // resolve its price. The indicator stays visible until a result handler hides it.
        showLoading()
        mPurchasingProductId = productId
        purchaseProduct(productId)
    }

    /**
     * Collects all pages of subscription purchase history into one list, then sends it for server
     * verification. The billing calls are synchronous and run on the calling thread, which is the
     * main thread when reached from the dialog.
     */
    private fun recoverPurchase(
        purchaseDataList: MutableList<String>?,
        continueToken: String?
    ) {
        val tempList: MutableList<String> = purchaseDataList ?: ArrayList()
        showLoading()
        // 先從Google取回購買記錄,回傳的Bundle會有Google已經代扣款的交易ID(orderId)以及未來提供的服務Token(purchaseToken)
        val purchaseHistoryResult = try {
            // Calls billing API version 6 with the continuation token from the previous page, or
            // null for the first page. A RemoteException shows a toast and ends the restore.
            mService!!.getPurchaseHistory(
                6,
                packageName,
                ITEM_TYPE_SUBSCRIPTION,
                continueToken,
                null
            )
        } catch (ex: RemoteException) {
            Toast.makeText(this, "伺服器連線異常：${ex.message}", Toast.LENGTH_LONG)
                .show()
            hideLoading()
            return
        }
        // Any response code other than 0 (OK) stops the restore with a toast showing the code.
        val response = purchaseHistoryResult.getInt(RESPONSE_CODE)
        if (response != 0) {
            Toast.makeText(
                this,
                "無法取得購買紀錄：${String.format("response=> %s", response)}",
                Toast.LENGTH_LONG
            ).show()
            hideLoading()
            return
        }
        purchaseHistoryResult.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
            ?.let { tempList.addAll(it) }
        val nextToken = purchaseHistoryResult.getString("INAPP_CONTINUATION_TOKEN")
        // The recursive call receives the same tempList, so the next pages are appended into the
        // list this call reads afterwards.
        if (null != nextToken) {
            recoverPurchase(tempList, nextToken)
        }
        // With no records at all, the user gets a toast and nothing is sent to the server.
        if (tempList.size == 0) {
            Toast.makeText(this, "無購買續約型商品紀錄", Toast.LENGTH_LONG)
                .show()
            hideLoading()
            return
        }

        // 取得Google Play回傳的JSON,譬如說交易ID(orderId),token等等
        val purchaseDataArray = JSONArray()
        // Blank entries are skipped. A single malformed entry aborts the whole restore with a
        // toast, and nothing is sent.
        try {
            for (purchaseData in tempList) {
                if (purchaseData.isNullOrEmpty()) continue
                purchaseDataArray.put(JSONObject(purchaseData))
            }
        } catch (e: JSONException) {
            Toast.makeText(
                this,
                "轉換購買記錄失敗：${String.format("response=> %s", e.message)}",
                Toast.LENGTH_LONG
            ).show()
            hideLoading()
            return
        }
        Log.w("History_Statistics", "Purchase Data count : ${purchaseDataArray.length()}")
        Log.w("History_Statistics", "Continue Token : $nextToken")

        // 把所有的訂單傳給Server做驗證，並刷新所有相關權限
        val jsonString = purchaseDataArray.toString()
        // All records are sent as one JSON array string. For example, two purchases become
        // "[{...},{...}]".
        verifyPurchaseHistory(jsonString)
    }

    // endregion

    // region 內部函式 - 從Google PlayStore取得商品狀態及權限
    private fun getInAppBillingProductInfo() {
        // The list order does not matter, because results are stored in a map keyed by each
        // reply's productId.
        val skuList = arrayListOf(
            oneYearProductId,
            halfYearProductId,
            oneMonthProductId
        )
        val querySkus = Bundle()
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList)

        // getSkuDetails (API version 3) is a blocking remote call, so it runs on an io thread.
        // doFinally hides the indicator on both success and error.
        Single.fromCallable {
            mService!!.getSkuDetails(
                3,
                packageName,
                ITEM_TYPE_SUBSCRIPTION,
                querySkus
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribeBy(
                onError = {
                    Toast.makeText(
                        this,
                        "伺服器連線異常：${it.message}",
                        Toast.LENGTH_LONG
                    ).show()
                },
                onSuccess = { returnSkuDetails ->
                    // get purchase info
                    val response = returnSkuDetails.getInt("RESPONSE_CODE")
                    if (response == 0) {
                        val responseList = returnSkuDetails.getStringArrayList("DETAILS_LIST")
                        // A null DETAILS_LIST is treated as empty. A malformed entry shows a toast
                        // and the loop moves on to the next entry.
                        for (skuDetails in responseList.orEmpty()) {
                            try {
                                val `object` = JSONObject(skuDetails)
                                val id = `object`.getString("productId")
                                // The cleaned price string is used only in the log line below. The
                                // stored price comes from the micros field.
                                var price = `object`.getString("price")
                                price = price.replace(".00", "")
                                price = price.replace("$", "")
                                price = price.replace(",", "")
                                val micro = `object`.getLong("price_amount_micros")
                                val currency = `object`.getString("price_currency_code")

                                // 價格以微單位表示,除以100萬換算成金額
                                val priceDecimal = (micro / 1000000).toBigDecimal()
                                // A second detail entry with the same productId overwrites the
                                // earlier one.
                                mProductPriceDict[id] = IABInfo(priceDecimal, currency)
                                Log.e("Purchase", "$id : $price")
                            } catch (e: JSONException) {
                                Toast.makeText(
                                    this,
                                    "伺服器連線異常：${e.message}",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "無法取得商品清單：${String.format("response=> %s", response)}",
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            )
            .addTo(disposables)
    }

    // endregion

    // region 內部函式
    private fun redirectToOfficialProduct() {
        // Logs the stored account, then opens the checkout page in WebViewActivity. The page's
        // function id comes from inAppBilling.updateProductId.
        val preferences = SharedPreferencesManager.getInstance()
        FlurryModule.logGoOfficialWebsiteUpgrade(preferences.userAccount)
        val targetUrl: String =
            "https://api.vendor.example//datasite/shoppingcar.ashx?action=checkout&productType=888003&functionId=${inAppBilling.updateProductId}"
        val intent = WebViewActivity.createIntent(
            this,
            targetUrl,
            "",
            true,
            false,
            "升級頁"
        )
        startActivity(intent)
    }

    /**
     * Asks Play for the owned subscriptions and returns the raw JSON of the first one whose
     * productId matches, or null. Only the first page is read, because the continuation token is
     * null. The call runs synchronously on the calling thread.
     */
    private fun getTargetPurchase(targetProductId: String): String? {
        var target: String? = null
        try {
            // Already bought list
            val ownedItems: Bundle = mService!!.getPurchases(
                3,
                packageName,
                ITEM_TYPE_SUBSCRIPTION,
                null
            )
            val response = ownedItems.getInt("RESPONSE_CODE")
            // A non-zero response, a RemoteException or unparsable JSON each show their own toast
            // and leave target null. The not-found toast below then follows as well.
            if (response == 0) {
                val purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                for (purchaseData in purchaseDataList.orEmpty()) {
                    val jsonObject = JSONObject(purchaseData)
                    val productId = jsonObject.optString("productId")
                    if (productId == targetProductId) {
                        target = purchaseData
                        break
                    }
                }
            } else {
                Toast.makeText(
                    this,
                    "搜尋已購買商品出錯：${String.format("Response=> %s", response)}",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        } catch (e: RemoteException) {
            Toast.makeText(this, "RemoteException：${"ex=> " + e.message}", Toast.LENGTH_LONG)
                .show()
            e.printStackTrace()
        } catch (e: JSONException) {
            Toast.makeText(this, "解析歷史訂單資料出錯：${"ex=> " + e.message}", Toast.LENGTH_LONG)
                .show()
            e.printStackTrace()
        }
        if (target == null) {
            Toast.makeText(
                this,
                "找不到目標商品, productId=> $targetProductId",
                Toast.LENGTH_LONG
            ).show()
        }
        return target
    }

    /**
     * Used when Play reports the product as already owned: the existing purchase record goes
     * through the same server verification as a new purchase.
     */
    private fun reCheckByServer(productId: String) {
        val purchaseData = getTargetPurchase(productId)
        checkByServer(purchaseData)
    }

    private fun checkByServer(purchaseData: String?) {
        checkTransactionCorrect(purchaseData)
    }

    private fun checkCanBuyProduct(): Boolean {
        var isCanBuy = true
        // Refuses with a toast while mCanPurchaseProduct is false, including before the first
        // status reply has arrived.
        if (!mCanPurchaseProduct) {
            Toast.makeText(this, "商品ID錯誤,請確認您的商品資訊", Toast.LENGTH_LONG)
                .show()
            isCanBuy = false
        }
        return isCanBuy
    }

    internal fun redirectCustomerService() {
        // Opens the URI held in R.string.join_line_uri with ACTION_VIEW. It is reached from the
        // restore-failure dialog.
        val uri: Uri = Uri.parse(getString(R.string.join_line_uri))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
    // endregion

    // region 呼叫Google Play & Server的權限刷新函式
    /**
     * 更新支援方案狀況,顯示用戶的服務截止日
     */
    private fun updatePurchaseStatus() {
        // Disposing the previous subscription first keeps at most one status request in flight.
        // doFinally clears the field once the request ends.
        checkPurchaseStatusDisposable?.dispose()
        checkPurchaseStatusDisposable = getPurchaseStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { checkPurchaseStatusDisposable = null }
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is CmoneyErrorException -> 1010085
                        is IOException -> 1010083
                        is JSONException -> 1010084
                        is ServerException -> 1010085
                        else -> 0
                    }
                    if (0 != errorCode) {
                        ErrorHandleSet.showErrorToast(this, errorCode)
                    }
                },
                onSuccess = { purchaseStatus ->
                    val authStatus = purchaseStatus.authStatus
                    // 更新UI畫面
                    updateAuthLayout(!authStatus.isFree())
                    val trendType = authStatus.authType
                    if (trendType == 1) {
                        // After a restore, authType 1 shows the success dialog once and clears the
                        // flag, so later resumes do not show it again.
                        if (mIsRestoringPurchase) {
                            AlertDialog.Builder(this)
                                .setMessage("權限刷新成功，\n請重新登入即可使用。")
                                .setPositiveButton("確定", null)
                                .show()
                            mIsRestoringPurchase = false
                        }
                        updateExpireTime(authStatus)
                    } else if (trendType == 0) {
                        // 如果要求回復購買訂單

                        // 執行回復購買後API還是判斷為FREE,必須重新操作.
                        if (mIsRestoringPurchase) {
                            AlertDialog.Builder(this)
                                .setTitle("注意")
                                .setMessage("讀取失敗，\n請確認是否付款成功，並重新操作。")
                                .setPositiveButton("重新操作", null)
                                .setNegativeButton("聯繫客服") { _, _ ->
                                    redirectCustomerService()
                                }
                                .show()
                            mIsRestoringPurchase = false
                        } else {
                            // 資料正確且用戶是FREE
                            // 取得現在時間calendar
                            val nowCalendar = Calendar.getInstance()
                            // 現在是否在限時活動期間內
                            if (TimeLimitEventUtils.isInDuration(nowCalendar)) {
                                // 彈出優惠彈窗(針對免費用戶).
                                val intent = DialogActivity.createIntent(
                                    this,
                                    DialogType.TimeLimitEventIsActive
                                )
                                startActivity(intent)
                            }
                        }
                    }
                    mCanPurchaseProduct = purchaseStatus.isPurchasable
                }
            )
    }

    /**
     * Parses orderId from the purchase record, then posts the record to the server together with
     * the revenue. A JSON parse failure shows an error toast and sends nothing, because orderId
     * stays null.
     */
    private fun checkTransactionCorrect(purchaseData: String?) {
        // 解析訂單資訊
        var orderId: String? = null
        try {
            val purchase: JSONObject = JsonParser.ParseDataToJson(purchaseData)
            orderId = purchase.getString("orderId")
        } catch (e: JSONException) {
            ErrorHandleSet.showErrorToast(this, 1010027)
        }
        orderId?.let {
            Single.fromCallable {
                // 購買金額
                val revenue = mProductPriceDict[mPurchasingProductId]!!.price.toString()
                val preferences = SharedPreferencesManager.getInstance()

                // 向伺服器Post交易資料
                ChipKService.IsInAppBillingTransactionCorrect(
                    preferences.chipKServerTemplate,
                    preferences.memberGuid,
                    purchaseData,
                    revenue,
                    FlavorBehavior.appId
                )
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        val errorCode = when (it) {
                            is IOException -> 1010026
                            is JSONException -> 1010025
                            is ServerException -> 1010024
                            else -> 0
                        }
                        if (0 != errorCode) {
                            ErrorHandleSet.showErrorToast(this, errorCode)
                        }
                    },
                    onSuccess = { resultObject ->
                        when (resultObject.responseCode) {
                            // Response code 1 means the server accepted the transaction. Rights
                            // are then refreshed and updatePurchaseStatus runs, which also updates
                            // mCanPurchaseProduct and the displayed expiry.
                            1 -> {
                                // 訂閱更新成功
                                hideLoading()
                                Toast.makeText(this, "購買成功~", Toast.LENGTH_LONG)
                                    .show()

                                // 購買成功 統計事件
                                FlurryModule.LogPurchaseSuccess(mPurchasingProductId, orderId)

                                // 向伺服器取得權限更新
                                authorizeUserPostAbility()

                                // 購買後更新當前狀態
                                updatePurchaseStatus()
                            }
                            // 這兩個回應碼只關閉讀取畫面
                            20009 -> {
                                hideLoading()
                            }
                            20004 -> {
                                hideLoading()
                            }
                            else -> {
                                Toast.makeText(
                                    this,
                                    "服務錯誤：${resultObject.responseCode}",
                                    Toast.LENGTH_LONG
                                ).show()
                                hideLoading()
                            }
                        }
                    }
                )
                .addTo(disposables)
        }
    }

    // endregion

    // region 購買商品流程

    /**
     * Google Play 所有購買商品流程
     * @param productId String
     */
    private fun purchaseProduct(productId: String) {
        // Gets a transaction id from the backend on an io thread, then, on the main thread,
        // requests the Play buy intent for productId. The transaction id is passed as the
        // developer payload of getBuyIntent.
        Single.fromCallable {
            val sharedPreferences = SharedPreferencesManager.getInstance()
            // 從伺服器取得交易ID
            ChipKService.GetNextTransactionId(
                sharedPreferences.chipKServerTemplate,
                sharedPreferences.memberGuid
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010031
                        is JSONException -> 1010030
                        is ServerException -> 1010029
                        else -> 0
                    }
                    if (0 != errorCode) {
                        ErrorHandleSet.showErrorToast(this, errorCode)
                    }
                },
                onSuccess = { transactionId ->
                    when (transactionId.responseCode) {
                        1 -> try {
                            // 指定Google支付流程
                            val buyIntentBundle = mService!!.getBuyIntent(
                                3,
                                packageName,
                                productId,
                                ITEM_TYPE_SUBSCRIPTION,
                                transactionId.transactionId.toString()
                            )
                            val response = buyIntentBundle.getInt(RESPONSE_CODE)
                            // An already-owned product is re-verified with the server instead of
                            // being bought again. This reuses checkTransactionCorrect through
                            // reCheckByServer.
                            if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                                reCheckByServer(productId)
                            } else {
                                val buyIntent: PendingIntent? =
                                    buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT)
                                // When the bundle has no BUY_INTENT, nothing is launched.
                                buyIntent?.let {
                                    // The result comes back to onActivityResult under
                                    // GOOGLE_PLAY_INTENT_CODE. The fill-in intent is empty and no
                                    // flags are changed.
                                    startIntentSenderForResult(
                                        it.intentSender,
                                        GOOGLE_PLAY_INTENT_CODE,
                                        Intent(),
                                        0,
                                        0,
                                        0
                                    )
                                }
                            }
                        } catch (e: RemoteException) {
                            Toast.makeText(
                                application,
                                "伺服器連線異常：${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e: IntentSender.SendIntentException) {
                            Toast.makeText(
                                application,
                                "伺服器連線異常：${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        else -> {
                            // Any response code other than 1 from the backend is passed directly
                            // to ErrorHandleSet as the error code.
                            ErrorHandleSet.showErrorToast(
                                this,
                                transactionId.responseCode
                            )
                        }
                    }
                }
            )
            .addTo(disposables)
    }
    // endregion

    // 恢復購買
    private fun verifyPurchaseHistory(purchaseHistory: String) {
        // Sends the collected history, together with the stored auth token and this app's package
        // name, to the backend on an io thread.
        Single.fromCallable {
            val preferences = SharedPreferencesManager.getInstance()
            ChipKService.verifyPurchaseHistory(
                preferences.chipKServerTemplate,
                preferences.memberGuid,
                preferences.authToken,
                purchaseHistory,
                packageName,
                FlavorBehavior.appId
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010298
                        is JSONException -> 1010299
                        is ServerException -> 1010300
                        else -> 0
                    }
                    if (0 != errorCode) {
                        ErrorHandleSet.showErrorToast(this, errorCode)
                    }
                },
                onSuccess = { response ->
                    Log.w("History_Statistics", response.responseCode.toString())
                    when (response.responseCode) {
                        // The flag is set before updatePurchaseStatus so that its success handler
                        // knows this refresh follows a restore and shows the success or failure
                        // dialog.
                        1 -> {
                            Toast.makeText(application, "資料重新讀取，\n 請稍等。", Toast.LENGTH_LONG)
                                .show()

                            // 標記該次權限更新是為了恢復購買而執行
                            mIsRestoringPurchase = true

                            // 權限更新
                            // 重新讀取相關購買權益數據
                            authorizeUserPostAbility()
                            // 更新當前權限狀況
                            updatePurchaseStatus()
                        }

                        else -> {
                            Toast.makeText(
                                application,
                                "服務錯誤：${response.responseCode}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            ).addTo(disposables)
    }
}
