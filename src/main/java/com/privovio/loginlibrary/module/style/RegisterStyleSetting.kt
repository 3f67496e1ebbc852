/*
 * Packages the Android resource IDs (colors, drawables, one dimension and one string) and four
 * nested button style settings that style a registration screen, and lets them travel through a
 * Parcel. Outside of Parcel restore, instances come only from the nested Builder. Every Builder
 * field starts at a library default, and each setter overwrites a value and marks the result as
 * non-default. build() copies the Builder's current values into the immutable holder and builds
 * the four ButtonStyleSetting objects at that moment. writeToParcel and the private Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR is how Android
 * rebuilds the object from that stream.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import com.privovio.loginlibrary.R

/**
 * The constructor is private, so callers go through Builder.build() or CREATOR. Each Int holds a
 * resource ID rather than a resolved color or size: editTextBorderWidth is a dimension ID, the two
 * button images are drawable IDs and registryCellphoneSuggestText is a string ID. settingIsDefault
 * is read only through isDefault.
 */
class RegisterStyleSetting private constructor(internal val backgroundColor: Int,
                                               internal val titleTextColor: Int,
                                               internal val pageInfoTextColor: Int,
                                               internal val countryCodeTextColor: Int,
                                               internal val countryCodeSeparateLineColor: Int,
                                               internal val editTextTitleInfoTextColor: Int,
                                               internal val editTextTextColor: Int,
                                               internal val editTextHintTextColor: Int,
                                               internal val editTextBorderColor: Int,
                                               internal val editTextBorderWidth: Int,
                                               internal val editTextBackgroundColor: Int,
                                               internal val editTextInvalidBorderColor: Int,
                                               internal val editTextInvalidTextColor: Int,
                                               internal val separateLineColor: Int,
                                               internal val separateTextColor: Int,
                                               internal val cellphoneToEmailButtonImage: Int,
                                               internal val emailToCellphoneButtonImage: Int,
                                               internal val guestIconColor: Int,
                                               internal val policyTextColor: Int,
                                               internal val registerButtonStyleSetting: ButtonStyleSetting,
                                               internal val cellphoneToEmailButtonStyleSetting: ButtonStyleSetting,
                                               internal val emailToCellphoneButtonStyleSetting: ButtonStyleSetting,
                                               internal val guestButtonStyleSetting: ButtonStyleSetting,
                                               internal val registerIsNeedGuest: Boolean,
                                               internal val registryCellphoneSuggestText: Int,
                                               internal val registryCellphoneSuggestTextColor: Int,
                                               private val settingIsDefault: Boolean) : Parcelable {
    // Reads values in the same order that writeToParcel writes them: nineteen ints, four nested
    // parcelables, the guest flag, two ints and the default flag. Adding, removing or reordering a
    // field in one method without the other shifts every later value. A null nested value is
    // replaced by a plain ButtonStyleSetting.Builder().build(). That fallback does not carry the
    // secondary background colors that Builder gives the two switch buttons. A boolean is true
    // only when its int is exactly 1.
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
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
                    ?: ButtonStyleSetting.Builder().build(),
            parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
                    ?: ButtonStyleSetting.Builder().build(),
            parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
                    ?: ButtonStyleSetting.Builder().build(),
            parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
                    ?: ButtonStyleSetting.Builder().build(),
            parcel.readInt() == 1,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1
    ) {}

    // The parcel is nullable, and every write is null-safe, so a null parcel writes nothing and no
    // exception is thrown. The flags argument is not used, and the nested settings are written
    // with flags 0.
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(backgroundColor)
        parcel?.writeInt(titleTextColor)
        parcel?.writeInt(pageInfoTextColor)
        parcel?.writeInt(countryCodeTextColor)
        parcel?.writeInt(countryCodeSeparateLineColor)
        parcel?.writeInt(editTextTitleInfoTextColor)
        parcel?.writeInt(editTextTextColor)
        parcel?.writeInt(editTextHintTextColor)
        parcel?.writeInt(editTextBorderColor)
        parcel?.writeInt(editTextBorderWidth)
        parcel?.writeInt(editTextBackgroundColor)
        parcel?.writeInt(editTextInvalidBorderColor)
        parcel?.writeInt(editTextInvalidTextColor)
        parcel?.writeInt(separateLineColor)
        parcel?.writeInt(separateTextColor)
        parcel?.writeInt(cellphoneToEmailButtonImage)
        parcel?.writeInt(emailToCellphoneButtonImage)
        parcel?.writeInt(guestIconColor)
        parcel?.writeInt(policyTextColor)
        // writeParcelable records the nested object's class as well as its contents, which is why
        // the constructor reads each one back with ButtonStyleSetting's class loader.
        parcel?.writeParcelable(registerButtonStyleSetting, 0)
        parcel?.writeParcelable(cellphoneToEmailButtonStyleSetting, 0)
        parcel?.writeParcelable(emailToCellphoneButtonStyleSetting, 0)
        parcel?.writeParcelable(guestButtonStyleSetting, 0)
        // Booleans go out as 1 or 0 because the reader compares the int with 1; for example, a
        // false registerIsNeedGuest writes 0, and 0 == 1 reads back as false.
        parcel?.writeInt(if (registerIsNeedGuest) 1 else 0)
        parcel?.writeInt(registryCellphoneSuggestText)
        parcel?.writeInt(registryCellphoneSuggestTextColor)
        parcel?.writeInt(if (settingIsDefault) 1 else 0)
    }

    // Returns 0 because the stream holds only ints and nested parcelables, with no file
    // descriptors or other special objects to flag.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterStyleSetting> = object : Parcelable.Creator<RegisterStyleSetting> {
            // Delegates to the private Parcel constructor, so reading starts at the parcel's
            // current position.
            override fun createFromParcel(source: Parcel): RegisterStyleSetting {
                return RegisterStyleSetting(source)
            }

            // Supplies an array of the requested size with every slot null, for the platform to
            // fill.
            override fun newArray(size: Int): Array<RegisterStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    // True only for a setting built from a Builder on which no setter was ever called, or for one
    // restored from a parcel that stored 1 in the final slot.
    internal val isDefault: Boolean get() = settingIsDefault

    // A mutable builder whose setters each return the same instance, so calls can be chained and
    // later calls overwrite earlier ones. Nothing checks that a passed resource ID exists or is of
    // the right kind.
    class Builder {
        private var backgroundColor = R.color.loginlibrary_normal_backgroundColor
        private var titleTextColor = R.color.loginlibrary_generalTextColor
        private var pageInfoTextColor = R.color.loginlibrary_generalTextColor
        private var countryCodeTextColor = R.color.loginlibrary_countryCode_spinner_textColor
        private var countryCodeSeparateLineColor = R.color.loginlibrary_cellphone_divideLineColor
        private var editTextTitleInfoTextColor = R.color.loginlibrary_generalTextColor
        /**
         * Three defaults come from the platform's android.R colors and not from the library's own
         * resources.
         */
        private var editTextTextColor = android.R.color.black
        private var editTextBorderColor = android.R.color.transparent
        /**
         * Holds a dimension resource ID, not a pixel count, even though it sits among the color
         * IDs.
         */
        private var editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth
        private var editTextBackgroundColor = android.R.color.white
        private var editTextHintTextColor = R.color.loginlibrary_editText_hint_textColor
        private var editTextInvalidBorderColor = R.color.loginlibrary_editText_error_color
        private var editTextInvalidTextColor = R.color.loginlibrary_editText_error_color
        private var separateLineColor = R.color.loginlibrary_generalTextColor
        private var separateTextColor = R.color.loginlibrary_generalTextColor
        private var cellphoneToEmailButtonImage = R.drawable.icon_signup_email
        private var emailToCellphoneButtonImage = R.drawable.icon_signup_cellphone
        private var guestIconColor = R.color.loginlibrary_guest_button_light_textColor
        private var policyTextColor = R.color.loginlibrary_cellphone_divideLineColor

        /**
         * The register button keeps the ButtonStyleSetting defaults unchanged. The two switch
         * buttons below override only their enable and active background colors, with the same
         * secondary colors for both.
         */
        private val registerButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
        private val cellphoneToEmailButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
                .setEnableBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_enable_color)
                .setActiveBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_active_color)
        private val emailToCellphoneButtonStyleSettingBuilder = ButtonStyleSetting.Builder()
                .setEnableBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_enable_color)
                .setActiveBackgroundColor(R.color.loginlibrary_secondary_sendRequest_button_active_color)
        /**
         * Starts from the light guest style (false), which matches the light guestIconColor
         * default above; setGuestButtonStyle keeps the two in step.
         */
        private val guestButtonStyleSettingBuilder = ButtonStyleSetting.getGuestStyleBuilder(false)


        /**
         * A string resource ID, stored as an Int like the color IDs.
         */
        private var registryCellphoneSuggestText = R.string.loginlibrary_registry_cellphone_suggestion_word
        private var registryCellphoneSuggestTextColor = R.color.loginlibrary_registry_cellphone_suggest_textColor

        private var registerIsNeedGuest = true

        /**
         * Stays true until any setter runs basicSetting, and build() copies it into the result.
         */
        private var settingIsDefault = true

        /**
         * Every setter follows the same pattern: store the new value, then call basicSetting to
         * clear the default flag and return this builder for chaining.
         */
        fun setBackgroundColor(resID: Int): Builder {
            this.backgroundColor = resID
            return basicSetting()
        }

        fun setTitleTextColor(resID: Int): Builder {
            this.titleTextColor = resID
            return basicSetting()
        }

        fun setPageInfoTextColor(resID: Int): Builder {
            this.pageInfoTextColor = resID
            return basicSetting()
        }

        fun setCountryCodeTextColor(resID: Int): Builder {
            this.countryCodeTextColor = resID
            return basicSetting()
        }

        fun setCountryCodeSeparateLineColor(resID: Int): Builder {
            this.countryCodeSeparateLineColor = resID
            return basicSetting()
        }

        fun setEditTextTitleInfoTextColor(resID: Int): Builder {
            this.editTextTitleInfoTextColor = resID
            return basicSetting()
        }

        fun setEditTextTextColor(resID: Int): Builder {
            this.editTextTextColor = resID
            return basicSetting()
        }

        fun setEditTextHintTextColor(resID: Int): Builder {
            this.editTextHintTextColor = resID
            return basicSetting()
        }

        fun setEditTextBorderColor(resID: Int): Builder {
            this.editTextBorderColor = resID
            return basicSetting()
        }

        fun setEditTextBorderWidth(resID: Int): Builder {
            this.editTextBorderWidth = resID
            return basicSetting()
        }

        fun setEditTextBackgroundColor(resID: Int): Builder {
            this.editTextBackgroundColor = resID
            return basicSetting()
        }

        fun setEditTextInvalidBorderColor(resID: Int): Builder {
            this.editTextInvalidBorderColor = resID
            return basicSetting()
        }

        fun setEditTextInvalidTextColor(resID: Int): Builder {
            this.editTextInvalidTextColor = resID
            return basicSetting()
        }

        /**
         * The deprecated register-button setters write one property straight into the nested
         * builder. setRegisterButtonStyleSettingBuilder passes its argument to update on that same
         * builder, so the nested builder's state depends on every call made so far, in call order.
         */
        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonBackgroundColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonTextColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setEnableTextColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonActiveTextColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setActiveTextColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setRegisterButtonStyleSettingBuilder")
        fun setRegisterButtonUnableTextColor(resID: Int): Builder {
            registerButtonStyleSettingBuilder.setUnableTextColor(resID)
            return basicSetting()
        }

        fun setSeparateLineColor(resID: Int): Builder {
            this.separateLineColor = resID
            return basicSetting()
        }

        fun setSeparateTextColor(resID: Int): Builder {
            this.separateTextColor = resID
            return basicSetting()
        }

        /**
         * Works like the register-button setters, but changes the builder that already holds the
         * secondary background defaults. Calling it replaces the enable color set at field
         * creation.
         */
        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonBackgroundColor(resID: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setEnableBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonActiveColor(resID: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setActiveBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonTextColor(resID: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setEnableTextColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setCellphoneToEmailButtonStyleSettingBuilder")
        fun setCellphoneToEmailButtonActiveTextColor(resID: Int): Builder {
            cellphoneToEmailButtonStyleSettingBuilder.setActiveTextColor(resID)
            return basicSetting()
        }

        /**
         * Only the image ID is stored here; the button's colors come from
         * cellphoneToEmailButtonStyleSettingBuilder.
         */
        fun setCellphoneToEmailButtonImage(resID: Int): Builder {
            this.cellphoneToEmailButtonImage = resID
            return basicSetting()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonBackgroundColor(resID: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setEnableBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonActiveColor(resID: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setActiveBackgroundColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonTextColor(resID: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setEnableTextColor(resID)
            return basicSetting()
        }

        @Deprecated(message = "Use setEmailToCellphoneButtonStyleSettingBuilder")
        fun setEmailToCellphoneButtonActiveTextColor(resID: Int): Builder {
            emailToCellphoneButtonStyleSettingBuilder.setActiveTextColor(resID)
            return basicSetting()
        }

        fun setEmailToCellphoneButtonImage(resID: Int): Builder {
            this.emailToCellphoneButtonImage = resID
            return basicSetting()
        }

        fun setPolicyTextColor(resID: Int): Builder {
            this.policyTextColor = resID
            return basicSetting()
        }

        /**
         * The held builder is not replaced. The caller's builder is handed to its update method,
         * so this field stays the same object that the deprecated setters change.
         */
        fun setRegisterButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            this.registerButtonStyleSettingBuilder.update(builder)
            return basicSetting()
        }

        fun setCellphoneToEmailButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            this.cellphoneToEmailButtonStyleSettingBuilder.update(builder)
            return basicSetting()
        }

        fun setEmailToCellphoneButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            this.emailToCellphoneButtonStyleSettingBuilder.update(builder)
            return basicSetting()
        }

        /**
         * Changes two things together: the guest button's style builder and the guest icon color.
         * For example, true selects the dark guest style and
         * loginlibrary_guest_button_dark_textColor, and false goes back to the light pair that the
         * defaults start with.
         */
        fun setGuestButtonStyle(isDarkStyle: Boolean): Builder {
            guestButtonStyleSettingBuilder.update(ButtonStyleSetting.getGuestStyleBuilder(isDarkStyle))

            guestIconColor = if(isDarkStyle)  R.color.loginlibrary_guest_button_dark_textColor
            else R.color.loginlibrary_guest_button_light_textColor

            return basicSetting()
        }

        /**
         * Stored as a plain flag and written to the parcel as 1 or 0; like the other setters, it
         * also clears the default flag.
         */
        fun setRegisterIsNeedGuest(isNeedGuest: Boolean): Builder {
            this.registerIsNeedGuest = isNeedGuest
            return basicSetting()
        }

        fun setRegistryCellphoneSuggestText(resID: Int): Builder {
            this.registryCellphoneSuggestText = resID
            return basicSetting()
        }

        fun setRegistryCellphoneSuggestTextColor(resID: Int): Builder {
            this.registryCellphoneSuggestTextColor = resID
            return basicSetting()
        }

        /**
         * Any setter call counts as customising, even one that passes the default value. For
         * example, setBackgroundColor(R.color.loginlibrary_normal_backgroundColor) still makes
         * isDefault false.
         */
        private fun basicSetting(): Builder {
            settingIsDefault = false
            return this
        }

        /**
         * The arguments are positional and must follow the constructor's parameter order, because
         * most are Ints and a swap would still compile. The Int values are copied when build()
         * runs, and the four nested builders are built at that moment, so the Builder can be
         * changed and built again.
         */
        fun build(): RegisterStyleSetting =
                RegisterStyleSetting(
                        backgroundColor, titleTextColor, pageInfoTextColor,
                        countryCodeTextColor, countryCodeSeparateLineColor, editTextTitleInfoTextColor,
                        editTextTextColor, editTextHintTextColor, editTextBorderColor, editTextBorderWidth,
                        editTextBackgroundColor, editTextInvalidBorderColor, editTextInvalidTextColor,
                        separateLineColor, separateTextColor, cellphoneToEmailButtonImage, emailToCellphoneButtonImage,
                        guestIconColor, policyTextColor,
                        registerButtonStyleSettingBuilder.build(), cellphoneToEmailButtonStyleSettingBuilder.build(),
                        emailToCellphoneButtonStyleSettingBuilder.build(), guestButtonStyleSettingBuilder.build(),
                        registerIsNeedGuest, registryCellphoneSuggestText, registryCellphoneSuggestTextColor, settingIsDefault

                )
    }
}
