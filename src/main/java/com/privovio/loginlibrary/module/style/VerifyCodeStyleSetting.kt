/*
 * Holds the Android resource IDs (colours, one dimension and one drawable) and two nested
 * ButtonStyleSetting objects that style a verification-code screen, and carries them across a
 * Parcel. Values are set only through Builder, which starts from library defaults. Every setter
 * also clears a flag that build() passes on and isDefault exposes. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, so both lists and build() must
 * change together whenever a field is added.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.loginlibrary.R

/**
 * 驗證碼 style
 *
 * @param titleTextColor 標題文字選色
 * @param backgroundColor 背景顏色
 * @param cellphoneTextColor 驗證碼傳送手機號碼文字顏色
 * @param editTextInputInfoTextColor 輸入驗證碼說明文字顏色
 * @param editTextBackgroundColor 輸入驗證碼框框顏色
 * @param editTextTextColor 輸入文字顏色
 * @param editTextHintTextColor 提示文字顏色
 * @param editTextBorderColor 輸入驗證碼框框邊框顏色
 * @param editTextBorderWidth 輸入驗證碼框框邊框寬度
 * @param resendButtonEnableTextColor 重發驗證碼按鈕文字的顏色
 * @param resendButtonUnableTextColor 重發驗證碼按鈕等待時文字的顏色
 * @param verifySuccessImage 當驗證成功後的提示圖片
 * @param verifySuccessInfoTextColor 當驗證成功後的提示文字顏色
 * @param requestButtonStyleSetting requestButtonStyleSetting
 * @param successAndUseAppButtonStyleSetting successAndUseAppButtonStyleSetting
 * @param settingIsDefault 此設定是否為預設
 */
