/*
 * Shows a bottom sheet of post actions (delete, impeach, share) whose layout and wired buttons
 * depend on the viewer's ranking and on whether they wrote the post. Values go in through the
 * bundle built by newInstance, are read back in onCreate, and onCreateDialog then picks a layout,
 * attaches click handlers and hides share when the flag is off. Each handler removes this sheet in
 * the same fragment transaction that either shows a follow-up dialog or, for share, logs an
 * analytics event, opens the system share chooser and commits.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.privovio.community.R
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.analytics.PageFrom
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.getKoin

internal class MoreActionBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Resolved from Koin only on first access, which happens in sharePost when the event records
     * whether the user is pro; NONE skips synchronization on that first access.
     */
    private val sharedPreferences: CommunitySharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME)
    }
    /**
     * These four fields keep their defaults (null or false) when the fragment has no arguments,
     * and onCreateDialog then returns a sheet with no content.
     */
    private var forumPost: ForumPost? = null
    private var userAuthor: Author? = null
    private var showShareOption: Boolean = false
    private var isFromActivity: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the fields are filled by the time the layout is
        // chosen.
        arguments?.let { bundle ->
            forumPost = bundle.getParcelable(ARG_POST)
            userAuthor = bundle.getParcelable(ARG_USER_AUTHOR)
            isFromActivity = bundle.getBoolean(ARG_IS_FROM_ACTIVITY)
            showShareOption = bundle.getBoolean(ARG_SHOW_SHARE_OPTION)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())

        // If the ranking is null, no content view is set, and the two setup calls below find no
        // views and do nothing.
        userAuthor?.let { author ->
            author.ranking?.let { ranking ->
                when (ranking) {
                    Author.UserRanking.Supervisor -> {
                        dialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_supervisor)
                    }

                    Author.UserRanking.Normal -> {
                        // For example, viewer id 7 on a post whose header author id is 7 gets the
                        // "yours" layout; a post with no header gives null, which never equals the
                        // viewer's id, so the plain normal layout is used.
                        if (forumPost?.header?.author?.id == author.id) {
                            dialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal_yours)
                        } else {
                            dialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal)
                        }
                    }

                    Author.UserRanking.Owner -> {
                        dialog.setContentView(R.layout.community_layout_forum_post_bottom_sheet_dialog_owner)
                    }
                }
            }
            // Must follow setContentView so that findViewById can see the buttons; a button absent
            // from the chosen layout is returned as null and skipped by the safe call.
            setButtonAction(dialog, author)
            setButtonVisibility(dialog)
        }

        return dialog
    }

    private fun setButtonAction(dialog: BottomSheetDialog, author: Author) {
        author.ranking?.let { ranking ->
            when (ranking) {
                Author.UserRanking.Supervisor -> {
                    setImpeachAction(dialog)
                    setDeleteAction(dialog)
                    setShareAction(dialog)
                }

                Author.UserRanking.Normal -> {
                    val postOwnerId = forumPost?.header?.author?.id
                    // Applies the same author-id test as the layout choice, so a Normal user gets
                    // delete on their own post and impeach on anyone else's.
                    val hasPermission = (forumPost != null) && (forumPost?.header != null) && (postOwnerId == author.id)
                    if (hasPermission) {
                        setDeleteAction(dialog)
                    } else {
                        setImpeachAction(dialog)
                    }
                    setShareAction(dialog)
                }

                Author.UserRanking.Owner -> {
                    setImpeachAction(dialog)
                    setDeleteAction(dialog)
                    setShareAction(dialog)
                }
            }
        }
    }

    private fun setDeleteAction(dialog: BottomSheetDialog) {
        // The click does nothing when no post was passed in.
        dialog.findViewById<View>(R.id.delete_button)?.setOnClickListener {
            forumPost?.let { forumPost ->
                showDeleteCheckDialog(post = forumPost)
            }
        }
    }

    private fun setImpeachAction(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.impeach_button)?.setOnClickListener {
            forumPost?.let { forumPost ->
                showImpeachDialog(post = forumPost)
            }
        }
    }

    private fun setShareAction(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(R.id.share_button)?.setOnClickListener {
            forumPost?.let {
                sharePost(post = it)
            }
        }
    }

    private fun setButtonVisibility(dialog: BottomSheetDialog) {
        // Only share visibility is switched here; delete and impeach visibility comes from the
        // chosen layout alone.
        dialog.findViewById<View>(R.id.share_button)?.visibility = when (showShareOption) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * The removal of this sheet is added but not committed; block has to commit the transaction,
     * or the sheet stays on screen.
     */
    private fun dismissBefore(block: (transaction: FragmentTransaction) -> Unit) {
        val fragmentManager: FragmentManager = requireFragmentManager()
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.remove(this@MoreActionBottomSheetDialogFragment)
        block(fragmentTransaction)
    }

    private fun showDeleteCheckDialog(post: ForumPost) {
        dismissBefore { transaction ->
            val dialog = DeleteCheckDialogFragment.newInstance(
                post = post,
                isFromActivity = isFromActivity
            )
            // show(transaction, tag) adds the new dialog and commits the transaction, so removing
            // the sheet and showing the confirmation happen in one commit.
            dialog.show(
                transaction,
                "Delete_check"
            )
        }
    }

    private fun showImpeachDialog(post: ForumPost) {
        dismissBefore { transaction ->
            val dialog = ImpeachDialogFragment.newInstance(
                post = post,
                isFromActivity = isFromActivity
            )
            dialog.show(
                transaction,
                "Impeach",
            )
        }
    }

    private fun sharePost(post: ForumPost) {
        dismissBefore { transaction ->
            LoggerAnalyticsAdapter.logEvent(
                CommunityEvent.Forum.SharePost(
                    accessType = AccessType.getType(sharedPreferences.isProUser),
                    articleId = post.id,
                    from = PageFrom.FORUM
                )
            )
            // The post id fills the placeholder in the share URL template, and the result becomes
            // the plain-text body of the share intent.
            val content = getString(R.string.community_share_url_template, post.id)
            val send = Intent()
            send.action = Intent.ACTION_SEND
            send.putExtra(Intent.EXTRA_TEXT, content)
            send.type = "text/plain"
            val shareIntent = Intent.createChooser(
                send,
                getString(
                    R.string.community_share_post_title
                )
            )
            startActivity(shareIntent)
            // Committed after the chooser starts; this commit is what removes the sheet.
            transaction.commit()
        }
    }

    companion object {
        const val TAG = "MoreActionBottomSheetDialogFragment"
        private const val ARG_POST = "argument_forum_post"
        private const val ARG_USER_AUTHOR = "argument_user_author"
        private const val ARG_IS_FROM_ACTIVITY = "argument_is_from_activity" // 是否從動態標籤頁面過來
        private const val ARG_SHOW_SHARE_OPTION = "argument_show_share_option"

        /**
         * isFromActivity defaults to false, but showShareOption has no default and must always be
         * passed.
         */
        fun newInstance(
            post: ForumPost,
            userAuthor: Author,
            isFromActivity: Boolean = false,
            showShareOption: Boolean
        ): DialogFragment = MoreActionBottomSheetDialogFragment().apply {
            // These keys must match the ones read in onCreate; because the values are stored in
            // arguments, they are available again when the fragment is recreated.
            arguments = bundleOf(
                ARG_POST to post,
                ARG_USER_AUTHOR to userAuthor,
                ARG_IS_FROM_ACTIVITY to isFromActivity,
                ARG_SHOW_SHARE_OPTION to showShareOption,
            )
        }
    }
}
