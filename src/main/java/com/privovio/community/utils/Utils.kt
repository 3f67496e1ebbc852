/*
 * Creates a Fragment reflectively through its public no-argument constructor, which must exist,
 * and attaches arguments either from key/value pairs or from a ready Bundle.
 */
package com.privovio.community.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * 產生Fragment實體方法自訂 key/value 參數
 */
inline fun <reified T : Fragment> newFragmentInstance(vararg params: Pair<String, Any>) : T =
    T::class.java.newInstance().apply {
        // bundleOf rejects value types a Bundle cannot hold with IllegalArgumentException.
        arguments = bundleOf(*params)
    }

/**
 * 產生Fragment實體方法自訂 Bundle 參數
 */
inline fun <reified T : Fragment> newFragmentInstance(bundle: Bundle? = null) : T =
    T::class.java.newInstance().apply {
        arguments = bundle
    }
