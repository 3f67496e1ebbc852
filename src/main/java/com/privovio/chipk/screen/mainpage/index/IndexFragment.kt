/*
 * Shows a tabbed ViewPager of index pages and records a Firebase Performance trace from onCreate
 * to onResume. A five-second timer logs a view of the default tab unless a page selection or
 * onPause disposes it first, and every page selection logs its tab title at once. newInstance
 * stores an optional subpage in the arguments, and setViewPager uses it to pick the starting tab.
 */
package com.privovio.chipk.screen.mainpage.index

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentIndexBinding
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import module.chipk.FlurryModule

private const val ARG_SUBPAGE = "argSubpage"

/**
 * 大盤分析 頁面
 */
class IndexFragment : Fragment(R.layout.fragment_index) {
    private var _binding: FragmentIndexBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that span throws
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    private val trace: Trace = FirebasePerformance.getInstance().newTrace(TAG)

    private var delayLogDisposable: Disposable? = null

    private lateinit var adapter: InternationalIndexPagerAdapter

    /**
     * An empty Bundle is set here so newInstance can write into arguments right after
     * construction.
     */
    init {
        arguments = bundleOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trace.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentIndexBinding.bind(view)
        setViewPager()
    }

    override fun onResume() {
        super.onResume()
        trace.stop()
    }

    override fun onPause() {
        // Cancels a pending initial-tab log so it cannot fire while the fragment is paused.
        delayLogDisposable?.dispose()
        delayLogDisposable = null

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setViewPager() {
        binding.viewpagerNationalIndex.apply {
            val tabLayout = binding.nationalIndexTabLayout
            tabLayout.setupWithViewPager(this)

            // 初始
            delayLogDisposable = Completable.timer(5, TimeUnit.SECONDS).subscribeBy(onComplete = {
                FlurryModule.LogViewIndex("台灣指數")
            })

            this@IndexFragment.adapter = InternationalIndexPagerAdapter(childFragmentManager)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // 監聽
                    delayLogDisposable?.dispose()
                    FlurryModule.LogViewIndex(this@IndexFragment.adapter.getPageTitle(position).toString())
                }
            })
            setAdapter(this@IndexFragment.adapter)

            // 記錄當前分頁
            val currentSubPage = arguments?.getSerializable(ARG_SUBPAGE) as? IndexSubpage
            if (currentSubPage != null) {
                val indexOf = IndexSubpage.displayValues().indexOf(currentSubPage)
                // Index 0 is already the default page and -1 means not found, so only later tabs
                // move the pager; for example, index 2 jumps there without animation.
                if (indexOf > 0) setCurrentItem(indexOf, false)
            }
        }
    }

    companion object {
        /**
         * Also used as the name of the performance trace.
         */
        private val TAG by lazy { IndexFragment::class.java.simpleName }

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         * @return A new instance of fragment IndexFragment.
         */
        @JvmStatic
        fun newInstance(indexSubpage: IndexSubpage): IndexFragment {
            // 當前分頁
            return IndexFragment().apply {
                arguments?.putSerializable(ARG_SUBPAGE, indexSubpage)
            }
        }
    }
}
