/*
 * Gives any ViewModelStoreOwner a lazy Koin view-model lookup.
 */
package com.privovio.capitalorder.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
    noinline owner: () -> ViewModelStoreOwner = { this@viewModel }
): Lazy<T> {
    // NONE skips locking, so first access should come from one thread. The owner lambda runs only
    // then and resolves T with the given qualifier and parameters.
    return lazy(LazyThreadSafetyMode.NONE) {
        owner().getViewModel(T::class, qualifier, parameters)
    }
}
