/*
 * Lists brokers with their import status and lets the user start an import, re-run an un-import,
 * or return to view one broker's inventory, reporting the outcome to the caller through activity
 * result codes. The view model's state drives a loading overlay and the list adapter. Row events
 * from the adapter come back through handleInventoryFetchStatusEvent, which opens a dialog, starts
 * the import screen for a result, or sets a result and finishes. A security notice panel slides in
 * or out when the scroll direction changes. A lazily built suggestion dialog sends text to the
 * view model, whose event stream answers with a success dialog or a toast.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.showKeyboard
import com.privovio.chipk.extension.toast
import com.privovio.chipk.screen.createTextInputLayout
import com.privovio.chipk.screen.mainpage.other.data.SuggestionEvent
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.dialog.InventoryRunUnImportDialogFragment
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus.BrokerImportedStatusItem
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus.InventoryFetchStatusAdapter
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus.InventoryFetchStatusEvent
import com.privovio.chipk.screen.mainpage.other.inventory.inventoryimport.InventoryImportActivity
import com.google.android.material.textfield.TextInputLayout
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.dialogs.getSuggestSuccessDialog
import module.dialogs.showDialog
import module.event.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the un-import dialog's listener so that InventoryRunUnImportDialogFragment can call
 * runUnImport back on this activity.
 */
class InventoryFetchActivity : AppCompatActivity(R.layout.activity_inventory_fetch), InventoryRunUnImportDialogFragment.InventoryRunUnImportDialogListener {

