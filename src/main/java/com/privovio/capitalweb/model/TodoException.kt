package com.privovio.capitalweb.model

/**
 * 必須完成的Error code
 */
data class TodoException(
    val code: String,
    override val message: String
): Exception()
