package com.privovio.community.model.postdetail

import com.privovio.community.variable.postdetail.Reply

/**
 * 留言區相關互動操作
 */
interface IReplyView {

    /**
     * 點讚留言
     */
    fun clickLikeReply(reply: Reply)
}
