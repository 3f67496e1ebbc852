/*
 * Supplies, for each of three icon themes, the drawable and grid text style that represent a
 * MainForce level. Every constant overrides the same abstract members. getResource chooses the
 * large "_a" drawable for GRID layout and the small drawable for LIST layout. setGridTextStyle
 * sets the colour and top margin of the grid label. getByValue turns a stored int back into a
 * theme. No state is shared, so the methods can be called in any order.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.MainForce
import module.chipk.CommonMethod

/**
 * 主力 - 圖片排列
 */
enum class MainForceDrawableType(val value: Int) {
    /**
     *  文字
     */
    WORD(1) {
        // White text with a 2dp top margin; the other two themes use 3dp.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            textView.setTextColor(Color.WHITE)
            // The params object is changed in place and then assigned back, because
            // setLayoutParams requests a new layout. The margin is set only when the params are
            // MarginLayoutParams; otherwise only the colour changes.
            val layoutParams = textView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                CommonMethod.getPixelFromDp(textView.resources, 2f)
            textView.layoutParams = layoutParams
        }

        // This is the only theme where the period matters. ONE_PERIOD returns 0 in both layouts,
        // which is not a valid resource id. THREE_PERIOD goes on to the size lookup, e.g.
        // (LARGE_BUY, THREE_PERIOD, LIST) gives img_words_buy_big.
        override fun getResource(
            mainForce: MainForce,
            period: Period,
            layoutState: LayoutState
        ): Int {
            return when (layoutState) {
                LayoutState.GRID -> {
                    when (period) {
                        // Callers receive 0 rather than a drawable id for the one-period case.
                        Period.ONE_PERIOD -> 0
                        Period.THREE_PERIOD -> getBigSizeResource(mainForce)
                    }
                }
                LayoutState.LIST -> {
                    when (period) {
                        Period.ONE_PERIOD -> 0
                        Period.THREE_PERIOD -> getSmallSizeResource(mainForce)
                    }
                }
            }
        }

