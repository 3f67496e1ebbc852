/*
 * Describes a failure as an exception that pairs a category, Code, with the operation that raised
 * it, API, and keeps the underlying throwable when there is one.
 */
package com.privovio.community.source

class CommunityError(
    val error: Code,
    val api: API,
    val origin: Throwable?
) : Exception() {

    /**
     * Identifies which data operation failed.
     */
    enum class API {
        GET_LATEST_ARTICLES,
        GET_CACHE_FORUM_PAGE_DATA,
        UPDATE_FORUM_PAGE_DATA,
        EXPAND_POST,
        LIKE_POST,
        SAVE_ARTICLE,
        PICK_IMAGE,
        PICTURE_CAPTURE,
        NEW_POST,
        GET_STOCK_TAGS,
        GET_CACHE_STOCK_TAGS,
        SAVE_CACHE_STOCK_TAGS,
        GET_LABEL_STOCK_HISTORY,
        SAVE_LABEL_STOCK,
        GET_POST_DETAIL,
        LIKE_REPLY,
        REPLY_POST,
        GET_NOTES,
        GET_MEDIAS,
        GET_MEDIA_URL
    }

    /**
     * Classifies the kind of failure, separately from where it happened.
     */
    enum class Code {
        SERVER,
        NETWORK,
        AUTH,
        ILLEGAL,
        CANCEL,
        EXPIRED,
        DB_FAILED
    }
}
