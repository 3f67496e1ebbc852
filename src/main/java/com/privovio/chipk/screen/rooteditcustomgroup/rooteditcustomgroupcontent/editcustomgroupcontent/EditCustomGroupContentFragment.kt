/*
 * Edits the stocks of one custom group. A row can be deleted after a confirmation dialog, or
 * reordered by dragging. The group id and name come from the fragment arguments and go to the Koin
 * view model. Each drag step is pushed to the view model. The order-update signal is sent only
 * when a finished drag changed the order. State LiveData redraws the list.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditCustomGroupContentFragment : Fragment(R.layout.fragment_edit_custom_group_content) {

    /**
     * Missing arguments fall back to empty strings, so build the fragment through newInstance.
     */
    private val viewModel: EditCustomGroupContentViewModel by viewModel {
        parametersOf(
            arguments?.getString(ARG_CUSTOM_GROUP_ID) ?: "",
            arguments?.getString(ARG_CUSTOM_GROUP_NAME) ?: ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.addDividerItemDecoration(R.drawable.edit_custom_group_divider)

        // Vertical drag only; the swipe directions are 0, and swiping is also disabled below.
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            ) {

                // -1 means no drag is in progress; dragFrom keeps a gesture's first source, and
                // dragTo keeps its latest target.
                private val waitForDragging = -1
                var dragFrom: Int = waitForDragging
                var dragTo: Int = waitForDragging

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val source = viewHolder.adapterPosition
                    val target = target.adapterPosition

                    // Only the first move of a gesture sets dragFrom. Dragging row 2 to 3 and then
                    // to 4 leaves dragFrom 2 and dragTo 4.
                    if (dragFrom == waitForDragging) {
                        dragFrom = source
                    }
                    dragTo = target

                    viewModel.swap(source, target)

                    recyclerView.adapter?.notifyItemMoved(source, target)
                    return true
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    // Signals at most once per gesture, and only on a net change. Dragging 2→4→2
                    // ends with dragFrom 2 and dragTo 2, so nothing is sent. Both markers then
                    // reset for the next drag.
                    if (dragFrom != waitForDragging && dragTo != waitForDragging) {
                        if (dragFrom != dragTo) {
                            viewModel.sendUpdateStockOrderSignal()
                        }
                    }
                    dragFrom = waitForDragging
                    dragTo = waitForDragging
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                override fun isItemViewSwipeEnabled(): Boolean {
                    return false
                }
            }
        )
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // A SWAP event from a row starts a drag through the helper. DELETE asks for confirmation
        // before deleting the stock by its id.
        recyclerView.adapter = EditCustomGroupContentAdapter { event, viewHolder, item ->
            when (event) {
                EditCustomGroupContentEvent.DELETE -> {
                    AlertDialog.Builder(requireContext())
                        .setTitle("刪除股票")
                        .setMessage("確定要刪除 ${item.stockName} 嗎？")
                        .setNegativeButton(R.string.cancel) { _, _ ->
                        }
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            viewModel.deleteStock(item.stockId)
                        }
                        .show()
                }
                EditCustomGroupContentEvent.SWAP -> {
                    itemTouchHelper.startDrag(viewHolder)
                }
            }
        }
        // Each state emission goes to the adapter; the as? cast skips the submission if the
        // adapter is missing or of another type.
        viewModel.state.observe(viewLifecycleOwner, { items ->
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                ?.let { it as? EditCustomGroupContentAdapter }
                ?.submitList(items)
        })
    }

    companion object {
        private const val ARG_CUSTOM_GROUP_ID = "argCustomGroupId"
        private const val ARG_CUSTOM_GROUP_NAME = "argCustomGroupName"

        /**
         * Stores the id and name under the argument keys that the view model initializer reads.
         */
        fun newInstance(customGroupId: String, customGroupName: String): Fragment = EditCustomGroupContentFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CUSTOM_GROUP_ID, customGroupId)
                putString(ARG_CUSTOM_GROUP_NAME, customGroupName)
            }
        }
    }
}
