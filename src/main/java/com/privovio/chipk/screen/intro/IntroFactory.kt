/*
 * Lets each intro page travel in an Intent and be rebuilt as a fragment.
 */
package com.privovio.chipk.screen.intro

import android.os.Parcelable
import androidx.fragment.app.Fragment

interface IntroFactory : Parcelable {

    fun createFragment(): Fragment

}
