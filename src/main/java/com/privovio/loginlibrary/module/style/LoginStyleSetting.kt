/*
 * Holds the resource IDs and flags that style the login page and the first-use page. A Builder
 * produces it, and it travels between Android components as a Parcelable. The Builder starts from
 * library resource defaults; each setter changes one value, and most also mark the result as
 * customised through baseSetting. build() takes a snapshot of the current values, including
 * freshly built ButtonStyleSetting objects from the two nested builders. The private Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, so the two must
 * always change together.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.loginlibrary.R

/**
 * Every property is a val and the constructor is private, so instances come only from
 * Builder.build() or from CREATOR reading a Parcel. Each Int holds a resource ID matching the
 * annotation on the Builder field that feeds it; editTextBorderWidth is the ID of a dimension
 * resource, not a width in pixels.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "DeprecatedCallableAddReplaceWith")
class LoginStyleSetting private constructor(
        internal val backgroundImgResId: Int,
        internal val topBackgroundImgResId: Int,
        internal val topAppLogoImgResId: Int,
        internal val editTextBackgroundColor: Int,

        internal val editTextTextColor: Int,
        internal val editTextHintColorLogin: Int,
        internal val editTextBorderColor: Int,
        internal val editTextBorderWidth: Int,

        internal val editTextLoginAccountStartNoInputDrawable: Int,
        internal val editTextLoginAccountStartActiveDrawable: Int,
        internal val editTextLoginPasswordStartNoInputDrawable: Int,
        internal val editTextLoginPasswordStartActiveDrawable: Int,


        internal val forgotPasswordTextColor: Int,
        internal val registryTextColor: Int,
        internal val rememberTextColor: Int,

        internal val loginRememberPasswordSwitchOnBackground: Int,
        internal val loginRememberPasswordSwitchOffBackground: Int,

        internal val operationAreaBackgroundColor: Int,
        internal val pageCanClose: Boolean,
        internal val pageCloseIconDrawable: Int,

        internal val loginRequestButtonStyleSetting: ButtonStyleSetting,

        internal val firstUseBackgroundResId: Int,
        internal val firstUseTopLogoImg: Int,
        internal val firstUseButtonStyleSetting: ButtonStyleSetting,
        internal val firstUseHasAccountTextColor: Int,
        internal val firstUseCanClose: Boolean,
        internal val firstUsePageCloseIconDrawable: Int,

        private val settingIsDefault: Boolean) : Parcelable {

    // True only when the Builder that made this never ran a setter that calls baseSetting. It
    // survives parceling as the last int written.
    internal val isDefault: Boolean
        get() = settingIsDefault

    // Reads 28 values in the same sequence writeToParcel writes them: 18 ints, the pageCanClose
    // flag, the close icon, the login button setting, two ints, the first-use button setting, one
    // int, the firstUseCanClose flag, one int and the default flag. A flag comes back true only
    // when the stored value is 1. A null nested ButtonStyleSetting is replaced by one built from a
    // fresh ButtonStyleSetting.Builder, so neither button field is null after unparceling.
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
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable<ButtonStyleSetting>(ButtonStyleSetting::class.java.classLoader)
            ?: ButtonStyleSetting.Builder().build(),
        parcel.readInt(),
        parcel.readInt() == 1,
        parcel.readInt(),
        parcel.readInt() == 1) {
    }

    // With a null parcel every safe call is skipped and nothing is written. Booleans are stored as
    // 1 or 0 because only ints and parcelables are written. Adding, removing or reordering a line
    // here without mirroring it in the Parcel constructor shifts every later read onto the wrong
    // field.
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(backgroundImgResId)
        parcel?.writeInt(topBackgroundImgResId)
        parcel?.writeInt(topAppLogoImgResId)
        parcel?.writeInt(editTextBackgroundColor)
        parcel?.writeInt(editTextTextColor)
        parcel?.writeInt(editTextHintColorLogin)
        parcel?.writeInt(editTextBorderColor)
        parcel?.writeInt(editTextBorderWidth)
        parcel?.writeInt(editTextLoginAccountStartNoInputDrawable)
        parcel?.writeInt(editTextLoginAccountStartActiveDrawable)
        parcel?.writeInt(editTextLoginPasswordStartNoInputDrawable)
        parcel?.writeInt(editTextLoginPasswordStartActiveDrawable)
        parcel?.writeInt(forgotPasswordTextColor)
        parcel?.writeInt(registryTextColor)
        parcel?.writeInt(rememberTextColor)
        parcel?.writeInt(loginRememberPasswordSwitchOnBackground)
        parcel?.writeInt(loginRememberPasswordSwitchOffBackground)
        parcel?.writeInt(operationAreaBackgroundColor)
        parcel?.writeInt(if (pageCanClose) 1 else 0)
        parcel?.writeInt(pageCloseIconDrawable)
        // Nested parcelables are written with flag 0; the Parcel constructor reads them back using
        // ButtonStyleSetting's class loader.
        parcel?.writeParcelable(loginRequestButtonStyleSetting, 0)
        parcel?.writeInt(firstUseBackgroundResId)
        parcel?.writeInt(firstUseTopLogoImg)
        parcel?.writeParcelable(firstUseButtonStyleSetting, 0)
        parcel?.writeInt(firstUseHasAccountTextColor)
        parcel?.writeInt(if (firstUseCanClose) 1 else 0)
        parcel?.writeInt(firstUsePageCloseIconDrawable)
        parcel?.writeInt(if (settingIsDefault) 1 else 0)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginStyleSetting> = object : Parcelable.Creator<LoginStyleSetting> {
            // Delegates to the private Parcel constructor, which code in the companion object is
            // allowed to call.
            override fun createFromParcel(source: Parcel): LoginStyleSetting {
                return LoginStyleSetting(source)
            }

            // Every slot starts as null, matching the nullable element type.
            override fun newArray(size: Int): Array<LoginStyleSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Mutable and fluent: each setter returns the same Builder. build() can be called repeatedly,
    // and each call copies the current state into a new LoginStyleSetting.
    class Builder {
        private var firstUseCanClose = false
        @DrawableRes private var pageCloseIconDrawable: Int = R.drawable.icon_close
        private var pageCanClose: Boolean = false
        /**
         * Starts true and is cleared only by baseSetting. setFirstUseCanClose,
         * setFirstUsePageCloseIconDrawable and the deprecated no-op setters return without calling
         * it, so they leave this flag unchanged.
         */
        private var settingIsDefault: Boolean = true


        @DrawableRes
        private var backgroundImgResId: Int = R.drawable.shape_login_page_background
        /**
         * Annotated as a colour resource with a transparent default. Only setTopForegroundImgResId
         * changes it.
         */
        @ColorRes
        private var topBackgroundImgResId: Int = android.R.color.transparent
        @DrawableRes
        private var topAppLogoImgResId: Int = R.drawable.img_login_top_custom_logo

        @ColorRes
        private var editTextBackgroundColor: Int = R.color.loginlibrary_login_editText_backgroundColor

        @ColorRes
        private var editTextTextColor = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var editTextHintColorLogin = R.color.loginlibrary_login_editText_hintColor
        @ColorRes
        private var editTextBorderColor = android.R.color.transparent
        /**
         * Holds the ID of a dimension resource, not a pixel count.
         */
        @DimenRes
        private var editTextBorderWidth: Int = R.dimen.loginlibrary_editText_borderWidth

        @DrawableRes
        private var editTextLoginAccountStartNoInputDrawable: Int = R.drawable.icon_login_person
        @DrawableRes
        private var editTextLoginAccountStartActiveDrawable: Int = R.drawable.icon_login_person_active
        @DrawableRes
        private var editTextLoginPasswordStartNoInputDrawable: Int = R.drawable.icon_login_key
        @DrawableRes
        private var editTextLoginPasswordStartActiveDrawable: Int = R.drawable.icon_login_key_active

        @ColorRes
        private var forgotPasswordTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var registryTextColor: Int = R.color.loginlibrary_generalTextColor
        @ColorRes
        private var rememberTextColor: Int = R.color.loginlibrary_generalTextColor

        @DrawableRes
        private var loginRememberPasswordSwitchOnBackground: Int = R.drawable.btn_login_switchon
        @DrawableRes
        private var loginRememberPasswordSwitchOffBackground: Int = R.drawable.btn_login_switchoff

        @ColorRes
        private var operationAreaBackgroundColor: Int = R.color.loginlibrary_login_operation_area_backgroundColor

        @DrawableRes
        private var firstUseBackgroundResId: Int = R.color.loginlibrary_first_use_backgroundColor
        @DrawableRes
        private var firstUseTopLogoImg: Int = R.drawable.img_signin_logo
        @ColorRes
        private var firstUseHasAccountTextColor: Int = R.color.loginlibrary_generalTextColor
        @DrawableRes
        private var firstUsePageCloseIconDrawable: Int = R.drawable.icon_close

        /**
         * Starts from ButtonStyleSetting.Builder's own defaults, unlike the login request builder
         * below.
         */
        private val firstUseButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()

        /**
         * Preset with library colours for the enable, active and unable states.
         * setLoginRequestButtonStyleSettingBuilder and the deprecated setRequestButton setters all
         * act on this same instance, so their effects combine in call order. The builder becomes a
         * ButtonStyleSetting only inside build().
         */
        private val loginRequestButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()
                .setEnableBackgroundColor(R.color.loginlibrary_login_sendRequest_button_enable_color)
                .setActiveBackgroundColor(R.color.loginlibrary_login_sendRequest_button_active_color)
                .setEnableTextColor(R.color.loginlibrary_generalTextColor)
                .setActiveTextColor(R.color.loginlibrary_generalTextColor)
                .setUnableTextColor(R.color.loginlibrary_login_sendRequest_unable_textColor)
                .setUnableBorderColor(R.color.loginlibrary_login_sendRequest_unable_borderColor)

        /**
         * Like every setter from here through setOperationBackgroundColor, it stores the value and
         * returns through baseSetting, which clears settingIsDefault.
         */
        fun setEditTextHintColorLogin(@ColorRes editTextHintColorLogin: Int): Builder {
            this.editTextHintColorLogin = editTextHintColorLogin
            return this.baseSetting()
        }

        fun setEditTextLoginAccountStartNoInputDrawable(@DrawableRes resId: Int): Builder {
            this.editTextLoginAccountStartNoInputDrawable = resId;
            return baseSetting()
        }

        fun setEditTextLoginAccountStartActiveDrawable(@DrawableRes resId: Int): Builder {
            this.editTextLoginAccountStartActiveDrawable = resId;
            return baseSetting()
        }

        fun setEditTextLoginPasswordStartNoInputDrawable(@DrawableRes resId: Int): Builder {
            this.editTextLoginPasswordStartNoInputDrawable = resId;
            return baseSetting()
        }

        fun setEditTextLoginPasswordStartActiveDrawable(@DrawableRes resId: Int): Builder {
            this.editTextLoginPasswordStartActiveDrawable = resId;
            return baseSetting()
        }

        fun setForgotPasswordTextColor(@ColorRes resId: Int): Builder {
            forgotPasswordTextColor = resId
            return this.baseSetting()
        }

        fun setRegistryTextColor(@ColorRes resId: Int): Builder {
            registryTextColor = resId
            return this.baseSetting()
        }

        fun setRememberTextColor(@ColorRes resId: Int): Builder {
            rememberTextColor = resId
            return this.baseSetting()
        }

        fun setLoginRememberPasswordSwitchOnBackground(@DrawableRes resId: Int): Builder {
            loginRememberPasswordSwitchOnBackground = resId
            return this.baseSetting()
        }

        fun setLoginRememberPasswordSwitchOffBackground(@DrawableRes resId: Int): Builder {
            loginRememberPasswordSwitchOffBackground = resId
            return this.baseSetting()
        }

        fun setEditTextTextColor(@ColorRes resId: Int): Builder {
            this.editTextTextColor = resId
            return baseSetting()
        }

        fun setEditTextBackgroundColor(@ColorRes resId: Int): Builder {
            this.editTextBackgroundColor = resId
            return baseSetting()
        }

        fun setTopAppLogoImgResId(@DrawableRes resId: Int): Builder {
            this.topAppLogoImgResId = resId
            return this.baseSetting()
        }

        /**
         * Despite its name, this sets topBackgroundImgResId, the value build() passes on as the
         * top background.
         */
        fun setTopForegroundImgResId(@ColorRes resId: Int): Builder {
            this.topBackgroundImgResId = resId
            return this.baseSetting()
        }

        fun setBackgroundImgResId(@DrawableRes resId: Int): Builder {
            this.backgroundImgResId = resId
            return this.baseSetting()
        }

        /**
         * Like the other deprecated request button setters, it edits one value on
         * loginRequestButtonStyleSettingBuilder in place. A later
         * setLoginRequestButtonStyleSettingBuilder call goes through update on that same builder
         * and so acts after it.
         */
        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonColor(@ColorRes resId: Int): Builder {
            this.loginRequestButtonStyleSettingBuilder.setEnableBackgroundColor(resId)
            return baseSetting()
        }

        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveColor(@ColorRes resId: Int): Builder {
            this.loginRequestButtonStyleSettingBuilder.setActiveBackgroundColor(resId)
            return baseSetting()
        }

        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableColor(@ColorRes resId: Int): Builder {
            // Changes the unable border colour of the login request button, not a background
            // colour.
            this.loginRequestButtonStyleSettingBuilder.setUnableBorderColor(resId)
            return baseSetting()
        }

        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonTextColor(@ColorRes resId: Int): Builder {
            this.loginRequestButtonStyleSettingBuilder.setEnableTextColor(resId)
            return baseSetting()
        }

        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonActiveTextColor(@ColorRes resId: Int): Builder {
            this.loginRequestButtonStyleSettingBuilder.setActiveTextColor(resId)
            return baseSetting()
        }

        @Deprecated(message = "Use setLoginRequestButtonStyleSettingBuilder")
        fun setRequestButtonUnableTextColor(@ColorRes resId: Int): Builder {
            this.loginRequestButtonStyleSettingBuilder.setUnableTextColor(resId)
            return baseSetting()
        }

        fun setOperationBackgroundColor(@ColorRes resId: Int): Builder {
            this.operationAreaBackgroundColor = resId
            return baseSetting()
        }

        /**
         * Order matters with setPageCloseIconDrawable, which forces this flag to true.
         * setPageCloseIconDrawable(x) followed by setPageCanClose(false) ends with the flag false
         * and icon x; the reverse order ends with it true.
         */
        fun setPageCanClose(ifCan: Boolean): Builder {
            this.pageCanClose = ifCan
            return baseSetting()
        }

        /**
         * Also turns pageCanClose on, so choosing an icon alone is enough to enable closing the
         * page.
         */
        fun setPageCloseIconDrawable(@DrawableRes resId: Int): Builder {
            this.pageCloseIconDrawable = resId
            this.pageCanClose = true
            return this.baseSetting()
        }

        fun setEditTextBorderColor(@ColorRes resId: Int): Builder {
            this.editTextBorderColor = resId
            return this.baseSetting()
        }

        fun setEditTextBorderWidth(@DimenRes resId: Int): Builder {
            this.editTextBorderWidth = resId
            return this.baseSetting()
        }

        /**
         * The passed builder is not kept. It is handed to update on the builder this class already
         * holds, and build() later turns that held builder into the login request button setting.
         */
        fun setLoginRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {
            this.loginRequestButtonStyleSettingBuilder.update(builder)
            return this.baseSetting()
        }

        /**
         * 不使用了 20190724
         */
        @Deprecated(message = "Non use 20190724",
                replaceWith = ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder"))
        /**
         * Ignores resId, changes no field and does not call baseSetting, so isDefault is
         * unaffected. The other deprecated setters down to setRegistryButtonStyleSettingBuilder
         * behave the same way and only return this.
         */
        fun setDivideLineColor(@ColorRes resId: Int): Builder {

            return this
        }

        /**
         * 不使用了 20190724
         */
        @Deprecated(message = "Non use 20190724",
                replaceWith = ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder"))
        fun setDivideLineTextColor(@ColorRes resId: Int): Builder {

            return this
        }

        /**
         * 不使用了 20190724
         */
        @Deprecated(message = "Non use 20190724",
                replaceWith = ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder"))
        fun setRegistryButtonActiveColor(@ColorRes resId: Int): Builder {

            return this
        }

        /**
         * 不使用了 20190724
         */
        @Deprecated(message = "Non use 20190724",
                replaceWith = ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder"))
        fun setRegistryButtonColor(@ColorRes resId: Int): Builder {

            return this
        }

        /**
         * 不使用了 20190724
         */
        @Deprecated(message = "Non use 20190724",
                replaceWith = ReplaceWith("this", "com.privovio.loginlibrary.module.style.LoginStyleSetting.Builder"))
        fun setRegistryButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder): Builder {

            return this
        }

        fun setFirstUseBackgroundResId(@DrawableRes resId: Int): Builder {
            this.firstUseBackgroundResId = resId
            return this.baseSetting()
        }

        fun setFirstUseTopLogoImg(@DrawableRes resId: Int): Builder {
            this.firstUseTopLogoImg = resId
            return this.baseSetting()
        }

        /**
         * Follows the same pattern as the login request button: the argument goes through update
         * into the held first-use builder, which is built only in build().
         */
        fun setFirstUseButtonStyleSetting(builder: ButtonStyleSetting.Builder): Builder {
            this.firstUseButtonStyleSettingBuilder.update(builder)
            return this.baseSetting()
        }

        fun setFirstUseHasAccountTextColor(@ColorRes resId: Int): Builder {
            this.firstUseHasAccountTextColor = resId
            return this.baseSetting()
        }

        /**
         * Returns this directly without calling baseSetting, so a Builder changed only here still
         * builds with isDefault true.
         */
        fun setFirstUseCanClose(canClose: Boolean): Builder {
            this.firstUseCanClose = canClose
            return this
        }

        /**
         * Also enables closing for the first-use page. As with setPageCloseIconDrawable, a later
         * setFirstUseCanClose(false) turns it off again. This setter also skips baseSetting.
         */
        fun setFirstUsePageCloseIconDrawable(@DrawableRes resId: Int): Builder {
            this.firstUseCanClose = true
            this.firstUsePageCloseIconDrawable = resId
            return this
        }

        /**
         * Shared ending for most setters: it records that the caller customised something, then
         * returns this for chaining.
         */
        private fun baseSetting(): Builder {
            settingIsDefault = false
            return this;
        }

        /**
         * Passes every current field by name and calls build() on both nested ButtonStyleSetting
         * builders at this point. The Int and Boolean values are copied, so changing the Builder
         * afterwards leaves those fields of an already built LoginStyleSetting as they were.
         */
        fun build(): LoginStyleSetting {
            return LoginStyleSetting(
                    backgroundImgResId = backgroundImgResId,
                    topBackgroundImgResId = topBackgroundImgResId,
                    topAppLogoImgResId = topAppLogoImgResId,
                    editTextBackgroundColor = editTextBackgroundColor,

                    editTextTextColor = editTextTextColor,
                    editTextHintColorLogin = editTextHintColorLogin,
                    editTextBorderColor = editTextBorderColor,
                    editTextBorderWidth = editTextBorderWidth,

                    editTextLoginAccountStartNoInputDrawable = editTextLoginAccountStartNoInputDrawable,
                    editTextLoginAccountStartActiveDrawable = editTextLoginAccountStartActiveDrawable,
                    editTextLoginPasswordStartNoInputDrawable = editTextLoginPasswordStartNoInputDrawable,
                    editTextLoginPasswordStartActiveDrawable = editTextLoginPasswordStartActiveDrawable,

                    forgotPasswordTextColor = forgotPasswordTextColor,
                    registryTextColor = registryTextColor,
                    rememberTextColor = rememberTextColor,
                    loginRememberPasswordSwitchOnBackground = loginRememberPasswordSwitchOnBackground,
                    loginRememberPasswordSwitchOffBackground = loginRememberPasswordSwitchOffBackground,

                    operationAreaBackgroundColor = operationAreaBackgroundColor,
                    pageCanClose = pageCanClose,
                    pageCloseIconDrawable = pageCloseIconDrawable,
                    loginRequestButtonStyleSetting = this.loginRequestButtonStyleSettingBuilder.build(),
                    firstUseBackgroundResId = firstUseBackgroundResId,
                    firstUseTopLogoImg = firstUseTopLogoImg,
                    firstUseButtonStyleSetting = firstUseButtonStyleSettingBuilder.build(),
                    firstUseHasAccountTextColor = firstUseHasAccountTextColor,
                    firstUseCanClose = firstUseCanClose,
                    firstUsePageCloseIconDrawable = firstUsePageCloseIconDrawable,
                    settingIsDefault = settingIsDefault
            )
        }
    }
}
