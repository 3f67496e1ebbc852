/*
 * Lazily resolves a Koin view model from an owner's store on first access.
 */
package com.privovio.chipk.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
    noinline owner: () -> ViewModelStoreOwner = { this },
): Lazy<T> {
    // No locking, so the first read must happen on one thread.
    return lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda runs only here, at first access, so a caller can pass another owner.
        owner.invoke().getViewModel(T::class, qualifier, parameters)
    }
}
