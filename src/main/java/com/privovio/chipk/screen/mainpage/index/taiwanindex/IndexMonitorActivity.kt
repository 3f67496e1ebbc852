/*
 * Shows three monitor switches keyed by commodity key. It reads their stored on/off states from
 * the wave monitor service when the activity is created, and sends each later toggle back to the
 * service. Switch listeners are attached only after that first read succeeds; if the read fails,
 * the switches are disabled. A toggle the server rejects, or fails to save, is flipped back with
 * its listener detached, so the revert itself sends nothing. Requests run on the io scheduler and
 * are all disposed with the activity.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityIndexMonitorBinding
import com.privovio.chipk.utils.initLayoutEnableSettingNotificationViewStub
import com.privovio.chipk.utils.refreshLayoutEnabledSettingNotificationVisibility
import com.privovio.mobilebackend.stockMonitor.WaveMonitor
import com.privovio.mobilebackend.stockMonitor.parameter.GetMemberMonitorSettingBody
import com.privovio.mobilebackend.stockMonitor.parameter.SetActiveStatusBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.flavor.FlavorBehavior
import org.koin.android.ext.android.get

/**
 * The index wave monitor settings: one switch each for the TAIEX, the day futures and the night
 * futures, read from and saved to the member's monitor settings on the server.
 */
class IndexMonitorActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, IndexMonitorActivity::class.java)
    }

    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityIndexMonitorBinding

    /**
     * The map keys are the commodity keys sent to the server. The map is lazy, so it must not be
     * read before binding is set in onCreate.
     */
    private val switches: Map<String, SwitchCompat> by lazy {
        mapOf(
            "TWA00" to binding.twa00MonitorSwitch,
            "TXF1" to binding.txf1MonitorSwitch,
            "TXF1PM" to binding.txf1pmMonitorSwitch
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexMonitorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        FlurryModule.logEnterIndexMonitor()
        binding.backImageView.setOnClickListener { finish() }
        // The Firebase events passed here are logged by the banner when it is shown and when it is
        // clicked.
        initLayoutEnableSettingNotificationViewStub(
            binding.enableSettingNotificationViewStub,
            FirebaseEvent.AppNotificationSetting.Show.IndexMonitor(),
            FirebaseEvent.AppNotificationSetting.Click.IndexMonitor()
        )
        // Called last in onCreate, so the binding and the switch map exist before any response can
        // arrive.
        loadSettings()
    }

    override fun onResume() {
        super.onResume()
        // The banner asking to switch notifications on, as the other monitors show it; once
        // inflated, the stub is replaced by the banner.
        refreshLayoutEnabledSettingNotificationVisibility(
            findViewById<View>(R.id.enable_setting_notification_viewStub)
                ?: findViewById<View>(R.id.enable_app_setting_notification_constraintLayout)
        )
    }

    /**
     * The token is read again for every request rather than stored, so the latest saved token is
     * always sent.
     */
    private val authToken: String
        get() = SharedPreferencesManager.getInstance().authTokenOrEmpty

    private fun loadSettings() {
        // WaveMonitor is resolved from Koin on each call.
        val waveMonitor: WaveMonitor = get()
        // The request lists all three keys. Any returned setting whose key is not in the map is
        // ignored, and a key missing from the response leaves its switch unchanged.
        waveMonitor.getMemberMonitorSetting(
            GetMemberMonitorSettingBody(switches.keys.toList(), FlavorBehavior.appId),
            authToken
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    response.settings.forEach { setting ->
                        switches[setting.commkey]?.isChecked = setting.isActive
                    }
                    listenSwitches()
                },
                // The switches stay off and do nothing when the settings cannot be read.
                onError = { switches.values.forEach { it.isEnabled = false } }
            )
            .addTo(disposables)
    }

    /** Listeners come after the first read, so showing the stored state saves nothing. */
    private fun listenSwitches() {
        // Every switch captures its own key, so a toggle saves only that one commodity.
        switches.forEach { (commkey, switch) ->
            switch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                saveSetting(commkey, isChecked, button)
            }
        }
    }

    private fun saveSetting(commkey: String, isActive: Boolean, button: CompoundButton) {
        val waveMonitor: WaveMonitor = get()
        // A response whose isSuccess is false is handled the same way as a network error: the
        // switch is reverted.
        waveMonitor.setActiveStatus(SetActiveStatusBody(commkey, isActive, FlavorBehavior.appId), authToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { if (!it.isSuccess) revert(button, isActive) },
                onError = { revert(button, isActive) }
            )
            .addTo(disposables)
    }

    /** A switch the server did not save goes back, without saving again. */
    private fun revert(button: CompoundButton, isActive: Boolean) {
        // The key is found again from the map by matching the button. A button that is not in the
        // map is left as it is.
        val commkey = switches.entries.firstOrNull { it.value == button }?.key ?: return
        // The listener is removed first, so setting isChecked below does not call saveSetting
        // again.
        button.setOnCheckedChangeListener(null)
        // !isActive is the state before the tap. For example, a switch turned on (isActive true)
        // goes back to off.
        button.isChecked = !isActive
        // Restores a listener with the same key, matching the one attached in listenSwitches.
        button.setOnCheckedChangeListener { b, checked -> saveSetting(commkey, checked, b) }
    }

    override fun onDestroy() {
        // Disposes pending requests, so no callback touches the switches after the activity is
        // gone.
        disposables.clear()
        super.onDestroy()
    }
}
