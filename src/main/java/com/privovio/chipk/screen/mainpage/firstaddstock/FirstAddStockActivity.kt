/*
 * Shows a screen where the user picks popular stocks to add to a custom group, then saves them and
 * closes. The view model is built from the group id and name carried in the launch intent. The
 * adapter passes each tapped row to the view model, which updates its single state LiveData. Four
 * observers map that state into separate slices: popular-stock loading, list items, selected count
 * and save progress. Each slice is filtered with distinctUntilChanged, so its views change only
 * when that slice changes. An A/B test object on the view model decides whether the title shows,
 * the description text and which of two button layouts appears.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.toast
import com.privovio.chipk.extension.visible
import module.WorkState
import module.WorkingState
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 首次新增追蹤個股
 */
class FirstAddStockActivity :
    AppCompatActivity(R.layout.activity_first_add_stock) {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, customGroupId: String, customGroupName: String): Intent {
            return Intent(context, FirstAddStockActivity::class.java).apply {
                putExtra(ARG_CUSTOM_GROUP_ID, customGroupId)
                putExtra(ARG_CUSTOM_GROUP_NAME, customGroupName)
            }
        }

        private const val ARG_CUSTOM_GROUP_ID: String = "argCustomGroupId"
        private const val ARG_CUSTOM_GROUP_NAME: String = "argCustomGroupName"
        val TAG: String = FirstAddStockActivity::class.java.simpleName
    }

    // ui
    private val firstAddStockAdapter: FirstAddStockAdapter by lazy {
        FirstAddStockAdapter(
            onItemSelectedListener = {
                viewModel.updatePopularStockItems(it)
            }
        )
    }

    // viewModel
    internal val viewModel: FirstAddStockViewModel by viewModel {
        // Missing extras fall back to empty strings, so the view model always gets two non-null
        // parameters.
        parametersOf(
            intent?.getStringExtra(ARG_CUSTOM_GROUP_ID) ?: "",
            intent?.getStringExtra(ARG_CUSTOM_GROUP_NAME) ?: ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title_textView).apply {
            visibility =
                if (viewModel.firstAddStockABTest.isShowTitle) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.popular_textView).apply {
            text = viewModel.firstAddStockABTest.description
        }
        findViewById<RecyclerView>(R.id.popular_stocks_recyclerView).adapter =
            firstAddStockAdapter
        // 按鈕
        if (viewModel.firstAddStockABTest.isBuildStockLayoutSimple) {
            findViewById<Button>(R.id.build_stocks_button).visible()
            findViewById<Button>(R.id.build_stocks_button).setOnClickListener {
                // Assumes the state LiveData already holds a value when the button is tapped; the
                // !! throws if it is null.
                val state = viewModel.state.value!!
                val selectedPopularStocks = state.selectedPopularStocks
                val selectedCustomGroupStocks = state.selectedCustomGroupStocks
                // Popular and custom-group selections may overlap, so distinct() counts a stock
                // picked in both lists once; e.g. [A, B] plus [B, C] gives 3.
                val selectCount =
                    (selectedPopularStocks + selectedCustomGroupStocks).distinct().size
                // The count is logged only in the simple layout; the other button saves without
                // logging.
                FirebaseEvent.FirstAddStock.PopularStockSelectedCount(selectCount.toString())
                    .logEvent()
                viewModel.saveToCustomGroup()
            }
        } else {
            findViewById<ConstraintLayout>(R.id.add_constraintLayout).visible()
            findViewById<Button>(R.id.select_done_button).setOnClickListener {
                viewModel.saveToCustomGroup()
            }
        }

        // Observers are attached after the views and adapter are set up, so the first emitted
        // state finds them ready.
        observeViewModelState()
    }

    // 阻止返回
    override fun onBackPressed() {}

    /**
     * 監聽viewModel state變化
     */
    private fun observeViewModelState() {
        // 取得熱門股票
        viewModel.state.map {
            it.getPopularStockWorkState
        }.distinctUntilChanged().observe(this) {
            // The loading overlay is hidden on every emission and shown again only for Loading, so
            // every other state leaves it hidden.
            findViewById<View>(R.id.loading_include).gone()
            when (it) {
                is WorkingState.Loading -> {
                    findViewById<View>(R.id.loading_include).visible()
                }

                is WorkingState.Error -> {
                    // A load error only shows a toast; the screen stays open.
                    toast(it.whatHappened)
                }

                else -> {}
            }
        }

        viewModel.state.map {
            it.popularStockItems
        }.distinctUntilChanged().observe(this) {
            firstAddStockAdapter.submitList(it)
        }

        // 選取的股票數量
        viewModel.state.map {
            (it.selectedPopularStocks + it.selectedCustomGroupStocks).distinct().size
        }.distinctUntilChanged().observe(this) {
            // A count of zero disables both buttons, so saving needs at least one selected stock.
            val isEnable = it != 0
            findViewById<Button>(R.id.build_stocks_button).apply {
                this.isEnabled = isEnable
                this.isActivated = isEnable
            }
            findViewById<Button>(R.id.select_done_button).apply {
                this.isEnabled = isEnable
                this.isActivated = isEnable
            }
            // Only the number is coloured red; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
            // spreading onto text appended after it.
            findViewById<TextView>(R.id.selected_count_textView).text =
                SpannableStringBuilder().append("已選定 ")
                    .append(it.toString(), ForegroundColorSpan(Color.RED), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" 檔股票")
        }

        // 存至自選股清單
        viewModel.state.map {
            it.saveToCustomGroupWorkState
        }.distinctUntilChanged().observe(this) {
            findViewById<View>(R.id.loading_include).gone()
            // Success and failure both show the hint and close the screen, while back presses are
            // ignored by the empty override above.
            when (it) {
                is WorkState.Loading -> {
                    findViewById<View>(R.id.loading_include).visible()
                }

                is WorkState.Finished -> {
                    toast(it.hint)
                    finish()
                }

                is WorkState.Error -> {
                    toast(it.hint)
                    finish()
                }

                else -> {}
            }
        }
    }
}
