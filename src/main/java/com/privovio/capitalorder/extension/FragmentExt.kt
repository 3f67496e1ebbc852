/*
 * Gives fragments a lazy accessor for a Koin view model owned by the parent fragment. It also has
 * lockWindows and unlockWindows, which mirror the activity versions but use childFragmentManager,
 * so each fragment tracks its own tagged dialog.
 */
package com.privovio.capitalorder.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.privovio.capitalorder.view.ProgressDialog
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Get common viewModel
 */
inline fun <reified T : ViewModel> Fragment.parentViewModel(
        qualifier: Qualifier? = null,
        noinline parameters: (() -> DefinitionParameters)? = null
): Lazy<T> {
    // NONE skips locking, so read the delegate on one thread only. The lookup runs on first
    // access, and requireParentFragment throws there if this fragment has no parent.
    return lazy(LazyThreadSafetyMode.NONE) {
        (requireParentFragment() as ViewModelStoreOwner).getViewModel(
                T::class,
                qualifier,
                parameters = parameters
        )
    }
}

internal fun Fragment.lockWindows(isTransparentWindow: Boolean = false) {
    val tag = ProgressDialog.TAG
    val fragment = childFragmentManager.findFragmentByTag(tag)

    if (fragment != null && !fragment.isRemoving) {
        if (fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            // 如果之前的 ProgressBar 正在顯示，則直接 return
            return
        }
    }

    ProgressDialog::class.java.newInstance().apply {
        arguments = null
        this.setTransparentWindow(isTransparentWindow)
    }
        .show(childFragmentManager, tag)
}

internal fun Fragment.unlockWindows() {
    val tag = ProgressDialog.TAG
    val fragment = childFragmentManager.findFragmentByTag(tag)
    if (fragment != null && !fragment.isRemoving) {
        // A tagged fragment whose dialog is hidden is left in place.
        if (fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
