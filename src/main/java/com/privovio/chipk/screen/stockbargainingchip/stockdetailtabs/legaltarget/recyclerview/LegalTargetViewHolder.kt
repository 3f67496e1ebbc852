/*
 * Shows one legal target row and turns taps on its checkbox, broker name and lock animation into
 * LegalTargetsEvent values. Click listeners and the looping lock animation are set up once in
 * init. bind runs again each time the row is reused; it fills the views and stores the listener
 * the adapter passes in. Authorization decides whether the price and rate block or the lock
 * animation shows.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.visible
import module.charts.getColor

class LegalTargetViewHolder(isFree: Boolean, view: View) : RecyclerView.ViewHolder(view) {
    interface LegalTargetEventListener {
        fun sendEvent(event: LegalTargetsEvent, position: Int)
    }

    /**
     * Stays null until the first bind, so the safe call drops any tap that comes before then.
     */
    private var legalTargetEventListener: LegalTargetEventListener? = null

    private fun sendLegalTargetEvent(event: LegalTargetsEvent) {
        // The position is read when the tap happens, so it follows moves in the list. It is -1
        // when the row is unbound.
        legalTargetEventListener?.sendEvent(event, adapterPosition)
    }

    init {
        // In free mode the checkbox is hidden and gets no listener, so it never sends a
        // CheckBoxEvent.
        if (isFree) {
            itemView.findViewById<CheckBox>(R.id.legal_target_checkBox).gone()
        } else {
            itemView.findViewById<CheckBox>(R.id.legal_target_checkBox).visible()
            itemView.findViewById<CheckBox>(R.id.legal_target_checkBox)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    //只處理使用者點擊造成的變更
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    // Carries the opposite of the new checked state, which is the state the box
                    // had before this tap.
                    sendLegalTargetEvent(LegalTargetsEvent.CheckBoxEvent(!isChecked))
                }
        }

        itemView.findViewById<TextView>(R.id.broker_name_textView).setOnClickListener {
            sendLegalTargetEvent(LegalTargetsEvent.BrokerageEvent)
        }

        val lottieAnimationView =
            itemView.findViewById<LottieAnimationView>(R.id.price_and_rate_lock_lottieAnimationView)
        lottieAnimationView.setOnClickListener {
            sendLegalTargetEvent(LegalTargetsEvent.LockEvent)
        }
        // Started once here and looped forever; bind only changes its visibility.
        lottieAnimationView.setAnimation(R.raw.b_unlock)
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.playAnimation()
    }

    fun bind(legalTargetCell: LegalTargetCell, legalTargetEventListener: LegalTargetEventListener) {
        this.legalTargetEventListener = legalTargetEventListener
        // Setting isChecked here fires the change listener, but the isPressed guard ignores it, so
        // binding sends no event.
        itemView.findViewById<CheckBox>(R.id.legal_target_checkBox).isChecked =
            legalTargetCell.isChoose

        itemView.findViewById<TextView>(R.id.date_textView).text = legalTargetCell.date
        itemView.findViewById<TextView>(R.id.broker_name_textView).text =
            legalTargetCell.brokerName

        val lottieAnimationView =
            itemView.findViewById<LottieAnimationView>(R.id.price_and_rate_lock_lottieAnimationView)
        // Authorized rows show the price and rate block and hide the lock; unauthorized rows do
        // the opposite.
        lottieAnimationView.visibility =
            if (legalTargetCell.isAuthorized) ConstraintLayout.GONE else ConstraintLayout.VISIBLE

        val constraintLayout = itemView.findViewById<ConstraintLayout>(
            R.id.price_and_rate_constraintLayout
        )
        constraintLayout.visibility =
            if (legalTargetCell.isAuthorized) ConstraintLayout.VISIBLE else ConstraintLayout.GONE

        // Equal to isAuthorized. When the block is hidden, its price and rate views keep whatever
        // an earlier bind wrote.
        if (constraintLayout.visibility == ConstraintLayout.VISIBLE) {
            itemView.findViewById<TextView>(R.id.price_textView).text =
                legalTargetCell.targetPrice

            val rateTextView = itemView.findViewById<TextView>(R.id.rate_textView)
            // The two fixed rate texts each get their own colour, and the first also gets a
            // leading icon. Any other text is shown as given with the icon cleared.
            if (legalTargetCell.rewardRate.toString() == "已達標") {
                rateTextView.text = "已達標"
                rateTextView.setTextColor(getColor(R.color.color_ff7800))
                rateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reach_target, 0, 0, 0)
            } else if (legalTargetCell.rewardRate.toString() == "一") {
                rateTextView.text = "一"
                rateTextView.setTextColor(getColor(R.color.color_868686))
                rateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                rateTextView.text = legalTargetCell.rewardRate
                rateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        itemView.findViewById<TextView>(R.id.comment_type_textView).text =
            legalTargetCell.commentType

        // A drawable id shows the image and hides the text label; null does the reverse.
        legalTargetCell.commentLevel?.let {
            itemView.findViewById<ImageButton>(R.id.comment_level_imageView).visible()
            itemView.findViewById<TextView>(R.id.comment_level_textView).gone()
            itemView.findViewById<ImageButton>(R.id.comment_level_imageView)
                .setImageResource(legalTargetCell.commentLevel)
        } ?: run {
            itemView.findViewById<ImageButton>(R.id.comment_level_imageView).gone()
            itemView.findViewById<TextView>(R.id.comment_level_textView).visible()
        }
    }
}
