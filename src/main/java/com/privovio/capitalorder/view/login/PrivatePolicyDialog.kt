/*
 * Full-screen, non-cancelable dialog that loads the privacy policy page named by a string resource
 * into a WebView and reports the user's choice to its host through two optional callbacks. The
 * host assigns onAgreeClick and onCloseClick after creating it; each button dismisses the dialog
 * first, then invokes its callback, doing nothing more when that callback is unset.
 */
package com.privovio.capitalorder.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.privovio.capitalorder.R

import kotlinx.android.synthetic.main.order_dialog_private_policy.view.*

/**
 * 隱私權政策 Dialog
 */
class PrivatePolicyDialog : DialogFragment() {

    /**
     * 同意事件
     */
    var onAgreeClick: (() -> Unit)? = null

    /**
     * 關閉事件
     */
    var onCloseClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close it, so the two buttons are the only exits.
        isCancelable = false
        setStyle(
            STYLE_NORMAL,
            R.style.OrderFullScreenDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_dialog_private_policy, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view is the layout returned by onCreateView; both buttons share one listener keyed on
        // view id.
        this.view!!.toolbar_close_imageButton.setOnClickListener(onClickListener)
        this.view!!.agree_button.setOnClickListener(onClickListener)
        this.view!!.content_webView.loadUrl(getString(R.string.order_private_policy_url))
    }

    /**
     * view 點擊事件
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.agree_button -> {
                // Dismissing before the callback means a callback that finishes the host runs
                // after the dialog is already closed.
                dismiss()
                onAgreeClick?.invoke()
            }
            R.id.toolbar_close_imageButton -> {
                dismiss()
                onCloseClick?.invoke()
            }
        }
    }

    companion object {
        /**
         * 類別名稱
         */
        const val TAG = "PrivatePolicyDialog"
    }
}
