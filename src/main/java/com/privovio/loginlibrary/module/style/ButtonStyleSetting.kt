/*
 * Holds resource ids for a button's background, text and border colors in the enable, active and
 * unable states, plus a border width, and can travel through a Parcel. Instances come only from
 * Builder.build. The builder's fields start from library defaults, and each can be overridden
 * alone or all copied from another builder with update. The companion is also the Parcelable
 * creator and supplies a guest-button preset for a dark or light look. The stored values are
 * resource ids, not resolved colors or pixel sizes.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * The private constructor forces outside code through Builder, and the internal fields can be read
 * only inside the library module.
 */
class ButtonStyleSetting private constructor(
    @ColorRes internal val enableBackgroundColor: Int,
    @ColorRes internal val activeBackgroundColor: Int,
    @ColorRes internal val unableBackgroundColor: Int,
    @ColorRes internal val enableTextColor: Int,
    @ColorRes internal val activeTextColor: Int,
    @ColorRes internal val unableTextColor: Int,
    @ColorRes internal val enableBorderColor: Int,
    @ColorRes internal val activeBorderColor: Int,
    @ColorRes internal val unableBorderColor: Int,
    @DimenRes internal val borderWidth: Int
) : Parcelable {
    /**
     * Reads the ten ints in the same order that writeToParcel writes them; if the two orders drift
     * apart, values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enableBackgroundColor)
        parcel.writeInt(activeBackgroundColor)
        parcel.writeInt(unableBackgroundColor)
        parcel.writeInt(enableTextColor)
        parcel.writeInt(activeTextColor)
        parcel.writeInt(unableTextColor)
        parcel.writeInt(enableBorderColor)
        parcel.writeInt(activeBorderColor)
        parcel.writeInt(unableBorderColor)
        parcel.writeInt(borderWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each setter returns the same builder so calls can chain, and build copies the current values
     * into a new immutable setting.
     */
    class Builder {
        @ColorRes
        private var enableBackgroundColor: Int = R.color.loginlibrary_sendRequest_button_enable_color
        @ColorRes
        private var activeBackgroundColor: Int =
            R.color.loginlibrary_sendRequest_button_active_color

        /**
         * By default the unable state has a transparent background and uses one shared resource
         * for both its text and border color.
         */
        @ColorRes
        private var unableBackgroundColor: Int = android.R.color.transparent

        @ColorRes
        private var enableTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var activeTextColor: Int = R.color.loginlibrary_generalTextColor

        @ColorRes
        private var unableTextColor: Int = R.color.loginlibrary_sendRequest_button_unable_color

        /**
         * In the enable and active states, borders default to transparent, so only the unable
         * state starts with a non-transparent border color.
         */
        @ColorRes
        private var enableBorderColor: Int = android.R.color.transparent
        @ColorRes
        private var activeBorderColor: Int = android.R.color.transparent

        @ColorRes
        private var unableBorderColor: Int = R.color.loginlibrary_sendRequest_button_unable_color

        /**
         * The setting keeps a single width for all states, stored as a dimension resource id
         * rather than pixels.
         */
        @DimenRes
        private var borderWidth: Int = R.dimen.loginlibrary_sendRequest_button_unable_borderWidth

        fun setEnableBackgroundColor(@ColorRes resId: Int) = apply {
            enableBackgroundColor = resId
        }

        fun setActiveBackgroundColor(@ColorRes resId: Int) = apply {
            activeBackgroundColor = resId
        }

        fun setUnableBackgroundColor(@ColorRes resId: Int) = apply {
            unableBackgroundColor = resId
        }

        fun setEnableTextColor(@ColorRes resId: Int) = apply {
            enableTextColor = resId
        }

        fun setActiveTextColor(@ColorRes resId: Int) = apply {
            activeTextColor = resId
        }

        fun setUnableTextColor(@ColorRes resId: Int) = apply {
            unableTextColor = resId
        }

        fun setEnableBorderColor(@ColorRes resId: Int) = apply {
            enableBorderColor = resId
        }

        fun setActiveBorderColor(@ColorRes resId: Int) = apply {
            activeBorderColor = resId
        }

        fun setUnableBorderColor(@ColorRes resId: Int) = apply {
            unableBorderColor = resId
        }

        fun setBorderWidth(@DimenRes resId: Int) = apply {
            borderWidth = resId
        }

        /**
         * Overwrites all ten values with those of the other builder, discarding any local changes;
         * the other builder's private fields are readable here because both are Builder instances.
         */
        internal fun update(builder: Builder) {
            enableBackgroundColor = builder.enableBackgroundColor
            activeBackgroundColor = builder.activeBackgroundColor
            unableBackgroundColor = builder.unableBackgroundColor

            enableTextColor = builder.enableTextColor
            activeTextColor = builder.activeTextColor
            unableTextColor = builder.unableTextColor

            enableBorderColor = builder.enableBorderColor
            activeBorderColor = builder.activeBorderColor
            unableBorderColor = builder.unableBorderColor

            borderWidth = builder.borderWidth
        }

        /**
         * Each call makes a new instance from the current values, so later setter calls leave
         * settings already built unchanged.
         */
        fun build(): ButtonStyleSetting {
            return ButtonStyleSetting(
                enableBackgroundColor = enableBackgroundColor,
                activeBackgroundColor = activeBackgroundColor,
                unableBackgroundColor = unableBackgroundColor,
                enableTextColor = enableTextColor,
                activeTextColor = activeTextColor,
                unableTextColor = unableTextColor,
                enableBorderColor = enableBorderColor,
                activeBorderColor = activeBorderColor,
                unableBorderColor = unableBorderColor,
                borderWidth = borderWidth
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<ButtonStyleSetting> {
        override fun createFromParcel(parcel: Parcel): ButtonStyleSetting {
            return ButtonStyleSetting(parcel)
        }

        override fun newArray(size: Int): Array<ButtonStyleSetting?> {
            return arrayOfNulls(size)
        }

        /**
         * Starts from the default builder and overrides only the enable and active background and
         * text colors, so the unable state and all borders keep their defaults; each variant uses
         * one text color for both of those states.
         */
        internal fun getGuestStyleBuilder(isBlack: Boolean): Builder {
            return Builder().also { builder ->
                if (isBlack) {
                    builder.setActiveBackgroundColor(R.color.loginlibrary_guest_button_dark_active_backgroundColor)
                    builder.setEnableBackgroundColor(R.color.loginlibrary_guest_button_dark_enable_backgroundColor)
                    builder.setActiveTextColor(R.color.loginlibrary_guest_button_dark_textColor)
                    builder.setEnableTextColor(R.color.loginlibrary_guest_button_dark_textColor)
                } else {
                    builder.setActiveBackgroundColor(R.color.loginlibrary_guest_button_light_active_backgroundColor)
                    builder.setEnableBackgroundColor(R.color.loginlibrary_guest_button_light_enable_backgroundColor)
                    builder.setActiveTextColor(R.color.loginlibrary_guest_button_light_textColor)
                    builder.setEnableTextColor(R.color.loginlibrary_guest_button_light_textColor)
                }
            }
        }
    }
}
