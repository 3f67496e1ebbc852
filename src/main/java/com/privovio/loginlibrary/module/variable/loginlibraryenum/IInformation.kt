/*
 * Pairs a page's Fragment with the tag string that identifies it.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment

interface IInformation {
    val fragment : Fragment
    val tag : String
}
