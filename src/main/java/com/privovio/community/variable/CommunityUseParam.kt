package com.privovio.community.variable

import com.privovio.community.page.video.VideoSource
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.forum.post.head.Author

/**
 * @property appId 呼叫者app
 */
data class CommunityUseParam(
    val appId: Int,
    val guid: String,
    val author: Author,
    val communityId: Long,
    val providerAuthority: String,
    val course:String,
    val tabSelect: CommunityTabSelect = CommunityTabSelect(),
    val forumPageSelect: ForumPageSelect = ForumPageSelect(),
    val notesTags: List<String>,
    val isProUser: Boolean = false,
    val videoSource:VideoSource = VideoSource.Paid,
    val mainStyle:CommunityMainStyle
)
