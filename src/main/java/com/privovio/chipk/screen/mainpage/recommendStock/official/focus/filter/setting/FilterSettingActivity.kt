/*
 * Hosts a two-tab screen where the user picks realtime and chip filter conditions for one
 * FocusType, which is passed in through createIntent. The activity gets a FilterSettingViewModel
 * built with that FocusType and copies each LiveData state it emits into currentState. When the
 * user confirms, the activity checks the selection with the FocusType, logs it, and returns it as
 * two integers in the result intent. The caller unpacks that intent with getSelectedResult.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import com.google.android.material.tabs.TabLayout
import kotlin.LazyThreadSafetyMode
import module.chipk.FlurryModule
import module.usecase.realtimechipcondition.ChipCondition
import module.usecase.realtimechipcondition.RealtimeCondition
import module.viewpager.CommonFragmentStatePagerAdapter
import module.viewpager.ViewPagerItem
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FilterSettingActivity : AppCompatActivity(R.layout.activity_filter_setting) {
    companion object {
        private const val ARG_FOCUS_TYPE = "argFocusType"

        private const val ARG_REALTIME_CONDITION = "argRealtimeCondition"
        private const val ARG_CHIP_CONDITION = "argChipCondition"

        fun createIntent(context: Context, focusType: FocusType): Intent {
            return Intent(context, FilterSettingActivity::class.java).apply {
                putExtra(ARG_FOCUS_TYPE, focusType)
            }
        }

        /**
         * Get filter selected result
         */
        fun getSelectedResult(intent: Intent): Result {
            // The !! expects the focus type extra to be present; result intents from
            // getResultIntent carry it because they reuse the launch intent.
            val focusType = intent.getParcelableExtra<FocusType>(ARG_FOCUS_TYPE)!!
            // A missing condition extra reads as 0, for example when the state was null when the
            // user confirmed.
            val realtimeCondition = intent.getIntExtra(ARG_REALTIME_CONDITION, 0)
            val chipCondition = intent.getIntExtra(ARG_CHIP_CONDITION, 0)
            return Result(
                focusType = focusType,
                realtimeCondition = realtimeCondition,
                chipCondition = chipCondition
            )
        }
    }

    data class Result(
        val focusType: FocusType,
        val realtimeCondition: Int,
        val chipCondition: Int
    )

    private val focusType: FocusType by lazy {
        intent.getParcelableExtra(ARG_FOCUS_TYPE)!!
    }

    /**
     * NONE skips locking; the view model is touched only in onCreate, on the main thread.
     */
    private val viewModel: FilterSettingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel { parametersOf(focusType) }
    }

    /**
     * Latest state seen from the view model; it stays null until the first LiveData emission, so
     * confirm taps do nothing before then.
     */
    private var currentState: FilterSettingViewState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = focusType.pageTitle

        val headerTitle = findViewById<TextView>(R.id.page_title_textView)
        headerTitle.text = title

        val cancel = findViewById<TextView>(R.id.cancel_textView)
        cancel.setOnClickListener {
            finish()
        }

        val confirm = findViewById<TextView>(R.id.confirm_textView)
        confirm.setOnClickListener {

            val state = currentState ?: return@setOnClickListener

            // Called before the validity check, so it runs on every confirm tap that has a state,
            // whether the selection is accepted or not.
            focusType.onConfirmCondition()

            // An invalid selection keeps the screen open and lets the focus type show its own
            // alert; a valid one is logged, returned with RESULT_OK, and the screen closes.
            when (focusType.isConditionValid(state.realtimeConditions, state.chipConditions)) {
                true -> {
                    logSelectedCondition(currentState)
                    setResult(Activity.RESULT_OK, getResultIntent(currentState))
                    finish()
                }

                false -> {
                    focusType.showConditionNotValidAlert(this@FilterSettingActivity)
                }
            }
        }

        val tabLayout = findViewById<TabLayout>(R.id.filter_tabLayout)
        tabLayout.setupWithViewPager(findViewById(R.id.filter_viewPager))

        findViewById<ViewPager>(R.id.filter_viewPager).apply {
            adapter = CommonFragmentStatePagerAdapter(
                supportFragmentManager,
                getFilterPagerItems()
            )
        }

        // Observing with the activity as lifecycle owner keeps currentState in step with the view
        // model only while the activity is alive.
        viewModel.state.observe(this) {
            onStateChanged(it)
        }
    }

    /**
     * Sends one analytics event for each selected condition title, realtime conditions first and
     * then chip conditions; a null state sends nothing.
     */
    private fun logSelectedCondition(
        state: FilterSettingViewState?
    ) {
        if(state == null) return
        state.realtimeConditions
            .filter { it.selected }
            .forEach {
                FlurryModule.logSelectedRealtimeCondition(it.condition.title)
            }

        state.chipConditions
            .filter { it.selected }
            .forEach {
                FlurryModule.logSelectedChipCondition(it.condition.title)
            }
    }

    private fun getResultIntent(
        state: FilterSettingViewState?
    ): Intent {
        // Changes and returns the activity's own launch intent, so the focus type extra goes back
        // together with the two condition extras; with a null state only the original extras
        // remain.
        return intent.apply {
            if (state != null) {
                // Only selected items whose condition is a RealtimeCondition count, and toInt
                // folds that list into one integer for the extra.
                val realtime = state.realtimeConditions
                    .filter { it.selected }
                    .mapNotNull { it.condition as? RealtimeCondition }
                    .let { RealtimeCondition.toInt(it) }

                val chip = state.chipConditions
                    .filter { it.selected }
                    .mapNotNull { it.condition as? ChipCondition }
                    .let { ChipCondition.toInt(it) }

                putExtra(ARG_REALTIME_CONDITION, realtime)
                putExtra(ARG_CHIP_CONDITION, chip)
            }
        }
    }

    private fun onStateChanged(viewState: FilterSettingViewState) {
        currentState = viewState
    }

    private fun getFilterPagerItems(): List<ViewPagerItem> {
        // Both pages are built from the same focusType.rule and differ only in their condition
        // type.
        return arrayListOf(
            object : ViewPagerItem {
                override val pageTitle: CharSequence = "價量特徵"
                // This is a getter, so each access creates a new fragment instance instead of
                // reusing one.
                override val item: Fragment
                    get() = ConditionSettingPagerFragment.newInstance(
                        conditionType = ConditionSettingPagerFragment.ConditionType.RealtimeCondition,
                        rule = focusType.rule
                    )
            },
            object : ViewPagerItem {
                override val pageTitle: CharSequence = "籌碼特徵"
                override val item: Fragment
                    get() = ConditionSettingPagerFragment.newInstance(
                        conditionType = ConditionSettingPagerFragment.ConditionType.ChipCondition,
                        rule = focusType.rule
                    )
            }
        )
    }
}
