/*
 * An exception that pairs an integer code with a message, overriding the base message property.
 */
package com.privovio.community.source.remote.service.note.exception

class NoteException(
    val code: Int,
    override val message: String
) : Exception()
