package com.privovio.community.page.newpost

/**
 * 內容上限
 */
internal const val MAXIMUM_CONTENT_LENGTH = 600
