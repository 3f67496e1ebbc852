/*
 * Shows a full-screen dialog with one explanation string, chosen by the Type stored under TYPE in
 * its arguments, and dismisses it on a tap anywhere on the root layout. Callers show it under TAG.
 * The text is bound in onActivityCreated, after the view already exists.
 */
package com.privovio.chipk.screen.mainpage.inventory.common

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.privovio.chipk.R
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.parcel.Parcelize

class ExplainDialog : DialogFragment() {

    /**
     * Parcelable so a Type fits in the arguments Bundle and survives recreation. Sealed so the
     * when below is exhaustive without an else.
     */
    sealed class Type : Parcelable {
        @Parcelize
        object Profit : Type()

        @Parcelize
        object TargetPrice : Type()

        @Parcelize
        object PotentialReward : Type()
    }

    companion object {
        const val TAG = "ExplainDialog"

        const val TYPE = "type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the full-screen style before the dialog is built, which is why it is done in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_dialog_explanation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 點擊後dismiss
        val rootLayout = requireView().findViewById<ConstraintLayout>(R.id.root_constraintLayout)
        rootLayout.clicks().subscribe {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments, or no Type under TYPE, throw here. The dialog must always be created
        // with a Type.
        val type = arguments?.getParcelable<Type>(TYPE) ?: throw IllegalArgumentException("請使用Type")
        val explainStringRes = when (type) {
            Type.Profit -> R.string.inventory_profit_explain
            Type.PotentialReward -> R.string.legal_person_wind_potential_reward_explain
            Type.TargetPrice -> R.string.legal_person_wind_target_price_explain
        }
        // The view is guaranteed to exist here, because onCreateView has already inflated it.
        val textView = requireView().findViewById<TextView>(R.id.explanation_textView)
        textView.text = getString(explainStringRes)
    }
}
