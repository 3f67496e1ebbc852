/*
 * Groups a list of promotions with an optional announcement and profile image URL; all fields
 * default to empty or null.
 */
package com.privovio.community.variable.forum.promotion

data class ForumPageHeader(
    val promotions: List<ForumPromotion> = emptyList(),
    val announcement: String? = null,
    val profileImageUrl: String? = null
)
