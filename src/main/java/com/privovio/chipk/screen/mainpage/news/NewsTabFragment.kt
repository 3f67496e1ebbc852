/*
 * Hosts the news pager. It binds a tab layout to a ViewPager2 filled with the NewsTab pages, logs
 * every page selection through NewsPageLogger, and manages the new-content markers on the Note and
 * ResearchReport tabs. A tab click sets switchFromSwipe to false so the next onPageSelected is
 * logged as a click, and that callback then sets the flag back to true. Selecting any page other
 * than Note or ResearchReport fetches the media status on an io thread and shows or hides the Note
 * dot from the result.
 */
package com.privovio.chipk.screen.mainpage.news

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentNewsPagerBinding
import com.privovio.chipk.databinding.LayoutNewsTabBinding
import com.privovio.chipk.extension.setupWithViewPager2
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.findTabByTag
import com.privovio.mobilebackend.cmtalk.CMTalkService
import com.privovio.mobilebackend.cmtalk.variable.Enumeration
import com.privovio.mobilebackend.cmtalk.variable.ResponseMediaListType
import com.privovio.mobilebackend.generalTools.ServerException
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.json.JSONException
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter
import variable.ErrorHandleSet

class NewsTabFragment : MainPageBaseFragment(R.layout.fragment_news_pager) {

    private var _binding: FragmentNewsPagerBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, so the marker helpers must only
     * run while the view exists.
     */
    private val binding: FragmentNewsPagerBinding get() = _binding!!

    /**
     * Holds at most one media-status request at a time, because each new subscription clears the
     * container first.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays true unless a tab click has just flagged the coming page change; onPageSelected reads
     * it and then restores it to true.
     */
    var switchFromSwipe = true

    /**
     * Looks up the tab's position in enum order and jumps there without animation; the resulting
     * onPageSelected reads switchFromSwipe as it stands, normally true.
     */
    fun setTab(newsTab: NewsTab) {
        val newsViewPages = NewsTab.values().toList()
        val index = newsViewPages.indexOf(newsTab)
        // Every tab index, including 0, is applied so setTab(DailyHeadline) also moves the pager.
        if (index >= 0 && index < newsViewPages.size) {
            _binding?.newsViewPager?.setCurrentItem(index, false)
        }
    }

