package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import android.widget.FrameLayout
import android.widget.TextView

/**
 * 主力隱蔽表欄位標題
 *
 * @param headerFrameLayout 主力隱蔽表欄位標題FrameLayout
 * @param headerTextView 主力隱蔽表欄位標題TextView
 */
class MainForceHiddenHeaderData(val headerFrameLayout: FrameLayout, val headerTextView: TextView)
