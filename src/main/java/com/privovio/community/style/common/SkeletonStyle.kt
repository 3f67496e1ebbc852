package com.privovio.community.style.common

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

/**
 * Defaults give eight shimmer placeholders sweeping at 20 degrees over 1000 per cycle.
 */
@Parcelize
data class SkeletonStyle(
    /**
     * Skeleton shimmer color
     */
    @ColorRes val shimmerColor: Int = R.color.community_forumPost_shimmer_color,
    /**
     * Skeleton shimmer angle
     */
    val shimmerAngle: Int = 20,
    /**
     * Skeleton shimmer duration
     */
    val shimmerDuration: Int = 1000,
    /**
     * Skeleton count
     */
    val skeletonCount: Int = 8
) : Parcelable