    override fun getFragmentTitle(): String {
        return FRAGMENT_TITLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentNewsPagerBinding.bind(view)

        val newsTabLayout = binding.newsTabLayout
        val newsViewPager = binding.newsViewPager
        val adapter = CommonFragmentStateAdapter(this)
        newsViewPager.adapter = adapter
        val newsViewPages = NewsTab.values().toList()
        // A single logger lives for the life of the view, so its lastPosition carries over from
        // one selection to the next.
        val newsPageLogger = NewsPageLogger(newsViewPages)

        // Tags each tab with its NewsTab so that findTabByTag can find the Note and ResearchReport
        // tabs later; a position past the enum gets an empty title and a null tag.
        newsTabLayout.setupWithViewPager2(newsViewPager) { tab, position ->
            val newsPage = newsViewPages.getOrNull(position)
            tab.text = newsPage?.title.orEmpty()
            tab.tag = newsPage
        }
        newsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Logging runs before the flag is reset, so a change started by a click is still
                // reported as a click.
                newsPageLogger.logPageSelected(position, switchFromSwipe)

                if (!switchFromSwipe) {
                    switchFromSwipe = true
                }

                // Note hides its dot, and ResearchReport stores that it was opened so its label is
                // not shown again; any other position, including an unknown one, refreshes the
                // Note dot from the server.
                when (newsViewPages.getOrNull(position)) {
                    NewsTab.Note -> setNoteNewNoticeVisible(false)
                    NewsTab.ResearchReport -> {
                        SharedPreferencesManager.getInstance().hasClickResearchReport = true
                        setResearchReportTabNewLabelVisible(false)
                    }
                    else -> updateMediaStatus()
                }
            }
        })

        adapter.submitList(newsViewPages) {
            // Tab clicks mark the next page change as not coming from a swipe
            for (position in 0 until newsTabLayout.tabCount) {
                // A click on the tab that is already selected leaves the flag true, because no
                // page change would follow to reset it.
                newsTabLayout.getTabAt(position)?.view?.setOnClickListener {
                    if (newsViewPager.currentItem != position) {
                        switchFromSwipe = false
                    }
                }
            }

            // The ResearchReport label stays visible until that tab has been selected once, as
            // recorded in preferences.
            if (!SharedPreferencesManager.getInstance().hasClickResearchReport) {
                setResearchReportTabNewLabelVisible(true)
            }

            // With index 0, an unknown tab or no argument, the pager stays on the first page and
            // position 0 is logged here as a click; any later index is reached through
            // setCurrentItem, and its onPageSelected does the logging.
            val initialTab = arguments?.getSerializable(ARG_INITIAL_TAB) as? NewsTab
            if (initialTab != null) {
                val index = newsViewPages.indexOf(initialTab)
                if (index > 0 && index < newsViewPages.size) {
                    newsViewPager.setCurrentItem(index, false)
                } else {
                    newsPageLogger.logPageSelected(0, false)
                }
            } else {
                newsPageLogger.logPageSelected(0, false)
            }
        }

    }

    /**
     * Logs each selected page to Flurry and Firebase, and adds a swipe or click event when the
     * user leaves NewsForum. For example, with lastPosition 1 (NewsForum), a swipe to position 2
     * passes the Note title to logSwipePageFromNewsForum.
     */
    class NewsPageLogger(private val newsViewPages: List<NewsTab>) {

        /**
         * Stays at -1 until the first page is logged, so the first selection never counts as
         * leaving NewsForum.
         */
        private var lastPosition = -1

        fun logPageSelected(position: Int, switchFromSwipe: Boolean) {

            // Positions outside the list are ignored and do not update lastPosition.
            newsViewPages.getOrNull(position)?.let {
                FlurryModule.logWatchNews(it.title)

                if (it == NewsTab.DailyHeadline) {
                    FlurryModule.LogDailyHeadlineNews()
                }

                if (lastPosition != -1) {
                    when (lastPosition) {
                        // Only leaving NewsForum logs an extra event, and the title it passes is
                        // that of the page being entered.
                        newsViewPages.indexOf(NewsTab.NewsForum) -> {
                            val title = it.title
                            if (switchFromSwipe) {
                                FlurryModule.logSwipePageFromNewsForum(title)
                            } else {
                                FlurryModule.logClickPageFromNewsForum(title)
                            }
                        }
                    }
                }

                it.logFirebaseSelected()

                lastPosition = position
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here means no media-status callback can reach the binding after it is set to
        // null.
        disposables.clear()
        _binding = null
    }

    override fun onDestroy() {
        // Pending requests are cleared in onDestroyView; the container is disposed here.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Reuses the tab's custom view if it has one, and otherwise inflates layout_news_tab into it
     * first; nothing happens if no tab carries the Note tag.
     */
    private fun setNoteNewNoticeVisible(isVisible: Boolean) {
        binding.newsTabLayout.findTabByTag(NewsTab.Note)?.apply {
            LayoutNewsTabBinding.bind(customView ?: setCustomView(R.layout.layout_news_tab).customView!!)
                .newDotImageView.isVisible = isVisible
        }
    }

    /**
     * Handles the custom view the same way as setNoteNewNoticeVisible, but toggles the new label
     * on the ResearchReport tab.
     */
    fun setResearchReportTabNewLabelVisible(isVisible: Boolean) {
        binding.newsTabLayout.findTabByTag(NewsTab.ResearchReport)?.apply {
            LayoutNewsTabBinding.bind(customView ?: setCustomView(R.layout.layout_news_tab).customView!!)
                .newLabelImageView.isVisible = isVisible
        }
    }

    /**
     * 依媒體狀態更新投資誌新通知
     */
    private fun updateMediaStatus() {
        // Results are handled on the main thread because they change tab views.
        getMediaListType()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ResponseMediaListType> {
                override fun onSubscribe(d: Disposable) {
                    // Clearing before adding cancels any earlier request still in flight, so only
                    // the newest result updates the dot.
                    disposables.clear()
                    disposables.add(d)
                }

                override fun onSuccess(response: ResponseMediaListType) {
                    when {
                        // The dot is shown only when the status carries the Note flag; a null
                        // status hides it.
                        response.mediaStatus != null -> {
                            if (response.mediaStatus.hasFlag(Enumeration.MediaStatus.Note)) {
                                setNoteNewNoticeVisible(true)
                            } else {
                                setNoteNewNoticeVisible(false)
                            }
                        }
                        else -> setNoteNewNoticeVisible(false)
                    }
                }

                override fun onError(e: Throwable) {
                    // Shows a toast chosen by exception type, but only while the fragment is
                    // attached to an activity.
                    lifecycleActivity?.let {
                        when (e) {
                            is IOException -> ErrorHandleSet.showErrorToast(it, ErrorHandleSet.GET_MEDIA_LIST_TYPE_REQUEST_ERROR)
                            is JSONException -> ErrorHandleSet.showErrorToast(it, ErrorHandleSet.GET_MEDIA_LIST_TYPE_JSON_ERROR)
                            is ServerException -> ErrorHandleSet.showErrorToast(it, ErrorHandleSet.GET_MEDIA_LIST_TYPE_SERVER_ERROR)
                            else -> ErrorHandleSet.showErrorToast(it, ErrorHandleSet.GET_MEDIA_LIST_TYPE_UNKNOWN_ERROR)
                        }
                    }
                }
            })
    }

    private fun getMediaListType(): Single<ResponseMediaListType> {
        // fromCallable defers the synchronous service call until subscription and runs it on an io
        // thread, reading the server template, last media id, last note id and member guid from
        // preferences on each call.
        return Single.fromCallable {
            CMTalkService.getMediaListType(
                SharedPreferencesManager.getInstance()
                    .chipKServerTemplate,
                SharedPreferencesManager.getInstance().lastMediaId,
                SharedPreferencesManager.getInstance().lastNoteId,
                SharedPreferencesManager.getInstance().memberGuid
            )
        }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        private const val ARG_MEDIA_STATUS = "argMediaStatus"
        private const val ARG_INITIAL_TAB = "argInitialTab"

        private const val FRAGMENT_TITLE = "新聞快訊"

        /**
         * The enum is stored as a Serializable and read back in onViewCreated to choose the
         * starting page.
         */
        fun newInstance(mediaStatus: Enumeration.MediaStatus, initialTab: NewsTab): NewsTabFragment {
            return NewsTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MEDIA_STATUS, mediaStatus.value)
                    putSerializable(ARG_INITIAL_TAB, initialTab)
                }
            }
        }
    }
}
