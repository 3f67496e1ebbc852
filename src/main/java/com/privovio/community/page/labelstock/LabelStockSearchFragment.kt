/*
 * Shows a search screen for picking a stock to tag in a new post. Each edit to the text field is
 * passed to the search view model's filter, and the view model's showStockTags list is pushed into
 * the recycler adapter. Row buttons call back through ILabelStock.labelStock, which forwards the
 * chosen StockTag to the activity-scoped NewPostViewModel. A toast appears when that view model's
 * labelStockResult reports success. onViewCreated builds the toolbar, text watcher and list before
 * attaching observers, because the list observer uses the adapter built in the earlier step.
 */
package com.privovio.community.page.labelstock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.tools_android.extension.hideKeyBoard
import com.privovio.tools_android.extension.showKeyBoard
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.community_fragment_label_stock.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 標記股票用輸入框
 */
class LabelStockSearchFragment : LoggerFragment(), ILabelStock {
    companion object {
        const val TAG = "LabelStockSearchFragment"
        fun newInstance(): LabelStockSearchFragment = LabelStockSearchFragment()
    }

    /**
     * Resolved from the activity, so this fragment shares one instance with the new-post screen,
     * and the close and label calls act on that shared state.
     */
    private val newPostViewModel: NewPostViewModel by lazy {
        requireActivity().getViewModel(qualifier = COMMUNITY_NEW_POST_VIEWMODEL)
    }

    /**
     * Scoped to this fragment, so its search state goes away with the fragment. The lazy uses no
     * locking and is first read from main-thread view callbacks.
     */
    private val labelSearchViewModel: LabelStockSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(qualifier = COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL)
    }

    /**
     * Assigned in initLabelStockSearchRecyclerView, and the showStockTags observer reads it, so
     * the list setup must run before observeViewModel.
     */
    private lateinit var labelSearchAdapter: LabelStockSearchAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_label_stock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initEditTextCallback()
        initLabelStockSearchRecyclerView()
        observeViewModel()
    }

    /**
     * 初始化 Toolbar
     */
    private fun initToolbar() {
        label_stock_search_toolbar.setNavigationIcon(R.drawable.community_ic_back)
        label_stock_search_toolbar.setNavigationOnClickListener {
            activity?.hideKeyBoard(label_stock_search_editText)
            newPostViewModel.closeLabelStockSearch()
        }
    }

    private fun initEditTextCallback() {
        label_stock_search_editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 停用
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 停用
            }

            // Every edit launches a filter run, including clearing the field, which passes an
            // empty string. A null Editable skips the call.
            override fun afterTextChanged(text: Editable?) {
                lifecycleScope.launch {
                    // 當字串後，搜尋股票
                    text?.let {
                        labelSearchViewModel.filterStockTags(it.toString())
                    }
                }
            }
        })
        // 立即開啟鍵盤
        requireActivity().showKeyBoard(label_stock_search_editText)
    }

    private fun initLabelStockSearchRecyclerView() {
        // 初始化 recyclerView
        label_stock_search_recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            // The adapter holds this fragment only weakly, so row buttons do not keep it reachable
            // after it is gone.
            labelSearchAdapter = LabelStockSearchAdapter(iLabelStock = WeakReference(this))
            it.adapter = labelSearchAdapter
        }

        //init line
        val dividerDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.community_shape_label_stock_search_divider,
            null
        )
        // The divider decoration is added only if the drawable resolves; otherwise the list shows
        // without lines.
        dividerDrawable?.let {
            val dividerItemDecoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(it)
            }
            label_stock_search_recyclerView.addItemDecoration(
                dividerItemDecoration
            )
        }
    }

    /**
     * 觀察 ViewModel
     */
    private fun observeViewModel() {
        labelSearchViewModel.error.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
        })
        labelSearchViewModel.showStockTags.observe(viewLifecycleOwner) {
            // The scroll runs after the adapter has applied the new list, so the first match is in
            // view after each filter.
            labelSearchAdapter.submitList(it) {
                label_stock_search_recyclerView.scrollToPosition(0)
            }
        }
        // Requests the stock tags once the list observer is attached.
        labelSearchViewModel.fetchStockTags()
        newPostViewModel.labelStockResult.observe(this, androidx.lifecycle.Observer { result ->
            result?.let {
                // Only a successful result raises a toast. The tagged stock's key and name fill
                // the format string, in that order.
                if (it.isSuccess) {
                    val stockKey = it.stockTag.stockKey
                    val stockName = it.stockTag.stockName
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.community_label_stock_result_toast, stockKey, stockName),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Reached from a row button through the weak reference. It hands the tag to the shared
     * new-post view model, whose labelStockResult then drives the toast above.
     */
    override fun labelStock(stockTag: StockTag) {
        // 標記
        newPostViewModel.labelStock(stockTag)
    }
}
