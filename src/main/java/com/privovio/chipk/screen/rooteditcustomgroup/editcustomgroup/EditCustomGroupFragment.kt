/*
 * Builds a screen for editing the user's custom groups: a RecyclerView lists them, and each row
 * reports rename, delete or drag-handle events through the adapter callback. While a drag is in
 * progress, each step calls the view model's swap and moves the row on screen. When the gesture
 * ends, clearView asks the view model to save the order, but only if the row ended somewhere new.
 * Rename, delete and create each open a confirmation dialog whose positive button calls the view
 * model, and the add button checks the guest limit first. Lists arriving from the view model's
 * state are submitted to the adapter.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.trial.getLuxuryTrialDialog
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCustomGroupFragment : Fragment(R.layout.fragment_edit_custom_group) {

    private val viewModel: EditCustomGroupViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.addDividerItemDecoration(R.drawable.edit_custom_group_divider)

        val itemTouchHelper = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            // NO_POSITION means no drag is in progress; dragFrom keeps the first source position
            // of the current gesture and dragTo keeps its latest target.
            val waitForDragging = RecyclerView.NO_POSITION
            var dragFrom = waitForDragging
            var dragTo = waitForDragging

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition

                // onMove fires once per row crossed, so only the first call sets dragFrom;
                // dragging row 1 to row 3 gives calls (1,2) then (2,3), leaving dragFrom=1 and
                // dragTo=3.
                if(dragFrom == waitForDragging) {
                    dragFrom = from
                }
                dragTo = to

                viewModel.swap(from, to)
                // The adapter is told about the move right after the swap, so the row animates
                // without waiting for a new state list.
                recyclerview.adapter?.notifyItemMoved(from, to)
                return true
            }

            // Swiping is disabled and the swipe direction flags are 0, so onSwiped has nothing to
            // do.
            override fun isItemViewSwipeEnabled(): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            // Runs when any gesture ends, including one that never moved a row; dragging 1 to 3
            // and back to 1 leaves dragFrom == dragTo, so nothing is saved.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                if(dragFrom != waitForDragging && dragTo != waitForDragging) {
                    if(dragFrom != dragTo) {
                        viewModel.updateCustomGroupOrder()
                    }
                }
                // Both markers are reset so the next gesture starts from a clean state.
                dragTo = waitForDragging
                dragFrom = waitForDragging
            }
        }
        // The adapter callback below captures touchHelper, so a drag can begin from a row's handle
        // through startDrag.
        val touchHelper = ItemTouchHelper(itemTouchHelper).apply {
            attachToRecyclerView(recyclerview)
        }

        val adapter = EditCustomGroupAdapter { event, viewHolder, item, adapter ->
            when (event) {
                EditCustomGroupEvent.RENAME -> {
                    FirebaseEvent.EditCustomGroup.ClickEditGroupName.logEvent()
                    showRenameCustomGroupDialog(
                        context = recyclerview.context,
                        hint = item.customGroupName
                    ) { newName ->
                        viewModel.renameCustomGroup(item.customGroupId, newName)
                    }
                }
                EditCustomGroupEvent.DELETE -> {
                    // Deletion is refused when the adapter's current list holds only one group,
                    // and an alert is shown instead of the confirmation.
                    if (adapter.currentList.size == 1) {
                        showDeleteLastCustomGroupAlert(recyclerview.context)
                    } else {
                        showDeleteCustomGroupDialog(
                            context = recyclerview.context,
                            customGroupName = item.customGroupName
                        ) {
                            viewModel.deleteCustomGroup(item.customGroupId)
                        }
                    }
                }

                EditCustomGroupEvent.SWAP -> {
                    touchHelper.startDrag(viewHolder)
                }

                else -> Unit
            }
        }

        recyclerview.adapter = adapter

        requireView().findViewById<Button>(R.id.add_button).apply {
            setOnClickListener {
                // The count comes from the list most recently submitted to the adapter.
                val currentCount = adapter.currentList.size
                // Guests may keep at most five custom groups
                val isReachGuestLimit = SharedPreferencesManager.getInstance().isLoginAsGuest &&
                        currentCount >= 5

                if (isReachGuestLimit) {
                    // A guest at the limit sees a registration prompt instead, and the add-group
                    // analytics event is not logged.
                    showGuestRegistrationDialog(this.context)
                } else {
                    FirebaseEvent.EditCustomGroup.ClickAddNewGroup.logEvent()
                    showCreateCustomGroupDialog(this.context)
                }
            }
        }

        // Each new state list is submitted to the adapter; the RecyclerView is looked up again,
        // and the safe cast skips the submit if the adapter is not an EditCustomGroupAdapter.
        viewModel.state.observe(viewLifecycleOwner) {
            with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
                (adapter as? EditCustomGroupAdapter)?.submitList(it)
            }
        }
    }

    private fun showCreateCustomGroupDialog(context: Context) {
        // The positive button passes the text exactly as typed to createCustomGroup, without
        // trimming.
        val editText = EditText(context)
        AlertDialog.Builder(context)
            .setView(editText)
            .setTitle("新增自選股群組名稱")
            .setPositiveButton("確定") { _, _ ->
                viewModel.createCustomGroup(editText.text.toString())
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showDeleteLastCustomGroupAlert(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("最少保留一組清單，請先新增一組再刪除吧！")
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    private fun showDeleteCustomGroupDialog(
        context: Context,
        customGroupName: String,
        onDeleteCustomGroup: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle("刪除自選股群組")
            .setMessage("確定要刪除 $customGroupName 嗎？")
            .setPositiveButton("確定") { _, _ -> onDeleteCustomGroup() }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showRenameCustomGroupDialog(
        context: Context,
        hint: String,
        onEditCustomGroup: (String) -> Unit
    ) {
        // The current name is set only as a hint, so the field starts empty and the text passed on
        // is whatever the user types.
        val editText = EditText(context).apply {
            this.hint = hint
        }
        AlertDialog.Builder(context)
            .setTitle("請輸入新的自選股群組名稱")
            .setView(editText)
            .setPositiveButton("確定") { _, _ -> onEditCustomGroup(editText.text.toString()) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showGuestRegistrationDialog(context: Context) {
        // onOptionClick logs the option the user picks and onShowListener logs when the dialog
        // appears, using the values that getLuxuryTrialDialog supplies.
        getLuxuryTrialDialog(
            context,
            icon = R.drawable.visitors_alert_superman,
            title = "親愛的用戶\n自選股清單已達數量上限！",
            message = "註冊會員，\n即可增加更多清單。",
            onOptionClick = { showInfo, isPositive ->
                FirebaseEvent.GuestTrialLimit.WatchlistClick(
                    showInfo,
                    isPositive
                ).logEvent()
            },
            onShowListener = {
                FirebaseEvent.GuestTrialLimit.WatchlistHitLimit(
                    group = it
                ).logEvent()
            }
        ).show()
    }

    companion object {
        /**
         * The factory takes no arguments and sets no bundle on the fragment.
         */
        fun newInstance(): EditCustomGroupFragment {
            return EditCustomGroupFragment()
        }
    }
}
