package com.privovio.loginlibrary.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity this fragment is attached to, or null while it is detached (the fragment's own
 * getActivity()).
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
