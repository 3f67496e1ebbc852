package com.privovio.community.page.livestream.detail.chat.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.variable.livestream.ShowMessage

/**
 * 直播聊天訊息複用ViewHolder
 * @param view [View]
 */
abstract class ChatBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * 資料綁定回調
     * @param data [ShowMessage]
     */
    abstract fun onBind(data: ShowMessage)
}
