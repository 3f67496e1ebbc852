/*
 * Holds the colour and dimension resource ids that style a register screen, together with the
 * style of its register button, and carries them across a Parcel. Instances come either from
 * Builder, which starts from library resources and records whether any setter ran, or from
 * CREATOR, which rebuilds them from a Parcel. The parcel constructor reads values in exactly the
 * order writeToParcel writes them, so both must change together. isDefault tells callers whether
 * the builder was left untouched.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.privovio.loginlibrary.R

/**
 * Only Builder and the parcel constructor can call this, and both pass arguments by position.
 * Reordering these parameters would silently swap values, for example hint colour with border
 * colour. The values are resource ids, not resolved colours or pixel sizes.
 */
class VisitRegisterStyleSetting private constructor(
    @ColorRes internal val backgroundColor: Int,
    @ColorRes internal val titleTextColor: Int,
    @ColorRes internal val countryCodeTextColor: Int,
    @ColorRes internal val countryCodeSeparateLineColor: Int,
    @ColorRes internal val editTextTitleInfoTextColor: Int,
    @ColorRes internal val editTextTextColor: Int,
    @ColorRes internal val editTextHintTextColor: Int,
    @ColorRes internal val editTextBorderColor: Int,
    @DimenRes internal val editTextBorderWidth: Int,
    @ColorRes internal val editTextBackgroundColor: Int,
    @ColorRes internal val editTextInvalidBorderColor: Int,
    @ColorRes internal val editTextInvalidTextColor: Int,
    @ColorRes internal val policyTextColor: Int,

    internal val registerButtonStyleSetting: ButtonStyleSetting,
    private val settingIsDefault: Boolean
) : Parcelable {
    /**
     * True only when build() ran with no setter called. A setter that passes the same id as the
     * default still makes this false.
     */
    internal val isDefault: Boolean
        get() = settingIsDefault

    /**
     * Reads thirteen ints and maps them by position onto the primary constructor. For example, the
     * seventh read becomes editTextHintTextColor and the ninth becomes editTextBorderWidth. If the
     * nested button style reads back as null, a default ButtonStyleSetting is built instead. The
     * final int counts as default only when it equals 1.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readInt(),
        `in`.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        `in`.readInt() == 1)

    /**
     * When dest is null, every write is skipped and nothing is written. The write order here is
     * the contract that the parcel constructor relies on.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(backgroundColor)
        dest?.writeInt(titleTextColor)
        dest?.writeInt(countryCodeTextColor)
        dest?.writeInt(countryCodeSeparateLineColor)
        dest?.writeInt(editTextTitleInfoTextColor)
        dest?.writeInt(editTextTextColor)
        dest?.writeInt(editTextHintTextColor)
        dest?.writeInt(editTextBorderColor)
        dest?.writeInt(editTextBorderWidth)
        dest?.writeInt(editTextBackgroundColor)
        dest?.writeInt(editTextInvalidBorderColor)
        dest?.writeInt(editTextInvalidTextColor)
        dest?.writeInt(policyTextColor)
        // Always passes 0 as the flags, whatever flags this method receives.
        dest?.writeParcelable(registerButtonStyleSetting, 0)
        // The boolean is stored as 1 or 0 so that the `== 1` check in the parcel constructor
        // restores it.
        dest?.writeInt(if (settingIsDefault) 1 else 0)
    }

    /**
     * Returns 0, which marks no special objects such as file descriptors in the parcelled content.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A mutable builder whose setters each return this same instance for chaining. Fields start
     * from library resources, so Builder().build() yields the stock style with isDefault true.
     */
    class Builder {
        @ColorRes
        private var backgroundColor: Int = R.color.visit_bind_normal_backgroundColor
        /**
         * Shares its default resource with editTextTitleInfoTextColor, so editing that resource
         * changes both defaults.
         */
        @ColorRes
        private var titleTextColor: Int = R.color.visit_bind_generalTextColor
        @ColorRes
        private var countryCodeTextColor: Int = R.color.visit_bind_countryCode_spinner_textColor
        @ColorRes
        private var countryCodeSeparateLineColor: Int = R.color.visit_bind_cellphone_divideLineColor
        @ColorRes
        private var editTextTitleInfoTextColor: Int = R.color.visit_bind_generalTextColor
        @ColorRes
        private var editTextTextColor: Int = android.R.color.black
        @ColorRes
        private var editTextBorderColor: Int = android.R.color.transparent
        @DimenRes
        private var editTextBorderWidth: Int = R.dimen.visit_bind_editText_borderWidth
        @ColorRes
        private var editTextBackgroundColor: Int = android.R.color.white
        @ColorRes
        private var editTextHintTextColor: Int = R.color.visit_bind_editText_hint_textColor
        /**
         * This default and editTextInvalidTextColor point at the same error colour resource.
         */
        @ColorRes
        private var editTextInvalidBorderColor: Int = R.color.visit_bind_editText_error_color
        @ColorRes
        private var editTextInvalidTextColor: Int = R.color.visit_bind_editText_error_color
        /**
         * Defaults to the same resource as countryCodeSeparateLineColor, not to a resource of its
         * own.
         */
        @ColorRes
        private var policyTextColor: Int = R.color.visit_bind_cellphone_divideLineColor
        /**
         * The deprecated button setters and setRegisterButtonStyleSettingBuilder all write into
         * this one nested builder, and build() turns it into the button setting.
         */
        private val registerButtonStyleSettingBuilder: ButtonStyleSetting.Builder =
            ButtonStyleSetting.Builder()

        /**
         * Starts true, and baseSetting turns it false. No code path sets it back to true.
         */
        private var settingIsDefault: Boolean = true

        fun setBackgroundColor(@ColorRes backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return baseSetting()
        }

        fun setTitleTextColor(@ColorRes titleTextColor: Int): Builder {
            this.titleTextColor = titleTextColor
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

        fun setEditTextTitleInfoTextColor(@ColorRes editTextTitleInfoTextColor: Int): Builder {
            this.editTextTitleInfoTextColor = editTextTitleInfoTextColor
            return baseSetting()
        }

        fun setEditTextTextColor(@ColorRes editTextTextColor: Int): Builder {
            this.editTextTextColor = editTextTextColor
            return baseSetting()
        }

        fun setEditTextHintTextColor(@ColorRes editTextHintTextColor: Int): Builder {
            this.editTextHintTextColor = editTextHintTextColor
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

        fun setEditTextInvalidBorderColor(@ColorRes editTextInvalidBorderColor: Int): Builder {
            this.editTextInvalidBorderColor = editTextInvalidBorderColor
            return baseSetting()
        }

        fun setEditTextInvalidTextColor(@ColorRes editTextInvalidTextColor: Int): Builder {
            this.editTextInvalidTextColor = editTextInvalidTextColor
            return baseSetting()
        }

        /**
         * Each deprecated setter forwards one property to the nested button builder. It still
         * counts as a customization for isDefault.
         */
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonBackgroundColor(@ColorRes registerButtonBackgroundColor: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableBackgroundColor(registerButtonBackgroundColor)
            return baseSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveColor(@ColorRes registerButtonActiveColor: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveBackgroundColor(registerButtonActiveColor)
            return baseSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableColor(@ColorRes registerButtonUnableColor: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableBackgroundColor(registerButtonUnableColor)
            return baseSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonTextColor(@ColorRes registerButtonTextColor: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableTextColor(registerButtonTextColor)
            return baseSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveTextColor(@ColorRes registerButtonActiveTextColor: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveTextColor(registerButtonActiveTextColor)
            return baseSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableTextColor(@ColorRes registerButtonUnableTextColor: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableTextColor(registerButtonUnableTextColor)
            return baseSetting()
        }

        fun setPolicyTextColor(@ColorRes policyTextColor: Int): Builder {
            this.policyTextColor = policyTextColor
            return baseSetting()
        }

        /**
         * The given builder is handed to update on the internal builder rather than stored, so its
         * effect depends on ButtonStyleSetting.Builder.update. A later deprecated setter can still
         * change the same nested builder afterwards.
         */
        fun setRegisterButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            registerButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        // Any setter call marks the setting as customized
        private fun baseSetting(): Builder {
            // Every public setter ends here, so Builder().setBackgroundColor(c).build() has
            // isDefault false even though the other twelve values are still the defaults.
            settingIsDefault = false
            return this
        }

        /**
         * May be called more than once. Each call snapshots the current field values and builds a
         * new ButtonStyleSetting from the nested builder's current state, so later setter calls
         * don't affect instances already built.
         */
        fun build(): VisitRegisterStyleSetting {
            return VisitRegisterStyleSetting(
                backgroundColor,
                titleTextColor,
                countryCodeTextColor,
                countryCodeSeparateLineColor,
                editTextTitleInfoTextColor,
                editTextTextColor,
                editTextHintTextColor,
                editTextBorderColor,
                editTextBorderWidth,
                editTextBackgroundColor,
                editTextInvalidBorderColor,
                editTextInvalidTextColor,
                policyTextColor,
                registerButtonStyleSettingBuilder.build(),
                settingIsDefault
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitRegisterStyleSetting> = object :
            Parcelable.Creator<VisitRegisterStyleSetting> {
            // Delegates to the private parcel constructor, which expects the layout written by
            // writeToParcel.
            override fun createFromParcel(source: Parcel): VisitRegisterStyleSetting {
                return VisitRegisterStyleSetting(source)
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<VisitRegisterStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
