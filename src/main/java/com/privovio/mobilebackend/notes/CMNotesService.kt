package com.privovio.mobilebackend.notes

/**
 * Builds the address of a note's content page on the app's server, so a web view can open it.
 */
object CMNotesService {

    /**
     * @param serverUrl the server template the settings hold, with or without a trailing slash
     * @param noteId the note to show
     */
    @JvmStatic
    fun getNoteContentUrl(serverUrl: String, noteId: Long): String {
        return "${serverUrl.trimEnd('/')}/notes/onlynotecontent.aspx?nid=$noteId"
    }

    /**
     * Reward items carry their note id as an Int.
     */
    @JvmStatic
    fun getNoteContentUrl(serverUrl: String, noteId: Int): String {
        return getNoteContentUrl(serverUrl, noteId.toLong())
    }
}
