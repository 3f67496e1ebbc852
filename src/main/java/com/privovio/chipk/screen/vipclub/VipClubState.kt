/*
 * Holds the user, author and pro flag that VipClubActivity turns into the community fragment's
 * parameters.
 */
package com.privovio.chipk.screen.vipclub

import com.privovio.chipk.internal.User
import com.privovio.community.variable.forum.post.head.Author

data class VipClubState(
    val user: User,
    val author: Author,
    val isPro: Boolean,
)
