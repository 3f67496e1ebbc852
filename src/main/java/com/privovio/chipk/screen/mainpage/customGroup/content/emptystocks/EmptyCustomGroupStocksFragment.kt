/*
 * Shows the screen for a custom group that has no stocks yet. It offers a search entry that opens
 * the search activity, a selectable list of popular stocks, a retry panel for a failed fetch, and
 * a button that submits the chosen stocks to the group. Clicks are wired to the view model in
 * onViewCreated. In onActivityCreated, three observed slices of the view model's state drive the
 * screen: the refresh work state switches between the list and the error panel, the item list
 * feeds the adapter and the done button, and the update work state raises a toast on error. The
 * group id and name reach the fragment through the arguments bundle.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.toast
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import com.privovio.chipk.screen.search.SearchActivity
import com.privovio.chipk.screen.search.SearchEventType
import module.WorkState
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmptyCustomGroupStocksFragment : Fragment(R.layout.fragment_empty_custom_group_stocks) {

    companion object {
        private const val ARG_GROUP_ID = "argGroupId"
        private const val ARG_GROUP_NAME = "argGroupName"

        @JvmStatic
        fun newInstance(
            groupId: String,
            groupName: String
        ): EmptyCustomGroupStocksFragment =
            EmptyCustomGroupStocksFragment().apply {
                // Both values are read back only when the done button is tapped.
                arguments = Bundle().apply {
                    putString(ARG_GROUP_ID, groupId)
                    putString(ARG_GROUP_NAME, groupName)
                }
            }

        /**
         * Lazy, so the class name is looked up once, on first access.
         */
        val TAG: String by lazy { EmptyCustomGroupStocksFragment::class.java.simpleName }
    }

    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel by viewModel<EmptyCustomGroupStocksViewModel>()
    /**
     * Assigned in onViewCreated, which runs before onActivityCreated, where the items observer
     * submits lists to it.
     */
    private lateinit var popularStockAdapter: PopularStockAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.search_textView).setOnClickListener {
            FirebaseEvent.CustomGroup.EmptyContentPage("Search").logEvent()
            startActivity(
                SearchActivity.createIntent(
                    requireContext(),
                    SearchEventType.AddToCustomGroup(AddStockEvent.CUSTOM_GROUP)
                )
            )
        }

        view.findViewById<RecyclerView>(R.id.popular_stock_recyclerView).apply {
            addDividerItemDecoration(R.drawable.grid_divider)
            // The adapter does not change selection itself. The tapped item goes to the view
            // model, and the updated list returns through the popularStockItems observer.
            popularStockAdapter = PopularStockAdapter {
                viewModel.updatePopularStockItemIsSelected(it)
            }
            adapter = popularStockAdapter
        }

        // These texts belong to the included fetch-failed panel, which is shown only after a
        // refresh ends in WorkState.Error.
        view.findViewById<TextView>(R.id.event_hint_textView).text = "取得熱股錯誤"
        view.findViewById<Button>(R.id.event_button_textView).text = "重新整理"

        view.findViewById<Button>(R.id.event_button_textView).setOnClickListener {
            viewModel.refreshPopularStockItems()
        }

        view.findViewById<Button>(R.id.choose_done_button).setOnClickListener {
            FirebaseEvent.CustomGroup.EmptyContentPage("Recommend").logEvent()
            // A fragment created without newInstance has no arguments, so empty strings are passed
            // to the view model.
            val groupId = arguments?.getString(ARG_GROUP_ID) ?: ""
            val groupName = arguments?.getString(ARG_GROUP_NAME) ?: ""
            viewModel.updateCustomGroupContent(groupId, groupName)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each map produces a LiveData that emits on every state change, so these observers can
        // run again with an unchanged value.
        viewModel.state
            .map {
                it.refreshStockItemsWorkState
            }
            .observe(viewLifecycleOwner, Observer { workState ->
                when (workState) {
                    is WorkState.Finished -> {
                        val recyclerView =
                            requireView().findViewById<RecyclerView>(R.id.popular_stock_recyclerView)
                        recyclerView.visible()

                        val fetchFailedContainer =
                            requireView().findViewById<View>(R.id.fetch_failed_include)
                        fetchFailedContainer.gone()
                    }
                    is WorkState.Error -> {
                        val recyclerView =
                            requireView().findViewById<RecyclerView>(R.id.popular_stock_recyclerView)
                        recyclerView.gone()

                        val fetchFailedContainer =
                            requireView().findViewById<View>(R.id.fetch_failed_include)
                        fetchFailedContainer.visible()
                    }
                    else -> Unit
                }
            })

        viewModel.state
            .map {
                it.popularStockItems
            }
            .observe(viewLifecycleOwner, Observer { popularStockItems ->
                val chooseDoneBtn = requireView().findViewById<Button>(R.id.choose_done_button)
                // With three items and one selected, the button shows. When the last selection is
                // cleared, it is removed from the layout.
                chooseDoneBtn.visibility =
                    if (popularStockItems.any { it.isSelected }) View.VISIBLE else View.GONE
                popularStockAdapter.submitList(popularStockItems)
            })

        viewModel.state
            .map {
                it.updateCustomGroupContentWorkState
            }
            .observe(viewLifecycleOwner, Observer {
                // Only failures are reported here. A successful update gives no feedback from this
                // observer.
                if (it is WorkState.Error) {
                    requireContext().toast(it.hint)
                }
            })
    }

}
