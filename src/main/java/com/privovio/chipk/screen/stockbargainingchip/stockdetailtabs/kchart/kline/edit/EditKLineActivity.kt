/*
 * Edits the K-line chart settings: the chart period, with a branch list and a minute-K interval,
 * the moving-average lines and the cost items. The period from the launching intent is given to
 * EditKLineViewModel through Koin. Each tap, drag or list event is forwarded to that view model.
 * Its state LiveData is split into one stream per list, and each stream feeds its own adapter.
 * Confirm calls applyNewSettings before finishing, while cancel only finishes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityEditKLineBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost.CostAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma.MaAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma.MaEvent
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period.PeriodAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditKLineActivity : AppCompatActivity() {

    companion object {
        private const val ARG_PERIOD = "argPeriod"

        /**
         * The period travels as a Parcelable extra and is read back with getParcelableExtra under
         * the same key.
         */
        fun createIntent(context: Context, period: MainChartType): Intent {
            return Intent(context, EditKLineActivity::class.java)
                .putExtra(ARG_PERIOD, period)
        }
    }

    private lateinit var binding: ActivityEditKLineBinding

    /**
     * This is lazy and is null when the extra is absent. Both the view model parameter and
     * onCreate read it.
     */
    private val period: MainChartType? by lazy {
        intent.getParcelableExtra(ARG_PERIOD)
    }

    /**
     * The possibly null period is passed to the view model's Koin definition as its creation
     * parameter.
     */
    private val viewModel: EditKLineViewModel by viewModel { parametersOf(period) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditKLineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The minute-K section shows only when the incoming period is minute-K. A null period
        // hides it.
        binding.minuteKSettingTitleTextView.visibility = if (period?.isMinuteK == true) View.VISIBLE else View.GONE
        binding.minuteKSettingConstraintLayout.visibility = if (period?.isMinuteK == true) View.VISIBLE else View.GONE

        if (period is MainChartType.MinuteK) {
            val minuteK: MainChartType.MinuteK = period as MainChartType.MinuteK
            binding.minuteKValueTextView.text = viewModel.getMainChartTypeName(minuteK)
            // The progress value comes straight from the view model, while the other handlers
            // treat progress plus one as the interval.
            binding.minuteKSettingSeekBar.progress = viewModel.getMinuteKInterval(minuteK)

        }
        binding.minuteKSettingTitleTextView.text = SpannableStringBuilder("分K設定 ").append("(範圍1-60)", RelativeSizeSpan(0.7777778f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.minuteKValueMinusImageButton.setOnClickListener {
            // The bar is lowered first and then progress plus one is sent. For example, progress 4
            // becomes 3 and interval 4 is sent. SeekBar clamps progress to its range, so at 0 the
            // same interval is sent again.
            binding.minuteKSettingSeekBar.progress = binding.minuteKSettingSeekBar.progress - 1
            viewModel.setMinuteKInterval(binding.minuteKSettingSeekBar.progress + 1)
        }

        binding.minuteKSettingSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            // fromUser is ignored, so the label also follows changes made by the buttons and the
            // state observer.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                //實時更新數值
                binding.minuteKValueTextView.text = ("${progress + 1}分K")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The interval is sent only when the drag ends, not at every intermediate step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val intervalValue: Int = seekBar.progress + 1
                viewModel.setMinuteKInterval(intervalValue)

            }
        })

        binding.minuteKValueAddImageButton.setOnClickListener {
            // This mirrors the minus button. Progress is raised, clamped at the bar's maximum, and
            // then progress plus one is sent.
            binding.minuteKSettingSeekBar.progress = binding.minuteKSettingSeekBar.progress + 1
            viewModel.setMinuteKInterval(binding.minuteKSettingSeekBar.progress + 1)
        }

        binding.maSettingTitleTextView.text = SpannableStringBuilder("均線設定 ").append("(範圍2-240)", RelativeSizeSpan(0.7777778f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.maRecyclerView.apply {

            // With no item animator, list updates redraw rows without change animations.
            itemAnimator = null
            addDividerItemDecoration(R.drawable.k_line_setting_divider)

            // Both MA events carry the affected row, so the view model knows which line to change.
            adapter = MaAdapter { event, item ->
                when (event) {
                    is MaEvent.UpdateMaValue -> {
                        viewModel.setMaValue(event.newMaValue, item)
                    }
                    MaEvent.Toggle -> {
                        viewModel.setIsMaSelect(item)
                    }
                }
            }
        }

        binding.periodRecyclerView.apply {

            itemAnimator = null
            // The branch list shows only for minute-K or original types. The minute-K visibility
            // is recomputed from the tapped type rather than the incoming period.
            adapter = PeriodAdapter { item ->
                val mainChartType = MainChartType.getByTag(item.tag)
                val needShowBranch = mainChartType.isMinuteK || mainChartType.isOriginal
                binding.periodBranchRecyclerView.visibility = if (needShowBranch) View.VISIBLE else View.GONE
                viewModel.setSelectedPeriod(item.tag)

                binding.minuteKSettingTitleTextView.visibility = if (mainChartType.isMinuteK) View.VISIBLE else View.GONE
                binding.minuteKSettingConstraintLayout.visibility = if (mainChartType.isMinuteK) View.VISIBLE else View.GONE

            }
        }

        binding.periodBranchRecyclerView.apply {
            // Branch taps only change the selection and leave section visibility as it is.
            adapter = PeriodAdapter { item ->
                viewModel.setSelectedPeriod(item.tag)
            }
        }

        binding.costRecyclerView.apply {

            itemAnimator = null
            addDividerItemDecoration(R.drawable.k_line_setting_divider)

            adapter = CostAdapter { item ->
                viewModel.setIsCostSelect(item)
            }
        }

        binding.cancelTextView.setOnClickListener {
            finish()
        }

        // applyNewSettings runs before finish so the view model handles the edits while the screen
        // is still alive.
        binding.confirmTextView.setOnClickListener {
            viewModel.applyNewSettings()
            finish()
        }



        // distinctUntilChanged skips resubmitting when the mapped list equals the previous one.
        viewModel.state.map(EditKLineViewState::periodItems)
            .distinctUntilChanged()
            .observe(this) { periods ->
                (binding.periodRecyclerView.adapter as PeriodAdapter).submitList(periods)
            }

        viewModel.state.map(EditKLineViewState::branchPeriodItems)
            .distinctUntilChanged()
            .observe(this) { branchPeriods ->

                val selectedPeriodItem = branchPeriods.firstOrNull { it.isSelected }
                if (selectedPeriodItem != null) {
                    // When the selected branch is minute-K, the seek bar is synced from the view
                    // model. onProgressChanged then also updates the label. This happens before
                    // the list is submitted.
                    val mainChartType = selectedPeriodItem.tag?.let { MainChartType.getByTag(it) }
                    if (mainChartType is MainChartType.MinuteK) {
                        binding.minuteKSettingSeekBar.progress = viewModel.getMinuteKInterval(mainChartType)
                    }
                }
                (binding.periodBranchRecyclerView.adapter as PeriodAdapter).submitList(branchPeriods)
            }

        // Without distinctUntilChanged, every state emission resubmits the MA list.
        viewModel.state.map(EditKLineViewState::maItems)
            .observe(this) { maItems ->
                (binding.maRecyclerView.adapter as MaAdapter).submitList(maItems)
            }

        viewModel.state.map(EditKLineViewState::costItems)
            .observe(this) { costItems ->
                (binding.costRecyclerView.adapter as CostAdapter).submitList(costItems)
                // The cost header hides whenever the cost list is empty.
                binding.costTitleTextView.visibility = if (costItems.isEmpty()) View.GONE else View.VISIBLE
            }
    }
}
