/*
 * Shows a stock list that the view model fills through a chain of LiveData observers, and filters
 * it by the condition chosen in the parent pager. On resume it starts an executor and asks either
 * for the auth permission or for instant data. When auth is Finished it subscribes to the initial
 * data, and when that is Finished it subscribes to sort-strategy and polling updates; each
 * registration is guarded so it happens once per view. Polling lists go unfiltered into
 * mediatorAdapter and into itemProcessor, which filters them on a computation thread and hands the
 * result, on the main thread, to the adapter the RecyclerView shows. The root view and header list
 * are built once and reused when the view is recreated, and onPause shuts the executor down.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.recommendStock.official.FilterCondition
import com.privovio.chipk.screen.mainpage.recommendStock.official.RecommendStockPagerViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.RecommendStockPagerViewState
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import module.WorkingState

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 主力隱匿類別頁畫面
 */
class MainForceHiddenFragment : Fragment() {
    /**
     * Root View
     */
    private lateinit var rootView: View

    /**
     * True only from the first inflation of rootView until the end of the following onViewCreated.
     * Header and RecyclerView setup run only while it is true, so a reused rootView is not set up
     * twice.
     */
    private var isInitWidget: Boolean = false

    // View Model
    private lateinit var viewModel: MainForceHiddenViewModel

    /**
     * Never attached to a RecyclerView. It holds the last unfiltered polling list, so a filter
     * change can filter it again through currentList.
     */
    private val mediatorAdapter by lazy { MainForceHiddenAdapter() }

