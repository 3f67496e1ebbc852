/*
 * Hosts the pick-stock area: a top bar with personal, official and broker buttons, above a child
 * container whose fragment is swapped to match the selected tab. The selection arrives through
 * newInstance/initArgs or saved state and is applied in onViewCreated. After that it changes
 * through button clicks or the changeToRecommendStock callback. Every change goes through
 * refreshTopButtonAndReplaceFragment, which records the type and index, highlights one button and
 * replaces the child. The top-bar binding is created in getTopView and cleared in onDestroyView,
 * and every method that touches the buttons reads it.
 */
package com.privovio.chipk.screen.mainpage.recommendStock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.TopViewRecommendStockBinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.extension.gone
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.recommendStock.official.OfficialRootFragment
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.RootBrokerPickStockFragment
import com.privovio.chipk.screen.mainpage.recommendStock.userpick.UserPickStrategyPagerFragment
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule

class RootPickStockFragment : MainPageBaseFragment(), ReplacePickStockFragmentEvent {

  /**
   * The binding getter below throws if it is read while this is null, that is, before getTopView
   * runs or after onDestroyView.
   */
  private var _binding: TopViewRecommendStockBinding? = null
  private val binding get() = _binding!!

  /**
   * ArgIndex
   */
  private var index: Int = 0

  /**
   * ArgPickStockType
   */
  private var pickStockPageType: PickStockPageType = PickStockPageType.NONE

  //是否是從推播所進來的
  private var isFromPushNotification = false

  //是否需要切換到官方選股畫面
  private var isNeedChangeToOfficialPickStockFragment = true

  /**
   * Type and index are kept in fields, not in this bundle, and are restored only from
   * savedInstanceState; isFromPushNotification is not saved, so a recreated instance has it false.
   */
  init {
    arguments = Bundle()
  }

  fun initArgs(
    pickStockPageType: PickStockPageType,
    index: Int,
    isFromPushNotification: Boolean
  ) {
    this.index = index
    this.pickStockPageType = pickStockPageType
    this.isFromPushNotification = isFromPushNotification
  }

