/*
 * Helpers that set up an activity's toolbar and swap the fragments shown in a container.
 * changeFragment hides the current fragment and then adds or shows the target by its tag.
 * replaceFragment pops the top back-stack entry and then replaces the container's fragment. Both
 * finish through setTransactionToBackStackAndCommit, which can add the transaction to the back
 * stack and then commits it. setBackPressedFlag only reaches activities that implement
 * IHandleDealBackPressed and does nothing for the rest.
 */
package com.privovio.loginlibrary.extension

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed

fun AppCompatActivity.setToolbar(
    title: String,
    toolbar: Toolbar?,
    titleTextView: TextView,
    displayHomeAndUpEnabled: Boolean = true
) {
    // The title goes on the separate TextView, and the toolbar's own title is cleared afterwards,
    // because setSupportActionBar can put the activity label on the toolbar and it would show next
    // to the TextView.
    titleTextView.text = title
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAndUpEnabled)
    toolbar?.title = ""
}

fun FragmentActivity.setBackPressedFlag(canDoIt: Boolean) {
    (this as? IHandleDealBackPressed)?.setBackPressedFlag(canDoIt)
}

fun FragmentActivity.changeFragment(
    fromFragment: Fragment?,
    targetFragment: Fragment,
    enumTag: String,
    containId: Int = R.id.container_fragmentContainerView,
    isNeedSetToBackStack: Boolean = true
) {
    val fm = supportFragmentManager
    val ft = fm.beginTransaction()
    fromFragment?.let { ft.hide(it) }
    // If a fragment already has enumTag, targetFragment is shown instead of added, so no tag is
    // added twice.
    if (fm.findFragmentByTag(enumTag) == null) {
        ft.add(containId, targetFragment, enumTag)
        ft.setTransactionToBackStackAndCommit(isNeedSetToBackStack)
    } else {
        ft.show(targetFragment)
        ft.setTransactionToBackStackAndCommit(isNeedSetToBackStack)
    }
}

fun AppCompatActivity.replaceFragment(
    targetFragment: Fragment,
    enumTag: String,
    containId: Int = R.id.container_fragmentContainerView,
    isNeedSetToBackStack: Boolean = true
) {
    val fm = supportFragmentManager
    // Undoes the top back-stack entry before the replace, so by default the new entry takes its
    // place rather than stacking on it. On an empty stack the pop does nothing.
    fm.popBackStack()
    val ft = fm.beginTransaction()
    ft.replace(containId, targetFragment, enumTag)
    ft.setTransactionToBackStackAndCommit(isNeedSetToBackStack)
}

private fun FragmentTransaction.setTransactionToBackStackAndCommit(
    isNeedSetToBackStack: Boolean = true,
    name: String? = null
) {
    if (isNeedSetToBackStack) {
        addToBackStack(name)
    }
    // A pop and the replace after it run as one batch, so a page they bring back and remove again
    // is never re-created and nothing it posts runs after its view is gone.
    setReorderingAllowed(true)
    commit()
}
