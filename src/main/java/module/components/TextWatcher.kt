package module.components

import android.text.Editable

/**
 * A [android.text.TextWatcher] whose callbacks do nothing, so a caller overrides only the one it
 * needs.
 */
open class TextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
