/*
 * Maps integer codes 1 to 5 to a fixed set of singleton values, each pairing its code with a
 * string resource for the label and a color resource for display. The companion's valueOf turns a
 * raw code back into one of these objects.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.privovio.chipk.R

/**
 * 主力動向
 *
 * @property code 代碼
 * @property text 訊息
 * @property color 顏色
 *
 */
sealed class MainForce(
    val code: Int,
    @StringRes
    val text: Int,
    @ColorRes
    val color: Int
) {

    /**
     * Both buy levels share one color and both sell levels share another, so only the string
     * resource tells large from small.
     */
    object LargeBuy : MainForce(
        code = 1,
        text = R.string.large_buy,
        color = R.color.color_ea272d
    )

    object SmallBuy : MainForce(
        code = 2,
        text = R.string.small_buy,
        color = R.color.color_ea272d
    )

    object Evenly : MainForce(
        code = 3,
        text = R.string.neutral,
        color = R.color.color_ffffff
    )

    object SmallSell : MainForce(
        code = 4,
        text = R.string.small_sell,
        color = R.color.color_39b54a
    )

    object LargeSell : MainForce(
        code = 5,
        text = R.string.large_sell,
        color = R.color.color_39b54a
    )

    companion object {

        /**
         * Any code outside 1 to 5, such as 0 or 6, falls back to Evenly, so decoding never throws;
         * a new subclass also needs its own branch here, or its code decodes as Evenly.
         */
        fun valueOf(value: Int): MainForce {
            return when (value) {
                1 -> LargeBuy
                2 -> SmallBuy
                3 -> Evenly
                4 -> SmallSell
                5 -> LargeSell
                else -> Evenly
            }
        }
    }
}
