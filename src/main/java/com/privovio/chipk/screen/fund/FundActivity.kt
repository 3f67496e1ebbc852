/*
 * Hosts a fund screen with a back button, a title bound to the fund name, and a ViewPager2 holding
 * one page per Tab value, linked to a TabLayout. Callers start it with createIntent. The fund id,
 * stock id and period are read lazily from the intent and handed to FundViewModel when Koin first
 * creates it. Tab selections and each distinct period in the view model's state trigger analytics
 * logging.
 */
package com.privovio.chipk.screen.fund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.screen.fund.content.Tab
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_fund.*
import module.viewpager.CommonFragmentStateAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FundActivity : AppCompatActivity(
    R.layout.activity_fund,
) {
    companion object {
        private const val ARG_FUND_ID = "argFundId"
        private const val ARG_STOCK_ID = "argStockId"
        private const val ARG_PERIOD = "argPeriod"

        fun createIntent(
            context: Context,
            fundId: String,
            stockId: String,
            period: FundPeriod = FundPeriod.Month,
        ): Intent {
            return Intent(context, FundActivity::class.java).apply {
                putExtra(ARG_FUND_ID, fundId)
                putExtra(ARG_STOCK_ID, stockId)
                // FundPeriod is an enum, so it travels as a Serializable extra and is read back
                // with getSerializableExtra.
                putExtra(ARG_PERIOD, period)
            }
        }
    }

    private val fundId: String by lazy {
        intent.getStringExtra(ARG_FUND_ID) ?: ""
    }

    private val stockId: String by lazy {
        intent.getStringExtra(ARG_STOCK_ID) ?: ""
    }

    private val period: FundPeriod by lazy {
        // A missing extra, or one of the wrong type, falls back to Month, the same default that
        // createIntent uses.
        intent.getSerializableExtra(ARG_PERIOD) as? FundPeriod
            ?: FundPeriod.Month
    }

    /**
     * The parameter lambda reads the lazy intent values, so they are resolved only when the view
     * model is first requested.
     */
    private val viewModel: FundViewModel by viewModel<FundViewModel> {
        parametersOf(
            fundId,
            stockId,
            period,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        back_imageView.setOnClickListener { finish() }

        val tabs = Tab.values().toList()

        val adapter = CommonFragmentStateAdapter(this).apply {
            submitList(tabs)
        }

        fund_content_viewPager2.adapter = adapter

        fund_content_tabLayout.setupWithViewPager2(fund_content_viewPager2) { tab, position ->
            tab.text = tabs[position].title

            // The Tab is stored on the TabLayout tab, so the selection listener can log it without
            // looking up the position again.
            tab.tag = tabs[position]
        }

        fund_content_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.tag as? Tab)?.logSelected()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        subscribeViewState()
    }

    private fun subscribeViewState() {
        viewModel.state.map { it.fundName }
            .distinctUntilChanged()
            .observe(this) { fundName ->
                fund_name_textView.text = fundName
            }

        // distinctUntilChanged makes the period log fire for the first value and after that only
        // when the period actually changes, not on every state update.
        viewModel.state.map { it.period }
            .distinctUntilChanged()
            .observe(this) { period ->
                period.logSelected()
            }
    }
}
