/*
 * Holds a full-screen settings dialog where the user picks a period (one or three) and a legend
 * (weather, coin or word), with a preview image that follows both choices. The caller builds it
 * with newInstance, which stores the starting setting in the arguments. initData copies that
 * setting into the view model before any click streams are wired. Clicks and radio changes only
 * call the view model's setters, and one LiveData observer redraws every control from the current
 * setting. Confirm hands that setting to onConfirm, and then the dialog closes.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.model.data.inventory.mainforce.Period
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForceSetting
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainForceSettingDialog : DialogFragment() {
    /**
     * Starts at the view model's own default (One, Weather) until initData replaces it with the
     * setting from the arguments.
     */
    private val viewModel: MainForceSettingViewModel by viewModel()

    /**
     * Runs only from the confirm button, and only when the view model holds a value; the caller
     * sets it after newInstance, and if it is left null confirm just dismisses.
     */
    var onConfirm: ((MainForceSetting) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run in onCreate, before the dialog window is built, for the full-screen style to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.order_dialog_main_force_setting,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the subscriptions and the observer, so the first render shows the passed
        // setting rather than the default; it throws when the dialog was not built with
        // newInstance.
        initData()
        requireView().findViewById<LinearLayout>(R.id.one_period_linearLayout)
            .clicks()
            .subscribe {
                viewModel.setPeriod(Period.One)
            }
        requireView().findViewById<LinearLayout>(R.id.three_period_linearLayout)
            .clicks()
            .subscribe {
                viewModel.setPeriod(Period.Three)
            }

        requireView().findViewById<RadioGroup>(R.id.legend_radioGroup)
            .checkedChanges()
            .skipInitialValue()
            .map {
                // Turns a radio button id into a Legend; any other id throws inside the stream.
                when (it) {
                    R.id.weather_radioButton -> Legend.Weather
                    R.id.coin_radioButton -> Legend.Coin
                    com.privovio.chipk.capital.R.id.word_radioButton -> Legend.Word
                    else -> throw IllegalArgumentException("不支援類型")
                }
            }
            .subscribe {
                // Every check() call in setLegend also comes back through this stream, and the
                // view model's equality guard stops that echo from looping.
                viewModel.setLegend(it)
            }

        requireView().findViewById<Button>(R.id.cancel_button)
            .clicks()
            .subscribe {
                dismiss()
            }

        requireView().findViewById<Button>(R.id.confirm_button)
            .clicks()
            .subscribe {
                // If the value is null the callback is skipped, but the dialog still dismisses.
                viewModel.mainForceSetting.value?.let { mainForceSetting ->
                    onConfirm?.invoke(mainForceSetting)
                }
                dismiss()
            }
    }

    private fun initData() {
        // A missing arguments bundle and a missing key both end in the throw below.
        arguments?.getParcelable<MainForceSetting>(MAIN_FORCE_SETTING)?.let {
            viewModel.setMainForceSetting(it)
        } ?: kotlin.run {
            throw IllegalArgumentException("請使用newInstance()")
        }
    }

    companion object {
        val TAG: String = MainForceSettingDialog::class.java.name

        private const val MAIN_FORCE_SETTING = "main_force_setting"
        /**
         * This is the required way to create the dialog, because initData rejects an instance that
         * has no setting in its arguments.
         */
        fun newInstance(mainForceSetting: MainForceSetting): MainForceSettingDialog {
            val bundle = Bundle().apply {
                putParcelable(MAIN_FORCE_SETTING, mainForceSetting)
            }
            return MainForceSettingDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData sends the current value as soon as it is observed, so the first full render
        // happens here; each later setter call redraws all three parts.
        viewModel.mainForceSetting
            .observe(viewLifecycleOwner, Observer { mainForceSetting ->
                setPeriodButton(mainForceSetting.period)
                setLegend(mainForceSetting)
                setPreview(mainForceSetting)
            })
    }

    /**
     * Picks one of six preview images from period × legend, for example Three + Coin gives
     * review_coin_cycle, and One + Word gives review_words.
     */
    private fun setPreview(mainForceSetting: MainForceSetting) {
        when (mainForceSetting.period) {
            Period.One -> {
                when (mainForceSetting.legend) {
                    Legend.Weather -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_weather)
                    }
                    Legend.Coin -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_coin)
                    }
                    Legend.Word -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_words)
                    }
                }
            }
            Period.Three -> {
                when (mainForceSetting.legend) {
                    Legend.Weather -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_weather_cycle)
                    }
                    Legend.Coin -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_coin_cycle)
                    }
                    Legend.Word -> {
                        requireView().findViewById<ImageView>(R.id.preview_imageView)
                            .setImageResource(R.drawable.review_words_cycle)
                    }
                }
            }
        }
    }

    /**
     * Keeps exactly one of the two period layouts selected, so their selected-state styling
     * matches the current period.
     */
    private fun setPeriodButton(period: Period) {
        when (period) {
            Period.One -> {
                requireView().findViewById<LinearLayout>(R.id.one_period_linearLayout)
                    .isSelected = true

                requireView().findViewById<LinearLayout>(R.id.three_period_linearLayout)
                    .isSelected = false
            }
            Period.Three -> {
                requireView().findViewById<LinearLayout>(R.id.one_period_linearLayout)
                    .isSelected = false

                requireView().findViewById<LinearLayout>(R.id.three_period_linearLayout)
                    .isSelected = true
            }
        }
    }

    /**
     * Two separate steps: the word button's end drawable follows the period, and then the checked
     * radio button follows the legend.
     */
    private fun setLegend(mainForceSetting: MainForceSetting) {
        when (mainForceSetting.period) {
            Period.One -> {
                requireView().findViewById<RadioButton>(R.id.word_radioButton)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.review_words_sample,
                        0
                    )
            }
            Period.Three -> {
                requireView().findViewById<RadioButton>(R.id.word_radioButton)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.review_words_sample_2,
                        0
                    )
            }
        }
        when (mainForceSetting.legend) {
            Legend.Weather -> {
                // check() with an id that is already checked should not fire a change, and any
                // echo that does arrive is dropped by the view model's guard.
                requireView().findViewById<RadioGroup>(R.id.legend_radioGroup)
                    .check(R.id.weather_radioButton)
            }
            Legend.Coin -> {
                requireView().findViewById<RadioGroup>(R.id.legend_radioGroup)
                    .check(R.id.coin_radioButton)
            }
            Legend.Word -> {
                requireView().findViewById<RadioGroup>(R.id.legend_radioGroup)
                    .check(com.privovio.chipk.capital.R.id.word_radioButton)
            }
        }
    }

}