        // Grid-sized drawables. The when is an exhaustive expression over MainForce, so adding a
        // MainForce constant will not compile until every theme maps it here.
        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_words_buy_big_a
                MainForce.SMALL_BUY -> R.drawable.img_words_buy_little_a
                MainForce.EVENLY -> R.drawable.img_words_middle_a
                MainForce.SMALL_SELL -> R.drawable.img_words_sell_little_a
                MainForce.LARGE_SELL -> R.drawable.img_words_sell_big_a
            }
        }

        // List-sized drawables, named like the grid ones without the "_a" suffix.
        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_words_buy_big
                MainForce.SMALL_BUY -> R.drawable.img_words_buy_little
                MainForce.EVENLY -> R.drawable.img_words_middle
                MainForce.SMALL_SELL -> R.drawable.img_words_sell_little
                MainForce.LARGE_SELL -> R.drawable.img_words_sell_big
            }
        }

        // Label written to logs; it does not depend on MainForce.
        override fun getLogText(): String {
            return "文字"
        }

        // A single preview per theme, independent of MainForce and period.
        override fun getVipDialogPreviewResource(): Int {
            return R.drawable.popup_words_cycle
        }
    },

    /**
     * 天氣
     */
    WEATHER(2) {
        // Colour follows direction only. Both buy levels share price_go_up and both sell levels
        // share price_go_down. EVENLY uses a hard-coded grey instead of a colour resource.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            val color = when (mainForce) {
                MainForce.LARGE_BUY, MainForce.SMALL_BUY -> {
                    ContextCompat.getColor(textView.context, R.color.price_go_up)
                }
                MainForce.SMALL_SELL, MainForce.LARGE_SELL -> {
                    ContextCompat.getColor(textView.context, R.color.price_go_down)
                }
                MainForce.EVENLY -> {
                    Color.parseColor("#a3a3a3")
                }
            }
            textView.setTextColor(color)
            // Same in-place margin update and reassignment as WORD, here with 3dp.
            val layoutParams = textView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                CommonMethod.getPixelFromDp(textView.resources, 3f)
            textView.layoutParams = layoutParams
        }

        // The period is ignored and only the layout decides the size, e.g. (SMALL_SELL,
        // ONE_PERIOD, GRID) gives img_weather_sell_little_a.
        override fun getResource(
            mainForce: MainForce,
            period: Period,
            layoutState: LayoutState
        ): Int {
            return when (layoutState) {
                LayoutState.GRID -> getBigSizeResource(mainForce)
                LayoutState.LIST -> getSmallSizeResource(mainForce)
            }
        }

        // Grid-sized weather drawables chosen by getResource for GRID.
        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_weather_buy_big_a
                MainForce.SMALL_BUY -> R.drawable.img_weather_buy_little_a
                MainForce.EVENLY -> R.drawable.img_weather_middle_a
                MainForce.SMALL_SELL -> R.drawable.img_weather_sell_little_a
                MainForce.LARGE_SELL -> R.drawable.img_weather_sell_big_a
            }
        }

        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_weather_buy_big
                MainForce.SMALL_BUY -> R.drawable.img_weather_buy_little
                MainForce.EVENLY -> R.drawable.img_weather_middle
                MainForce.SMALL_SELL -> R.drawable.img_weather_sell_little
                MainForce.LARGE_SELL -> R.drawable.img_weather_sell_big
            }
        }

        override fun getLogText(): String {
            return "天氣"
        }

        override fun getVipDialogPreviewResource(): Int {
            return R.drawable.popup_weather_cycle
        }
    },

    /**
     * 籌碼
     */
    COIN(4) {
        // Same styling as WORD except for the 3dp top margin; the text is white for every
        // MainForce.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            textView.setTextColor(Color.WHITE)
            val layoutParams = textView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                CommonMethod.getPixelFromDp(textView.resources, 3f)
            textView.layoutParams = layoutParams
        }

        // Like WEATHER, the period is ignored, so a coin drawable is returned even for ONE_PERIOD.
        override fun getResource(
            mainForce: MainForce,
            period: Period,
            layoutState: LayoutState
        ): Int {
            return when (layoutState) {
                LayoutState.GRID -> getBigSizeResource(mainForce)
                LayoutState.LIST -> getSmallSizeResource(mainForce)
            }
        }

        // Grid-sized coin drawables; each MainForce maps to its own "_a" image.
        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_coin_buy_big_a
                MainForce.SMALL_BUY -> R.drawable.img_coin_buy_little_a
                MainForce.EVENLY -> R.drawable.img_coin_middle_a
                MainForce.SMALL_SELL -> R.drawable.img_coin_sell_little_a
                MainForce.LARGE_SELL -> R.drawable.img_coin_sell_big_a
            }
        }

        // List-sized coin drawables used by getResource for LIST.
        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when (mainForce) {
                MainForce.LARGE_BUY -> R.drawable.img_coin_buy_big
                MainForce.SMALL_BUY -> R.drawable.img_coin_buy_little
                MainForce.EVENLY -> R.drawable.img_coin_middle
                MainForce.SMALL_SELL -> R.drawable.img_coin_sell_little
                MainForce.LARGE_SELL -> R.drawable.img_coin_sell_big
            }
        }


        override fun getLogText(): String {
            return "籌碼"
        }

        override fun getVipDialogPreviewResource(): Int {
            return R.drawable.popup_coin_cycle
        }
    };

    /**
     * 設定grid textView Style
     *
     * @param textView grid主力textView
     */
    abstract fun setGridTextStyle(mainForce: MainForce, textView: TextView)

    /**
     * 取得主力圖片
     *
     * @param mainForce 主力類型
     * @param period 主力週期
     */
    @DrawableRes
    abstract fun getResource(
        mainForce: MainForce,
        period: Period,
        layoutState: LayoutState
    ): Int

    /**
     * Used by getResource for GRID layout; WORD reaches it only for THREE_PERIOD.
     */
    @DrawableRes
    abstract fun getBigSizeResource(mainForce: MainForce): Int

    /**
     * Used by getResource for LIST layout; WORD reaches it only for THREE_PERIOD.
     */
    @DrawableRes
    abstract fun getSmallSizeResource(mainForce: MainForce): Int

    /**
     * 取得Log紀錄文字
     *
     * @return Log紀錄文字
     */
    abstract fun getLogText(): String

    /**
     * 取得Vip Dialog preview image resource id
     *
     * @return preview image resource id
     */
    @DrawableRes
    abstract fun getVipDialogPreviewResource(): Int

    companion object {
        @JvmStatic
        fun getByValue(value: Int): MainForceDrawableType {
            // The stored values are 1, 2 and 4. A linear scan finds the match, and any other
            // value, e.g. 3 or 0, returns WEATHER instead of throwing.
            return values().firstOrNull { mainForceType ->
                mainForceType.value == value
            } ?: WEATHER
        }
    }
}
