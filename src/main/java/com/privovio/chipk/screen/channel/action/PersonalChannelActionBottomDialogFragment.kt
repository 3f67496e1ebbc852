/*
 * Shows a bottom sheet of channel actions whose visible rows depend on the follow state given to
 * newInstance. The state travels through the fragment arguments and is read lazily once the view
 * is built. Tapping either action row logs an analytics event, notifies the listener captured in
 * onAttach, then dismisses the sheet.
 */
package com.privovio.chipk.screen.channel.action

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import com.privovio.chipk.screen.channel.FollowState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import module.chipk.FlurryModule

class PersonalChannelActionBottomDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val ARG_FOLLOW_STATE = "argFollowState"

        private val TAG by lazy {
            PersonalChannelActionBottomDialogFragment::class.java.simpleName
        }

        @JvmStatic
        fun newInstance(followState: FollowState): PersonalChannelActionBottomDialogFragment {
            return PersonalChannelActionBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    // Storing the state in the arguments lets it survive the fragment being
                    // recreated from its Bundle.
                    putSerializable(ARG_FOLLOW_STATE, followState)
                }
            }
        }
    }

    /**
     * If the argument is absent, the cast of null fails on first access.
     */
    private val followState: FollowState by lazy {
        arguments?.getSerializable(ARG_FOLLOW_STATE) as FollowState
    }

    private var actionEventListener: ActionEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_personal_channel_action, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.block_textView).setOnClickListener {
            FlurryModule.logBlockUserFromPersonalPage()
            actionEventListener?.onActionEvent(ActionEvent.BlockUser)
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.view_blacklist_textView).setOnClickListener {
            FlurryModule.logViewBlacklist()
            actionEventListener?.onActionEvent(ActionEvent.ViewBlockList)
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.cancel_textView).setOnClickListener { dismiss() }

        // The block row shows only for NOT_FOLLOW or FOLLOWED, and every other state hides it.
        requireView().findViewById<TextView>(R.id.block_textView).visibility = when (followState) {
            FollowState.NOT_FOLLOW, FollowState.FOLLOWED -> View.VISIBLE
            else -> View.GONE
        }

        // The block-list row shows only for MY_CHANNEL, so the two action rows never appear
        // together.
        requireView().findViewById<TextView>(R.id.view_blacklist_textView).visibility =
            when (followState) {
                FollowState.MY_CHANNEL -> View.VISIBLE
                else -> View.GONE
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ActionEventListener, or attaching throws a
        // RuntimeException.
        if (context !is ActionEventListener) {
            throw RuntimeException("$context must implement ItemClickListener")
        }
        actionEventListener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference after detach means a later callback reaches no host.
        actionEventListener = null
    }

    /**
     * The tag is the simple class name joined with the follow state's string form, so each state
     * gets its own tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, getTag(followState))
    }

    private fun getTag(state: FollowState) = TAG + state
}
