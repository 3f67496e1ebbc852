/*
 * Defines the tutorial variants, where each constant pairs a remote-config name and a first-page
 * label with its own ordered page list, and from picks the constant for a given name.
 */
package com.privovio.chipk.screen.intro

import com.privovio.chipk.R

enum class IntroVersion(
        val versionName: String,
        val firstPageIndicator: String
) {

    V1_C(versionName = "新手教學v1-C", firstPageIndicator = "更多祕技") {
        // Only the second page depends on isRealtime.
        override fun getIntroFactories(isRealtime: Boolean): List<IntroFactory> {
            return listOf(
                    ImageFragment.Factory(R.drawable.img_guide_andr_1),
                    CustomGroupIntro2Fragment.Factory(isRealtime = isRealtime),
                    ImageFragment.Factory(R.drawable.img_guide_andr_3),
                    ImageFragment.Factory(R.drawable.img_guide_andr_4),
                    ImageFragment.Factory(R.drawable.img_guide_andr_5),
                    ImageFragment.Factory(R.drawable.img_guide_andr_6),
                    ImageFragment.Factory(R.drawable.img_guide_andr_7)
            )
        }
    },

    /**
     * Excluded from the lookup in from, so that function never returns it; it is chosen directly,
     * and its pages ignore isRealtime.
     */
    Other(versionName = "", firstPageIndicator = "下一步") {
        override fun getIntroFactories(isRealtime: Boolean): List<IntroFactory> {
            return listOf(
                    ImageFragment.Factory(R.drawable.img_andr_1),
                    ImageFragment.Factory(R.drawable.img_andr_2),
                    ImageFragment.Factory(R.drawable.img_andr_3),
                    ImageFragment.Factory(R.drawable.img_andr_4),
                    ImageFragment.Factory(R.drawable.img_andr_5),
                    ImageFragment.Factory(R.drawable.img_andr_6),
                    ImageFragment.Factory(R.drawable.img_andr_7)
            )
        }
    }
    ;

    abstract fun getIntroFactories(isRealtime: Boolean): List<IntroFactory>

    companion object {

        // For example, V1_C's own versionName yields V1_C, and any name that matches no non-Other
        // constant also yields V1_C.
        fun from(versionName: String): IntroVersion {
            // 輸入版本資訊如果無法選到要用的版本，會預設使用哪個版本
            val default = V1_C

            return values()
                    .filter { it != Other }
                    .firstOrNull { it.versionName == versionName } ?: default
        }
    }

}
