package com.privovio.chipk.extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * A colour resource as a colour, on every API level.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Tints the drawable's opaque pixels with [color].
 */
fun Drawable.setCompatColorFilter(color: Int, mode: BlendModeCompat = BlendModeCompat.SRC_ATOP) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}

/**
 * The ViewModel of the parent fragment, so that child pages share their parent's state.
 */
inline fun <reified T : ViewModel> Fragment.parentViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    (requireParentFragment() as ViewModelStoreOwner).getViewModel(T::class, qualifier, parameters)
}

/**
 * The colour of a change's sign: up, down or unchanged.
 */
val Long.signColor: Int
    get() = getSignColor()

val Int.signColor: Int
    get() = getSignColor()
