/*
 * Binds one claim record row with its icon, name and claim time. The click listener is attached
 * once in init and forwards adapterPosition to whatever callback the latest onBind stored. Recycle
 * clears that callback, so a tap on a recycled row reports nothing.
 */
package com.privovio.chipk.screen.loginreward.awardrecord.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.loginreward.awardrecord.data.GiftRecordItem
import module.ChipKImage

//每個item
class RecordRecyclerViewHolder(view: View): RecyclerView.ViewHolder(view) {

    //初始化
    init {
        itemView.setOnClickListener {
            // adapterPosition can be -1 while the row has no valid item, so the receiver has to
            // range-check it.
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    //設定icon和文字內容等
    fun onBind(
        item: GiftRecordItem,
        onPositionEventListener: ((Int) -> Unit)?
    ) {
        this.onPositionEventListener = onPositionEventListener

        with(itemView.context){
            ChipKImage.displayImage(
                context = this,
                source = item.icon,
                targetImageView = itemView.findViewById<ImageFilterView>(R.id.icon_imageFilterView)
            )
            itemView.findViewById<TextView>(R.id.content_textView).text = item.name
            // createTime is shown exactly as the item holds it, after a fixed claim-time label.
            val createTimeText = "領取時間 : ${item.createTime}"
            itemView.findViewById<TextView>(R.id.get_time_textView).text = createTimeText
        }
    }

    //清除點擊監聽
    fun recycle(){
        onPositionEventListener = null
    }

    //click listener
    private var onPositionEventListener: ((Int) -> Unit)? = null

}
