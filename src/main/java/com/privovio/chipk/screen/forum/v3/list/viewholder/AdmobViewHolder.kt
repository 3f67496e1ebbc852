/*
 * Fills a recycled ad row from a ForumListItem.NativeAd: advertiser or headline, body, the first
 * image, the icon, the headline and the call-to-action text. The ad is handed to the root
 * UnifiedNativeAdView last, after the call-to-action view is registered on it.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.list.ForumListItem
import com.privovio.mobilebackend.generalTools.RoundedImageView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * 管理廣告 ViewHolder
 */
class AdmobViewHolder(
    viewGroup: ViewGroup
) : ForumListViewHolder(viewGroup.inflate(R.layout.item_admob_layout_discuss)) {

    override fun bind(item: ForumListItem) {
        // Throws ClassCastException if the adapter binds any other item type to this holder.
        val unifiedNativeAd = (item as ForumListItem.NativeAd).ad

        //贊助者
        if (unifiedNativeAd.advertiser.isNullOrEmpty()) {
            // When advertiser is null or empty, the headline fills this slot instead, so an ad
            // with headline "X" and no advertiser shows "X" here and again in the headline view.
            itemView.findViewById<TextView>(R.id.advisor_textView).text =
                unifiedNativeAd.headline
        } else {
            itemView.findViewById<TextView>(R.id.advisor_textView).text =
                unifiedNativeAd.advertiser
        }

        //廣告內容
        itemView.findViewById<TextView>(R.id.content_textView).text =
            unifiedNativeAd.body

        //廣告大圖
        unifiedNativeAd.images.firstOrNull()?.drawable.let {
            // When the ad has no image the view is cleared, so a recycled holder does not keep
            // the previous ad's image.
            itemView.findViewById<ImageView>(R.id.content_image_imageView)
                .setImageDrawable(it)
        }

        //廣告小圖 icon
        unifiedNativeAd.icon?.drawable.let {
            // A missing icon also passes null, which clears the icon left from the previous ad.
            itemView.findViewById<RoundedImageView>(R.id.ad_imageView)
                .setImageDrawable(it)
        }

        //標題
        if (unifiedNativeAd.headline.isEmpty()) {
            itemView.findViewById<TextView>(R.id.headLine_textView).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.headLine_textView).apply {
                // Visibility is set back to VISIBLE because a recycled holder may have hidden this
                // view for an ad with an empty headline.
                visibility = View.VISIBLE
                text = unifiedNativeAd.headline
            }
        }

        //更多詳情按鈕
        itemView.findViewById<Button>(R.id.callToAction_button).apply {
            text = unifiedNativeAd.callToAction
        }

        //控制按鈕可以被點及跳轉網頁
        (itemView as UnifiedNativeAdView).callToActionView =
            itemView.findViewById<Button>(R.id.callToAction_button)

        //do this after use callToActionView
        (itemView as UnifiedNativeAdView).setNativeAd(unifiedNativeAd)
    }
}
