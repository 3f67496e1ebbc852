/*
 * Runs a broker inventory sync on one screen. onCreate reads the broker id, account and password
 * from the launching Intent, starts a looping loading animation, asks the view model for progress
 * and inventory, and then observes its three LiveData streams. Load errors become either a no-auth
 * alert or a fail dialog whose message depends on the exception type. Progress reaching 100 either
 * finishes at once or shows the success dialog a single time. Dialog listener callbacks set a
 * ResultCode and finish, sometimes through app-rating callbacks; the progress bar's value is the
 * shared state that back handling and cancelSync read.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.sync

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.privovio.chipk.R
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.mainpage.MainActivityDialogManager
import com.privovio.chipk.screen.mainpage.firstaddstock.FirstAddStockActivity
import com.privovio.chipk.utils.showAppRatingDialog
import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException
import com.privovio.mobilebackend.chipk.variable.exceptions.WebSocketException
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.error.InventoryWsException
import io.reactivex.schedulers.Schedulers
import module.LoadingState
import module.chipk.FlurryModule
import module.usecase.rating.AppRatingUseCase
import module.usecase.rating.TriggerFrom
import module.usecase.suggestion.SendUsSuggestionUseCase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.KoinContextHandler

/**
 * 同步庫存
 */
class InventorySyncActivity : AppCompatActivity(R.layout.activity_inventory_sync),
    InventoryCancelSyncDialogFragment.InventoryCancelSyncDialogListener,
    InventorySyncSuccessDialogFragment.InventorySyncSuccessDialogListener,
    InventorySyncFailDialogFragment.InventorySyncFailDialogListener {

    /**
     * Resolved through Koin for this activity; it supplies the inventory state, progress state and
     * rating-trigger LiveData.
     */
    private val viewModel: InventorySyncViewModel by viewModel()

    /**
     * 是否第一次出現同步完成
     */
    private var isFirstShowSyncSuccessDialog: Boolean = false

    /**
     * Created when the activity is constructed, so every back press during sync reuses this same
     * fragment instance.
     */
    private val cancelSyncDialog = InventoryCancelSyncDialogFragment.newInstance()

    /**
     * lateinit because the broker name comes from the Intent, which is only read in onCreate;
     * touching it earlier throws.
     */
    private lateinit var syncSuccessDialog: InventorySyncSuccessDialogFragment

    /**
     * Non-null only while the view model reports that app rating should be triggered;
     * checkInventory falls back to a plain finish when it is null.
     */
    private var checkInventoryCallback: (() -> Unit)? = null

    /**
     * Set and cleared together with checkInventoryCallback; keepSyncOtherBroker falls back to a
     * plain finish when it is null.
     */
    private var keepSyncOtherBrokerCallback: (() -> Unit)? = null


    companion object {

        /**
         * from defaults to an empty string, so only callers that pass FirstAddStockActivity.TAG
         * get the finish-at-100 path without a success dialog.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            brokerId: String,
            brokerName: String,
            account: String,
            password: String,
            from: String = ""
        ): Intent {
            return Intent(context, InventorySyncActivity::class.java).apply {
                putExtra(IntentArg.BROKER_ID.arg, brokerId)
                putExtra(IntentArg.BROKER_NAME.arg, brokerName)
                putExtra(IntentArg.ACCOUNT.arg, account)
                putExtra(IntentArg.PASSWORD.arg, password)
                putExtra(IntentArg.FROM.arg, from)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing name becomes an empty string before it reaches the success dialog.
        val brokerName = intent.getStringExtra(IntentArg.BROKER_NAME.arg)
        syncSuccessDialog =
            InventorySyncSuccessDialogFragment.newInstance(brokerName ?: "")


        // The on-screen back button goes through the same progress check as the system back key.
        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            beforeBackPressed()
        }

        val animationView = findViewById<LottieAnimationView>(R.id.sync_lottieAnimationView)
        animationView.apply {
            setAnimation(R.raw.animation_loading_input)
            speed = 1.5F
            repeatCount = ValueAnimator.INFINITE
            playAnimation()

        }

        // Observers are attached only after both requests. A LiveData observer receives the most
        // recent value once it is active, so a value set before observing still arrives as the
        // latest one.
        viewModel.getProgress()

        // Missing extras are sent as empty strings; how they are treated is left to the view
        // model.
        viewModel.getInventory(
            intent.getStringExtra(IntentArg.BROKER_ID.arg) ?: "",
            intent.getStringExtra(IntentArg.ACCOUNT.arg) ?: "",
            intent.getStringExtra(IntentArg.PASSWORD.arg) ?: ""
        )
        observeViewModelState()
    }

    private fun observeViewModelState() {
        // Tied to this activity's lifecycle, so updates stop reaching the handlers once it is
        // destroyed.
        viewModel.getState().observe(this) { viewState ->
            onViewStateChange(viewState)
        }

        viewModel.getProgressState().observe(this) { viewState ->
            onProgressViewStateChange(viewState)
        }

        viewModel.isNeedTriggerAppRating.observe(this) { viewState ->
            onIsNeedTriggerAppRatingChange(viewState)
        }

    }

    private fun onViewStateChange(viewState: InventorySyncViewState) {

        // Only the Error state is handled; other loading states leave the screen unchanged because
        // progress drives the UI.
        if (viewState.getInventoryLoadingState is LoadingState.Error) {
            val error = viewState.getInventoryLoadingState.throwable

            // Parameter and authorization failures from either the HTTP or the WebSocket layer
            // share the no-auth alert, and every other case opens a fail dialog.
            when {
                error is HttpException.ParameterException
                        || error is HttpException.AuthorizeException
                        || error is WebSocketException.ParameterException
                        || error is WebSocketException.AuthorizeException -> {
                    showNoAuthAlert()
                }
                // Each fail dialog gets the broker name plus a message for that failure; its
                // positive choice later ends the activity with SYNC_FAIL.
                error is WebSocketException.TimeOutException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "券商系統忙碌中，或網絡狀態不穩定。\n請您稍等5分鐘再嘗試，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                error is InventoryWsException.AccountNotExistException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "查無此帳號。\n請確認帳號是否輸入正確，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                error is InventoryWsException.AccountLockByServerException
                        || error is InventoryWsException.AccountLockByBrokerException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "帳號已被券商封鎖。\n請聯絡您的券商營業員或客服，解除帳號封鎖，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                error is InventoryWsException.CertificateException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "憑證尚未申請。\n請至您的券商網站，或聯絡您的券商營業員申請憑證，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                error is InventoryWsException.LoginException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "登入失敗，請確認您的帳號密碼。\n請注意若密碼錯誤多次，帳號將可能被券商鎖住，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                error is InventoryWsException.ParserDataException -> {
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "券商資料維護中。\n請隔日再次嘗試，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
                else -> {
                    // Any exception not matched above, including unknown types, gets the generic
                    // busy message.
                    InventorySyncFailDialogFragment
                        .newInstance(
                            intent.getStringExtra(IntentArg.BROKER_NAME.arg) ?: "",
                            "券商系統忙碌中。\n請您稍後再嘗試，謝謝。"
                        ).showDialog(supportFragmentManager)
                }
            }
        }
    }

    private fun onProgressViewStateChange(viewState: InventorySyncProgressViewState) {

        // The bar keeps the latest value, and the completion checks in this class read it back
        // from the bar.
        findViewById<ProgressBar>(R.id.sync_progressBar).let {
            it.progress = viewState.progress
        }

        // Completion means exactly 100.
        if (findViewById<ProgressBar>(R.id.sync_progressBar).progress == 100) {
            // In the first-add-stock flow no success dialog is shown; the activity returns
            // SYNC_OTHER_BROKER immediately.
            if (intent.getStringExtra(IntentArg.FROM.arg) == FirstAddStockActivity.TAG) {
                setResult(ResultCode.SYNC_OTHER_BROKER.code)
                finish()
            } else if (isFirstShowSyncSuccessDialog.not()) {
                FlurryModule.syncSingleInventoryFinished()
                syncSuccessDialog.showDialog(supportFragmentManager)
                isFirstShowSyncSuccessDialog = true
            }

        }

    }

    /**
     * Each emission either builds both callbacks or clears both, so the latest value decides what
     * the success dialog's buttons do.
     */
    private fun onIsNeedTriggerAppRatingChange(isNeedTrigger: Boolean) {
        checkInventoryCallback = if (isNeedTrigger) {
            {
                // The rating dialog is queued on MainActivityDialogManager and shown later with
                // the context it passes in. The Koin use cases are looked up inside the dialog's
                // callbacks, not here.
                MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                    override fun show(context: Context) {
                        val logParamInventory = TriggerFrom.ImportInventory.logParam
                        FlurryModule.logTriggerAppRating(logParamInventory)
                        val koin = KoinContextHandler.get()
                        // popNextDialog runs after the user answers, which lets the manager move
                        // on to its next queued dialog.
                        showAppRatingDialog(
                            context = context,
                            triggerFrom = TriggerFrom.ImportInventory,
                            onResult = {
                                koin.get<AppRatingUseCase>().setDoNotRemindUser(it)
                                MainActivityDialogManager.popNextDialog()
                            },
                            onSuggest = {
                                koin.get<SendUsSuggestionUseCase>().invoke(it)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()
                            }
                        )
                    }
                })
                // Finishes right after queuing, before the rating dialog appears, since the queued
                // item does not use this activity.
                finish()
            }
        } else {
            null
        }

        // Unlike the check-inventory path, the rating dialog is shown on this activity, which
        // finishes only once the user answers; suggestions go through the view model.
        keepSyncOtherBrokerCallback = if (isNeedTrigger) {
            {
                val triggerFrom = TriggerFrom.ImportInventory
                FlurryModule.logTriggerAppRating(triggerFrom.logParam)
                showAppRatingDialog(
                    context = this,
                    triggerFrom = triggerFrom,
                    onResult = {
                        viewModel.doNotRemindAppRating(it)
                        finish()
                    },
                    onSuggest = {
                        viewModel.sendSuggestion(it)
                    }
                )
            }
        } else {
            null
        }
    }

    /**
     * Before 100 the user is asked to confirm cancelling. At 100 the activity leaves with
     * SYNC_SUCCESS only if the success dialog has no Dialog yet or is not showing; while it is
     * showing, back does nothing.
     */
    private fun beforeBackPressed() {
        if (findViewById<ProgressBar>(R.id.sync_progressBar).progress != 100) {
            cancelSyncDialog.showDialog(supportFragmentManager)
        } else {
            if (syncSuccessDialog.dialog == null || syncSuccessDialog.dialog?.isShowing == false) {
                setResult(ResultCode.SYNC_SUCCESS.code)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        beforeBackPressed()
    }

    /**
     * Ignored once progress has reached 100, so a late confirmation cannot replace the outcome
     * with SYNC_CANCEL.
     */
    override fun cancelSync() {
        if (findViewById<ProgressBar>(R.id.sync_progressBar).progress != 100) {
            cancelSyncDialog.dialog?.dismiss()
            setResult(ResultCode.SYNC_CANCEL.code)
            finish()
        }
    }

    /**
     * The result is set first so it holds whether finish happens now or after the rating dialog is
     * answered.
     */
    override fun keepSyncOtherBroker(brokerName: String) {
        setResult(ResultCode.SYNC_OTHER_BROKER.code)
        // invoke returns Unit, which is non-null, so finish runs here only when the callback is
        // null.
        keepSyncOtherBrokerCallback?.invoke() ?: finish()
    }

    /**
     * When present, the callback queues the rating dialog and finishes the activity itself.
     */
    override fun checkInventory(brokerName: String) {
        setResult(ResultCode.CHECK_INVENTORY.code)
        checkInventoryCallback?.invoke() ?: finish()
    }

    /**
     * The fail dialog's positive choice ends the screen with SYNC_FAIL.
     */
    override fun positiveChoice() {
        setResult(ResultCode.SYNC_FAIL.code)
        finish()
    }

    override fun negativeChoice() {

    }


    /**
     * Codes passed to setResult; their distinct values let the caller tell the outcomes apart.
     */
    enum class ResultCode(val code: Int) {
        SYNC_SUCCESS(400666),
        SYNC_CANCEL(400665),
        SYNC_FAIL(400664),
        SYNC_OTHER_BROKER(400663),
        CHECK_INVENTORY(400662)
    }

    /**
     * Intent extra keys; each key string is the same as its constant's name.
     */
    enum class IntentArg(val arg: String) {
        BROKER_ID("BROKER_ID"),
        BROKER_NAME("BROKER_NAME"),
        ACCOUNT("ACCOUNT"),
        PASSWORD("PASSWORD"),
        FROM("FROM")
    }
}
