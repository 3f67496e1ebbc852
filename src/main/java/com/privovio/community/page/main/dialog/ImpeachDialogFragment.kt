/*
 * Lets the user pick one ImpeachReason from a single-choice list and, on confirm, sends the post
 * with that reason to the ForumViewModel's impeach. The post and the activity-or-parent flag
 * travel in arguments set by newInstance and read in onCreate. The ViewModel is resolved lazily,
 * on the first click, from whichever host the flag names. The chosen list row is held in
 * selectPosition until the confirm button reads it.
 */
package com.privovio.community.page.main.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImpeachDialogFragment : DialogFragment() {

    private var post : ForumPost? = null
    /**
     * Starts at 0 to match the item checked by setSingleChoiceItems, so confirming without tapping
     * a row reports the first reason.
     */
    private var selectPosition = 0

    private var isFromActivity = false

    private val parentViewModel: ForumViewModel by lazy {
        if (isFromActivity) {
            requireActivity().getViewModel(COMMUNITY_FORUM_VIEWMODEL)
        } else {
            requireParentFragment().getViewModel(COMMUNITY_FORUM_VIEWMODEL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            post = it.getParcelable(ARG_POST)
            isFromActivity = it.getBoolean(ARG_IS_FROM_ACTIVITY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels follow enum order, so a row index maps straight back to a reason: tapping the
        // third row sets selectPosition to 2, and confirm sends ImpeachReason.values()[2].
        val reasonArray = ImpeachReason.values().map { it.message }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(reasonArray, 0) { _, which ->
                selectPosition = which
            }
            .setPositiveButton(R.string.community_impeach_action) { _, _ ->
                post?.let {
                    parentViewModel.impeach(it,ImpeachReason.values()[selectPosition])
                }
            }
            .setNegativeButton(R.string.community_dialog_cancel) { _, _ ->
            }.create()
    }

    companion object {
        const val TAG = "Impeach"
        private const val ARG_POST = "argument_post_key"
        private const val ARG_IS_FROM_ACTIVITY = "argument_is_from_activity"

        /**
         * Left false, the ViewModel is taken with requireParentFragment, which throws if this
         * dialog was not shown as a child of a fragment.
         */
        fun newInstance(post: ForumPost, isFromActivity: Boolean = false) = ImpeachDialogFragment().apply {
            arguments = bundleOf(ARG_POST to post, ARG_IS_FROM_ACTIVITY to isFromActivity)
        }
    }
}
