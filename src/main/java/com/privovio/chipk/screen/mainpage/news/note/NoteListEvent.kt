/*
 * Defines one-shot messages from the view model to the note list. The only kind shows its text as
 * a short toast.
 */
package com.privovio.chipk.screen.mainpage.news.note

import android.content.Context

sealed class NoteListEvent {
    data class Toast(val message: String) : NoteListEvent() {
        fun show(context: Context) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
