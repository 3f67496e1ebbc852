/*
 * Holds the Android color and dimension resource ids, plus a nested ButtonStyleSetting, that style
 * a forgot-password screen, together with a flag saying whether the values were left at their
 * defaults. Instances come only from Builder.build or from the Parcelable CREATOR. Builder starts
 * every field at a library or platform resource, lets callers overwrite them through chained
 * setters, and copies the current values into a new instance on each build call. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order, or a round trip will
 * shift values into the wrong properties.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

class ForgotPasswordStyleSetting private constructor(
    internal val backgroundColor: Int,
    internal val titleColor: Int,
    internal val pageInfoTextColor: Int,
    internal val tabIndicatorColor: Int,
    internal val selectedTabTextColor: Int,
    internal val unselectedTabBackground: Int,
    internal val unselectedTabTextColor: Int,
    internal val tabBorderColor: Int,
    internal val tabBorderWidth: Int,
    internal val editTextHintTextColor: Int,
    internal val editTextTextColor: Int,
    internal val editTextBorderColor: Int,
    internal val editTextBorderWidth: Int,
    internal val editTextBackgroundColor: Int,
    internal val countryCodeTextColor: Int,
    internal val countryCodeSeparateLineColor: Int,
    internal val nextStepButtonStyleSetting: ButtonStyleSetting,
    isDefault: Boolean
) : Parcelable {
    /**
     * Stores the isDefault argument. It is exposed read-only through isDefault and written as the
     * last int of the parcel.
     */
    private var settingIsDefault: Boolean = isDefault

    /**
     * Reads in exactly the order writeToParcel writes: sixteen ints, then the nested button
     * setting, then the flag. If the nested parcelable comes back null, a ButtonStyleSetting built
     * from a fresh Builder is used instead. The flag is true only for a stored 1; any other int
     * gives false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader) ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt() == 1
    )

    /**
     * True only when the Builder never called baseSetting. For example,
     * Builder().setTitleColor(x).build() gives false, while
     * Builder().setSelectedTabTextColor(x).build() still gives true.
     */
    internal val isDefault: Boolean
        get() = settingIsDefault

    /**
     * Field order here is the wire format. A field added, removed or moved must change at the same
     * position in the Parcel constructor, because ints carry no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(titleColor)
        parcel.writeInt(pageInfoTextColor)
        parcel.writeInt(tabIndicatorColor)
        parcel.writeInt(selectedTabTextColor)
        parcel.writeInt(unselectedTabBackground)
        parcel.writeInt(unselectedTabTextColor)
        parcel.writeInt(tabBorderColor)
        parcel.writeInt(tabBorderWidth)
        parcel.writeInt(editTextHintTextColor)
        parcel.writeInt(editTextTextColor)
        parcel.writeInt(editTextBorderColor)
        parcel.writeInt(editTextBorderWidth)
        parcel.writeInt(editTextBackgroundColor)
        parcel.writeInt(countryCodeTextColor)
        parcel.writeInt(countryCodeSeparateLineColor)
        // Written with flags 0 and read back with ButtonStyleSetting's class loader, so the nested
        // object keeps its own Parcelable format.
        parcel.writeParcelable(nextStepButtonStyleSetting, 0)
        // The boolean is stored as 1 or 0 to match the readInt() == 1 check on the read side.
        parcel.writeInt(if (settingIsDefault) 1 else 0)
    }

    /**
     * Returns 0 because the parcel holds only ints and a nested parcelable, with no file
     * descriptors to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordStyleSetting> =
            object : Parcelable.Creator<ForgotPasswordStyleSetting> {
                override fun createFromParcel(parcel: Parcel): ForgotPasswordStyleSetting {
                    return ForgotPasswordStyleSetting(parcel)
                }

                // Returns an all-null array of the requested size, as Parcelable.Creator requires.
                override fun newArray(size: Int): Array<ForgotPasswordStyleSetting?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Each setter overwrites one field and returns this builder, so calls can be chained. Calling
     * the same setter twice keeps the last value. The setters do not check the ids; any Int passed
     * is stored as is.
     */
    class Builder {
        @ColorRes
        private var backgroundColor = R.color.loginlibrary_normal_backgroundColor
        @ColorRes
        private var titleColor = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var pageInfoTextColor = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var tabIndicatorColor = R.color.colorAccent
        @ColorRes
        private var selectedTabTextColor = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var unselectedTabBackground = android.R.color.transparent
        @ColorRes
        private var unselectedTabTextColor = R.color.loginlibrary_forgot_password_unselected_tabTextColor
        @ColorRes
        private var tabBorderColor = R.color.colorAccent
        @DimenRes
        private var tabBorderWidth =
            R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth
        @ColorRes
        private var editTextHintTextColor = R.color.loginlibrary_editText_hint_textColor
        @ColorRes
        private var editTextTextColor = android.R.color.black
        @ColorRes
        private var editTextBorderColor = android.R.color.transparent
        @DimenRes
        private var editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth
        @ColorRes
        private var editTextBackgroundColor = android.R.color.white
        @ColorRes
        private var countryCodeTextColor = R.color.loginlibrary_countryCode_spinner_textColor
        @ColorRes
        private var countryCodeSeparateLineColor =
            R.color.loginlibrary_cellphone_divideLineColor
        /**
         * A single nested builder kept for the whole life of this Builder. The deprecated
         * next-step setters and setNextStepButtonStyleSettingBuilder all write into it, and build
         * calls its build each time.
         */
        private val nextStepButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        /**
         * Starts true and only baseSetting changes it, always to false. Nothing in this class sets
         * it back to true.
         */
        private var settingIsDefault = true

        fun setBackgroundColor(@ColorRes backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return baseSetting()
        }

        fun setTitleColor(@ColorRes titleColor: Int): Builder {
            this.titleColor = titleColor
            return baseSetting()
        }

        fun setPageInfoTextColor(@ColorRes pageInfoTextColor: Int): Builder {
            this.pageInfoTextColor = pageInfoTextColor
            return baseSetting()
        }

        fun setTabIndicatorColor(@ColorRes tabIndicatorColor: Int): Builder {
            this.tabIndicatorColor = tabIndicatorColor
            return baseSetting()
        }

        /**
         * Returns this directly instead of going through baseSetting, so unlike most setters it
         * leaves settingIsDefault unchanged. setUnselectedTabBackground and
         * setUnselectedTabTextColor behave the same way.
         */
        fun setSelectedTabTextColor(@ColorRes tabLayoutSelectedTextColor: Int): Builder {
            this.selectedTabTextColor = tabLayoutSelectedTextColor
            return this
        }

        fun setUnselectedTabBackground(@ColorRes unselectedTabBackground: Int): Builder {
            this.unselectedTabBackground = unselectedTabBackground
            return this
        }

        fun setUnselectedTabTextColor(@ColorRes unselectedTabTextColor: Int): Builder {
            this.unselectedTabTextColor = unselectedTabTextColor
            return this
        }

        fun setTabBorderColor(@ColorRes tabLayoutBorderColor: Int): Builder {
            this.tabBorderColor = tabLayoutBorderColor
            return baseSetting()
        }

        fun setTabBorderWidth(@DimenRes tabLayoutBorderWidth: Int): Builder {
            this.tabBorderWidth = tabLayoutBorderWidth
            return baseSetting()
        }

        fun setEditTextHintTextColor(@ColorRes editTextHintTextColor: Int): Builder {
            this.editTextHintTextColor = editTextHintTextColor
            return baseSetting()
        }

        fun setEditTextTextColor(@ColorRes editTextOriginTextColor: Int): Builder {
            this.editTextTextColor = editTextOriginTextColor
            return baseSetting()
        }

        fun setEditTextBorderColor(@ColorRes editTextBorderColor: Int): Builder {
            this.editTextBorderColor = editTextBorderColor
            return baseSetting()
        }

        fun setEditTextBorderWidth(@DimenRes editTextBorderWidth: Int): Builder {
            this.editTextBorderWidth = editTextBorderWidth
            return baseSetting()
        }

        fun setEditTextBackgroundColor(@ColorRes editTextBackgroundColor: Int): Builder {
            this.editTextBackgroundColor = editTextBackgroundColor
            return baseSetting()
        }

        fun setCountryCodeTextColor(@ColorRes countryCodeTextColor: Int): Builder {
            this.countryCodeTextColor = countryCodeTextColor
            return baseSetting()
        }

        fun setCountryCodeSeparateLineColor(@ColorRes countryCodeSeparateLineColor: Int): Builder {
            this.countryCodeSeparateLineColor = countryCodeSeparateLineColor
            return baseSetting()
        }

        /**
         * Each deprecated setter forwards one color to the nested button builder. This one sets
         * the enable background, and the next two set the active and unable backgrounds.
         */
        @Deprecated(message = "")
        fun setNextStepButtonColor(@ColorRes nextStepButtonColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setEnableBackgroundColor(nextStepButtonColor)
            return baseSetting()
        }

        @Deprecated(message = "")
        fun setNextStepButtonActiveColor(@ColorRes nextStepButtonActiveColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setActiveBackgroundColor(nextStepButtonActiveColor)
            return baseSetting()
        }

        @Deprecated(message = "")
        fun setNextStepButtonUnableColor(@ColorRes nextStepButtonUnableColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setUnableBackgroundColor(nextStepButtonUnableColor)
            return baseSetting()
        }

        /**
         * This setter and the next two set the enable, active and unable text colors of the nested
         * button builder.
         */
        @Deprecated(message = "")
        fun setNextStepButtonTextColor(@ColorRes nextStepButtonTextColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setEnableTextColor(nextStepButtonTextColor)
            return baseSetting()
        }

        @Deprecated(message = "")
        fun setNextStepButtonActiveTextColor(@ColorRes nextStepButtonActiveTextColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setActiveTextColor(nextStepButtonActiveTextColor)
            return baseSetting()
        }

        @Deprecated(message = "")
        fun setNextStepButtonUnableTextColor(@ColorRes nextStepButtonUnableTextColor: Int): Builder {
            nextStepButtonStyleSettingBuilder.setUnableTextColor(nextStepButtonUnableTextColor)
            return baseSetting()
        }

        /**
         * Passes the given builder to update on the internal builder instead of replacing the
         * field, which stays the same object. Which values are copied is decided by
         * ButtonStyleSetting.Builder.update.
         */
        fun setNextStepButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            nextStepButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        /**
         * Shared tail of most setters. It marks the builder as customised and returns it for
         * chaining.
         */
        private fun baseSetting(): Builder {
            settingIsDefault = false
            return this
        }

        /**
         * Copies the current Int values into a new instance, so later setter calls do not change
         * ints already built. The button setting and isDefault are taken as they stand at this
         * call, so build can be called repeatedly to get separate snapshots.
         */
        fun build(): ForgotPasswordStyleSetting {
            return ForgotPasswordStyleSetting(
                backgroundColor = backgroundColor,
                titleColor = titleColor,
                pageInfoTextColor = pageInfoTextColor,
                tabIndicatorColor = tabIndicatorColor,
                selectedTabTextColor = selectedTabTextColor,
                unselectedTabBackground = unselectedTabBackground,
                unselectedTabTextColor = unselectedTabTextColor,
                tabBorderColor = tabBorderColor,
                tabBorderWidth = tabBorderWidth,
                editTextHintTextColor = editTextHintTextColor,
                editTextTextColor = editTextTextColor,
                editTextBorderColor = editTextBorderColor,
                editTextBorderWidth = editTextBorderWidth,
                editTextBackgroundColor = editTextBackgroundColor,
                countryCodeTextColor = countryCodeTextColor,
                countryCodeSeparateLineColor = countryCodeSeparateLineColor,
                nextStepButtonStyleSetting = nextStepButtonStyleSettingBuilder.build(),
                isDefault = settingIsDefault
            )
        }
    }
}
