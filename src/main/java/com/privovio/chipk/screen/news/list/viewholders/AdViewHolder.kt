/*
 * Fills a native ad row from an AdViewData item by putting its headline and advertiser into two
 * text views, then giving the row root its click target and the ad object. The row root must
 * itself be a UnifiedNativeAdView, or the casts throw. Any other item type leaves the row
 * untouched.
 */
package com.privovio.chipk.screen.news.list.viewholders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.news.list.NewsListViewData
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class AdViewHolder(view: View) : BaseViewHolder(view) {
	override fun bindData(
		data: NewsListViewData,
		clickAction: ClickAction,
		position: Int
	) {
		if (data is NewsListViewData.AdViewData) {
			itemView.findViewById<TextView>(R.id.textViewAdBody).text = data.adData.headline
			itemView.findViewById<TextView>(R.id.textViewAdBuyer).text = data.adData.advertiser
			(itemView as UnifiedNativeAdView).callToActionView =
				itemView.findViewById<ConstraintLayout>(R.id.admob_layout)
			(itemView as UnifiedNativeAdView).setNativeAd(data.adData)
		}
	}
}
