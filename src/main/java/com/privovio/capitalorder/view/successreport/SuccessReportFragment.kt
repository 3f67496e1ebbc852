/*
 * Shows a searchable list of success reports for the current account, and a detail dialog for a
 * tapped row. The fragment copies the search text and the shared MainViewModel's current account
 * into its own SuccessReportViewModel. It asks that view model for fresh data on resume, when the
 * update button is pressed, and when the account changes while resumed. Results and errors come
 * back through LiveData observers that fill the adapter or show toasts. The time the tab is shown
 * is logged between onResume and onPause.
 */
package com.privovio.capitalorder.view.successreport

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.utils.hideKeyboard
import com.privovio.capitalorder.view.CustomItemDecoration
import com.privovio.capitalorder.view.main.MainViewModel
import kotlinx.android.synthetic.main.order_fragment_success_report.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessReportFragment : Fragment() {

    /**
     * Shared by the search icon and the update button. The icon only sets searchKey again from the
     * current text, which the TextWatcher already keeps in step. The update button starts a new
     * fetch.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.search_imageButton -> {
                viewModel.searchKey = search_editText.text.toString()
            }
            R.id.update_button -> {
                viewModel.getSuccessReport()
            }
        }
    }
    /**
     * Handles only the keyboard's search action: it hides the keyboard, sets searchKey and returns
     * true to consume the event. Any other action returns false, so the default handling still
     * runs.
     */
    private val editorActionListener =
        TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    requireActivity().hideKeyboard()
                    viewModel.searchKey = v.text.toString()
                    return@OnEditorActionListener true
                }
            }
            return@OnEditorActionListener false
        }
    /**
     * sharedViewModel scopes MainViewModel to the activity, so currentAccount is shared with other
     * fragments. viewModel() gives this fragment its own SuccessReportViewModel.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val viewModel: SuccessReportViewModel by viewModel()
    /**
     * Lazy, so requireContext() runs only on first use in onViewCreated, when the fragment is
     * already attached.
     */
    private val successReportAdapter: SuccessReportAdapter by lazy {
        SuccessReportAdapter(
            requireContext()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.order_fragment_success_report, container,
            false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_linearLayout.background.setCompatColorFilter(
            ContextCompat.getColor(
                requireActivity(), R.color.order_brownish_grey
            )
        )
        with(content_recyclerView) {
            adapter = successReportAdapter
            val divider =
                ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_height_divider)
            addItemDecoration(
                CustomItemDecoration(
                    divider!!, 0, false
                )
            )
        }
        successReportAdapter.onItemClick = { viewItem, item ->
            showInformationDialog(item)
        }
        with(search_editText) {
            setOnEditorActionListener(editorActionListener)
            addTextChangedListener(object : TextWatcher {
                // Every edit updates searchKey, so the search follows typing without pressing the
                // search key.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.searchKey = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int,
                    count: Int,
                    after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                    count: Int) {
                }
            })
        }
        search_imageButton.setOnClickListener(onClickListener)
        update_button.setOnClickListener(onClickListener)
    }

    /**
     * Observers are registered here, after onViewCreated, with viewLifecycleOwner. They are
     * dropped when the view is destroyed and registered again for a new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        UserLogger.logMainTabStartTime(BrokerOrder.Tab.SUCCESS_REPORT)
        // Fetches each time the tab resumes, so coming back to it shows current data.
        viewModel.getSuccessReport()
    }

    override fun onPause() {
        UserLogger.logMainTabEndTime(BrokerOrder.Tab.SUCCESS_REPORT)
        super.onPause()
    }

    private fun observeViewModel() {
        with(mainViewModel) {
            currentAccount.observe(viewLifecycleOwner, Observer<Account> {
                // The account is stored on every emission. The fetch runs only while resumed;
                // otherwise the next onResume fetches with the stored account.
                viewModel.account = it
                // 若在前景切換帳號須立即更新顯示
                if (isResumed) {
                    viewModel.getSuccessReport()
                }
            })
        }
        with(viewModel) {
            // 網路錯誤
            networkError.observe(viewLifecycleOwner, Observer {
                Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT)
                    .show()
            })
            // 成交回報
            successReportList.observe(viewLifecycleOwner, Observer {
                // A list with exactly one item is treated as no data found: a toast is shown, but
                // that list is still submitted to the adapter.
                if (it.size == 1) {
                    Toast.makeText(
                        requireActivity(), R.string.order_no_find_data,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                successReportAdapter.submitList(it)
            })
            successReportListError.observe(viewLifecycleOwner, Observer {
                Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
            })
            successReportListTaskState.observe(viewLifecycleOwner, Observer {

            })
        }
    }

    private fun showInformationDialog(item: SuccessReportAdapter.Item) {
        val fragment = childFragmentManager.findFragmentByTag(
            "SuccessReportInformationDialog"
        )
        // Returns early only when a dialog with this tag is showing and not being removed, which
        // stops a double tap from opening two dialogs. In any other case a new dialog is built
        // from the item's fields.
        if (fragment != null && fragment is SuccessReportInformationDialog) {
            if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                if (!fragment.isRemoving) return
            }
        }
        val bundle = SuccessReportInformationDialog.createBundle(
            item.brokerId, item.accountNo,
            item.delegateBookId, item.dealSerialNumber, item.dealDate, item.dealTime,
            item.stockId, item.stockName, item.bs, item.plateType,
            item.domesticDelegateCondition, item.delegateCondition, item.dealPrice,
            item.dealQuantity, item.source
        )
        // showNow commits at once, so the tag lookup above can find this dialog on the very next
        // tap.
        SuccessReportInformationDialog.newInstance(bundle)
            .showNow(childFragmentManager, "SuccessReportInformationDialog")
    }

    companion object {
        const val TAG = "SuccessReportFragment"
    }
}
