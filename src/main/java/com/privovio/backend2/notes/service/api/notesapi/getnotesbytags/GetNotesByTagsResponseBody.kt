package com.privovio.backend2.notes.service.api.notesapi.getnotesbytags

import com.privovio.backend2.notes.service.api.variable.Note
import com.google.gson.annotations.SerializedName

/**
 * 筆記Tag搜尋
 */
data class GetNotesByTagsResponseBody(
    @SerializedName(value = "Notes")
    val notes: List<Note>?
)
