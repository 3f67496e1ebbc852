/*
 * Matches MA rows by tag but always reports their contents as changed, so each kept row is rebound
 * on every submitted list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma

import androidx.recyclerview.widget.DiffUtil

class MaItemCallback : DiffUtil.ItemCallback<MaItem>() {

    override fun areItemsTheSame(oldItem: MaItem, newItem: MaItem): Boolean {
        return oldItem.tag == newItem.tag
    }

    override fun areContentsTheSame(oldItem: MaItem, newItem: MaItem): Boolean {
        return false
    }

}
