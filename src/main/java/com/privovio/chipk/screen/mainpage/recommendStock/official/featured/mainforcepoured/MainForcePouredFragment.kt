/*
 * Shows a list of main-force-poured stock rows under clickable sort headers, filtered by the
 * price-change condition held in the parent pager's view model. Each resume starts observation in
 * stages: the auth-permission state must reach Finished before the initial-data state is observed,
 * and that must reach Finished before the sort and polling states are observed, with hasObservers
 * guards against adding an observer twice. Every polled list is kept unfiltered in mediatorAdapter
 * and pushed through itemProcessor, which filters it on a computation thread and submits the
 * result to the displayed adapter on the main thread. A filter change pushes the kept list through
 * the same path again.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.recommendStock.official.FilterCondition
import com.privovio.chipk.screen.mainpage.recommendStock.official.RecommendStockPagerViewModel
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainForcePouredFragment : Fragment() {

    /**
     * Never attached to a RecyclerView here; it only holds the latest unfiltered polled list so a
     * filter change can be applied again to currentList without waiting for the next poll.
     */
    private val mediatorAdapter by lazy { MainForcePouredAdapter() }
    /**
     * Obtained from the parent fragment, so it is shared with the pager and supplies the filter
     * condition; NONE skips lazy locking because it is only touched from main-thread callbacks.
     */
    private val pagerViewModel: RecommendStockPagerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().getViewModel()
    }
    /**
     * None falls to the else branch of filterList, so every row is kept until the pager emits
     * another condition.
     */
    private var filterCondition: FilterCondition = FilterCondition.None

    /**
     * 篩選漲跌幅用的 processor
     */
    private val itemProcessor = PublishProcessor.create<List<MainForcePouredData>>()

    /**
     * 篩選漲跌幅的訂閱
     */
    private var itemObserverDisposable: Disposable? = null

    /**
     * The adapter actually bound to the RecyclerView; it only ever receives lists that have passed
     * filterList.
     */
    private val mainForcePouredAdapter by lazy { MainForcePouredAdapter() }

    /**
     * Kept across onCreateView calls, so a recreated fragment view returns this same inflated
     * hierarchy instead of inflating again.
     */
    lateinit var rootView: View

    /**
     * True only between the first inflation and the end of the next onViewCreated, so headers and
     * the RecyclerView are wired once per inflated root.
     */
    private var isInitWidget: Boolean = false

    /**
     * Indexed by header position; initHeaderOnClickListener and the sort observer both assume
     * positions from 0 to MAIN_FORCE_POURED_HEADER_NUM - 1 are present.
     */
    private lateinit var headerList: List<MainForcePouredHeaderData>

    private lateinit var viewModel: MainForcePouredViewModel

    companion object {
        @JvmStatic
        fun newInstance() = MainForcePouredFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates and raises isInitWidget; later calls return the retained
        // root.
        if (!this::rootView.isInitialized) {
            isInitWidget = true
            rootView = inflater.inflate(R.layout.fragment_mainforce_poured, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so every onViewCreated gets the same instance and its state
        // survives view recreation.
        viewModel = ViewModelProvider(this).get(MainForcePouredViewModel::class.java)
        if (isInitWidget) {
            initHeaderList()
            initHeaderOnClickListener(viewModel)
            initRecyclerView()
        }

        // LiveData delivers the current value when the view owner becomes active, so a filter
        // chosen earlier is applied right away; if nothing has been polled yet, currentList is
        // empty and the no-match text appears.
        pagerViewModel.state.observe(viewLifecycleOwner) { combined ->
            filterCondition = combined.filterCondition
            itemProcessor.onNext(mediatorAdapter.currentList)
        }
        // A new subscription is made on each onViewCreated and disposed in onDestroyView;
        // filterCondition is read inside map when each list is processed, so the latest value set
        // on the main thread is used.
        itemObserverDisposable = itemProcessor.observeOn(Schedulers.computation())
            .map { list ->
                filterList(filterCondition, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    //空集合時顯示沒有符合的股票
                    mainForcePouredAdapter.submitList(it)
                    // Example: a poll returning rows where none pass the condition yields an empty
                    // list, so the message text is set and shown; any surviving row hides it with
                    // INVISIBLE.
                    if (it.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).visibility = INVISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).apply {
                            this.text = "目前沒有符合的股票"
                            this.visibility = VISIBLE
                        }
                    }
                }
            )

        isInitWidget = false
    }

    private fun filterList(
        filterCondition: FilterCondition,
        list: List<MainForcePouredData>
    ): List<MainForcePouredData> {
        // Bounds are strict: with PriceChangedGreaterThanThreePercent a change of 4.2 is kept
        // while exactly 3 is dropped; with PriceChangedLesserThanNegativeFivePercent, -5.1 is kept
        // and -5 is dropped.
        return list.filter { data ->
            when (filterCondition) {
                FilterCondition.PriceChangedGreaterThanThreePercent -> {
                    data.stockQuoteChange > 3
                }
                FilterCondition.PriceChangedGreaterThanFivePercent -> {
                    data.stockQuoteChange > 5
                }
                FilterCondition.PriceChangedLesserThanNegativeThreePercent -> {
                    data.stockQuoteChange < -3
                }
                FilterCondition.PriceChangedLesserThanNegativeFivePercent -> {
                    data.stockQuoteChange < -5
                }
                else -> true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; the hasObservers guard inside keeps a second observer off while
        // the view owner's observer is still attached.
        observeAuthPermissionsWorkingState(viewModel)
        // Paired with shutdownNowExecutor in onPause, so each resume cycle gets a fresh executor
        // before any request below.
        viewModel.newSingleThreadExecutor()
        // The polling state must already hold a value here; the non-null assertion throws
        // otherwise.
        val mainForcePouredPollingState = viewModel.mainForcePouredPollingState.value!!
        // With no rows yet, loading starts from the permission check; once rows exist, only
        // instant data is requested.
        if (mainForcePouredPollingState.currentListState.isEmpty()) {
            viewModel.getAuthPermission()
        } else {
            viewModel.getInstantMainForcePoured()
        }
    }

    private fun observeAuthPermissionsWorkingState(viewModel: MainForcePouredViewModel) {
        // Observers are bound to viewLifecycleOwner and removed when the view is destroyed, so
        // this returns early only within the same view's lifetime.
        if (viewModel.mainForcePouredAuthPermissionsState.hasObservers()) return
        viewModel.mainForcePouredAuthPermissionsState.observe(viewLifecycleOwner) {
            when (it.workingState) {
                WorkingState.Pending, WorkingState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.mainforce_poured_progressBar).visibility = VISIBLE
                    requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).visibility = GONE
                    requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).visibility = VISIBLE
                }
                WorkingState.Finished -> {
                    // The data-state observer is attached only after permissions finish; later
                    // Finished emissions do not add another observer on the same LiveData.
                    observeMainForcePouredWorkingState(viewModel)
                }
                is WorkingState.Error -> {
                    // Unlike an initial-data error, the list stays VISIBLE here while the
                    // permission server message is shown.
                    requireView().findViewById<ProgressBar>(R.id.mainforce_poured_progressBar).visibility = GONE
                    requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).let { textView ->
                        textView.text = getString(R.string.mainforce_poured_wrong_auth_permission_textView_server_exp)
                        textView.visibility = VISIBLE
                    }
                    requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).visibility = VISIBLE
                }
            }
        }
    }

    private fun observeMainForcePouredWorkingState(viewModel: MainForcePouredViewModel) {
        if (viewModel.mainForcePouredInitDataState.hasObservers()) return
        viewModel.mainForcePouredInitDataState.observe(viewLifecycleOwner) {
            when (it.workingState) {
                WorkingState.Pending, WorkingState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.mainforce_poured_progressBar).visibility = VISIBLE
                    requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).visibility = GONE
                    requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).visibility = VISIBLE
                }
                // Sort and polling observers are attached only once the initial data has loaded,
                // so header drawables and rows never update before it.
                WorkingState.Finished -> {
                    requireView().findViewById<ProgressBar>(R.id.mainforce_poured_progressBar).visibility = GONE
                    requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).visibility = GONE
                    requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).visibility = VISIBLE
                    observeSortStrategyState(viewModel)
                    observeMainForcePouredPollingState(viewModel)
                }
                is WorkingState.Error -> {
                    requireView().findViewById<ProgressBar>(R.id.mainforce_poured_progressBar).visibility = GONE
                    requireView().findViewById<TextView>(R.id.mainforce_poured_no_data_textView).let { textView ->
                        textView.text = getString(R.string.mainforce_poured_no_data_textView_server_exp)
                        textView.visibility = VISIBLE
                    }
                    // The list is hidden so the server error message is the only content shown.
                    requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).visibility = INVISIBLE
                }
            }
        }
    }

    private fun observeSortStrategyState(viewModel: MainForcePouredViewModel) {
        if (viewModel.mainForcePouredSortStrategyStateState.hasObservers()) return
        viewModel.mainForcePouredSortStrategyStateState.observe(viewLifecycleOwner) {
            // The previously sorted header gets its old drawable back before the newly chosen
            // header gets its drawable, so the same index in both yields the new drawable.
            headerList[it.sortOldPositionState].headerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, it.sortOldDrawableState, 0)
            headerList[it.sortNewPositionState].headerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, it.sortNewDrawableState, 0)
            Snackbar.make(
                requireView().findViewById<CoordinatorLayout>(R.id.mainforce_poured_coordinatorLayout),
                it.mainForcePouredSortStrategyState.sortStrategyHint,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private fun observeMainForcePouredPollingState(viewModel: MainForcePouredViewModel) {
        if (viewModel.mainForcePouredPollingState.hasObservers()) return
        viewModel.mainForcePouredPollingState.observe(viewLifecycleOwner) {
            // The raw list goes to mediatorAdapter for later refiltering, and the same list goes
            // through the processor to reach the displayed adapter.
            mediatorAdapter.submitList(it.currentListState)
            itemProcessor.onNext(it.currentListState)
        }
    }

    private fun initHeaderList() {
        // Header views are looked up in rootView, so this must run after inflation and before
        // initHeaderOnClickListener.
        headerList = MainForcePouredHeaderList().setItemView(rootView).getHeaderList()
    }

    private fun initHeaderOnClickListener(viewModel: MainForcePouredViewModel) {
        for (position in 0 until MAIN_FORCE_POURED_HEADER_NUM) {
            headerList[position].headerFrameLayout.setOnClickListener {
                // The polling state is updated before the sort strategy state for the same clicked
                // position.
                viewModel.setMainForcePouredPollingState(position, true)
                viewModel.setSortStrategyState(position)
                requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).apply {
                    // Posting defers the scroll to top until after the click handling has
                    // finished, rather than running it inside the listener.
                    post {
                        requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).scrollToPosition(0)
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        //排版管理員
        val linearLayoutManager = LinearLayoutManager(context).apply {
            // When the RecyclerView is detached from the window, its child views are recycled into
            // the pool.
            recycleChildrenOnDetach = true
        }
        //分隔線
        val dividerItemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation).apply {
            // The custom divider is set only when a context exists and the drawable resolves;
            // otherwise the decoration keeps its default divider.
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.main_force_poured_recyclerview_divider
                )
            }?.let {
                this.setDrawable(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mainforce_poured_recyclerView).apply {
            this.layoutManager = linearLayoutManager
            this.addItemDecoration(dividerItemDecoration)
            this.adapter = mainForcePouredAdapter
        }
    }

    /**
     * Stops the executor while the screen is not in the foreground; onResume creates a new one.
     */
    override fun onPause() {
        viewModel.shutdownNowExecutor()
        super.onPause()
    }

    override fun onDestroyView() {
        // Stops filtered lists from being submitted to a view that is being destroyed;
        // onViewCreated subscribes again.
        itemObserverDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Shutdown is requested again at destruction, after the call already made in onPause.
        viewModel.shutdownNowExecutor()
        super.onDestroy()
    }

}
