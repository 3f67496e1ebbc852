/*
 * A holder whose root view is an EditText for typing a tag query. Listeners attached once at
 * creation turn focus loss, each text change and a delete key on an empty field into ItemEvents.
 * On every bind the holder clears the text, takes focus and asks for the keyboard, making the
 * query field the active input each time it is shown.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.showKeyboard

class TagQueryViewHolder(viewGroup: ViewGroup) : StockTagItemViewHolder(viewGroup.inflate(
    R.layout.item_tag_query
)) {

    init {

        itemView.let {
            // This is a smart cast: if the inflated root is not an EditText, creating the holder
            // throws ClassCastException.
            it as EditText
            it.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    sendItemEvent(ItemEvent.LostQueryFocus)
                }
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // This runs on every edit and also when bind clears the text. Because
                    // super.bind stores the new callback first, that clear can send an empty Query
                    // to it.
                    sendItemEvent(ItemEvent.Query(editable.toString()))
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

            it.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    event.apply {
                        // Delete on an empty query removes the previous tag
                        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                            // The key listener sees DEL before the EditText applies it. With "a"
                            // typed, the first press deletes the character and the next press
                            // removes the tag.
                            if (it.text.toString().isEmpty()) {
                                sendItemEvent(ItemEvent.RemoveLastTag)
                                // Consuming the event keeps the EditText from handling this press.
                                return true
                            }
                        }
                    }

                    // Any other key, or DEL on non-empty text, falls through to normal editing.
                    return false
                }

            })
        }
    }

    override fun bind(item: StockTagItem, onItemEventListener : (Int, ItemEvent) -> Unit) {
        super.bind(item,onItemEventListener)
        (itemView as EditText).let {
            // This clears text left by a previous binding and fires the text watcher.
            it.text = null
            it.requestFocus()
            (it.context as? Activity).showKeyboard(it)
        }

    }
}
