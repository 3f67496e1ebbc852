/*
 * Hosts the media page. A top bar of three buttons picks a section (live, video or bought) through
 * switchMediaPage. For live and video, two title texts pick the free or paid list through
 * selectTargetFragment. Both paths build a new child fragment, place it in frameLayout_media_list
 * with changeFragment and recolour the titles with changeTextColor. currentPageStatus and
 * currentButtonId remember what is shown, so tapping the current choice again does nothing; when
 * isUnderReview is true, the title row and the bought button are hidden.
 */
package com.privovio.chipk.screen.mainpage.media

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.privovio.chipk.capital.R
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.media.boughtlist.MediaBoughtListFragment
import com.privovio.chipk.screen.mainpage.media.livelist.MediaLiveListFragment
import com.privovio.chipk.screen.mainpage.media.videolist.MediaVideoListFragment

import module.SharedPreferencesManager
import module.chipk.ColorCollection
import module.chipk.FlurryModule

class MediaPagerFragment : MainPageBaseFragment(com.privovio.chipk.R.layout.fragment_media_common_pager) {
    /**
     * Set only in switchMediaPage and selectTargetFragment; as a lateinit, reading it before
     * either assigns it throws.
     */
    private lateinit var currentFragment: Fragment
    /**
     * Lets selectTargetFragment ignore taps on the title already shown; the Bought section leaves
     * it unchanged.
     */
    private var currentButtonId: Int = R.id.free_title_text
    /**
     * Starts as None, so the first switchMediaPage call for a real section passes its guard.
     */
    private var currentPageStatus: MediaPageStatus = MediaPageStatus.None