    companion object{
        /**
         * Passed as the last argument to InventoryImportActivity.createIntent when the import
         * screen is started.
         */
        val TAG: String = InventoryFetchActivity::class.java.simpleName

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, InventoryFetchActivity::class.java)
    }

    /**
     * onActivityResult never checks the request code, so branching there depends on the result
     * code alone.
     */
    enum class RequestCode(val code: Int){
        INVENTORY_IMPORT_ACTIVITY(0)
    }

    /**
     * SHOW_INVENTORY is set when the user picks a broker's inventory, or when the import screen
     * asks to check it immediately. FETCH_FINISHED is set before leaving through either back path.
     */
    enum class ResultCode(val code: Int){
        SHOW_INVENTORY(200666),
        FETCH_FINISHED(200665)
    }

    /**
     * Assigned in onCreate before observeViewModelState runs; that order matters because the state
     * observer calls submitList on it.
     */
    lateinit var inventoryFetchStatusAdapter: InventoryFetchStatusAdapter

    internal val viewModel by viewModel<InventoryFetchViewModel>()

    /**
     * Built on first access. etSuggest is captured only when the text input layout has an
     * editText; otherwise confirming sends an empty string.
     */
    private val suggestDialog: AlertDialog by lazy {

        var etSuggest: TextInputLayout? = null

        val dialog = AlertDialog.Builder(this)
            .setTitle("請輸入您的建議或反饋，有欲新增的券商也歡迎反應。")
            .setView(createTextInputLayout(this, getString(R.string.please_input_your_suggest)).also { textInputLayout ->
                textInputLayout.editText?.let {
                    etSuggest = textInputLayout
                }
            })
            .setPositiveButton(R.string.confirm) { _, _ ->
                FlurryModule.sendSuggestionAtFetchInventory("sent")

                // The null chain falls back to an empty string, so the view model always receives
                // a string, possibly empty.
                viewModel.sendSuggestion(etSuggest?.editText?.text?.toString() ?: "")
            }
            .setNegativeButton(R.string.cancel){ _, _ ->
                FlurryModule.sendSuggestionAtFetchInventory("cancel")
            }
            .create()
            .also {
                it.setOnShowListener { dialog ->
                    with(etSuggest){
                        this@InventoryFetchActivity.showKeyboard(this?.editText)
                    }
                }

                // Clearing on dismiss runs after both confirm and cancel, so each opening starts
                // with an empty field.
                it.setOnDismissListener { dialog ->
                    etSuggest?.editText?.text?.clear()
                    hideKeyboard()
                }
            }
        dialog
    }

    private val suggestSuccessDialog: AlertDialog? by lazy {
        getSuggestSuccessDialog()
    }
    /**
     * Injected with Koin. A blank message for a broker means there is no alert and the import may
     * start.
     */
    private val brokerAlertSource by inject<BrokerAlertMessageSource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets FETCH_FINISHED before finish, the same as the system back path, because a result
        // set after finish is not delivered.
        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            beforeBackPressed()
            finish()
        }
        // Hides the panel at once, then runs the hide animation with false, whose end callback
        // hides it again. From then on the scroll listener returns early, so the panel stays
        // hidden.
        findViewById<ImageView>(R.id.security_close_imageView).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.security_constraintLayout).isVisible = false
            hideSecurityClaim(false)
        }
        with(findViewById<RecyclerView>(R.id.fetch_status_recyclerView)){
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Holds the previous dy, including zero, so that only a change in scroll direction
                // triggers an animation.
                var currentDy = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    if (this@InventoryFetchActivity.findViewById<ConstraintLayout>(R.id.security_constraintLayout).isVisible.not()){
                        return
                    }

                    // Because && binds tighter than ||, this shows the panel when scrolling up
                    // starts after scrolling down or after a zero step. For example, currentDy 12
                    // and dy -5 give -60, which shows it. currentDy -5 and dy -3 give 15, which
                    // does nothing, so the animation is not restarted on every frame. The else
                    // branch mirrors this for a downward scroll.
                    if (currentDy * dy < 0 && dy < 0 || currentDy ==0 && dy < 0){
                        showSecurityClaim()
                    }
                    else if (currentDy * dy < 0 && dy > 0 || currentDy ==0 && dy > 0){
                        hideSecurityClaim()
                    }

                    currentDy = dy
                }
            })

            layoutManager = LinearLayoutManager(this@InventoryFetchActivity)
            val drawable = ContextCompat.getDrawable(
                this@InventoryFetchActivity,
                R.drawable.inventory_fetch_status_divider
            )
            // The divider is added only if the drawable resolves; otherwise the list has no
            // separators.
            drawable?.let {
                val orientation = (layoutManager as LinearLayoutManager).orientation
                val dividerItemDecoration = DividerItemDecoration(this@InventoryFetchActivity, orientation).also {
                    it.setDrawable(drawable)
                }
                addItemDecoration(dividerItemDecoration)
            }
            inventoryFetchStatusAdapter = InventoryFetchStatusAdapter(object : InventoryFetchStatusAdapter.InventoryFetchStatusEventListener{
                override fun onEvent(
                    event: InventoryFetchStatusEvent,
                    brokerImportedStatus: BrokerImportedStatusItem
                ) {
                    handleInventoryFetchStatusEvent(event, brokerImportedStatus)
                }
            })
            adapter = inventoryFetchStatusAdapter
        }

        findViewById<TextView>(R.id.suggestion_textView).setOnClickListener {
            FlurryModule.clickSendSuggestionButton()

            suggestDialog.show()
        }

        observeViewModelState()
    }

    /**
     * SYNC_OTHER_BROKER reloads the broker list. CHECK_INVENTORY_IMMEDIATELY forwards
     * SHOW_INVENTORY to the caller and closes. Any other code, including a cancel, changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == InventoryImportActivity.ResultCode.SYNC_OTHER_BROKER.code) {
            viewModel.refreshImportableBrokers()
        }
        else if (resultCode == InventoryImportActivity.ResultCode.CHECK_INVENTORY_IMMEDIATELY.code){
            setResult(ResultCode.SHOW_INVENTORY.code)
            finish()
        }
    }

    private fun handleInventoryFetchStatusEvent(
        event: InventoryFetchStatusEvent,
        brokerImportedStatusItem: BrokerImportedStatusItem
    ) {
        // Event values other than the three handled here fall into the empty else branch and are
        // ignored.
        when(event){
            InventoryFetchStatusEvent.RUN_UN_IMPORT_INVENTORY -> {
                InventoryRunUnImportDialogFragment.newInstance(brokerImportedStatusItem.brokerName)
                    .showDialog(supportFragmentManager)
            }
            InventoryFetchStatusEvent.SHOW_INVENTORY -> {
                // Stores the broker name in shared preferences before returning SHOW_INVENTORY.
                with(SharedPreferencesManager.getInstance()){
                    this.setLastSeenBrokerName(brokerImportedStatusItem.brokerName)
                }

                setResult(ResultCode.SHOW_INVENTORY.code)
                finish()
            }
            InventoryFetchStatusEvent.RUN_IMPORT_INVENTORY -> {
                val brokerAlertMessage = brokerAlertSource.getAlertMessage(brokerImportedStatusItem.brokerName)
                // A non-blank alert blocks the import: the alert dialog is shown instead and the
                // import screen is not started.
                if (brokerAlertMessage.isBlank()){
                    FlurryModule.goImportInventory()
                    startActivityForResult(
                        InventoryImportActivity.createIntent(
                            this,
                            brokerImportedStatusItem.brokerName,
                            brokerImportedStatusItem.brokerId,
                            TAG
                        ),
                        RequestCode.INVENTORY_IMPORT_ACTIVITY.code
                    )
                }
                else{
                    // Prefixes the alert with the broker name and a fixed suffix so the dialog
                    // names the broker.
                    val fullMessage = "${brokerImportedStatusItem.brokerName}證券 : $brokerAlertMessage"

                    BrokerAlertDialogFragment.newInstance(fullMessage)
                        .showDialog(supportFragmentManager)
                }
            }
            else -> {
            }
        }
    }

    private fun observeViewModelState() {
        // distinctUntilChanged drops states equal to the last one, so an unchanged list is not
        // resubmitted.
        viewModel.state.distinctUntilChanged()
            .observe(this){ viewState ->
                findViewById<ConstraintLayout>(R.id.loading_constraintLayout).isVisible = viewState.getImportableBrokersLoadingState.isShowLoadingUi

                // A null status list leaves the current rows in place. The commit callback scrolls
                // to the top only after the diff has been applied.
                viewState.brokerImportedStatuses?.let {
                    inventoryFetchStatusAdapter.submitList(it){
                        findViewById<RecyclerView>(R.id.fetch_status_recyclerView)?.scrollToPosition(0)
                    }
                }
            }

        // Success shows the success dialog and Error shows a toast; other SuggestionEvent types do
        // nothing.
        viewModel.sendSuggestionEvent.observe(this, EventObserver(
            onEventUnhandledContent = { suggestionEvent ->
                if (suggestionEvent is SuggestionEvent.Success) {
                    suggestSuccessDialog.showDialog()
                }
                else if (suggestionEvent is SuggestionEvent.Error){
                    toast("發文間格過短，請稍後再嘗試。")
                }
            })
        )
    }

    /**
     * Slides the panel up from one of its own heights below to its resting place over 250 ms.
     * fillAfter keeps the final position.
     */
    private fun showSecurityClaim() {
        findViewById<ConstraintLayout>(R.id.security_constraintLayout)
            .startAnimation(
                TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            ).also {
                it.duration = 250

                it.interpolator = AccelerateInterpolator()
                it.fillAfter = true
            })
    }

    /**
     * The reverse slide, down by one height. A null argument, passed by the scroll listener,
     * leaves visibility alone so a later upward scroll can slide the panel back. false, passed by
     * the close button, sets it gone.
     */
    private fun hideSecurityClaim(securityClaimVisibility: Boolean? = null) {
        findViewById<ConstraintLayout>(R.id.security_constraintLayout)
            .startAnimation(
                TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
            ).also {
                it.duration = 250

                it.interpolator = AccelerateInterpolator()
                it.fillAfter = true
                it.setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        if (securityClaimVisibility != null){
                            findViewById<ConstraintLayout>(R.id.security_constraintLayout)
                                .isVisible = securityClaimVisibility
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            })
    }

    /**
     * Dismisses both dialogs so they do not outlive the activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()

        suggestDialog.dismiss()
        suggestSuccessDialog?.dismiss()
    }

    /**
     * Called by the un-import dialog fragment; forwards the broker name to the view model.
     */
    override fun runUnImport(brokerName: String) {
        viewModel.runUnImport(brokerName)
    }

    /**
     * Sets FETCH_FINISHED before the default handling finishes the activity.
     */
    override fun onBackPressed() {
        beforeBackPressed()
        super.onBackPressed()
    }

    /**
     * Shared by the back button and the system back path so both return the same result code.
     */
    private fun beforeBackPressed(){
        setResult(ResultCode.FETCH_FINISHED.code)
    }

}
