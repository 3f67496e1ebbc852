/*
 * Binds one MA setting row and reports edits, with the row's adapter position, through the
 * listener set in bind. The seek bar stores the value minus 2, so the minus and plus buttons and
 * the drag all add 2 back before reporting. The click and seek listeners are wired once in init.
 * recycle clears the listener, so a recycled row sends no events until it is bound again.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma

import android.view.View
import android.widget.CheckedTextView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemKMaSettingBinding

class MaViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ItemKMaSettingBinding.bind(itemView)

    private var onPositionEventListener: ((MaEvent, Int) -> Unit)? = null

    fun bind(
        item: MaItem,
        onPositionEventListener: ((MaEvent, Int) -> Unit)?
    ) {
        this.onPositionEventListener = onPositionEventListener
        binding.run {
            // Seek bar progress 0 stands for an MA value of 2
            maSeekBar.progress = item.value - 2
            maCheckedTextView.text = "${item.value}MA"
            maCheckedTextView.isChecked = item.isSelected
            colorLineView.setBackgroundColor(item.dataColor)
        }
    }

    init {
        binding.maMinusImageButton.setOnClickListener {
            // SeekBar clamps its progress, so pressing minus at progress 0 keeps it at 0 and
            // reports 2 again.
            binding.maSeekBar.progress--
            val newMaValue = binding.maSeekBar.progress + 2
            onPositionEventListener?.invoke(MaEvent.UpdateMaValue(newMaValue), adapterPosition)
        }
        binding.maSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label changes during a drag, for example progress 18 shows 20MA; the
                // value itself is reported when the touch ends.
                binding.maCheckedTextView.text = "${progress + 2}MA"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val newMaValue = seekBar.progress + 2
                onPositionEventListener?.invoke(MaEvent.UpdateMaValue(newMaValue), adapterPosition)
            }

        })
        binding.maAddImageButton.setOnClickListener {
            binding.maSeekBar.progress++
            val newMaValue = binding.maSeekBar.progress + 2
            onPositionEventListener?.invoke(MaEvent.UpdateMaValue(newMaValue), adapterPosition)
        }
        binding.maCheckedTextView.setOnClickListener {
            it as CheckedTextView
            // The check state flips here at once; the listener gets only Toggle, not the new
            // state.
            it.toggle()
            onPositionEventListener?.invoke(MaEvent.Toggle, adapterPosition)
        }
    }

    fun recycle() {
        this.onPositionEventListener = null
    }
}
