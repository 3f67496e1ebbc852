/*
 * Click callbacks for a promotion, an announcement's text, or creating a new post.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.promotion.ForumPromotion

interface IForumPromotionView {
    fun clickPromotion(promotion: ForumPromotion)
    fun clickAnnouncement(announcement:String)
    fun clickNewPost()
}
