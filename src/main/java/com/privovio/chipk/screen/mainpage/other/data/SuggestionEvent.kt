/*
 * Suggestion outcome: success, or an error carrying an integer code.
 */
package com.privovio.chipk.screen.mainpage.other.data

sealed class SuggestionEvent {
    object Success : SuggestionEvent()
    data class Error(val code: Int) : SuggestionEvent()
}
