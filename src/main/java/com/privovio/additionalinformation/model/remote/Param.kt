package com.privovio.additionalinformation.model.remote

/**
 * Base for query parameters; target must be a complete callable URL.
 */
interface Param {
    /**
     * 查詢API
     * @return 該 url 即可呼叫
     */
    val target: String
}
