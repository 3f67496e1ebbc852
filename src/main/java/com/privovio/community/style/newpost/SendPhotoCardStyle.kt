package com.privovio.community.style.newpost

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

/**
 * 要發布或已發布圖片的顯示卡片樣式
 * @param background 背景Shape
 * @param backgroundColor 背景backgroundColor
 * @param hasBorder 是否顯示邊框
 * @param borderColor 邊TintColor
 * @param borderWidth TintStrokeWidth
 * @param closeIcon 刪除按鈕Icon
 */
@Parcelize
data class SendPhotoCardStyle(
    @DrawableRes val background: Int = R.drawable.community_shape_new_post_images_import_background,
    @ColorRes val backgroundColor: Int = android.R.color.transparent,
    val hasBorder: Boolean = true,
    @ColorRes val borderColor: Int = android.R.color.black,
    @DimenRes val borderWidth: Int = R.dimen.community_new_post_image_import_borderWidth,
    @DrawableRes val closeIcon: Int = R.drawable.community_ic_item_close
) : Parcelable {

    /**
     * 是否是由預設background
     */
    fun isBackgroundDefault() = (background == R.drawable.community_shape_new_post_images_import_background)
}
