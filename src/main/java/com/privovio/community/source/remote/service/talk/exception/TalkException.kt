/*
 * Exception that carries an integer code together with a required message.
 */
package com.privovio.community.source.remote.service.talk.exception

class TalkException(
    val code: Int,
    override val message: String
) : Exception()
