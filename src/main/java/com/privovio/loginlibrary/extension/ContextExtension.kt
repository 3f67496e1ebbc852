/*
 * Builds colors and drawables for the library's inputs and request buttons from resource ids. Each
 * button background is a StateListDrawable made of three shape drawables: pressed, enabled and
 * disabled. Each has its own fill, and it has a border only when its border color isn't
 * transparent. Text colors are ColorStateLists keyed by the same states. The ButtonStyleSetting
 * overloads only map a setting's fields onto the id-based versions.
 */
package com.privovio.loginlibrary.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.style.ButtonStyleSetting

fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getEditTextBackgroundDrawable(
    @DrawableRes backgroundShapeResId: Int,
    @ColorRes backgroundColorResId: Int
): GradientDrawable {
    // Calling mutate first stops the color change from leaking into other users of the same
    // drawable resource. If the resource isn't a GradientDrawable, the result is a plain empty
    // GradientDrawable.
    val drawable = getDrawable(backgroundShapeResId)?.mutate() as? GradientDrawable
    drawable?.setColor(getColorCompat(backgroundColorResId))
    return drawable ?: GradientDrawable()
}

fun Context.getRequestButtonBackground(
    @ColorRes backgroundColorResId: Int,
    @ColorRes backgroundActiveColorResId: Int,
    @ColorRes backgroundUnableColorResId: Int,
    @ColorRes enableBorderColor: Int,
    @ColorRes activeBorderColor: Int,
    @ColorRes unableBorderColor: Int,
    @DimenRes unableBorderWidthResId: Int,
): StateListDrawable {
    val enableShapeDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_enable_background)?.mutate() as? GradientDrawable
    val activeShapeDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_active_background)?.mutate() as? GradientDrawable
    val unableShapeDrawable =
        getDrawable(R.drawable.visit_bind_shape_send_request_button_unable_background)?.mutate() as? GradientDrawable
    // If any of the three shapes can't be loaded as a GradientDrawable, the button gets an empty
    // StateListDrawable with no states.
    if (enableShapeDrawable == null || activeShapeDrawable == null || unableShapeDrawable == null) {
        return StateListDrawable()
    }
    // One width is shared by all three borders. It is a dimension in pixels, truncated by toInt,
    // so 1.5px becomes a 1px stroke.
    val borderWidth = resources.getDimension(unableBorderWidthResId).toInt()
    enableShapeDrawable.let { drawable ->
        drawable.setColor(getColorCompat(backgroundColorResId))
        // A border color of android.R.color.transparent means no stroke, so the shape keeps
        // whatever border its resource defines.
        if (enableBorderColor != android.R.color.transparent) {
            drawable.setStroke(
                borderWidth,
                ColorStateList.valueOf(getColorCompat(enableBorderColor))
            )
        }
    }
    activeShapeDrawable.let {
        it.setColor(getColorCompat(backgroundActiveColorResId))
        if (activeBorderColor != android.R.color.transparent) {
            it.setStroke(
                borderWidth,
                ColorStateList.valueOf(getColorCompat(activeBorderColor))
            )
        }
    }
    unableShapeDrawable.let {
        it.setColor(getColorCompat(backgroundUnableColorResId))
        if (unableBorderColor != android.R.color.transparent) {
            it.setStroke(borderWidth, ColorStateList.valueOf(getColorCompat(unableBorderColor)))
        }
    }
    // A StateListDrawable uses the first entry that matches, so the order matters. A pressed,
    // enabled button matches the first entry and gets the active shape. An enabled button that
    // isn't pressed gets the enable shape, and a disabled one gets the unable shape.
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), activeShapeDrawable)
        addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed), enableShapeDrawable)
        addState(intArrayOf(-android.R.attr.state_enabled), unableShapeDrawable)
    }
}

fun Context.getRequestButtonBackground(buttonStyleSetting: ButtonStyleSetting) =
    getRequestButtonBackground(
        backgroundColorResId = buttonStyleSetting.enableBackgroundColor,
        backgroundActiveColorResId = buttonStyleSetting.activeBackgroundColor,
        backgroundUnableColorResId = buttonStyleSetting.unableBackgroundColor,
        enableBorderColor = buttonStyleSetting.enableBorderColor,
        activeBorderColor = buttonStyleSetting.activeBorderColor,
        unableBorderColor = buttonStyleSetting.unableBorderColor,
        unableBorderWidthResId = buttonStyleSetting.borderWidth
    )

fun Context.getRequestButtonTextColor(
    @ColorRes normalTextColor: Int,
    @ColorRes activeTextColor: Int,
    @ColorRes unableTextColor: Int
): ColorStateList {
    // The order of states and colors matches getRequestButtonBackground, so each button state
    // pairs its text color with the right background.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_enabled)
    )
    val colors = intArrayOf(
        getColorCompat(activeTextColor),
        getColorCompat(normalTextColor),
        getColorCompat(unableTextColor)
    )
    return ColorStateList(states, colors)
}

fun Context.getCanActiveButtonTextColor(
    @ColorRes normalTextColor: Int,
    @ColorRes activeTextColor: Int
): ColorStateList {
    // There is no entry for disabled here, so a disabled view matches neither one and takes the
    // list's default color.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed)
    )
    val colors = intArrayOf(
        getColorCompat(activeTextColor),
        getColorCompat(normalTextColor)
    )
    return ColorStateList(states, colors)
}

fun Context.getCanActiveButtonTextColor(buttonStyleSetting: ButtonStyleSetting) =
    getCanActiveButtonTextColor(
        normalTextColor = buttonStyleSetting.enableTextColor,
        activeTextColor = buttonStyleSetting.activeTextColor
    )

fun Context.getRequestButtonTextColor(buttonStyleSetting: ButtonStyleSetting) =
    getRequestButtonTextColor(
        normalTextColor = buttonStyleSetting.enableTextColor,
        activeTextColor = buttonStyleSetting.activeTextColor,
        unableTextColor = buttonStyleSetting.unableTextColor
    )

fun Context.setEditTextBorderColorAndWidth(
    view: View,
    borderColor: Int,
    borderWidth: Int
) {
    // This changes only the stroke of the view's current background, and mutate keeps the change
    // off other views that share it. A background that isn't a GradientDrawable is left as it is.
    val drawable = view.background.mutate() as? GradientDrawable
    drawable?.setStroke(resources.getDimension(borderWidth).toInt(), getColorCompat(borderColor))
}
