/*
 * Feeds a list of Introduction entries to a view pager, one page per entry in list order, building
 * each page's fragment on demand through createFragment.
 */
package com.privovio.chipk.screen.login.introduction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Provide pager adapter for login pages.
 *
 * @property introductions list of introduction
 */
class IntroductionPageAdapter(
    fragmentManager: FragmentManager,
    private val introductions: List<Introduction>
) : FragmentStatePagerAdapter(
    fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    /**
     * Each call builds a fresh fragment, and only the visible page is resumed.
     */
    override fun getItem(position: Int) = introductions[position].createFragment()

    override fun getCount(): Int {
        return introductions.size
    }
}