    // Pager View Model
    private val pagerViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Scoped to the parent fragment, so it is shared with the parent's other pages.
        // requireParentFragment throws if this fragment is not nested. NONE mode adds no locking,
        // so access stays on the main thread, as it does here.
        requireParentFragment().getViewModel<RecommendStockPagerViewModel>()
    }

    /**
     * Read inside the processor's map on the computation thread, so a list is filtered with the
     * condition stored when map runs, not the one stored when the list was emitted.
     */
    private var filterCondition: FilterCondition = FilterCondition.None

    // Handler RxJava
    private val itemProcessor: PublishProcessor<List<MainForceHiddenData>> =
        PublishProcessor.create<List<MainForceHiddenData>>()
    private var itemObserverDisposable: Disposable? = null

    // Header
    private lateinit var headerList: List<MainForceHiddenHeaderData>

    /**
     * The adapter the RecyclerView displays; it only ever receives filterList output.
     */
    private val mainForceHiddenAdapter by lazy { MainForceHiddenAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView outlives the fragment's view, so a returning fragment gets the same inflated
        // tree with its headers and adapter already wired.
        if (!this::rootView.isInitialized) {
            isInitWidget = true
            rootView =
                inflater.inflate(R.layout.fragment_mainforce_hidden, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment rather than to its view, so state such as the polling list
        // survives view recreation.
        viewModel = ViewModelProvider(this).get(MainForceHiddenViewModel::class.java)
        if (isInitWidget) {
            // Init Header
            initHeaderList()
            initHeaderOnClickListener(viewModel)
            // Recycler View
            initRecyclerView()
        }
        // A filter change sends the current full list through the processor again. For example,
        // switching to PriceChangedGreaterThanThreePercent re-emits mediatorAdapter's list, and
        // only rows above 3 remain shown.
        pagerViewModel.state.observe(viewLifecycleOwner, Observer { state: RecommendStockPagerViewState ->
            this.filterCondition = state.filterCondition
            itemProcessor.onNext(mediatorAdapter.currentList)
        })
        // Filtering runs off the main thread; submitting the list and toggling the empty text run
        // back on it.
        itemObserverDisposable = itemProcessor
            .observeOn(Schedulers.computation())
            .map { filterList(filterCondition, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mainForceHiddenAdapter.submitList(it)
                // An empty filtered result shows the no-match message, whether the source list was
                // empty or no row passed the filter.
                if (it.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView).let {
                        it.text = "目前沒有符合的股票"
                        it.visibility = View.VISIBLE
                    }
                }
            }
        // Cleared here so the next onViewCreated on the reused rootView skips setup.
        isInitWidget = false
    }

    /**
     * Keeps the input order and returns a new list. Thresholds are strict: with
     * PriceChangedGreaterThanFivePercent a change of 5 is dropped and 5.2 is kept; with
     * PriceChangedLesserThanNegativeThreePercent, -3 is dropped and -3.5 is kept. Any other
     * condition, None included, passes every row, and an empty input gives an empty result.
     */
    private fun filterList(filterCondition: FilterCondition, list: List<MainForceHiddenData>): List<MainForceHiddenData> {
        val result = arrayListOf<MainForceHiddenData>()
        list.forEach { data ->
            val conditionPass = when (filterCondition) {
                FilterCondition.PriceChangedGreaterThanFivePercent -> {
                    data.stockQuoteChange > 5
                }
                FilterCondition.PriceChangedGreaterThanThreePercent -> {
                    data.stockQuoteChange > 3
                }
                FilterCondition.PriceChangedLesserThanNegativeFivePercent -> {
                    data.stockQuoteChange < -5
                }
                FilterCondition.PriceChangedLesserThanNegativeThreePercent -> {
                    data.stockQuoteChange < -3
                }
                else -> true
            }
            if (conditionPass) {
                result.add(data)
            }
        }

        return result
    }

    override fun onResume() {
        super.onResume()
        // The observer is added once per view; later resumes keep the one already registered.
        observeAuthPermissionsWorkingState(viewModel)
        // Creates a fresh executor on every resume, pairing with the shutdown in onPause.
        viewModel.newSingleThreadExecutor()
        // The !! throws if the polling LiveData holds no value yet. An empty list starts from the
        // auth check; a non-empty one goes straight to getInstantMainForceHidden.
        if (viewModel.mainForceHiddenPollingState.value!!.currentListState.isEmpty()) {
            viewModel.getAuthPermission()
        } else {
            viewModel.getInstantMainForceHidden()
        }
    }

    /**
     * 訂閱主力隱匿鑑定許可條件狀態
     */
    private fun observeAuthPermissionsWorkingState(viewModel: MainForceHiddenViewModel) {
        // Keeps one observer per view lifecycle. LiveData removes observers whose view lifecycle
        // was destroyed, so a new view registers again.
        if (viewModel.mainForceHiddenAuthPermissionsState.hasObservers()) return
        // A new observer receives the current value at once, so after view recreation a stored
        // Finished here registers the later observers again.
        viewModel.mainForceHiddenAuthPermissionsState.observe(
            viewLifecycleOwner,
            Observer { state ->

                when (state.workingState) {
                    WorkingState.Pending,
                    WorkingState.Loading -> {

                        requireView().findViewById<ProgressBar>(R.id.mainforce_hidden_progressBar).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView).visibility =
                            View.VISIBLE
                    }
                    WorkingState.Finished -> {

                        // The initial-data stage is subscribed only after the permission state is
                        // Finished.
                        observeMainForceHiddenWorkingState(viewModel)
                    }
                    is WorkingState.Error -> {

                        // An auth error leaves the list visible, unlike the initial-data error,
                        // which hides it.
                        requireView().findViewById<ProgressBar>(R.id.mainforce_hidden_progressBar).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView)
                            .apply {
                                text =
                                    getString(R.string.mainforce_hidden_wrong_auth_permission_textView_server_exp)
                                visibility = View.VISIBLE
                            }
                        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView).visibility =
                            View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * 訂閱主力隱匿初始資料狀態
     */
    private fun observeMainForceHiddenWorkingState(viewModel: MainForceHiddenViewModel) {
        if (viewModel.mainForceHiddenInitDataState.hasObservers()) return
        viewModel.mainForceHiddenInitDataState.observe(
            viewLifecycleOwner,
            Observer { state ->

                when (state.workingState) {
                    WorkingState.Pending,
                    WorkingState.Loading,
                    -> {

                        requireView().findViewById<ProgressBar>(R.id.mainforce_hidden_progressBar).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView).visibility =
                            View.VISIBLE
                    }
                    WorkingState.Finished -> {

                        requireView().findViewById<ProgressBar>(R.id.mainforce_hidden_progressBar).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView).visibility =
                            View.VISIBLE

                        // Sort and polling observers start only after the initial data is
                        // Finished, so headers and list rows are not updated before that.
                        observeSortStrategyState(viewModel)
                        observeMainForceHiddenPollingState(viewModel)
                    }
                    is WorkingState.Error -> {

                        requireView().findViewById<ProgressBar>(R.id.mainforce_hidden_progressBar).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.mainforce_hidden_no_data_textView)
                            .apply {
                                text =
                                    getString(R.string.mainforce_hidden_no_data_textView_server_exp)
                                visibility = View.VISIBLE
                            }
                        // INVISIBLE hides the rows but keeps the list's space in the layout.
                        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView).visibility =
                            View.INVISIBLE
                    }
                }
            }
        )
    }

    /**
     * 訂閱目錄排序策略
     */
    private fun observeSortStrategyState(viewModel: MainForceHiddenViewModel) {
        if (viewModel.mainForceHiddenSortStrategyStateState.hasObservers()) return
        // Both positions index headerList directly, so they must be within its range. The old
        // header is reset before the new one is set, so when the two positions are equal, the new
        // drawable is what remains.
        viewModel.mainForceHiddenSortStrategyStateState.observe(
            viewLifecycleOwner,
            Observer { state ->

                // Current Header View
                headerList[state.sortOldPositionState].headerTextView.apply {
                    /**
                     * 舊的 Header Drawable 狀態 => 失去焦點
                     */
                    this.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        state.sortOldDrawableState,
                        0
                    )
                }
                headerList[state.sortNewPositionState].headerTextView.apply {
                    /**
                     * 新的 Header Drawable 狀態 => 取的焦點
                     */
                    this.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        state.sortNewDrawableState,
                        0
                    )
                }

                // Sort Info Snack Bar
                Snackbar.make(
                    requireView().findViewById<CoordinatorLayout>(R.id.mainforce_hidden_coordinatorLayout),
                    state.mainForceHiddenSortStrategyState.sortStrategyHint,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        )
    }

    /**
     * 訂閱主力隱匿更新資料內容
     */
    private fun observeMainForceHiddenPollingState(viewModel: MainForceHiddenViewModel) {
        if (viewModel.mainForceHiddenPollingState.hasObservers()) return
        // mediatorAdapter only stores the unfiltered list; the processor emission is what updates
        // the adapter that is shown.
        viewModel.mainForceHiddenPollingState.observe(
            viewLifecycleOwner,
            Observer { state ->
                mediatorAdapter.submitList(state.currentListState)
                itemProcessor.onNext(state.currentListState)
            }
        )
    }

    /**
     * 初始化 Header View
     */
    private fun initHeaderList() {
        // Reads header views from rootView, so it needs onCreateView to have run first; the list
        // persists along with the reused root view.
        headerList = MainForceHiddenHeaderList().setItemView(rootView).getHeaderList()
    }

    /**
     * 設定 Header Click Listener
     */
    private fun initHeaderOnClickListener(viewModel: MainForceHiddenViewModel) {
        (0..3).forEach { i ->
            headerList[i].headerFrameLayout.setOnClickListener {
                // Indices 0 to 3 are wired, so headerList needs at least four entries. For the
                // tapped index, the polling state is updated before the sort strategy.
                viewModel.setMainForceHiddenPollingState(i, true)
                viewModel.setSortStrategyState(i)
                /**
                 * 點擊完 Header 後，讓列表回到 0 的位置
                 */
                requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView)
                    .apply {
                        // Posting delays the scroll until after the click handler returns, behind
                        // any work already queued on the view's message queue.
                        post {
                            requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView)
                                .scrollToPosition(0)
                        }
                    }
            }
        }
    }

    /**
     * RecyclerView setLayoutManager、ItemDecoration、Adapter
     */
    private fun initRecyclerView() {

        val linearLayoutManager = LinearLayoutManager(context)
        // Child views go back to the recycled pool when the RecyclerView detaches from the window.
        linearLayoutManager.recycleChildrenOnDetach = true

        val itemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)
        // The custom divider is set only when a context exists and the drawable resolves;
        // otherwise DividerItemDecoration keeps its default.
        context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.main_force_hidden_recyclerview_divider
            )
        }?.let { itemDecoration.setDrawable(it) }

        // requireView works here because this runs from onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.mainforce_hidden_recyclerView)
            .apply {
                this.layoutManager = linearLayoutManager
                addItemDecoration(itemDecoration)
                adapter = mainForceHiddenAdapter
            }
    }

    override fun onPause() {
        /**
         * 主動釋放 Executor
         */
        viewModel.shutdownNowExecutor()

        super.onPause()
    }

    /**
     * Repeats the executor shutdown that onPause already performs.
     */
    override fun onDestroy() {
        /**
         * 主動釋放 Executor
         */
        viewModel.shutdownNowExecutor()

        super.onDestroy()
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        @JvmStatic
        fun newInstance() = MainForceHiddenFragment()
    }
}
