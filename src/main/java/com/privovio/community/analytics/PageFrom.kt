package com.privovio.community.analytics

/**
 * The string value is what gets reported, so renaming it changes the recorded data.
 */
enum class PageFrom(val value: String) {
    FORUM("forum_page"), /// Forum page
    POST_DETAIL_PAGE("post_detail_page") /// Post detail page
}
