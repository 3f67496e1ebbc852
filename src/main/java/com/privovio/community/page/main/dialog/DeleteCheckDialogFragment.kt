/*
 * Asks the user to confirm deleting a forum post and, on confirm, replaces itself with a progress
 * dialog and asks the shared ForumViewModel to delete the post. newInstance packs the post and a
 * flag into the arguments, and onCreate unpacks them before any button can be pressed. The flag
 * decides whether the ViewModel comes from the host activity or from the parent fragment, so both
 * dialogs work with the same ViewModel as the screen that opened them.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeleteCheckDialogFragment : DialogFragment() {

    private var deletePost: ForumPost? = null
    private var isFromActivity: Boolean = false

    /**
     * Lazy, so it is first read in the confirm click, after onCreate has set isFromActivity from
     * the arguments.
     */
    private val parentViewModel: ForumViewModel by lazy {
        if (isFromActivity) {
            requireActivity().getViewModel(COMMUNITY_FORUM_VIEWMODEL)
        } else {
            requireParentFragment().getViewModel(COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, deletePost stays null, so confirming shows the progress dialog but
        // deletes nothing.
        arguments?.let {
            deletePost = it.getParcelable(postKey)
            isFromActivity = it.getBoolean(fromKey)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.community_delete_check_title)
            .setNegativeButton(R.string.community_dialog_cancel) { _, _ -> }
            .setPositiveButton(R.string.community_confirm_text) { _, _ ->
                showDeleteProgressDialog()
                // The progress dialog is queued before the delete request, so it is already shown
                // while the ViewModel works.
                deletePost?.let {
                    parentViewModel.deletePost(it)
                }
            }
            .create()
        return dialog
    }

    private fun showDeleteProgressDialog() {
        // The remove and the new dialog share one transaction, which show commits, so the confirm
        // dialog goes away as the progress dialog (tag "Progressing") appears.
        requireFragmentManager().beginTransaction().apply {
            remove(this@DeleteCheckDialogFragment)
            ProgressingDialogFragment.newInstance()
                .show(this, "Progressing")
        }
    }

    companion object {

        private const val postKey = "argument_post_key"
        private const val fromKey = "argument_from_key"

        const val TAG = "Delete_check"

        /**
         * The post goes into the Bundle and onCreate reads it back with getParcelable under
         * postKey.
         */
        fun newInstance(post: ForumPost, isFromActivity: Boolean) = DeleteCheckDialogFragment().apply {
            arguments = bundleOf(postKey to post, fromKey to isFromActivity)
        }
    }
}
