/*
 * Shows a settlement list for the current account in a RecyclerView and lets the user reload it
 * with a button. The shared main view model supplies the account, which is passed into this
 * fragment's own view model before settlement is requested. A request is also made on every
 * resume. Results arrive through LiveData observed on the view lifecycle: a network error raises a
 * toast, and each list goes to the adapter. Tab start and end times are logged on resume and
 * pause.
 */
package com.privovio.capitalorder.view.inoutmoney

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.model.userlog.event.BrokerOrder
import com.privovio.capitalorder.view.CustomItemDecoration
import com.privovio.capitalorder.view.main.MainViewModel
import kotlinx.android.synthetic.main.order_fragment_in_out_money.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InOutMoneyFragment : Fragment(R.layout.order_fragment_in_out_money) {

    companion object {
        val TAG: String = InOutMoneyFragment::class.java.simpleName
    }

    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.update_button -> {
                viewModel.getSettlement()
            }
        }
    }
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val viewModel: InOutMoneyViewModel by viewModel()
    /**
     * Lazy because requireContext() only works once the fragment is attached; one adapter serves
     * the fragment instance across view recreations.
     */
    private val inOutMoneyAdapter: InOutMoneyAdapter by lazy {
        InOutMoneyAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        content_recyclerView.adapter = inOutMoneyAdapter
        // The !! throws if the drawable cannot be loaded, and the tint is applied before the
        // decoration is built from it.
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.order_shape_divider)!!
            .apply {
                this.setCompatColorFilter(ContextCompat.getColor(requireContext(), R.color.order_greyish_brown))
            }
        val divider = CustomItemDecoration(dividerDrawable, showLastDivider = false)
        content_recyclerView.addItemDecoration(divider)
        update_button.setOnClickListener(onClickListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers bind to viewLifecycleOwner, which exists here because onViewCreated has
        // already run.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        UserLogger.logMainTabStartTime(BrokerOrder.Tab.IN_OUT_MONEY)
        viewModel.getSettlement()
    }

    override fun onPause() {
        UserLogger.logMainTabEndTime(BrokerOrder.Tab.IN_OUT_MONEY)
        super.onPause()
    }

    private fun observeViewModel() {
        mainViewModel.currentAccount.observe(viewLifecycleOwner, Observer { account ->
            viewModel.setAccount(account)
            // Without the isResumed check, an account delivered before onResume would trigger a
            // request that onResume then repeats.
            if (isResumed) viewModel.getSettlement()
        })
        viewModel.networkError.observe(viewLifecycleOwner, Observer { message ->
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT).show()
        })
        viewModel.settlementMoneyList.observe(viewLifecycleOwner, Observer { items ->
            if (items.size == 1) {
                Toast.makeText(requireActivity(), R.string.order_no_find_data, Toast.LENGTH_SHORT).show()
            }
            inOutMoneyAdapter.submitList(items)
        })
        viewModel.settlementMoneyListTaskState.observe(viewLifecycleOwner, Observer { })
    }
}
