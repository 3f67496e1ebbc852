package com.privovio.community.page.forum.postviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 論壇列表與文章詳細頁所有 item 的共同父類，讓同一個 adapter 能持有文章、回覆與推廣等不同的 holder。
 *
 * @param view item view
 */
abstract class ForumBaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
