/*
 * Holds the resource IDs that style the visitor registration flow's verification-code screen, plus
 * two nested ButtonStyleSetting values for its request button and its success and use-app button.
 * Instances come only from the nested Builder or from a Parcel, because the primary constructor is
 * private. The Builder starts with library resource defaults, and each setter overwrites one value
 * and marks the result as customized. build() takes a snapshot of the current values.
 * writeToParcel and the Parcel constructor must keep the same field order so the object survives
 * being passed between Android components.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.privovio.loginlibrary.R

/**
 * 創見用戶註冊，驗證碼畫面樣式
 */
internal class VisitRegisterVerifyCodeStyleSetting private constructor(
    internal val titleTextColor: Int,
    internal val backgroundColor: Int,
    internal val verifyCodeSendHasDoneInfoTextColor: Int,
    internal val cellphoneTextColor: Int,
    internal val editTextInputInfoTextColor: Int,
    internal val editTextBackgroundColor: Int,
    internal val editTextTextColor: Int,
    internal val editTextHintTextColor: Int,
    internal val editTextBorderColor: Int,
    internal val editTextBorderWidth: Int,
    internal val resendButtonEnableTextColor: Int,
    internal val resendButtonUnableTextColor: Int,
    internal val verifySuccessImage: Int,
    internal val verifySuccessInfoTextColor: Int,
    internal val requestButtonStyleSetting: ButtonStyleSetting,
    internal val successAndUseAppButtonStyleSetting: ButtonStyleSetting,
    private val settingIsDefault: Boolean
) : Parcelable {

    /**
     * Reads the parcel in exactly the order writeToParcel writes it: fourteen ints, then the two
     * button settings, then the default flag. Adding or swapping a field on only one side shifts
     * every later value. If a nested button setting reads back as null, a fresh
     * ButtonStyleSetting.Builder().build() takes its place, so the non-null properties always get
     * a value. The flag becomes true only when the stored int is exactly 1.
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
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader) ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader) ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt() == 1
    ) {
    }

    /**
     * Read-only view of the private flag. It is true only when the Builder that produced this
     * object never had a setter called, even a setter that passed the default value.
     */
    internal val isDefault: Boolean
        get() {
            return settingIsDefault
        }

    /**
     * Writes values in the same order the Parcel constructor reads them. The fourteen plain ints
     * are resource IDs, not resolved colors or pixel sizes, so they are resolved against resources
     * wherever the settings are used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(verifyCodeSendHasDoneInfoTextColor)
        parcel.writeInt(cellphoneTextColor)
        parcel.writeInt(editTextInputInfoTextColor)
        parcel.writeInt(editTextBackgroundColor)
        parcel.writeInt(editTextTextColor)
        parcel.writeInt(editTextHintTextColor)
        parcel.writeInt(editTextBorderColor)
        parcel.writeInt(editTextBorderWidth)
        parcel.writeInt(resendButtonEnableTextColor)
        parcel.writeInt(resendButtonUnableTextColor)
        parcel.writeInt(verifySuccessImage)
        parcel.writeInt(verifySuccessInfoTextColor)
        // Both nested settings are written with flags 0 rather than with the flags passed into
        // this method.
        parcel.writeParcelable(requestButtonStyleSetting,0)
        parcel.writeParcelable(successAndUseAppButtonStyleSetting,0)
        // The boolean is stored as 1 or 0 because only ints are written here. The reader treats
        // any value other than 1 as false.
        parcel.writeInt(if (settingIsDefault) 1 else 0)
    }

    /**
     * Reports no special contents such as file descriptors for this parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> =
            object : Parcelable.Creator<VisitRegisterVerifyCodeStyleSetting> {

                override fun createFromParcel(parcel: Parcel): VisitRegisterVerifyCodeStyleSetting {
                    return VisitRegisterVerifyCodeStyleSetting(parcel)
                }

                // Returns an array of nulls of the requested size for the framework to fill.
                override fun newArray(size: Int): Array<VisitRegisterVerifyCodeStyleSetting?> {
                    return arrayOfNulls(size)
                }
            }

    }

    /**
     * Collects resource IDs, starting from library defaults, and produces settings objects whose
     * properties are all read-only. Each setter returns this Builder so calls can be chained.
     * Every setter ends in baseSetting, so any call at all marks the built result as non-default.
     */
    class Builder {
        @ColorRes
        private var titleTextColor = R.color.visit_bind_generalTextColor

        @ColorRes
        private var backgroundColor = R.color.visit_bind_normal_backgroundColor

        @ColorRes
        private var verifyCodeSendHasDoneInfoTextColor = R.color.visit_bind_generalTextColor

        @ColorRes
        private var cellphoneTextColor = R.color.visit_bind_verify_account_textColor

        @ColorRes
        private var editTextInputInfoTextColor = R.color.visit_bind_generalTextColor

        /**
         * These defaults use platform colors rather than library colors: a white input background,
         * black input text and, a few fields below, a transparent border.
         */
        @ColorRes
        private var editTextBackgroundColor = android.R.color.white
        @ColorRes
        private var editTextTextColor = android.R.color.black

        @ColorRes
        private var editTextHintTextColor = R.color.visit_bind_editText_hint_textColor

        @ColorRes
        private var editTextBorderColor = android.R.color.transparent

        /**
         * Holds a dimension resource ID rather than a pixel value, so it is stored and parceled
         * the same way as the color IDs.
         */
        @DimenRes
        private var editTextBorderWidth = R.dimen.visit_bind_editText_borderWidth

        @ColorRes
        private var resendButtonEnableTextColor = R.color.visit_bind_reSend_verifyCode_textColor

        @ColorRes
        private var resendButtonUnableTextColor = R.color.visit_bind_reSend_verifyCode_waiting_textColor

        /**
         * Drawable resource ID for the image shown on verification success.
         */
        @DrawableRes
        private var verifySuccessImage = R.drawable.img_singup_ok

        @ColorRes
        private var verifySuccessInfoTextColor = R.color.visit_bind_generalTextColor

        /**
         * The request button's appearance is gathered in a nested builder. Both the deprecated
         * per-property setters and setRequestButtonStyleSettingBuilder change this same object,
         * and build() turns it into a ButtonStyleSetting only at the end.
         */
        private var requestButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

        /**
         * Plays the same role for the success and use-app button. It is declared val, so this
         * builder object stays the same for the whole life of the Builder.
         */
        private val successAndUseAppButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

        /**
         * Starts true and only ever changes to false, inside baseSetting, with no way back on the
         * same Builder. Example: Builder().build().isDefault is true, while
         * Builder().setTitleTextColor(R.color.visit_bind_generalTextColor).build().isDefault is
         * false, even though the color did not change.
         */
        private var settingIsDefault = true

        /**
         * Like every plain setter below, it stores the ID without any check and then returns
         * through baseSetting.
         */
        fun setTitleTextColor(@ColorRes resId: Int): Builder {
            this.titleTextColor = resId
            return baseSetting()
        }

        fun setBackgroundColor(@ColorRes resId: Int): Builder {
            this.backgroundColor = resId
            return baseSetting()
        }

        fun setVerifyCodeSendHasDoneInfoTextColor(@ColorRes resId: Int): Builder {
            this.verifyCodeSendHasDoneInfoTextColor = resId
            return baseSetting()
        }

        fun setCellphoneTextColor(@ColorRes resId: Int): Builder {
            this.cellphoneTextColor = resId
            return baseSetting()
        }

        fun setEditTextInputInfoTextColor(@ColorRes resId: Int): Builder {
            this.editTextInputInfoTextColor = resId
            return baseSetting()
        }

        fun setEditTextBackgroundColor(@ColorRes resId: Int): Builder {
            this.editTextBackgroundColor = resId
            return baseSetting()
        }

        fun setEditTextTextColor(@ColorRes resId: Int): Builder {
            this.editTextTextColor = resId
            return baseSetting()
        }
        fun setEditTextHintTextColor(@ColorRes resId: Int): Builder {
            this.editTextHintTextColor = resId
            return baseSetting()
        }

        fun setEditTextBorderColor(@ColorRes resId: Int): Builder {
            this.editTextBorderColor = resId
            return baseSetting()
        }

        fun setEditTextBorderWidth(@DimenRes resId: Int): Builder {
            this.editTextBorderWidth = resId
            return baseSetting()
        }

        fun setResendButtonEnableTextColor(@ColorRes resId: Int): Builder {
            this.resendButtonEnableTextColor = resId
            return baseSetting()
        }

        fun setResendButtonUnableTextColor(@ColorRes resId: Int): Builder {
            this.resendButtonUnableTextColor = resId
            return baseSetting()
        }

        /**
         * 下一步按鈕可點擊狀態的底色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonColor(@ColorRes resId: Int): Builder {
            // Forwards the value to the nested request button builder instead of a field of this
            // class, so it ends up inside requestButtonStyleSetting when build() runs.
            this.requestButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕動作中狀態的底色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveColor(@ColorRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕非可點擊狀態的底色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableColor(@ColorRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setUnableBackgroundColor(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕的框線大小(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableBorderWidth(@DimenRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setBorderWidth(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕可點擊狀態的文字顏色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonTextColor(@ColorRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setEnableTextColor(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕動作中狀態的文字顏色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveTextColor(@ColorRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setActiveTextColor(resId)
            return baseSetting()
        }

        /**
         * 下一步按鈕非可點擊狀態的文字顏色(使用 setRequestButtonStyleSettingBuilder)
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableTextColor(@ColorRes resId: Int): Builder {
            this.requestButtonStyleSettingBuilder.setUnableTextColor(resId)
            return baseSetting()
        }

        fun setVerifySuccessImage(@DrawableRes resId: Int): Builder {
            this.verifySuccessImage = resId
            return baseSetting()
        }

        fun setVerifySuccessInfoTextColor(@ColorRes resId: Int): Builder {
            this.verifySuccessInfoTextColor = resId
            return baseSetting()
        }

        /**
         * 成功和開始使用（去登入）按鈕可點擊狀態的底色(使用 setSuccessAndUseAppButtonStyleSettingBuilder)
         */
        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonColor(@ColorRes resId: Int): Builder {
            // Forwards to the success button's nested builder. This group has no unable-state
            // setters, so those states keep whatever that nested builder already holds.
            this.successAndUseAppButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return baseSetting()
        }
        /**
         * 成功和開始使用（去登入）按鈕動作中狀態的底色(使用 setSuccessAndUseAppButtonStyleSettingBuilder)
         */
        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveColor(@ColorRes resId: Int): Builder {
            this.successAndUseAppButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return baseSetting()
        }
        /**
         * 成功和開始使用（去登入）按鈕可點擊狀態的文字顏色(使用 setSuccessAndUseAppButtonStyleSettingBuilder)
         */
        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonTextColor(@ColorRes resId: Int): Builder {
            this.successAndUseAppButtonStyleSettingBuilder.setEnableTextColor(resId)
            return baseSetting()
        }

        /**
         * 成功和開始使用（去登入）按鈕動作中狀態的文字顏色(使用 setSuccessAndUseAppButtonStyleSettingBuilder)
         */
        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveTextColor(@ColorRes resId: Int): Builder {
            this.successAndUseAppButtonStyleSettingBuilder.setActiveTextColor(resId)
            return baseSetting()
        }
        /**
         * Hands the given builder to update on the internal request button builder instead of
         * replacing it. The deprecated setters act on that same internal instance, so mixing both
         * styles applies changes to one object in call order.
         */
        fun setRequestButtonStyleSettingBuilder(
            builder: ButtonStyleSetting.Builder
        ): Builder {
            requestButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        fun setSuccessAndUseAppButtonStyleSettingBuilder(
            builder: ButtonStyleSetting.Builder
        ): Builder {
            successAndUseAppButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        /**
         * Shared ending of every setter: it clears the default flag and returns this for chaining.
         */
        private fun baseSetting(): Builder {
            this.settingIsDefault = false
            return this
        }

        /**
         * Builds both nested button settings from their builders as they stand now and copies the
         * current IDs. The Builder stays usable afterwards. Calling build() again after more
         * setters gives a new object with the newer values and the default flag as it stands at
         * that point.
         */
        fun build(): VisitRegisterVerifyCodeStyleSetting {
            return VisitRegisterVerifyCodeStyleSetting(
                titleTextColor = this.titleTextColor,
                backgroundColor = this.backgroundColor,
                verifyCodeSendHasDoneInfoTextColor = this.verifyCodeSendHasDoneInfoTextColor,
                cellphoneTextColor = this.cellphoneTextColor,
                editTextInputInfoTextColor = this.editTextInputInfoTextColor,
                editTextBackgroundColor = this.editTextBackgroundColor,
                editTextTextColor = this.editTextTextColor,
                editTextHintTextColor = this.editTextHintTextColor,
                editTextBorderColor = this.editTextBorderColor,
                editTextBorderWidth = this.editTextBorderWidth,
                resendButtonEnableTextColor = this.resendButtonEnableTextColor,
                resendButtonUnableTextColor = this.resendButtonUnableTextColor,
                verifySuccessImage = this.verifySuccessImage,
                verifySuccessInfoTextColor = this.verifySuccessInfoTextColor,
                requestButtonStyleSetting = requestButtonStyleSettingBuilder.build(),
                successAndUseAppButtonStyleSetting = successAndUseAppButtonStyleSettingBuilder.build(),
                settingIsDefault = this.settingIsDefault
            )
        }
    }
}
