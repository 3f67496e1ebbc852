package com.privovio.capitalorder.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Builds the child fragments that a fragment manager restores, such as the order confirm dialog;
 * every broker fragment has a no-argument constructor and takes its data from its arguments.
 */
class FragmentFactoryImpl : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        loadFragmentClass(classLoader, className).getConstructor().newInstance()
}
