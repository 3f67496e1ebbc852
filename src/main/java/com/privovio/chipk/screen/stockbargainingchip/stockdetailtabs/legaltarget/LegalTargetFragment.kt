/*
 * Shows one stock's legal-target tab: a sortable list of broker target-price rows, a three-part
 * distribution bar, a legend of the most accurate brokers, and a combined chart with a highlight
 * cursor. A fetch starts in onStockChanged or on each member-auth emission through
 * viewModel.getData. The fragment then renders three LiveData streams: state, chartState and
 * brokerageChart2DataState. onWorkStateChanged passes only workingState 2 to onViewStateChanged,
 * which compares each new state with currentViewState so it redoes only the parts that changed.
 * Free members (authority 0) get looping lock animations and an upgrade dialog in place of
 * target-price values, target-price sorting and the highlight toggle.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.extension.toast
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.brokeragechart2.BrokerageChart2Activity
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetAdapter
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetCell
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview.LegalTargetsEvent
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.chart_label_scatter.view.*
import kotlinx.android.synthetic.main.fragment_legal_target.*
import module.ChipKImage
import module.charts.getColor
import module.charts.structures.ChartViewState
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.chipk.memorycache.AuthStatusCache
import module.dialogs.CommonDialogFragment
import module.dialogs.getUpgradeToVIPDialog
import module.dialogs.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class LegalTargetFragment : Fragment(R.layout.fragment_legal_target), StockStateChangedListener {

  /**
   * Created lazily in onViewStateChanged, and created again whenever the member flips between free
   * and paid.
   */
  private lateinit var legalTargetAdapter: LegalTargetAdapter

  internal val viewModel: LegalTargetViewModel by viewModel()

  /**
   * The last state passed to onViewStateChanged. It starts as a default LegalTargetViewState, so
   * the first render is compared against default values.
   */
  private var currentViewState = LegalTargetViewState()
  /**
   * A one-shot flag for the first chart zoom. This fragment never sets it back to true, so the
   * zoom happens at most once per fragment instance.
   */
  private var isNeedAdjustChart = true
  /**
   * Holds the auth-status subscription made in onViewCreated, and is cleared in onDestroyView.
   */
  private val disposable = CompositeDisposable()
  /**
   * Built on first use because it needs a context. One dialog instance serves the highlight
   * toggle, the lock icons and list lock events.
   */
  private val upgradeToVIPDialog by lazy {
    requireContext().getUpgradeToVIPDialog(
      "立即前往升級VIP會員，\n即可不限次數觀看法人目標價，\n與查價功能。",
      "法人目標"
    )
  }

  /**
   * setStockInfo runs before getData so that the fetch uses the new stock.
   */
  override fun onStockChanged(stockId: String, stockName: String) {
    FlurryModule.viewLegalTargetTabCount(stockId)
    viewModel.setStockInfo(stockId, stockName)
    viewModel.getData()
  }

  /**
   * This tab does not react to instant quote updates.
   */
  override fun onInstantDataChanged(instantData: StockInstantData) {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(view) {
    // The check is true when the vertical offset equals -(appBar height - header height). For
    // example, with a 600px bar and a 120px header, it is true at offset -480, when only the sort
    // header is still showing. It logs each time that exact offset is reported.
    legal_person_appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
      sort_header_constraintLayout?.let {
        if (appBarLayout.height + i - it.height == 0) {
          FlurryModule.logSlideListToTop("法人目標頁滑到最上方")
        }
      }
    })

    // Setting the target fragment routes the dialog's result callbacks back to this fragment.
    target_price_imageView.setOnClickListener {
      CommonDialogFragment.newInstance(
          message = "目標價是取指定區間內，所有研究報告的目標價中位數。",
          negativeText = "我知道了"
        ).apply {
          setTargetFragment(this@LegalTargetFragment, 0)
          showDialog(this@LegalTargetFragment.parentFragmentManager)
        }
    }

    // Both lock animations loop from the start. onViewStateChanged decides on each render whether
    // they are visible.
    target_price_lock_lottieAnimationView.setAnimation(R.raw.b_unlock)
    target_price_lock_lottieAnimationView.repeatCount = Animation.INFINITE
    target_price_lock_lottieAnimationView.playAnimation()

    potential_reward_lock_lottieAnimationView.setAnimation(R.raw.b_unlock)
    potential_reward_lock_lottieAnimationView.repeatCount = Animation.INFINITE
    potential_reward_lock_lottieAnimationView.playAnimation()

    broker_name_constraintLayout.setOnClickListener {
      viewModel.doSort("BrokerName")
    }

    price_and_rate_constraintLayout.setOnClickListener {
      // Free members cannot sort by target price, so the click is dropped. This line requires
      // state to already hold a value.
      if (viewModel.state.value!!.authority == 0) return@setOnClickListener

      viewModel.doSort("TargetPrice")
    }

    comment_level_constraintLayout.setOnClickListener {
      viewModel.doSort("Accurate")
    }

    // Every gesture callback is empty. Only value selection matters to this screen.
    legal_target_combinedChart.apply {
      initChart()
      setOnChartGestureListener(object : OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

        override fun onChartLongPressed(me: MotionEvent?) {}

        override fun onChartDoubleTapped(me: MotionEvent?) {}

        override fun onChartSingleTapped(me: MotionEvent?) {}

        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
      })
      setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        // The tapped point is stored in the view model first, because updateViewsPosition reads
        // highlightingX back from chartState.
        override fun onValueSelected(highlightedValue: Entry?, highlight: Highlight?) {
          viewModel.setHighlightingXY(highlightedValue?.x, highlightedValue?.y)
          updateViewsPosition()
        }

        override fun onNothingSelected() {}
      })
    }

    price_line_toggleButton.setOnCheckedChangeListener { _, isChecked ->
      if (price_line_toggleButton.isPressed.not()) return@setOnCheckedChangeListener
      // For a free member, the switch is pushed back to unchecked and the upgrade dialog is shown
      // instead of turning on highlighting.
      if (viewModel.state.value!!.authority == 0) {
        FlurryModule.clickLockIconToUpgrade("Hightlight")
        price_line_toggleButton.isChecked = false
        upgradeToVIPDialog.showDialog()
        return@setOnCheckedChangeListener
      }
      viewModel.setHighlighting(isChecked)
      // The stored x and y are set again so that the highlight comes back at the last selected
      // point.
      viewModel.setHighlightingXY(viewModel.chartState.value?.highlightingX, viewModel.chartState.value?.highlightingY)
    }

    comment_level_imageView.setOnClickListener {
      CommonDialogFragment.newInstance(
          message = "準確度根據券商提供的所有目標價後90天區間內價格計算差幅。",
          negativeText = "我知道了"
        ).apply {
          setTargetFragment(this@LegalTargetFragment, 0)
          showDialog(this@LegalTargetFragment.parentFragmentManager)
        }
    }

    // Each auth-status emission fetches the data again, on the main thread, so the page follows
    // upgrades and logouts. The error callback is empty.
    AuthStatusCache.getMemberAuthStatus()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        viewModel.getData()
      }, {

      })
      .addTo(disposable)

    // Swallow touches while the loading overlay is shown
    loading_constraintLayout.setOnTouchListener { v, event -> true }
  }

  /**
   * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
   * registered again for a new view.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel.chartState.observe(viewLifecycleOwner, Observer(::onChartStateChanged))
    viewModel.state.observe(viewLifecycleOwner, Observer(::onWorkStateChanged))
    viewModel.brokerageChart2DataState.observe(viewLifecycleOwner, Observer { data ->
      data ?: return@Observer
      // An empty brokerId means this broker has no branch data, so a toast is shown instead of
      // opening the chart screen.
      if (data.brokerId == "") {
        requireContext().toast("此券商無分點進出明細")
        return@Observer
      }
      startActivity(
        BrokerageChart2Activity.createIntent(
          requireContext(),
          data
        )
      )
    })
  }

  /**
   * Maps chart flags onto the views. A long press locks the parent and turns off x drag and scale,
   * so the finger drags the highlight instead. Highlighting turns on tap-to-highlight and x drag.
   * The switch is synced here from code.
   */
  private fun onChartStateChanged(chartState: ChartViewState) {
    price_constraintLayout.isVisible = chartState.isHighlighting
    time_textView.isVisible = chartState.isHighlighting
    price_line_toggleButton.isChecked = chartState.isHighlighting
    legal_target_combinedChart.apply {
      setForceLockParent(chartState.isLongPressing)
      isDragXEnabled = !chartState.isLongPressing && chartState.isHighlighting
      isScaleXEnabled = !chartState.isLongPressing
      setHighlightPerDragEnabled(chartState.isLongPressing)
      isHighlightPerTapEnabled = chartState.isHighlighting
      if (chartState.isHighlighting) {
        chartState.highlightingX?.toFloat()?.let {
          // The highlight targets dataset 0 of the combined chart's first data (dataIndex 0) at
          // the stored x. If no x is stored, nothing is highlighted.
          Highlight(it, 0, 0).apply { dataIndex = 0 }.also { newHighLight ->
            highlightValue(newHighLight)
          }
        }
      } else {
        // The false argument clears the highlight without calling the value-selected listener.
        highlightValue(null, false)
      }
    }
    if (chartState.isLongPressing || chartState.isHighlighting) {
      updateViewsPosition()
    }
  }

  private fun onWorkStateChanged(viewState: LegalTargetViewState) {
    // The overlay is hidden first and shown again only for states 0 and 1. Every other state,
    // including errors, leaves it hidden.
    loading_constraintLayout.gone()
    when (viewState.workingState) {
      0,
      1 -> {
        loading_constraintLayout.visible()
      }
      2 -> {
        onViewStateChanged(viewState)
      }
      3 -> {
        requireActivity().showNoAuthAlert()
      }
      // Three error codes get their own toast text with that code. Any other unknown state shows
      // the generic code.
      1010056 -> requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010056")
      1010057 -> requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010057")
      1010058 -> requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：1010058")
      else -> requireContext().toast("個股數據發生異常，請確認網路狀況，並於20分鐘後再重新使用，錯誤碼：#0000")
    }
  }

  /**
   * The date label goes to newX, or to the stored highlightingX when newX is null. The price box
   * always uses the stored x. Neither moves if no x is stored. Rows 0 to 2 need both a title and a
   * value, rows 3 and 4 need only a title, and labels must hold at least five entries.
   */
  private fun updateViewsPosition(newX: Float? = null) {
    viewModel.chartState.value?.highlightingX?.let { oldX ->
      (newX ?: oldX).let {
        legal_target_combinedChart.updateDateLabelPosition(it, time_textView)
        updatePricingLayoutPosition(oldX)
      }
    }
    price0_title_textView.isVisible = viewModel.state.value!!.labels[0].first.isNotEmpty() && viewModel.state.value!!.labels[0].second.toString().isNotEmpty()
    price0_textView.isVisible = viewModel.state.value!!.labels[0].first.isNotEmpty() && viewModel.state.value!!.labels[0].second.toString().isNotEmpty()
    price1_title_textView.isVisible = viewModel.state.value!!.labels[1].first.isNotEmpty() && viewModel.state.value!!.labels[1].second.toString().isNotEmpty()
    price1_textView.isVisible = viewModel.state.value!!.labels[1].first.isNotEmpty() && viewModel.state.value!!.labels[1].second.toString().isNotEmpty()
    price2_title_textView.isVisible  = viewModel.state.value!!.labels[2].first.isNotEmpty() && viewModel.state.value!!.labels[2].second.toString().isNotEmpty()
    price2_textView.isVisible = viewModel.state.value!!.labels[2].first.isNotEmpty() && viewModel.state.value!!.labels[2].second.toString().isNotEmpty()
    price3_title_textView.isVisible = viewModel.state.value!!.labels[3].first != ""
    price3_textView.isVisible = viewModel.state.value!!.labels[3].first != ""
    price4_title_textView.isVisible = viewModel.state.value!!.labels[4].first != ""
    price4_textView.isVisible = viewModel.state.value!!.labels[4].first != ""
    close_price_title_textView.isVisible = viewModel.state.value!!.closePrice.isNullOrEmpty().not()
    close_price_textView.isVisible = viewModel.state.value!!.closePrice.isNullOrEmpty().not()
  }

  private fun updatePricingLayoutPosition(highlightX: Float) {
    // The midpoint of the visible x span. For example, lowestVisibleX 100 with visibleXRange 60
    // gives 130.
    val lastTwoth = legal_target_combinedChart.lowestVisibleX + (legal_target_combinedChart.visibleXRange / 2)
    // With midpoint 130, x 120 anchors the box to the right guideline and x 140 anchors it to the
    // left one. This keeps the box on the side away from the cursor.
    val placeRight = (highlightX <= lastTwoth)
    (price_constraintLayout.parent as? ConstraintLayout)?.let {
      ConstraintSet().apply {
        // The parent's current constraints are copied first, so only the box's START link changes
        // when the set is applied back.
        clone(it)
        connect(
          price_constraintLayout.id,
          ConstraintSet.START,
          if (placeRight) right_x_guideline.id else left_x_guideline.id,
          ConstraintSet.START
        )
        applyTo(it)
      }
    }
  }

  /**
   * Renders a state that has loaded. Each block compares against currentViewState, or against the
   * chart's own data, so that unchanged parts are left as they are.
   */
  private fun onViewStateChanged(viewState: LegalTargetViewState) {
    if (viewState.authority == 0) {
      // Only free members have x scaling turned off here. onChartStateChanged sets isScaleXEnabled
      // again on each chart state.
      legal_target_combinedChart.isScaleXEnabled = false
    }

    // A null or empty cell list shows the no-data text instead of the details.
    detail_constraintLayout.isVisible = viewState.legalTargetCells.isNullOrEmpty().not()
    no_data_textView.isVisible = viewState.legalTargetCells.isNullOrEmpty()
    // The rows follow the member's authority (a free member's rows have no checkbox), so the
    // adapter is made with the first state that carries it, and made again when it changes.
    val isFree = viewState.authority == 0
    val isNewAdapter = !::legalTargetAdapter.isInitialized || isFree != (currentViewState.authority == 0)
    if (isNewAdapter) {
      legalTargetAdapter = LegalTargetAdapter(isFree, object : LegalTargetAdapter.LegalTargetCellListener {
        override fun sendLegalTargetCellEvent(event: LegalTargetsEvent, legalTargetCell: LegalTargetCell) =
          handleLegalTargetsEvent(event, legalTargetCell)
      })
      legal_target_recyclerView.adapter = legalTargetAdapter
    }
    // The list is resubmitted only when the cells change, or to a new adapter. After the diff is
    // applied, the list scrolls to the top if it has any items.
    if (isNewAdapter || viewState.legalTargetCells != currentViewState.legalTargetCells) {
      legalTargetAdapter.apply {
        submitList(viewState.legalTargetCells) {
          // This runs after the diff is applied. The safe calls cover the case where the view is
          // gone by then.
          val size = legal_target_recyclerView?.layoutManager?.itemCount ?: 0
          if (size > 0) {
            legal_target_recyclerView?.layoutManager?.scrollToPosition(0)
          }
        }
      }
    }

    // Each header gets its sort icon from the state on the end side. A drawable id of 0 removes
    // the icon.
    broker_name_textView.setCompoundDrawablesWithIntrinsicBounds(
      0,
      0,
      viewState.brokerNameSortDrawable,
      0
    )

    rate_textView.setCompoundDrawablesWithIntrinsicBounds(
      0,
      0,
      viewState.targetPriceSortDrawable,
      0
    )

    comment_level_textView.setCompoundDrawablesWithIntrinsicBounds(
      0,
      0,
      viewState.accurateSortDrawable,
      0
    )

    // Each part of distribution is a (count, second value) pair for the bull, medium and bear
    // segments, and the bar is redrawn only when it changes.
    if (currentViewState.distribution != viewState.distribution) {
      // If all three counts are 0, the medium segment takes the whole bar with a no-data text and
      // the other two are blanked.
      if (viewState.distribution.first.first == 0 &&
        viewState.distribution.second.first == 0 &&
        viewState.distribution.third.first == 0
      ) {
        bull_count_textView.text = StringBuilder().apply {
          append("")
        }

        medium_count_textView.text = StringBuilder().apply {
          append("近90天無資料")
        }

        bear_count_textView.text = StringBuilder().apply {
          append("")
        }

        ConstraintSet().apply {
          clone(distribution_bar_constraintLayout)
          setHorizontalWeight(R.id.bull_count_view, 0.0f)
          setHorizontalWeight(com.privovio.chipk.capital.R.id.medium_count_view, 1.0f)
          setHorizontalWeight(com.privovio.chipk.capital.R.id.bear_count_view, 0.0f)
          applyTo(distribution_bar_constraintLayout)
        }
      } else {

        // A second value of 0 shows only the count. Otherwise the count is followed by that value
        // in parentheses with a label.
        if (viewState.distribution.first.second == 0) {
          bull_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.first.first}")
          }
        } else {
          bull_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.first.first}(已達標${viewState.distribution.first.second})")
          }
        }

        if (viewState.distribution.second.second == 0) {
          medium_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.second.first}")
          }
        } else {
          medium_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.second.first}(已達標${viewState.distribution.second.second})")
          }
        }

        if (viewState.distribution.third.second == 0) {
          bear_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.third.first}")
          }
        } else {
          bear_count_textView.text = StringBuilder().apply {
            append("${viewState.distribution.third.first}(已達標${viewState.distribution.third.second})")
          }
        }

        ConstraintSet().apply {
          clone(distribution_bar_constraintLayout)
          // The segment widths follow the counts. For example, counts 3, 1 and 0 give the bull
          // segment 3/4 of the bar, medium 1/4 and bear none.
          setHorizontalWeight(R.id.bull_count_view, viewState.distribution.first.first.toFloat())
          setHorizontalWeight(com.privovio.chipk.capital.R.id.medium_count_view, viewState.distribution.second.first.toFloat())
          setHorizontalWeight(com.privovio.chipk.capital.R.id.bear_count_view, viewState.distribution.third.first.toFloat())
          applyTo(distribution_bar_constraintLayout)
        }
        // Check is medium count can show in bar otherwise make constraint to drag up textView
        (medium_count_textView.parent as? ConstraintLayout)?.let { parent ->
          when (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
            true -> ConstraintSet().apply {
              clone(parent)
              if (medium_count_textView.width - (medium_count_view.width + bear_count_view.width) > 0) {
                connect(medium_count_textView.id, ConstraintSet.END, medium_count_view.id, ConstraintSet.END)
              } else {
                connect(medium_count_textView.id, ConstraintSet.START, medium_count_view.id, ConstraintSet.START)
              }
              applyTo(parent)
            }
            else -> parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
              override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removed first so that this runs only once, and so that the relayout from applyTo
                // does not call it again.
                view.removeOnLayoutChangeListener(this)
                ConstraintSet().apply {
                  clone(view as ConstraintLayout)
                  if (medium_count_textView.width - (medium_count_view.width + bear_count_view.width) > 0) {
                    connect(medium_count_textView.id, ConstraintSet.END, medium_count_view.id, ConstraintSet.END)
                  } else {
                    connect(medium_count_textView.id, ConstraintSet.START, medium_count_view.id, ConstraintSet.START)
                  }
                  applyTo(view)
                }
              }
            })
          }
        }
      }
    }

    // The legend is rebuilt only when the broker list changes. The old chips are removed before up
    // to six new ones are inflated.
    if (currentViewState.mostAccurateBrokers != viewState.mostAccurateBrokers) {
      val mostAccurateBrokersSize = viewState.mostAccurateBrokers.size
      // Counts 1 to 5 put the count in the header. 6 or more keep 5 in the header, while up to six
      // chips are still shown.
      top_accurate_broker_textView.text = when (mostAccurateBrokersSize) {
        0 -> ""
        in 1..5 -> "準確度前${mostAccurateBrokersSize}名券商"
        else -> "準確度前5名券商"
      }
      level_container_flexboxLayout.removeAllViews()
      // With more than six brokers, the sixth chip shows a fixed catch-all label. For example,
      // with 8 brokers, chips 1 to 5 show names and chip 6 shows the label. With exactly 6, chip 6
      // shows the sixth name.
      val otherStringNeededShowToLastPosition = if (mostAccurateBrokersSize > 6) "其他" else null
      viewState.mostAccurateBrokers
        .take(6)
        .forEachIndexed { index, pair ->
          val brokerName = pair.first
          val floatColor = pair.second
          level_container_flexboxLayout.inflate(R.layout.chart_label_scatter).apply {
            // The pair's second value is turned into the chip's color and drawn as a circle.
            val drawable = ColorDrawable(getColor(floatColor))
            ChipKImage.displayCircleCropColor(this@LegalTargetFragment, drawable, chart_label_imageView)
            chart_name_textView.text = when (index) {
              // Every occurrence of a fixed word is removed from the broker name to keep chips
              // short.
              5 -> otherStringNeededShowToLastPosition ?: brokerName.replace("證券", "")
              else -> brokerName.replace("證券", "")
            }
          }.also {
            level_container_flexboxLayout.addView(it)
          }
        }
    }

    // Free members see the lock animations, which open the upgrade dialog, in place of the target
    // price, reach and reward texts. Paid members see it the other way round.
    when (viewState.authority == 0) {
      true -> {
        target_price_lock_lottieAnimationView.isVisible = true
        target_price_lock_lottieAnimationView.setOnClickListener {
          FlurryModule.clickLockIconToUpgrade("TargetPrice")
          upgradeToVIPDialog?.showDialog()
        }

        target_price_textView.isVisible = false

        reach_target_price_textView.isVisible = false

        potential_reward_lock_lottieAnimationView.isVisible = true
        potential_reward_lock_lottieAnimationView.setOnClickListener {
          FlurryModule.clickLockIconToUpgrade("ReturnRate")
          upgradeToVIPDialog?.showDialog()
        }

        potential_reward_textView.isVisible = false
      }
      else -> {
        target_price_lock_lottieAnimationView.isVisible = false

        target_price_textView.isVisible = true

        reach_target_price_textView.isVisible = true

        potential_reward_lock_lottieAnimationView.isVisible = false

        potential_reward_textView.isVisible = true
      }
    }

    // The value texts are only filled for paid members, so a free render leaves them as they were.
    if (viewState.authority != 0) {
      target_price_textView.text = viewState.targetPriceAndRateAndLegalTargetType.first
      reach_target_price_textView.text = viewState.targetPriceAndRateAndLegalTargetType.second
      potential_reward_textView.text = viewState.targetPriceAndRateAndLegalTargetType.third
    }

    // The snackbar shows only when the hint changes to a non-null value, so the same hint is not
    // shown twice.
    if (viewState.sortHint != currentViewState.sortHint) {
      viewState.sortHint?.let {
        Snackbar.make(sort_coordinatorLayout, it, Snackbar.LENGTH_SHORT).show()
      }
    }
    // The data is replaced only when it differs from what the chart holds, then invalidate redraws
    // it.
    if (viewState.chartData != legal_target_combinedChart.data) {
      legal_target_combinedChart.apply {
        data = viewState.chartData
        invalidate()
      }
    }

    // The first line dataset's entry count is divided by 60. For example, 240 entries zoom in 4x
    // so about 60 points fit, and the view then scrolls to the right end. With no datasets the
    // count is -1, so there is no zoom, but the flag is still cleared.
    if (isNeedAdjustChart && viewState.chartData.lineData != null) {
      val count = viewState.chartData.lineData?.dataSets?.takeIf {
        it.isNotEmpty()
      }?.let {
        viewState.chartData.lineData.dataSets[0].entryCount
      } ?: -1
      val zoomScale = count / 60f
      if (zoomScale > 0) {
        legal_target_combinedChart.apply {
          fitScreen()
          zoom(zoomScale, 0f, 0f, 0f)
          moveViewToX(Float.MAX_VALUE)
        }
      }
      isNeedAdjustChart = false
    }
    price_date_textView.text = viewState.highlightingDate

    // labels must have at least five entries, or these lookups throw.
    price0_title_textView.text = viewState.labels[0].first
    price0_textView.text = viewState.labels[0].second
    price1_title_textView.text = viewState.labels[1].first
    price1_textView.text = viewState.labels[1].second
    price2_title_textView.text = viewState.labels[2].first
    price2_textView.text = viewState.labels[2].second
    price3_title_textView.text = viewState.labels[3].first
    price3_textView.text = viewState.labels[3].second
    price4_title_textView.text = viewState.labels[4].first
    price4_textView.text = viewState.labels[4].second
    time_textView.text = viewState.highlightingDate
    close_price_textView.text = viewState.closePrice
    viewState.moveViewToX?.let {
      if (viewModel.chartState.value!!.isHighlighting)
        // While highlighting, the view scrolls so that the given x sits at the right edge. For
        // example, x 500 with a 60-wide range moves the left edge to 440.
        legal_target_combinedChart.moveViewToX(it.toFloat() - legal_target_combinedChart.visibleXRange)
    }
    viewState.moveViewToX?.let {
      // The views are moved only when the labels changed, and the date label goes to the
      // right-most visible x.
      if (viewModel.chartState.value!!.isHighlighting && viewState.labels != currentViewState.labels) {
        updateViewsPosition(legal_target_combinedChart.highestVisibleX)
      }
    }
    time_textView.isVisible = viewModel.chartState.value!!.isHighlighting
    // The value passed is visibleXRange / 30 / 9, truncated, plus 1. For example, range 60 gives 1
    // and range 300 gives 2. It is skipped before the chart has a visible range.
    if (legal_target_combinedChart.visibleXRange > 0) {
      legal_target_combinedChart.setXAxisLimitLines(
        viewModel.state.value?.totalDates,
        ((legal_target_combinedChart.visibleXRange / 30) / 9.0).toInt() + 1
      )
    }
    // Saved last so that every comparison above checked the new state against the previous render.
    currentViewState = viewState
  }

  override fun onResume() {
    super.onResume()
    // Starts the tab's timed event. onPause stops it, so each resume and pause pair logs one
    // visit.
    FlurryModule.startLegalTargetTab()
  }

  override fun onPause() {
    super.onPause()
    FlurryModule.stopLegalTargetTab()
  }

  /**
   * Handles clicks from a list row. A checked box turns selection off; an unchecked one logs the
   * broker and selects that cell. A lock opens the upgrade dialog. A broker tap asks the view
   * model for the broker id, and the result comes back through the brokerageChart2DataState
   * observer, which opens the chart screen.
   */
  internal fun handleLegalTargetsEvent(
    event: LegalTargetsEvent,
    legalTargetCell: LegalTargetCell
  ) {
    when (event) {
      is LegalTargetsEvent.CheckBoxEvent -> {
        if (event.currentChooseState) viewModel.turnCheckBoxToOff()
        else {
          FlurryModule.clickSingleBroker(legalTargetCell.brokerName)
          viewModel.turnCheckBoxToOn(legalTargetCell)
        }
      }
      LegalTargetsEvent.LockEvent -> {
        FlurryModule.clickLockIconToUpgrade("DataFrame")
        upgradeToVIPDialog?.showDialog()
      }
      LegalTargetsEvent.BrokerageEvent -> {
        FlurryModule.goIntoBrokerageChartPage()
        viewModel.setFormatBrokerId(legalTargetCell)
      }
    }
  }

  override fun onDestroyView() {
    // The dialog is dismissed and the auth subscription cleared before the view is torn down, so
    // neither outlives the view they touch.
    upgradeToVIPDialog?.dismiss()
    disposable.clear()
    super.onDestroyView()
  }

  companion object {

    @JvmStatic
    fun newInstance() = LegalTargetFragment()
  }
}
