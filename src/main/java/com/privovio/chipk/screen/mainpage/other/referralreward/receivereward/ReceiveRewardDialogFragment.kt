/*
 * Builds the dialog from the Bundle that newInstance stores and reads it back in onViewCreated,
 * and the show helper always uses one fixed tag. The image id uses 0 to mean no image, and a null
 * button text means the dialog shows the confirm label. The button reports to the target fragment
 * only when button text was given, and it then dismisses.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R

/**
 * The result dialog of taking a referral reward: a message, an optional picture and an optional
 * button, whose press goes back to the target fragment as RESULT_OK under its request code.
 */
class ReceiveRewardDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_MESSAGE = "argMessage"
        private const val ARG_IMAGE = "argImage"
        private const val ARG_BUTTON_TEXT = "argButtonText"
        private const val TAG = "ReceiveRewardDialogFragment"

        fun newInstance(
            message: String,
            @DrawableRes imageResourceId: Int = 0,
            buttonText: String? = null
        ) = ReceiveRewardDialogFragment().apply {
            // Values are kept as fragment arguments, so they survive the dialog being recreated,
            // and requireArguments later relies on them being set.
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putInt(ARG_IMAGE, imageResourceId)
                putString(ARG_BUTTON_TEXT, buttonText)
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_fragment_receive_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.message_textView).text = args.getString(ARG_MESSAGE).orEmpty()
        view.findViewById<ImageView>(R.id.icon_imageView).apply {
            val image = args.getInt(ARG_IMAGE)
            // Example: newInstance("msg") stores image 0, so the view is GONE and setImageResource
            // is skipped.
            visibility = if (image == 0) View.GONE else View.VISIBLE
            if (image != 0) setImageResource(image)
        }
        // Without button text the dialog only closes.
        val buttonText = args.getString(ARG_BUTTON_TEXT)
        view.findViewById<TextView>(R.id.confirm_textView).apply {
            text = buttonText ?: getString(R.string.confirm)
            setOnClickListener {
                // When no target fragment was set, targetFragment is null and only dismiss runs.
                if (buttonText != null) {
                    @Suppress("DEPRECATION")
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                }
                dismiss()
            }
        }
        // The close icon dismisses without reporting any result, even when button text was given.
        view.findViewById<View>(R.id.close_imageView).setOnClickListener { dismiss() }
    }
}
