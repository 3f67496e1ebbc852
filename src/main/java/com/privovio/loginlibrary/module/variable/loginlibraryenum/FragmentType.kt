/*
 * Lists the library's pages. Each page pairs a numeric value with, through IInformation, a way to
 * build its Fragment and a tag string that identifies it. Values run from 1 for LOGIN to 5 for
 * FIRST_USE.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.view.first.FirstUseFragment
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment

/**
 * Define fragment information
 * @value int type
 */
enum class FragmentType(val value: Int) : IInformation{
    LOGIN(1){
        // This is a getter, not a stored field, so every read of fragment calls newInstance again;
        // read it once and reuse the result when the same instance is needed.
        override val fragment: Fragment
            get() = LoginFragment.newInstance()
        //fragment tag
        override val tag: String
            get() = "LoginPage"

    },
    REGISTRY_CELLPHONE(2) {
        override val fragment: Fragment
            get() = RegistryCellphoneFragment.newInstance()
        //fragment tag
        override val tag: String
            get() = "RegistryCellphonePage"

    },
    REGISTRY_EMAIL(3) {
        override val fragment: Fragment
            get() = RegistryEmailFragment.newInstance()
        //fragment tag
        override val tag: String
            get() = "RegistryEmailPage"
    },
    FORGOTPASSWORD(4) {
        override val fragment: Fragment
            get() = ForgotPasswordFragment.newInstance()
        //fragment tag
        override val tag: String
            get() = "ForgotPassword"

    },
    /**
     * The tag strings differ across all five pages.
     */
    FIRST_USE(5){
        override val fragment: Fragment
            get() = FirstUseFragment.newInstance()
        //fragment tag
        override val tag: String
            get() = "FirstUsePage"

    }

}
