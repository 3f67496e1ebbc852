/*
 * Fragment base whose back-press handler reports true by default.
 */
package com.privovio.community.page.main

import androidx.fragment.app.Fragment

abstract class BackPressFragment: Fragment(), BackPressesHandler {
    override fun onBackPressed(): Boolean = true
}
