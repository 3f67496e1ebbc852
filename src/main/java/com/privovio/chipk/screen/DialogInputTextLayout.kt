/*
 * Builds TextInputLayout views for dialogs by inflating a view-binding layout, setting an optional
 * hint and returning the binding's dialogTextInputLayout view. The single-line variant also limits
 * the inner edit text.
 */
package com.privovio.chipk.screen

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import com.privovio.chipk.databinding.DialogTextInputLayoutBinding
import com.google.android.material.textfield.TextInputLayout

internal fun createTextInputLayout(context: Context, hint: String? = null): TextInputLayout {
    val binding = DialogTextInputLayoutBinding.inflate(LayoutInflater.from(context)).also {
        it.dialogTextInputLayout.hint = hint
    }
    return binding.dialogTextInputLayout
}

internal fun createSingleLineTextInputLayout(context: Context, hint: String? = null): TextInputLayout =
        createTextInputLayout(context, hint).apply {
            // editText may be null, and in that case no line or input-type limit is applied.
            editText?.apply {
                maxLines = 1
                inputType = InputType.TYPE_CLASS_TEXT
            }
        }
