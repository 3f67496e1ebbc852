/*
 * Shows a live list of stock events for one FocusType, taken from the FocusViewModel that Koin
 * builds with that type. The fragment observes the view model's state and pushes each event list
 * into StockEventAdapter. It connects the view model on resume and disconnects it on pause.
 * Tapping an event first checks getStockEventIsLock and then opens either the chip page or a VIP
 * dialog. A floating menu leads to the filter settings screen, whose result feeds
 * changeConditions, and to the monitor screen.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.getStockEventIsLock
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.isFreeUsing
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.StockEvent
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.StockEventAdapter
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting.FilterSettingActivity
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor.FocusMonitorActivity
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.focus_fragment.*
import module.SharedPreferencesManager
import module.WorkingState
import module.chipk.CommonMethod
import module.chipk.FlurryModule
import module.chipk.NoviceTeaching
import module.experiment.Group
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FocusFragment : Fragment(R.layout.focus_fragment) {

  companion object {

    private const val ARG_FOCUS_TYPE = "argFocusType"

    @JvmStatic
    fun newInstance(focusType: FocusType): FocusFragment {
      return FocusFragment().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_FOCUS_TYPE, focusType)
        }
      }
    }

    private const val FILTER_SETTING_REQUEST_CODE = 8236

    private const val FAB_MENU_ITEM_MARGIN = 12f
  }

  /**
   * Falls back to FocusType.Buy.Tab when the fragment was created without arguments. It is lazy
   * because arguments are only available once the fragment exists, and the view model factory
   * below reads it.
   */
  private val focusType: FocusType by lazy {
    arguments?.getParcelable<FocusType>(ARG_FOCUS_TYPE) ?: FocusType.Buy.Tab
  }

  /**
   * Assigned in onViewCreated. onViewStateChanged relies on the state observer being registered
   * later, in onActivityCreated, so the adapter is already set.
   */
  private lateinit var filterAdapter: StockEventAdapter

  private val viewModel by viewModel<FocusViewModel> {
    parametersOf(focusType)
  }

  /**
   * Holds the lock-check subscriptions made by list clicks. They are disposed in onDestroy, not
   * when the view is destroyed.
   */
  private val disposables = CompositeDisposable()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    filterAdapter = StockEventAdapter(object : StockEventAdapter.StockEventClickListener {
      override fun onClick(stockEvent: StockEvent) {
        // A click is ignored when there is no activity. No schedulers are applied here, so the
        // callback runs on whatever thread getStockEventIsLock emits on.
        lifecycleActivity?.let { activity ->
          getStockEventIsLock(stockEvent)
            .subscribeBy(onSuccess = { canOpen ->
              if (canOpen) {
                FlurryModule.logClickStockEvent(Group.GROUP_A.identifier)
                val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                  activity,
                  stockEvent.stockId,
                  stockEvent.stockName,
                  SubPageTab.Realtime
                )
                startActivity(intent)
              } else {
                showVipDialog()
              }
            })
            .addTo(disposables)
        }
      }
    })
    chip_filter_recyclerView.adapter = filterAdapter
    chip_filter_recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      // The cast assumes the RecyclerView's layout manager is a LinearLayoutManager; any other
      // type throws on the first scroll.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Titles and ripple are shown only while the list is scrolled to the top
        val isTop = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
        realtime_condition_title_textView.visibility = if (isTop) View.VISIBLE else View.GONE
        chip_condition_title_textView.visibility = if (isTop) View.VISIBLE else View.GONE
        ripple_view.visibility = if (isTop) View.VISIBLE else View.GONE
        ripple_light_view.visibility = if (isTop) View.VISIBLE else View.GONE
      }
    })
    filter_floatingActionButton.setOnClickListener {
      FlurryModule.logClickFilterSetting()
      startSettingActivity()
    }
    monitor_floatingActionButton.setOnClickListener {
      FlurryModule.logClickRealtimeConditionMonitor()
      startMonitorActivity()
    }
    // List order sets the stacking: index 0 (monitor) rises one step above the menu button, and
    // index 1 (filter) rises two steps.
    val fabMenuItems = listOf(monitor_linearLayout, filter_linearLayout)
    // The menu button toggles. openFabMenu and closeFabMenu each replace this listener with the
    // opposite action.
    menu_floatingActionButton.setOnClickListener {
      openFabMenu(fabMenuItems)
    }
    ripple_view.startRippleAnimation()
  }

  private fun startMonitorActivity() {
    context?.let {
      startActivity(FocusMonitorActivity.createIntent(it))
    }
  }

  private fun openFabMenu(fabMenuItems: List<View>) {
    for (i in fabMenuItems.indices) {
      // Each item moves up by one button size plus the margin per step. For example, with a 168px
      // button and a 36px margin, the step is -204, so item 0 goes to -204 and item 1 to -408.
      val offset = -resources.getDimension(R.dimen.custom_group_fab_size) -
        CommonMethod.getPixelFromDp(resources, FAB_MENU_ITEM_MARGIN)
      val view = fabMenuItems[i]
      view.animate()
        .alpha(1f)
        .translationY(offset * (i + 1))
        .setListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {
            // Made visible when the animation starts so that an item that was GONE can fade in
            // while it rises.
            view.visibility = View.VISIBLE
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationEnd(animation: Animator) {}

          override fun onAnimationRepeat(animation: Animator) {}
        })
        .start()
    }
    menu_floatingActionButton.setImageResource(R.drawable.icon_float_close)
    menu_floatingActionButton.setOnClickListener {
      closeFabMenu(fabMenuItems)
    }
  }

  private fun closeFabMenu(fabMenuItems: List<View>) {
    for (view in fabMenuItems) {
      view.animate()
        .alpha(0f)
        .translationY(0f)
        .setListener(object : Animator.AnimatorListener {
          // Set to GONE only after the fade ends, so the hidden items stop taking clicks and
          // layout space.
          override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationRepeat(animation: Animator) {}

          override fun onAnimationStart(animation: Animator) {}
        })
        .start()
    }
    menu_floatingActionButton.setImageResource(R.drawable.fa_gear)
    menu_floatingActionButton.setOnClickListener {
      openFabMenu(fabMenuItems)
    }
  }

  private fun startSettingActivity() {
    context?.let {
      // The chosen conditions come back through onActivityResult, matched by
      // FILTER_SETTING_REQUEST_CODE.
      startActivityForResult(FilterSettingActivity.createIntent(it, focusType), FILTER_SETTING_REQUEST_CODE)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Observes with viewLifecycleOwner, so updates stop when the view is destroyed and never touch
    // stale synthetic views.
    viewModel.state.observe(viewLifecycleOwner, Observer {
      onViewStateChanged(it)
    })
  }

  override fun onResume() {
    super.onResume()
    // Paired with disconnect in onPause, so the view model is connected only while the fragment is
    // in the foreground.
    viewModel.connect()
  }

  override fun onPause() {
    viewModel.disconnect()
    super.onPause()
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A cancelled screen or a missing intent leaves the current conditions unchanged.
    if (requestCode == FILTER_SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      val selectedResult = FilterSettingActivity.getSelectedResult(data)
      viewModel.changeConditions(selectedResult.realtimeCondition, selectedResult.chipCondition)
    }
  }

  private fun checkStartupDialog() {
    // The teaching overlay takes precedence. The trial dialog is considered only when no teaching
    // is needed.
    if (checkNeedShowTeaching()) {
      showTeaching()
    } else if (checkNeedShowFilterTrialLimitDialog()) {
      showFilterTrialLimitDialog()
    }
  }

  private fun showFilterTrialLimitDialog() {
    if (lifecycleActivity != null) {
      isFreeUsing()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onSuccess = { freeUsing ->
          if (freeUsing) {
            showTrialLimitDialog()
          }
        })
    }
    // The flag is cleared right away, before the async isFreeUsing result and even without an
    // activity. The dialog is therefore offered at most once, and it shows only if freeUsing is
    // true.
    SharedPreferencesManager.getInstance().needShowFilterTrialLimitDialog = false
  }

  private fun showTeaching() {
    // The listeners must be set before the stub is made visible, because setting a ViewStub to
    // VISIBLE inflates it. Tapping the filter overlay hides it and inflates the monitor overlay.
    // Tapping that one hides it and records teaching version 8, the same value
    // checkNeedShowTeaching tests, so the sequence does not repeat.
    filter_teaching_viewStub.setOnInflateListener { stub, inflated ->
      inflated.setOnClickListener {
        stub.visibility = View.GONE
        monitor_teaching_viewStub.visibility = View.VISIBLE
      }
    }
    monitor_teaching_viewStub.setOnInflateListener { stub, inflated ->
      inflated.setOnClickListener {
        stub.visibility = View.GONE
        NoviceTeaching.getInstance().setNoviceTeachingToLatestVersion(8)
      }
    }
    filter_teaching_viewStub.visibility = View.VISIBLE
  }

  private fun checkNeedShowTeaching(): Boolean {
    return NoviceTeaching.getInstance().isNeedNoviceTeaching(8)
  }

  private fun checkNeedShowFilterTrialLimitDialog(): Boolean {
    return SharedPreferencesManager.getInstance().needShowFilterTrialLimitDialog
  }

  private fun showVipDialog() {
    context?.let {
      FlurryModule.logFilterVipDialog(Group.GROUP_A.identifier)
      // The positive button opens the billing screen with a source label. The negative button only
      // dismisses the dialog.
      AlertDialog.Builder(it)
        .setTitle(R.string.vip_exclusive)
        .setMessage("\u7acb\u5373\u524d\u5f80\u5347\u7d1aVIP\u6703\u54e1\uff0c\n\u5373\u53ef\u67e5\u770b\u76e4\u4e2d\u5373\u6642\u7126\u9ede\u9078\u80a1\uff0c\n\u8b93\u60a8\u66f4\u5feb\u901f\u638c\u63e1\u76e4\u4e2d\u5f37\u52e2\u98c6\u80a1\u3002")
        .setPositiveButton(R.string.goto_vip_page) { _, _ ->
          FlurryModule.logFilterVipDialogEnterPurchase(Group.GROUP_A.identifier)
          startActivity(BaseInAppBillingActivity.createIntent(it, "\u7126\u9ede\u9ede\u64ca\u9396\u982d", false))
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
    }
  }

  private fun showTrialLimitDialog() {
    context?.let {
      AlertDialog.Builder(it)
        .setTitle("VIP\u529f\u80fd\u9650\u6642\u958b\u653e\u9ad4\u9a57")
        .setMessage("\u5373\u65e5\u8d77\u81f312/31\uff0c\n\u76e4\u4e2d\u5373\u6642\u7126\u9ede\u9078\u80a1\u514d\u8cbb\u958b\u653e\u9ad4\u9a57\uff0c\u8b93\u60a8\u66f4\u5feb\u901f\u638c\u63e1\u76e4\u4e2d\u5f37\u52e2\u98c6\u80a1\u3002")
        .setPositiveButton(R.string.i_know) { _, _ ->
          checkStartupDialog()
        }
        .show()
    }
  }

  private fun onViewStateChanged(viewState: FocusViewState) {
    val layoutManager = chip_filter_recyclerView.layoutManager
    // Keep the list pinned to the top when new events arrive while near the top
    filterAdapter.submitList(
      viewState.eventContent,
      if (layoutManager is LinearLayoutManager && layoutManager.findFirstVisibleItemPosition() <= 1) {
        // The runnable runs after the diff is committed. If the first visible position is 0 or 1,
        // new items appear at the top and the list jumps back to 0. At position 5, the scroll
        // position is kept.
        Runnable { layoutManager.scrollToPosition(0) }
      } else {
        null
      }
    )
    val workingState = viewState.workingState
    // The empty message needs both an empty list and Finished. While loading or after an error, it
    // stays hidden even if the list is empty.
    val isEmpty = viewState.eventContent.isEmpty() && workingState == WorkingState.Finished
    empty_list_textView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    // Only an UnauthorizedException error leads to a visible reaction here, the no-auth alert.
    // Other errors change nothing on screen.
    if (workingState is WorkingState.Error && workingState.throwable is UnauthorizedException) {
      lifecycleActivity?.showNoAuthAlert()
    }
  }

}
