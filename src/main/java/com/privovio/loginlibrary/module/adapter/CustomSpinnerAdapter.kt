/*
 * An ArrayAdapter of strings whose drop-down rows can show an icon to the left of each label. Only
 * the constructor that takes a drawable list stores icons. Every other constructor leaves the list
 * uninitialised. getDropDownView checks for that before using the list, so those adapters behave
 * like a plain ArrayAdapter.
 */
package com.privovio.loginlibrary.module.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * 客製化Spinner的ArrayAdapter
 * 下拉選項的圖示只有在傳入drawables的建構子中才會設定
 */
class CustomSpinnerAdapter : ArrayAdapter<String> {

    /**
     * getDropDownView reads this list by item position, so it needs at least as many drawables as
     * the adapter has items. A shorter list throws IndexOutOfBoundsException for the later rows.
     */
    private lateinit var imageDrawableList: List<Drawable>

    constructor(context: Context, resource: Int) : super(context, resource)

    constructor(context: Context, resource: Int, textViewResourceId: Int) :
            super(context, resource, textViewResourceId)

    constructor(context: Context, resource: Int, objects: Array<String>) :
            super(context, resource, objects)

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Array<String>) :
            super(context, resource, textViewResourceId, objects)

    constructor(context: Context, resource: Int, objects: List<String>) :
            super(context, resource, objects)

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: List<String>) :
            super(context, resource, textViewResourceId, objects)

    /**
     * @param context
     * @param resource
     * @param textViewResourceId
     * @param objects
     * @param drawables
     */
    constructor(
            context: Context,
            resource: Int,
            textViewResourceId: Int,
            objects: Array<String>,
            drawables: List<Drawable>
    ) : super(context, resource, textViewResourceId, objects) {
        imageDrawableList = drawables
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result = super.getDropDownView(position, convertView, parent)
        // An icon is added only when the inflated row itself is a TextView and the drawable list
        // was set. Otherwise the row is returned unchanged.
        if (result is TextView && ::imageDrawableList.isInitialized) {
            // Intrinsic bounds size the icon from the drawable itself. The three nulls clear the
            // top, right and bottom drawables.
            result.setCompoundDrawablesWithIntrinsicBounds(imageDrawableList[position], null, null, null)
        }
        return result
    }
}
