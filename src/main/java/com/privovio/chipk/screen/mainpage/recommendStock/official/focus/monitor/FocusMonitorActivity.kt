/*
 * Shows the buy and sell monitor settings, lets the user switch each monitor on or off, and opens
 * a filter setting screen to edit its conditions. View states come from the view model's state
 * through a FlowableObserver, and three subscriptions on its flowable each react to every state:
 * one for the progress dialog and error toast, and one each for the buy and sell sections. Switch
 * changes go to setMonitorEnabled. The setting screen is started for a result, which
 * onActivityResult maps back to a MonitorType and passes to setMonitorCondition. All subscriptions
 * are collected in one CompositeDisposable that is disposed in onDestroy.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import com.privovio.chipk.internal.FlowableObserver
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting.FilterSettingActivity
import com.privovio.chipk.utils.initLayoutEnableSettingNotificationViewStub
import com.privovio.chipk.utils.refreshLayoutEnabledSettingNotificationVisibility
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.ProgressDialogFragment
import module.event.EventObserver
import module.usecase.realtimechipcondition.ChipCondition
import module.usecase.realtimechipcondition.RealtimeCondition
import module.usecase.realtimechipcondition.monitor.MonitorState
import module.usecase.realtimechipcondition.monitor.MonitorType
import org.koin.androidx.viewmodel.ext.android.viewModel

class FocusMonitorActivity : AppCompatActivity(R.layout.activity_focus_monitor) {

    companion object{
        /**
         * The same code is passed when starting the setting screen and checked in
         * onActivityResult, so both places must keep using this constant.
         */
        private const val REQUEST_CODE_FILTER_SETTING = 6398
        fun createIntent(context: Context): Intent {
            return Intent(context, FocusMonitorActivity::class.java)
        }

    }

    internal val viewModel: FocusMonitorViewModel by viewModel()
    /**
     * Lazy, so viewModel.state is first read when observerViewState runs in onCreate.
     */
    private val viewStateObserver: FlowableObserver<FocusMonitorViewState> by lazy {
        FlowableObserver(viewModel.state)
    }

    /**
     * Holds the three view state subscriptions so they can be disposed together in onDestroy.
     */
    private val viewStateDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener { finish() }
        initLayoutEnableSettingNotificationViewStub(
            findViewById<ViewStub>(R.id.enable_setting_notification_viewStub),
            FirebaseEvent.AppNotificationSetting.Show.ChipCondition(),
            FirebaseEvent.AppNotificationSetting.Click.ChipCondition()
        )

        // The three subscriptions are attached before viewStateObserver.observeBy(this) is called.
        observerViewState()
        viewModel.event.observe(this, EventObserver { onViewEvent(it) })
        viewStateObserver.observeBy(this)
    }

    /**
     * Only Toast events do anything here, and every other MonitorEvent is ignored.
     */
    private fun onViewEvent(event: MonitorEvent) {
        when (event) {
            is MonitorEvent.Toast -> {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            }
            else -> {

            }
        }
    }

    private fun observerViewState() {
        observeState()
        observeBuyMonitor()
        observeSellMonitor()
    }

    private fun observeState() {
        // One dialog instance is created per call and reused for every emission. It is shown on
        // Loading and dismissed on any other state.
        val dialog = ProgressDialogFragment.newInstance("載入設定中")
        viewStateObserver.flowable.subscribeBy(onNext = { viewState ->
            if (viewState is FocusMonitorViewState.Loading) {
                dialog.show(
                    supportFragmentManager,
                    ProgressDialogFragment.TAG
                )
            } else {
                dialog.dismiss()
            }

            if (viewState is FocusMonitorViewState.Error) {
                // An Error state also reaches the dismiss branch above, so the dialog is closed
                // before this toast appears.
                Toast.makeText(this, "載入設定錯誤", Toast.LENGTH_SHORT).show()
            }
        }).addTo(viewStateDisposable)
    }

    private fun observeBuyMonitor() {
        // The buy section is visible only in a Finish state and hidden for Loading, Error and any
        // other state.
        viewStateObserver.flowable.subscribeBy(onNext = { viewState ->
            findViewById<ConstraintLayout>(R.id.buy_monitor_root_constraintLayout).visibility =
                if (viewState is FocusMonitorViewState.Finish) View.VISIBLE else View.GONE

            if (viewState is FocusMonitorViewState.Finish) {
                // Only the first Buy entry is used, so later duplicates are ignored. With no Buy
                // entry the section stays visible, its listeners are cleared and the labels keep
                // whatever they showed before.
                val monitorState = viewState.monitorStates.firstOrNull { it.type == MonitorType.Buy }
                if (monitorState != null) {
                    // The conditions are stored as bit flags and decoded into lists whose titles
                    // are joined with "、". An empty decoded list yields an empty label.
                    val realtimeConditions =
                        RealtimeCondition.fromBitFlag(monitorState.realtimeCondition)
                    val chipConditions = ChipCondition.fromBitFlag(monitorState.chipCondition)

                    findViewById<TextView>(R.id.buy_realtimecondition_textView).text =
                        realtimeConditions.joinToString("、") { it.title }
                    findViewById<TextView>(R.id.buy_chipcondition_textView).text =
                        chipConditions.joinToString("、") { it.title }
                    // The click handler captures this emission's monitorState, so the setting
                    // screen opens with the conditions from the latest Finish state.
                    findViewById<TextView>(R.id.buy_setting_textView).setOnClickListener {
                        FlurryModule.logClickRealtimeConditionBuySetting()
                        startSettingActivity(monitorState)
                    }

                    // The listener is detached before isChecked is set, so this update does not
                    // log a switch event or call setMonitorEnabled. It is reattached afterwards so
                    // only user changes reach the view model.
                    findViewById<Switch>(R.id.buy_monitor_switch).setOnCheckedChangeListener(null)
                    findViewById<Switch>(R.id.buy_monitor_switch).isChecked = monitorState.enabled
                    findViewById<Switch>(R.id.buy_monitor_switch).setOnCheckedChangeListener { _, isChecked ->
                        FlurryModule.logRealtimeConditionMonitorBuySwitch(isChecked)
                        viewModel.setMonitorEnabled(MonitorType.Buy, isChecked)
                    }
                } else {
                    findViewById<TextView>(R.id.buy_setting_textView).setOnClickListener(null)
                    findViewById<Switch>(R.id.buy_monitor_switch).setOnCheckedChangeListener(null)
                }
            }
        }).addTo(viewStateDisposable)
    }

    private fun observeSellMonitor() {
        // Mirrors observeBuyMonitor for MonitorType.Sell, using the sell views and the sell
        // logging calls.
        viewStateObserver.flowable.subscribeBy(onNext = { viewState ->
            findViewById<ConstraintLayout>(R.id.sell_monitor_root_constraintLayout).visibility =
                if (viewState is FocusMonitorViewState.Finish) View.VISIBLE else View.GONE

            if (viewState is FocusMonitorViewState.Finish) {
                // Only the first Sell entry is used. Without one, the section's listeners are
                // cleared and its labels are left unchanged.
                val monitorState = viewState.monitorStates.firstOrNull { it.type == MonitorType.Sell }
                if (monitorState != null) {
                    val realtimeConditions =
                        RealtimeCondition.fromBitFlag(monitorState.realtimeCondition)
                    val chipConditions = ChipCondition.fromBitFlag(monitorState.chipCondition)

                    findViewById<TextView>(R.id.sell_realtimecondition_textView).text =
                        realtimeConditions.joinToString("、") { it.title }
                    findViewById<TextView>(R.id.sell_chipcondition_textView).text =
                        chipConditions.joinToString("、") { it.title }
                    findViewById<TextView>(R.id.sell_setting_textView).setOnClickListener {
                        FlurryModule.logClickRealtimeConditionSellSetting()
                        startSettingActivity(monitorState)
                    }
                    // Detaching first keeps the switch update below from being reported as a user
                    // toggle.
                    findViewById<Switch>(R.id.sell_monitor_switch).setOnCheckedChangeListener(null)
                    findViewById<Switch>(R.id.sell_monitor_switch).isChecked = monitorState.enabled
                    findViewById<Switch>(R.id.sell_monitor_switch).setOnCheckedChangeListener { _, isChecked ->
                        FlurryModule.logRealtimeConditionMonitorSellSwitch(isChecked)
                        viewModel.setMonitorEnabled(MonitorType.Sell, isChecked)
                    }
                } else {
                    findViewById<TextView>(R.id.sell_setting_textView).setOnClickListener(null)
                    findViewById<Switch>(R.id.sell_monitor_switch).setOnCheckedChangeListener(null)
                }
            }
        }).addTo(viewStateDisposable)
    }

    override fun onResume() {
        // Runs on every resume, so the notification layout is refreshed each time the screen
        // returns to the foreground.
        super.onResume()
        // Once the stub is inflated it is replaced by the notification layout
        refreshLayoutEnabledSettingNotificationVisibility(
            findViewById<ViewStub>(R.id.enable_setting_notification_viewStub)
                ?: findViewById<ConstraintLayout>(R.id.enable_app_setting_notification_constraintLayout)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, a cancelled result or missing data are ignored.
        if (requestCode == REQUEST_CODE_FILTER_SETTING && resultCode == Activity.RESULT_OK && data != null) {
            val settingResult = FilterSettingActivity.getSelectedResult(data)
            // Only the two Monitor focus types map to a MonitorType. Any other focus type yields
            // null, and the let below then skips the update.
            val monitorType = when (settingResult.focusType) {
                is FocusType.Buy.Monitor -> MonitorType.Buy
                is FocusType.Sell.Monitor -> MonitorType.Sell
                else -> null
            }
            monitorType?.let { type ->
                viewModel.setMonitorCondition(
                    monitorType = type,
                    realtimeCondition = settingResult.realtimeCondition,
                    chipCondition = settingResult.chipCondition
                )
            }
        }

    }

    override fun onDestroy() {
        // Disposing here stops the three subscriptions from touching views after the activity is
        // destroyed.
        viewStateDisposable.dispose()
        super.onDestroy()
    }

    /**
     * The when has no else branch yet is used as a value, so it covers every MonitorType. Each
     * branch wraps the monitor's current bit flags in the matching FocusType so the setting screen
     * starts from them.
     */
    internal fun startSettingActivity(monitorState: MonitorState){
        val focusType = when (monitorState.type) {
            MonitorType.Buy -> {
                FocusType.Buy.Monitor(
                    realtimeCondition = monitorState.realtimeCondition,
                    chipCondition = monitorState.chipCondition
                )
            }
            MonitorType.Sell -> {
                FocusType.Sell.Monitor(
                    realtimeCondition = monitorState.realtimeCondition,
                    chipCondition = monitorState.chipCondition
                )
            }
        }
        // The chosen result comes back through onActivityResult under REQUEST_CODE_FILTER_SETTING.
        startActivityForResult(
            FilterSettingActivity.createIntent(this, focusType),
            REQUEST_CODE_FILTER_SETTING
        )
    }

}