    companion object {
        private const val INIT_STATUS = "initStatus"
        private const val TAG = "MediaPagerFragment"
        /**
         * Stores the raw Int so that onViewCreated can map it back through
         * MediaPageStatus.fromInt.
         */
        fun newInstance(mPageStatus: Int): MediaPagerFragment {
            val fragment = MediaPagerFragment()
            fragment.arguments = bundleOf(INIT_STATUS to mPageStatus)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (SharedPreferencesManager.getInstance().isUnderReview) {
            false -> {
                view.findViewById<ConstraintLayout>(com.privovio.chipk.R.id.media_buttton_layout).visibility = View.VISIBLE
            }
            true -> {
                view.findViewById<ConstraintLayout>(com.privovio.chipk.R.id.media_buttton_layout).visibility = View.GONE
            }
        }
        // Bundle.getInt gives 0 for a missing key, so the Live fallback applies only when
        // arguments is null. For example, newInstance(0) maps to None, which equals the starting
        // currentPageStatus, so no list is shown; an unknown code such as 7 yields null and is
        // skipped.
        val status = MediaPageStatus.fromInt(arguments?.getInt(INIT_STATUS)
            ?: MediaPageStatus.Live.value)
        status?.let {
            switchMediaPage(it)
        }
        // Each title passes its own view id, so selectTargetFragment can swap between the free and
        // paid list of the current section.
        view.findViewById<TextView>(com.privovio.chipk.R.id.free_title_text).setOnClickListener { selectTargetFragment(it.id) }
        view.findViewById<TextView>(com.privovio.chipk.R.id.pay_title_text).setOnClickListener { selectTargetFragment(it.id) }
    }

    override fun getTopView(viewGroup: ViewGroup?): View {

        // viewGroup must be non-null here, because !! throws otherwise.
        val inflater = LayoutInflater.from(viewGroup!!.context)
        val view: View = inflater.inflate(com.privovio.chipk.R.layout.top_view_media, viewGroup, false)
        // Each click handler below gives the selected colour to its own button and the unselected
        // colour to the other two.
        val LIVE_BT_BG = ColorCollection.SELECTED_ACTIONBAR_BUTTON
        val OTHER_BT_BG = ColorCollection.UNSELECTED_ACTIONBAR_BUTTON

        // These handlers reach switchMediaPage, which calls requireView(), so they depend on this
        // fragment's own view already existing.
        view.findViewById<Button>(com.privovio.chipk.R.id.live_button).setOnClickListener {
            FlurryModule.LogViewVideo("直播")
            view.findViewById<Button>(com.privovio.chipk.R.id.live_button).setBackgroundColor(LIVE_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_button).setBackgroundColor(OTHER_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).setBackgroundColor(OTHER_BT_BG)
            switchMediaPage(MediaPageStatus.Live)
        }
        view.findViewById<Button>(com.privovio.chipk.R.id.media_button).setOnClickListener {
            FlurryModule.LogViewVideo("影音")
            view.findViewById<Button>(com.privovio.chipk.R.id.live_button).setBackgroundColor(OTHER_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_button).setBackgroundColor(LIVE_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).setBackgroundColor(OTHER_BT_BG)
            switchMediaPage(MediaPageStatus.Media)
        }
        view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).setOnClickListener {
            FlurryModule.LogViewVideo("已購")
            view.findViewById<Button>(com.privovio.chipk.R.id.live_button).setBackgroundColor(OTHER_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_button).setBackgroundColor(OTHER_BT_BG)
            view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).setBackgroundColor(LIVE_BT_BG)
            switchMediaPage(MediaPageStatus.Bought)
        }
        when (SharedPreferencesManager.getInstance().isUnderReview) {
            false -> {
                view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).visibility = View.VISIBLE
            }
            true -> {
                view.findViewById<Button>(com.privovio.chipk.R.id.media_bought_button).visibility = View.GONE
            }
        }
        return view
    }

    private fun switchMediaPage(status: MediaPageStatus) {
        // Picking the section already shown does nothing, so its current free or paid choice
        // survives repeated taps.
        if (currentPageStatus != status) {
            when (status) {
                MediaPageStatus.Live -> {
                    // Each switch to Live or Media resets to the free list. For example, if the
                    // paid video list is shown and Live is tapped, the free live list appears with
                    // the free title in white.
                    requireView().findViewById<ConstraintLayout>(com.privovio.chipk.R.id.media_buttton_layout).visibility =
                        if (SharedPreferencesManager.getInstance().isUnderReview) View.GONE else View.VISIBLE
                    requireView().findViewById<TextView>(com.privovio.chipk.R.id.free_title_text).text = "免費直播"
                    requireView().findViewById<TextView>(com.privovio.chipk.R.id.pay_title_text).text = "付費直播"
                    currentButtonId = R.id.free_title_text
                    currentFragment = this.initLiveFragment(true)
                }
                MediaPageStatus.Media -> {
                    requireView().findViewById<ConstraintLayout>(com.privovio.chipk.R.id.media_buttton_layout).visibility =
                        if (SharedPreferencesManager.getInstance().isUnderReview) View.GONE else View.VISIBLE
                    requireView().findViewById<TextView>(com.privovio.chipk.R.id.free_title_text).text = "免費影音"
                    requireView().findViewById<TextView>(com.privovio.chipk.R.id.pay_title_text).text = "付費影音"
                    currentButtonId = R.id.free_title_text
                    currentFragment = this.initMediaFragment(true)
                }
                MediaPageStatus.Bought -> {
                    // Bought has no free or paid split, so the row is hidden and currentButtonId
                    // keeps its earlier value, which changeTextColor then applies to the hidden
                    // titles.
                    requireView().findViewById<ConstraintLayout>(com.privovio.chipk.R.id.media_buttton_layout).visibility = View.GONE
                    currentFragment = this.initBoughtFragment()
                }
                else -> {
                }
            }
            // This is stored before the swap so that later title taps, through
            // initLiveOrMediaFragment, build lists for the new section.
            currentPageStatus = status
            changeFragment(currentFragment)
            changeTextColor(currentButtonId)
        }
    }

    /**
     * 直播頁
     */
    private fun initLiveFragment(mIsFree: Boolean): MediaLiveListFragment {
        Log.d(TAG, "mIsFree:$mIsFree");
        val fragment = MediaLiveListFragment.newInstance(mIsFree)
        // When the live list calls onLiveCMFinish, the page moves to the paid live list unless
        // isUnderReview is true. The context check skips this once the fragment is detached, where
        // requireContext in changeTextColor would throw.
        fragment.setOnFinishEvent(object : MediaLiveListFragment.OnFinishEvent {
            override fun onLiveCMFinish() {
                if(!SharedPreferencesManager.getInstance().isUnderReview) {
                    if (context != null)
                        selectTargetFragment(R.id.pay_title_text)
                }
            }
        })
        FlurryModule.LogEnterLiveCM()
        return fragment
    }

    /**
     * 影音頁
     */
    private fun initMediaFragment(mIsFree: Boolean): MediaVideoListFragment {
        // The free flag goes in through setIsOnFreePage, which also returns the fragment to show.
        val fragment = MediaVideoListFragment.setIsOnFreePage(mIsFree)
        FlurryModule.LogEnterVideo()
        return fragment
    }

    /**
     * 已購頁
     */
    private fun initBoughtFragment(): MediaBoughtListFragment {
        return MediaBoughtListFragment()
    }

    /**
     * 選擇目標Fragment，並更新上方按鈕的文字顏色
     */
    private fun selectTargetFragment(layoutId: Int) {
        // A tap on the highlighted title is ignored. An id other than the two titles leaves
        // currentFragment as it was, but that fragment is still put in again and the colours are
        // updated.
        if (currentButtonId != layoutId) {
            when (layoutId) {
                R.id.free_title_text -> currentFragment = initLiveOrMediaFragment(true)
                R.id.pay_title_text -> currentFragment = initLiveOrMediaFragment(false)
            }
            currentButtonId = layoutId
            changeFragment(currentFragment)
            changeTextColor(layoutId)
        }
    }

    /**
     * 選擇上方按鈕後，產生免/付費直播列表或免/付費影音列表
     */
    private fun initLiveOrMediaFragment(mIsFree: Boolean): Fragment {
        // Any section other than Live, including Bought and None, builds a video list.
        return when (currentPageStatus) {
            MediaPageStatus.Live -> initLiveFragment(mIsFree)
            else -> initMediaFragment(mIsFree)
        }
    }

    /**
     * 更換Fragment
     */
    private fun changeFragment(fragment: Fragment) {
        // replace removes the previous child fragment, so each change shows a newly built list;
        // commit is asynchronous, so the swap takes effect after this returns.
        childFragmentManager.beginTransaction()
            .replace(com.privovio.chipk.R.id.frameLayout_media_list, fragment)
            .commit()
    }

    /**
     * 更換標題顏色
     */
    private fun changeTextColor(layoutId: Int) {
        // Only the two title ids change colours: the chosen title turns white and the other takes
        // description_text; any other id changes nothing.
        val context = requireContext()
        when (layoutId) {
            R.id.free_title_text -> {
                requireView().findViewById<TextView>(com.privovio.chipk.R.id.free_title_text).setTextColor(ContextCompat.getColor(context, com.privovio.chipk.R.color.white))
                requireView().findViewById<TextView>(com.privovio.chipk.R.id.pay_title_text).setTextColor(ContextCompat.getColor(context, com.privovio.chipk.R.color.description_text))
            }
            R.id.pay_title_text -> {
                requireView().findViewById<TextView>(com.privovio.chipk.R.id.free_title_text).setTextColor(ContextCompat.getColor(context, com.privovio.chipk.R.color.description_text))
                requireView().findViewById<TextView>(com.privovio.chipk.R.id.pay_title_text).setTextColor(ContextCompat.getColor(context, com.privovio.chipk.R.color.white))
            }
        }
    }
}
