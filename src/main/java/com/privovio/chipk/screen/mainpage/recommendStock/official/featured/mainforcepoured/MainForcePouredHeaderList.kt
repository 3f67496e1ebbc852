/*
 * Looks up the four header cells of a main-force-poured item view and returns them as an ordered
 * list of container and text pairs. setItemView binds every cell from the given view. It must run
 * before getHeaderList, because the fields are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException. Calling setItemView again rebinds the same instance to
 * another view.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.privovio.chipk.R

class MainForcePouredHeaderList() {

    /**
     * Header cells are numbered 0 to 3, and each frame layout sits next to the text view it holds,
     * matching the ids in the layout resource.
     */
    private lateinit var mainforce_poured_header0_frameLayout: FrameLayout
    private lateinit var mainforce_poured_header0_textView: TextView
    private lateinit var mainforce_poured_header1_frameLayout: FrameLayout
    private lateinit var mainforce_poured_header1_textView: TextView
    private lateinit var mainforce_poured_header2_frameLayout: FrameLayout
    private lateinit var mainforce_poured_header2_textView: TextView
    private lateinit var mainforce_poured_header3_frameLayout: FrameLayout
    private lateinit var mainforce_poured_header3_textView: TextView

    /**
     * Returns this so a caller can chain straight into getHeaderList, as in
     * MainForcePouredHeaderList().setItemView(view).getHeaderList().
     */
    fun setItemView(itemView: View): MainForcePouredHeaderList {
        mainforce_poured_header0_frameLayout = itemView.findViewById(R.id.mainforce_poured_header0_frameLayout)
        mainforce_poured_header0_textView = itemView.findViewById(R.id.mainforce_poured_header0_textView)
        mainforce_poured_header1_frameLayout = itemView.findViewById(R.id.mainforce_poured_header1_frameLayout)
        mainforce_poured_header1_textView = itemView.findViewById(R.id.mainforce_poured_header1_textView)
        mainforce_poured_header2_frameLayout = itemView.findViewById(R.id.mainforce_poured_header2_frameLayout)
        mainforce_poured_header2_textView = itemView.findViewById(R.id.mainforce_poured_header2_textView)
        mainforce_poured_header3_frameLayout = itemView.findViewById(R.id.mainforce_poured_header3_frameLayout)
        mainforce_poured_header3_textView = itemView.findViewById(R.id.mainforce_poured_header3_textView)
        return this
    }

    fun getHeaderList(): List<MainForcePouredHeaderData> {
        // List position equals the header number, so index 2 yields the header2 frame layout and
        // text view; a new list is built from the current bindings on every call.
        return listOf(
            MainForcePouredHeaderData(
                mainforce_poured_header0_frameLayout,
                mainforce_poured_header0_textView
            ),
            MainForcePouredHeaderData(
                mainforce_poured_header1_frameLayout,
                mainforce_poured_header1_textView
            ),
            MainForcePouredHeaderData(
                mainforce_poured_header2_frameLayout,
                mainforce_poured_header2_textView
            ),
            MainForcePouredHeaderData(
                mainforce_poured_header3_frameLayout,
                mainforce_poured_header3_textView
            ),
        )
    }
}
