/*
 * Turns each IntroFactory into a fragment on demand, in list order, with only the visible page
 * resumed.
 */
package com.privovio.chipk.screen.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class IntroPagerAdapter(
        fragmentManager: FragmentManager,
        private val introFactories: List<IntroFactory>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Builds a fresh fragment on each call, because the state adapter may drop and later
        // recreate off-screen pages.
        return introFactories[position].createFragment()
    }

    override fun getCount(): Int {
        return introFactories.size
    }
}
