/*
 * Kotlin function object that turns a PostMentionTag into its transport string by calling the
 * tag's own toTransportFormat.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.PostMentionTag

/**
 * 將標籤文字轉換成協定格式
 */
private object MentionTagTransportFormatter : (PostMentionTag) -> String {
    override fun invoke(tag: PostMentionTag): String {
        return tag.toTransportFormat()
    }
}
