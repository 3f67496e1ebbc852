/*
 * Shows an alert dialog whose title, message and button labels come from the fragment's arguments
 * Bundle. newInstance writes that Bundle under the Arg keys and onCreateDialog reads it back
 * through requireArguments, so the fragment must be built with newInstance, or given arguments
 * under the same keys, before it is shown. showDialog adds it to the given FragmentManager under
 * one fixed tag, and onStart makes the shown dialog non-cancelable.
 */
package module.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.facebook.R
import com.privovio.loginlibrary.extension.lifecycleActivity

class CommonDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // The dialog exists by onStart, so this turns off back-key and outside-touch dismissal;
        // both buttons have empty listeners and only close it.
        dialog?.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(requireArguments().getString(Arg.TITLE.key))
            .setMessage(requireArguments().getString(Arg.MESSAGE.key))
            .setNegativeButton(
                requireArguments().getString(Arg.NEGATIVE_TEXT.key)
            ) { _, _ -> }
            .setPositiveButton(
                requireArguments().getString(Arg.POSITIVE_TEXT.key)
            ) { _, _ -> }
            .create()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }

    enum class Arg(val key: String) {
        TITLE("TITLE"),
        MESSAGE("MESSAGE"),
        NEGATIVE_TEXT("NEGATIVE_TEXT"),
        POSITIVE_TEXT("POSITIVE_TEXT"),
    }

    companion object {
        /**
         * The tag is the class's simple name, computed once on first use.
         */
        private val TAG: String by lazy {
            CommonDialogFragment::class.java.simpleName
        }

        /**
         * Every key is always written, even with the default arguments, so each read in
         * onCreateDialog finds an entry.
         */
        fun newInstance(
            title: String = "",
            message: String = "",
            negativeText: String = "",
            positiveText: String = ""
        ): CommonDialogFragment {
            return CommonDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(Arg.TITLE.key, title)
                    putString(Arg.MESSAGE.key, message)
                    putString(Arg.NEGATIVE_TEXT.key, negativeText)
                    putString(Arg.POSITIVE_TEXT.key, positiveText)
                }
            }
        }
    }
}
