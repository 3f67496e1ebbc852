/*
 * Maps a view count to one of three pairs of text color and eye icon resources.
 */
package com.privovio.chipk.screen.mainpage.news.research

import com.privovio.chipk.R

enum class ViewCountLevel(
    val colorId: Int,
    val drawableId: Int
) {
    Level1(
        colorId = R.color.color_909090,
        drawableId = R.drawable.icon_eyes
    ),
    Level2(
        colorId = R.color.color_d56200,
        drawableId = R.drawable.icon_eyes_orange
    ),
    Level3(
        colorId = R.color.color_ff2f35,
        drawableId = R.drawable.icon_eyes_red
    );

    companion object {
        /**
         * Thresholds are inclusive, so 4999 gives Level1, 5000 through 9999 give Level2, and 10000
         * or more gives Level3; negative counts fall to Level1.
         */
        fun fromCount(count: Int): ViewCountLevel =
            if (count >= 10000) {
                Level3
            } else if (count >= 5000) {
                Level2
            } else {
                Level1
            }
    }
}
