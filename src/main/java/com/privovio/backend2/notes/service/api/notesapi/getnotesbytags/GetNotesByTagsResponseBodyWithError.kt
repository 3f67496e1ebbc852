/*
 * Parses the "Notes" list into a type that also extends CMoneyError and implements IWithError,
 * then gives callers a plain GetNotesByTagsResponseBody through toRealResponse.
 */
package com.privovio.backend2.notes.service.api.notesapi.getnotesbytags

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.backend2.notes.service.api.variable.Note
import com.google.gson.annotations.SerializedName

/**
 * [IWithError]
 */
internal data class GetNotesByTagsResponseBodyWithError(
    @SerializedName(value = "Notes")
    val notes: List<Note>?
) : CMoneyError(), IWithError<GetNotesByTagsResponseBody> {
    /**
     * Passes the notes value over as is, so a null or empty list stays null or empty.
     */
    override fun toRealResponse(): GetNotesByTagsResponseBody {
        return GetNotesByTagsResponseBody(notes = notes)
    }
}
