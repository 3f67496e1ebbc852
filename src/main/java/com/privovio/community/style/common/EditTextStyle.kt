/*
 * Holds resource IDs that style a message input field, and the companion function applies them to
 * an EditText. Every field has a default resource, and the class is Parcelable, so a style can be
 * passed between components.
 */
package com.privovio.community.style.common

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EditTextStyle(
    @DrawableRes val background: Int = R.drawable.community_shape_message_edit_text_background,
    @ColorRes val backgroundColor: Int = android.R.color.white,
    @ColorRes val borderColor: Int = android.R.color.transparent,
    @DimenRes val borderWidth: Int = R.dimen.community_default_non_dimen,
    @StringRes val hint: Int = R.string.community_reply_hint,
    @ColorRes val hintTextColor: Int = R.color.community_more,
    @ColorRes val textColor: Int = android.R.color.black
) : Parcelable {
    companion object{
        /**
         * Set base style to view object
         *
         * @param editText the view which binding style
         * @param style the style which you want to change
         */
        fun applyStyleToView(editText: EditText, style: EditTextStyle) {
            // Each color is resolved from its resource ID against the view's own context, so
            // themed or night resources follow that context.
            editText.setHint(style.hint)
            editText.setTextColor(ContextCompat.getColor(editText.context, style.textColor))
            editText.setHintTextColor(ContextCompat.getColor(editText.context, style.hintTextColor))

            // The background is set first so that the drawable mutated below is this style's
            // shape. mutate keeps the color changes from reaching other views that share the same
            // drawable state.
            editText.setBackgroundResource(style.background)
            (editText.background?.mutate() as? GradientDrawable)?.apply {
                // The fill and border are applied only when the background is a GradientDrawable;
                // any other drawable stays as loaded.
                setColor(ContextCompat.getColor(editText.context, style.backgroundColor))

                val borderColor = ContextCompat.getColor(editText.context, style.borderColor)
                // getDimension returns pixels as a float, and toInt truncates it, so 1.5px becomes
                // 1.
                val borderWidth = editText.context.resources.getDimension(style.borderWidth).toInt()

                // A border is drawn only when the color is visible and the width is positive, so
                // the transparent default adds no stroke.
                if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
                    setStroke(borderWidth, borderColor)
                }
            }
        }
    }
}
