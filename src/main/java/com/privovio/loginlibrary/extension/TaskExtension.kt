/*
 * Guards the steps of an anonymous (guest) sign-up. A Task that didn't succeed, or a null value,
 * makes both helpers close the fragment's loading and show the anonymous-register-failed dialog
 * for GUEST_REGISTER. Otherwise each helper passes the task or value on to its callback.
 */
package com.privovio.loginlibrary.extension

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.base.BaseFragment
import com.google.android.gms.tasks.Task

fun <T> Task<T>.anonymousOnSuccess(fragment: BaseFragment, onSuccess: (Task<T>) -> Unit) {
    if (isSuccessful) {
        onSuccess.invoke(this)
    } else {
        fragment.closeLoading()
        fragment.showCustomDialogOnUi(
            EventCode.ANONYMOUS_REGISTER_FAILED,
            ApiAction.GUEST_REGISTER
        )
    }
}

/**
 * Inside onNotNull the value is already known not to be null.
 */
fun <T: Any> T?.anonymousNullErrorOr(fragment: BaseFragment, onNotNull: (T) -> Unit) {
    if (this != null) {
        onNotNull.invoke(this)
    } else {
        fragment.closeLoading()
        fragment.showCustomDialogOnUi(
            EventCode.ANONYMOUS_REGISTER_FAILED,
            ApiAction.GUEST_REGISTER
        )
    }
}
