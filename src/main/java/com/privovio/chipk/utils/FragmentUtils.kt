/*
 * Creates fragment T through its no-argument constructor and sets its arguments from key/value
 * pairs or from a given Bundle, which defaults to null.
 */
package com.privovio.chipk.utils

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

inline fun <reified T : Fragment> newFragmentInstance(vararg params: Pair<String, Any>): T {
    return T::class.java.newInstance().apply {
        arguments = bundleOf(*params)
    }
}

inline fun <reified T : Fragment> newFragmentInstance(bundle: Bundle? = null): T {
    return T::class.java.newInstance().apply {
        arguments = bundle
    }
}
