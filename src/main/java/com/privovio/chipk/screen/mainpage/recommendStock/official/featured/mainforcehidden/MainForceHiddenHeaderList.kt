/*
 * Holds the four column-header FrameLayout/TextView pairs of the main-force hidden table and hands
 * them out as a list of MainForceHiddenHeaderData. setItemView must run before getHeaderList,
 * because the fields are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.privovio.chipk.R

/**
 * 主力隱蔽表欄位標題
 */
class MainForceHiddenHeaderList {
	/**
	 * Header slots are numbered 0 to 3, and each pair is looked up by the resource ID of the same
	 * name.
	 */
	private lateinit var mainforce_hidden_header0_frameLayout: FrameLayout
	private lateinit var mainforce_hidden_header0_textView: TextView
	private lateinit var mainforce_hidden_header1_frameLayout: FrameLayout
	private lateinit var mainforce_hidden_header1_textView: TextView
	private lateinit var mainforce_hidden_header2_frameLayout: FrameLayout
	private lateinit var mainforce_hidden_header2_textView: TextView
	private lateinit var mainforce_hidden_header3_frameLayout: FrameLayout
	private lateinit var mainforce_hidden_header3_textView: TextView

	/**
	 * 初始化view
	 *
	 * @param itemView 含有主力隱蔽表欄位標題的view
	 */
	fun setItemView(itemView: View): MainForceHiddenHeaderList {
		// All eight fields are assigned here, and calling setItemView again rebinds every one of
		// them to the new view.
		mainforce_hidden_header0_frameLayout =
			itemView.findViewById(R.id.mainforce_hidden_header0_frameLayout)
		mainforce_hidden_header0_textView =
			itemView.findViewById(R.id.mainforce_hidden_header0_textView)
		mainforce_hidden_header1_frameLayout =
			itemView.findViewById(R.id.mainforce_hidden_header1_frameLayout)
		mainforce_hidden_header1_textView =
			itemView.findViewById(R.id.mainforce_hidden_header1_textView)
		mainforce_hidden_header2_frameLayout =
			itemView.findViewById(R.id.mainforce_hidden_header2_frameLayout)
		mainforce_hidden_header2_textView =
			itemView.findViewById(R.id.mainforce_hidden_header2_textView)
		mainforce_hidden_header3_frameLayout =
			itemView.findViewById(R.id.mainforce_hidden_header3_frameLayout)
		mainforce_hidden_header3_textView =
			itemView.findViewById(R.id.mainforce_hidden_header3_textView)
		// Returns the same instance so that binding and reading can be chained, as in
		// MainForceHiddenHeaderList().setItemView(view).getHeaderList().
		return this
	}

	/**
	 * 取得主力隱蔽表欄位標題
	 *
	 * @return 主力隱蔽表欄位標題
	 */
	fun getHeaderList(): List<MainForceHiddenHeaderData> {
		// Builds a new list on every call, always with four entries in header order 0, 1, 2, 3, so
		// list index i is header column i.
		return listOf(
			MainForceHiddenHeaderData(
				headerFrameLayout = mainforce_hidden_header0_frameLayout,
				headerTextView = mainforce_hidden_header0_textView
			),
			MainForceHiddenHeaderData(
				headerFrameLayout = mainforce_hidden_header1_frameLayout,
				headerTextView = mainforce_hidden_header1_textView
			),
			MainForceHiddenHeaderData(
				headerFrameLayout = mainforce_hidden_header2_frameLayout,
				headerTextView = mainforce_hidden_header2_textView
			),
			MainForceHiddenHeaderData(
				headerFrameLayout = mainforce_hidden_header3_frameLayout,
				headerTextView = mainforce_hidden_header3_textView
			),
		)
	}
}