  override fun getTopView(viewGroup: ViewGroup?): View {
    val view = viewGroup?.context?.run {
      LayoutInflater.from(this)
        .inflate(R.layout.top_view_recommend_stock, viewGroup, false)
    } ?: super.getTopView(viewGroup)
    _binding = TopViewRecommendStockBinding.bind(view)
    binding.personalButton.setOnClickListener {
      FlurryModule.logRecommendStock("我的")
      refreshTopButtonAndReplaceFragment(PickStockPageType.PERSONAL, 0)
    }
    binding.officialButton.setOnClickListener {
      FlurryModule.logRecommendStock("官方")
      // BULL only selects the official branch; unless the fragment was opened from a push, that
      // branch opens the last-stay page and index from SharedPreferences instead.
      refreshTopButtonAndReplaceFragment(PickStockPageType.BULL, index)
    }
    binding.brokerButton.setOnClickListener {
      FirebaseEvent.BrokerPickStock.EnterIn.logEvent()
      FlurryModule.logRecommendStock("券商")
      // The broker branch ignores the index, but it is still stored and passed on later by the
      // official button.
      refreshTopButtonAndReplaceFragment(PickStockPageType.BROKER, index)
    }
    // The "new" badge is visible while the stored clicked-today flag is false.
    binding.officialNewImageView.apply {
      visibility = if (
        SharedPreferencesManager.getInstance().getClickedTodayOfficialButton()
      ) View.GONE else View.VISIBLE
    }
    return view
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the enum's tag is saved; getByTag maps it back when the fragment is restored.
    outState.putInt(ARG_INDEX, index)
    outState.putInt(
      ARG_PICK_STOCK_TYPE,
      pickStockPageType.tag
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    if (savedInstanceState != null) {
      // If the key is missing, the index defaults to 1.
      index = savedInstanceState.getInt(ARG_INDEX, 1)
      // A missing type key reads as 0, and getByTag(0) gives NONE, which the refresh method
      // handles as the official branch.
      pickStockPageType = PickStockPageType.getByTag(
        savedInstanceState.getInt(ARG_PICK_STOCK_TYPE)
      )
    }
    return inflater.inflate(R.layout.fragment_root_pick_stock, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // With the default NONE, this opens the official branch.
    refreshTopButtonAndReplaceFragment(pickStockPageType, index)
  }

  override fun changeToRecommendStock(pickStockPageType: PickStockPageType, index: Int) {
    // This is a one-shot guard: only the first call switches, and the flag is never reset on this
    // instance.
    if (isNeedChangeToOfficialPickStockFragment) {
      isNeedChangeToOfficialPickStockFragment = false
      refreshTopButtonAndReplaceFragment(pickStockPageType, index)
    }
  }

  private fun refreshTopButtonAndReplaceFragment(
    pickStockPageType: PickStockPageType,
    index: Int
  ) {
    this.pickStockPageType = pickStockPageType
    // The stored index is reused by the official and broker clicks. For example, after a personal
    // click sets it to 0, an official click passes BULL with 0.
    this.index = index
    when (pickStockPageType) {
      PickStockPageType.PERSONAL -> {
        // All three buttons are dimmed first, then only the chosen one is highlighted.
        resetTopButtonBackground()
        binding.personalButton.setBackgroundColor(
          getColorCompat(
            requireContext(),
            R.color.color_5f5f5f
          )
        )
        val fragment = UserPickStrategyPagerFragment.newInstance(index, this)
        replaceFragment(fragment)
      }
      PickStockPageType.BROKER -> {
        resetTopButtonBackground()
        binding.brokerButton.setBackgroundColor(
          getColorCompat(
            requireContext(),
            R.color.color_5f5f5f
          )
        )
        val fragment = RootBrokerPickStockFragment.newInstance()
        replaceFragment(fragment)
      }
      else -> {
        // This branch covers NONE and every official type: FOCUS, FEATURED, BULL, BEAR and
        // LEADER_BOARD.
        resetTopButtonBackground()
        binding.officialButton.setBackgroundColor(
          getColorCompat(
            requireContext(),
            R.color.color_5f5f5f
          )
        )
        // 判断是否點擊官方按鈕顯示new效果
        if (!SharedPreferencesManager.getInstance()
            .getClickedTodayOfficialButton()) {
          SharedPreferencesManager.getInstance().setClickedTodayOfficialButton()
        }
        // The badge is hidden whether or not the flag was already set.
        binding.officialNewImageView.gone()
        // A push opens the requested type and index. Otherwise the last-stay page is read, and its
        // stored index is looked up for that page.
        val fragment =
          if (isFromPushNotification) OfficialRootFragment.newInstance(pickStockPageType, index)
          else OfficialRootFragment.newInstance(
            SharedPreferencesManager.getInstance()
              .getLastStayRecommendStockPage(),
            SharedPreferencesManager.getInstance()
              .getLastStayRecommendStockIndex(
                SharedPreferencesManager.getInstance().getLastStayRecommendStockPage()
              )
          )
        replaceFragment(fragment)
      }

    }
  }

  private fun resetTopButtonBackground() {
    binding.personalButton.setBackgroundColor(
      getColorCompat(
        requireContext(),
        R.color.color_292929
      )
    )
    binding.officialButton.setBackgroundColor(
      getColorCompat(
        requireContext(),
        R.color.color_292929
      )
    )
    binding.brokerButton.setBackgroundColor(
      getColorCompat(
        requireContext(),
        R.color.color_292929
      )
    )
  }

  private fun replaceFragment(fragment: Fragment) {
    // Skipped requests still updated the fields, so a later save keeps them even though nothing
    // was displayed; committing after the state is saved would throw IllegalStateException.
    if (!isAdded) return
    if (isStateSaved) return

    childFragmentManager.beginTransaction()
      .replace(R.id.pick_stock_frameLayout, fragment)
      .commit()
  }

  override fun onDestroyView() {
    // Any button access after this throws until getTopView binds again.
    _binding = null
    super.onDestroyView()
  }

  companion object {
    private const val ARG_INDEX: String = "argIndex"
    private const val ARG_PICK_STOCK_TYPE: String = "argPickStockType"

    /**
     * Takes the index before the type, while initArgs takes the type first.
     */
    @JvmStatic
    fun newInstance(
      index: Int,
      pickStockPageType: PickStockPageType,
      isFromPushNotification: Boolean
    ): RootPickStockFragment =
      RootPickStockFragment().apply {
        this.initArgs(pickStockPageType, index, isFromPushNotification)
      }
  }
}
