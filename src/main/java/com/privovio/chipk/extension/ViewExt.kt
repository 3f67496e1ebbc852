package com.privovio.chipk.extension

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Compares screen coordinates, so the caller must pass raw screen positions, not view-local ones.
 * Points exactly on an edge count as outside.
 */
fun View.isPointInside(x: Float, y: Float): Boolean {
    // Gets the view's position
    val location = IntArray(2)
    getLocationOnScreen(location)

    val left = location[0]
    val top = location[1]
    val right = left + width
    val bottom = top + height

    return (x > left && x < right && y > top && y < bottom)
}

fun View.isEventInside(motionEvent: MotionEvent): Boolean {
    // Uses rawX and rawY because isPointInside works in screen coordinates.
    return isPointInside(motionEvent.rawX, motionEvent.rawY)
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * To perform batched updates on constraints at one time.
 * The block receives ConstraintSet, and builds view transitions.
 *
 * @see [ConstraintSet.applyTo]
 * @see [ConstraintSet.clone]
 * @see [TransitionManager.beginDelayedTransition]
 * */
fun ConstraintLayout.updateConstraintSet(
    delayedTransition: Boolean = true,
    block: ConstraintSet.() -> Unit
) {
    ConstraintSet()
        .apply {
            // Cloning first keeps the current constraints, so the block only needs to state what
            // changes.
            clone(this@updateConstraintSet)
        }
        .apply {
            block.invoke(this)
            if (delayedTransition) {
                // Must run before applyTo so the transition captures the start state and animates
                // to the new constraints.
                TransitionManager.beginDelayedTransition(this@updateConstraintSet)
            }
            applyTo(this@updateConstraintSet)
        }
}

/**
 * Be applied to the [RecyclerView.LayoutManager] with [RecyclerView.ItemDecoration]
 * which is a [LinearLayoutManager].
 *
 * Add [DividerItemDecoration] with drawable.
 * If the given [drawableRes] is invalid, the decoration won't be applied.
 * @param drawableRes The drawable resource id of [DividerItemDecoration]
 * */
fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int) {
    // Silently does nothing if the layout manager is not a LinearLayoutManager, since the divider
    // orientation comes from it.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val divider = ContextCompat.getDrawable(context, drawableRes) ?: return
    val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation).apply {
        setDrawable(divider)
    }
    addItemDecoration(dividerItemDecoration)
}

/**
 * Be applied to the [RecyclerView.LayoutManager] with [RecyclerView.ItemDecoration]
 * which is a [FlexboxLayoutManager].
 *
 * If the given [drawableRes] is invalid, the decoration won't be applied.
 * @param drawableRes The drawable resource id of [FlexboxItemDecoration]
 * */
fun RecyclerView.addFlexboxLayoutDividerDecoration(@DrawableRes drawableRes: Int) {
    // Silently does nothing unless the layout manager is a FlexboxLayoutManager.
    val flexboxLayoutManager = layoutManager as? FlexboxLayoutManager ?: return
    val divider = ContextCompat.getDrawable(context, drawableRes) ?: return
    val flexboxItemDecoration = FlexboxItemDecoration(context).apply {
        setDrawable(divider)
    }
    addItemDecoration(flexboxItemDecoration)

}

/**
 * Attaches to a [ViewPager2], auto synchronizes the dragging and selection states.
 *
 * For advanced configured TabLayout, use [TabLayoutMediator]
 *
 * @param onConfigureTab:
 *             a callback to configure each tab view in the TabLayout. Op1: tab; Op2: position
 *
 * @see TabLayoutMediator
 * */
fun TabLayout.setupWithViewPager2(
    viewPager2: ViewPager2,
    onConfigureTab: (tab: Tab, position: Int) -> Unit = { _, _ -> }
) {
    TabLayoutMediator(this, viewPager2) { tab, position ->
        onConfigureTab.invoke(tab, position)
    }.attach()
}

/**
 * Collects the existing tabs into a list.
 * */
val TabLayout.tabs: List<Tab>
    get() = mutableListOf<Tab>().apply {
        for (i in 0 until tabCount) {
            // Null tabs are skipped, so list indexes can differ from tab positions.
            getTabAt(i)?.let { add(it) }
        }
    }.toList()

/**
 * Reduce [ViewPager2]'s sensitivity for dragging.
 * When user start scrolling in [ViewPager2], the [ViewPager2] will
 * intercept any gesture. This method reduce sensitivity of the [ViewPager2].
 *
 * @param multiple the multiple for reducing sensitivity.
 * */
fun ViewPager2.reduceDragSensitivityBy(multiple: Int) {

    // Reads private framework fields by name through reflection. If a library version renames
    // them, this throws NoSuchFieldException at runtime.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Multiplies the current slop, so calling twice compounds it. For example, a slop of 16 with
    // multiple 3 becomes 48, and a second call makes it 144.
    touchSlopField.set(recyclerView, touchSlop * multiple)
}

/**
 * The [LayoutInflater] obtained from this view's context.
 * */
val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Inflates a ViewBinding with this ViewGroup as the parent
 *
 * @param bindingInflater The static method reference to inflate the View Binding
 *
 * @param attachToParent The third parameter passing to the bindingInflater
 * */
fun <T : ViewBinding> ViewGroup.toViewBinding(
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> T,
    attachToParent: Boolean = false
): T {
    return bindingInflater.invoke(layoutInflater, this, attachToParent)
}

fun TextView.setDrawable(
    @DrawableRes start: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes end: Int = 0,
    @DrawableRes bottom: Int = 0
) {
    // A resource id of 0 leaves that side without a drawable. Start and end follow the layout
    // direction.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}