class VerifyCodeStyleSetting private constructor(
    @ColorRes
    internal val titleTextColor: Int,
    @ColorRes
    internal val backgroundColor: Int,
    @ColorRes
    internal val verifyCodeDurationTextColor: Int,
    @ColorRes
    internal val verifyCodeSendHasDoneInfoTextColor: Int,
    @ColorRes
    internal val cellphoneTextColor: Int,
    @ColorRes
    internal val editTextInputInfoTextColor: Int,
    @ColorRes
    internal val editTextBackgroundColor: Int,
    @ColorRes
    internal val editTextTextColor: Int,
    @ColorRes
    internal val editTextHintTextColor: Int,
    @ColorRes
    internal val editTextBorderColor: Int,
    @DimenRes
    internal val editTextBorderWidth: Int,
    @ColorRes
    internal val resendButtonEnableTextColor: Int,
    @ColorRes
    internal val resendButtonUnableTextColor: Int,
    @DrawableRes
    internal val verifySuccessImage: Int,
    @ColorRes
    internal val verifySuccessInfoTextColor: Int,
    internal val requestButtonStyleSetting: ButtonStyleSetting,
    internal val successAndUseAppButtonStyleSetting: ButtonStyleSetting,
    private val settingIsDefault: Boolean,
) : Parcelable {

    /**
     * Builder
     */
    class Builder {
        /**標題文字選色*/
        @ColorRes
        private var titleTextColor = R.color.loginlibrary_generalTextColor

        /**背景顏色*/
        @ColorRes
        private var backgroundColor = R.color.loginlibrary_normal_backgroundColor

        /**
         * Not described in the class header; its default is the same general text colour resource
         * used for the title.
         */
        @ColorRes
        private var verifyCodeDurationTextColor = R.color.loginlibrary_generalTextColor

        /**
         * Not described in the class header either; its default is also the general text colour
         * resource.
         */
        @ColorRes
        private var verifyCodeSendHasDoneInfoTextColor = R.color.loginlibrary_generalTextColor

        /**
         * Unlike the neighbouring text colours, this default uses a separate account text colour
         * resource.
         */
        @ColorRes
        private var cellphoneTextColor = R.color.loginlibrary_verify_account_textColor

        /**輸入驗證碼說明文字顏色*/
        @ColorRes
        private var editTextInputInfoTextColor = R.color.loginlibrary_generalTextColor

        /**輸入驗證碼框框顏色*/
        @ColorRes
        private var editTextBackgroundColor = android.R.color.white

        /**輸入文字顏色*/
        @ColorRes
        private var editTextTextColor = android.R.color.black

        /**提示文字顏色*/
        @ColorRes
        private var editTextHintTextColor = R.color.loginlibrary_editText_hint_textColor

        /**輸入驗證碼框框邊框顏色*/
        @ColorRes
        private var editTextBorderColor = android.R.color.transparent

        /**輸入驗證碼框框邊框寬度*/
        @DimenRes
        private var editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth

        /**重發驗證碼按鈕文字的顏色*/
        @ColorRes
        private var resendButtonEnableTextColor = R.color.loginlibrary_reSend_verifyCode_textColor

        /**重發驗證碼按鈕等待時文字的顏色*/
        @ColorRes
        private var resendButtonUnableTextColor =
            R.color.loginlibrary_reSend_verifyCode_waiting_textColor

        /**當驗證成功後的提示圖片*/
        @DrawableRes
        private var verifySuccessImage = R.drawable.img_singup_ok

        /**當驗證成功後的提示文字顏色*/
        @ColorRes
        private var verifySuccessInfoTextColor = R.color.loginlibrary_generalTextColor

        /**requestButtonStyleSettingBuilder*/
        private var requestButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

        /**successAndUseAppButtonStyleSettingBuilder*/
        private val successAndUseAppButtonStyleSettingBuilder = ButtonStyleSetting.Builder()

        /**
         * Starts true and is only ever set to false, by baseSetting. Calling any setter clears it,
         * even with the default value. For example,
         * Builder().setTitleTextColor(R.color.loginlibrary_generalTextColor).build() gives
         * isDefault false, although every value equals the default.
         */
        private var settingIsDefault = true

        /**
         * Each plain setter stores the resource ID unchecked and returns baseSetting(), which
         * clears the default flag and hands back this builder so calls can be chained.
         */
        fun setTitleTextColor(@ColorRes resId: Int): Builder {
            titleTextColor = resId
            return baseSetting()
        }

        fun setBackgroundColor(@ColorRes resId: Int): Builder {
            backgroundColor = resId
            return baseSetting()
        }

        /**
         * Like every setter here, a later call replaces an earlier one; the last value before
         * build() wins.
         */
        fun setVerifyCodeDurationTextColor(@ColorRes resId: Int): Builder {
            verifyCodeDurationTextColor = resId
            return baseSetting()
        }

        fun setVerifyCodeSendHasDoneInfoTextColor(@ColorRes resId: Int): Builder {
            verifyCodeSendHasDoneInfoTextColor = resId
            return baseSetting()
        }

        fun setCellphoneTextColor(@ColorRes resId: Int): Builder {
            cellphoneTextColor = resId
            return baseSetting()
        }

        fun setEditTextInputInfoTextColor(@ColorRes resId: Int): Builder {
            editTextInputInfoTextColor = resId
            return baseSetting()
        }


        /**
         * Defaults for the input box come from the platform colours white, black and transparent
         * rather than library resources.
         */
        fun setEditTextBackgroundColor(@ColorRes resId: Int): Builder {
            editTextBackgroundColor = resId
            return baseSetting()
        }


        fun setEditTextTextColor(@ColorRes resId: Int): Builder {
            editTextTextColor = resId
            return baseSetting()
        }

        fun setEditTextHintTextColor(@ColorRes resId: Int): Builder {
            editTextHintTextColor = resId
            return baseSetting()
        }

        fun setEditTextBorderColor(@ColorRes resId: Int): Builder {
            editTextBorderColor = resId
            return baseSetting()
        }

        /**
         * Takes a dimension resource ID, not a pixel value; it is stored as an Int like the colour
         * IDs.
         */
        fun setEditTextBorderWidth(@DimenRes resId: Int): Builder {
            editTextBorderWidth = resId
            return baseSetting()
        }

        fun setResendButtonEnableTextColor(@ColorRes resId: Int): Builder {
            resendButtonEnableTextColor = resId
            return baseSetting()
        }

        fun setResendButtonUnableTextColor(@ColorRes resId: Int): Builder {
            resendButtonUnableTextColor = resId
            return baseSetting()
        }

        /**
         * The deprecated request-button setters change fields of the nested
         * requestButtonStyleSettingBuilder in place. They target the same builder instance that
         * setRequestButtonStyleSettingBuilder passes to update(), so both paths feed the single
         * requestButtonStyleSetting made in build().
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableBackgroundColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveBackgroundColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableBackgroundColor(
                resId
            )
            return baseSetting()
        }

        /**
         * Forwards to setBorderWidth on the nested builder, so the value is a dimension resource
         * ID.
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableBorderWidth(@DimenRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setBorderWidth(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonTextColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setEnableTextColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveTextColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setActiveTextColor(
                resId
            )
            return baseSetting()
        }

        /**
         * This is the last of the seven deprecated request-button setters; each one forwards one
         * value and clears the default flag.
         */
        @Deprecated("Use setRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableTextColor(@ColorRes resId: Int): Builder {
            requestButtonStyleSettingBuilder.setUnableTextColor(
                resId
            )
            return baseSetting()
        }

        /**
         * Takes a drawable resource ID, kept as an Int in the same way as the colour IDs.
         */
        fun setVerifySuccessImage(@DrawableRes resId: Int): Builder {
            verifySuccessImage = resId
            return baseSetting()
        }

        fun setVerifySuccessInfoTextColor(@ColorRes resId: Int): Builder {
            verifySuccessInfoTextColor = resId
            return baseSetting()
        }

        /**
         * The success-button setters forward to successAndUseAppButtonStyleSettingBuilder. Only
         * enable and active background and text colours have deprecated shortcuts here.
         */
        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonColor(@ColorRes resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableBackgroundColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveColor(@ColorRes resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveBackgroundColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonTextColor(@ColorRes resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setEnableTextColor(
                resId
            )
            return baseSetting()
        }

        @Deprecated("Use setSuccessAndUseAppButtonStyleSettingBuilder")
        fun setSuccessAndUseAppButtonActiveTextColor(@ColorRes resId: Int): Builder {
            successAndUseAppButtonStyleSettingBuilder.setActiveTextColor(
                resId
            )
            return baseSetting()
        }

        /**
         * setRequestButtonStyleSettingBuilder
         *
         * @param builder ButtonStyleSetting.Builder
         */
        fun setRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            // The argument is handed to update() on the builder this class already holds; the
            // field keeps its own instance and never stores the argument.
            requestButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        /**
         * setSuccessAndUseAppButtonStyleSettingBuilder
         *
         * @param builder ButtonStyleSetting.Builder
         */
        fun setSuccessAndUseAppButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            // Works like setRequestButtonStyleSettingBuilder, but targets the success button's
            // nested builder.
            successAndUseAppButtonStyleSettingBuilder.update(builder)
            return baseSetting()
        }

        /**
         * baseSetting
         */
        private fun baseSetting() = apply {
            // apply runs the block on this builder and returns it, which gives every setter its
            // chaining return value.
            settingIsDefault = false
        }

        /**
         * build
         */
        fun build() = VerifyCodeStyleSetting(
            titleTextColor = titleTextColor,
            backgroundColor = backgroundColor,
            verifyCodeDurationTextColor = verifyCodeDurationTextColor,
            verifyCodeSendHasDoneInfoTextColor = verifyCodeSendHasDoneInfoTextColor,
            cellphoneTextColor = cellphoneTextColor,
            editTextInputInfoTextColor = editTextInputInfoTextColor,
            editTextBackgroundColor = editTextBackgroundColor,
            editTextTextColor = editTextTextColor,
            editTextHintTextColor = editTextHintTextColor,
            editTextBorderColor = editTextBorderColor,
            editTextBorderWidth = editTextBorderWidth,
            resendButtonEnableTextColor = resendButtonEnableTextColor,
            resendButtonUnableTextColor = resendButtonUnableTextColor,
            verifySuccessImage = verifySuccessImage,
            verifySuccessInfoTextColor = verifySuccessInfoTextColor,
            requestButtonStyleSetting = requestButtonStyleSettingBuilder.build(),
            successAndUseAppButtonStyleSetting = successAndUseAppButtonStyleSettingBuilder.build(),
            settingIsDefault = settingIsDefault
        )
    }

    /**
     * Reads fifteen Ints in constructor order, from titleTextColor to verifySuccessInfoTextColor,
     * then the two button settings, then the flag. A null button setting is replaced by a freshly
     * built default ButtonStyleSetting. The flag reads true only for exactly 1.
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
        parcel.readInt(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readParcelable(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt() == 1
    )

    /**
     * The order must match the Parcel constructor one to one. If one field moves, every later read
     * gets the wrong resource ID without any error being raised.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(verifyCodeDurationTextColor)
        parcel.writeInt(verifyCodeSendHasDoneInfoTextColor)
        parcel.writeInt(cellphoneTextColor)
        parcel.writeInt(editTextInputInfoTextColor)
        parcel.writeInt(editTextBackgroundColor)
        parcel.writeInt(editTextTextColor)
        parcel.writeInt(editTextHintTextColor)
        parcel.writeInt(editTextBorderColor)
        // The dimension resource ID is written as a plain Int, just like the colour IDs around it.
        parcel.writeInt(editTextBorderWidth)
        parcel.writeInt(resendButtonEnableTextColor)
        parcel.writeInt(resendButtonUnableTextColor)
        parcel.writeInt(verifySuccessImage)
        parcel.writeInt(verifySuccessInfoTextColor)
        // Nested settings are written with flags 0, and the constructor reads them back with
        // ButtonStyleSetting's own class loader.
        parcel.writeParcelable(requestButtonStyleSetting, 0)
        parcel.writeParcelable(successAndUseAppButtonStyleSetting, 0)
        // The Boolean is encoded as 1 or 0, matched by the readInt() == 1 check in the Parcel
        // constructor.
        parcel.writeInt(if (settingIsDefault) 1 else 0)
    }

    /**
     * isDefault
     */
    internal val isDefault: Boolean get() = settingIsDefault

    /**
     * 0 declares that the flattened form has no special object kinds such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VerifyCodeStyleSetting> {
            // Delegates to the Parcel constructor, so reading order is defined in one place.
            override fun createFromParcel(parcel: Parcel): VerifyCodeStyleSetting {
                return VerifyCodeStyleSetting(parcel)
            }

            // Returns an array of the given size with every slot null, as the Creator contract
            // allows.
            override fun newArray(size: Int): Array<VerifyCodeStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
