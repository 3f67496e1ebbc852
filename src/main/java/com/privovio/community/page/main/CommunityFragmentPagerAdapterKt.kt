/*
 * Returns the fragment that a FragmentStateAdapter has already created for a position, keyed by
 * getItemId, by reading the private mFragments field through reflection. It yields null when the
 * adapter's direct superclass is not FragmentStateAdapter or no fragment is cached.
 */
@file:JvmName("CommunityFragmentPagerAdapterKt")

package com.privovio.community.page.main

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.full.superclasses

/**
 * Reads the adapter's private fragment cache by reflection.
 */
fun FragmentStateAdapter.getItem(position: Int): Fragment? {
    return this@getItem::class.superclasses.find {
        it == FragmentStateAdapter::class
    }?.let {
        val mFragments = it.java.getDeclaredField("mFragments")
            .apply {
                isAccessible = true
            }.get(this@getItem) as LongSparseArray<Fragment>

        mFragments.get(getItemId(position))
    }
}
