/*
 * Maps each MainForce level to an image id and text styling in one of three icon themes, each
 * chosen by an integer code. Callers get a theme with getByValue, then ask getResource for an
 * image id given the force, the period setting and the display mode. getResource delegates to
 * getBigSizeResource for grid layout and to getSmallSizeResource for list layout. setGridTextStyle
 * sets the colour and top margin of a TextView shown with the grid image. The constants hold no
 * state beyond their code; every member is a pure lookup except setGridTextStyle, which changes
 * the view passed to it.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.MainForce
import module.chipk.CommonMethod

/**
 * value is the code that getByValue matches. The codes are 1, 2 and 4, so a lookup of 3 matches
 * nothing and falls back to WEATHER.
 */
enum class MainForceDrawable(val value:Int) {

    /**
     * Word theme: the only theme whose image depends on the period, and the only one that can
     * return 0 instead of a drawable id.
     */
    WORD(1){

        override val logText: String
            get() = "文字"

        // Returns 0 for ONE_PERIOD in both layouts, so callers must handle an id that is not a
        // drawable. With THREE_PERIOD it returns the big "_a" image for GRID and the small image
        // for LIST, e.g. (LARGE_BUY, THREE_PERIOD, LIST) gives img_words_buy_big.
        override fun getResource(
            mainForce: MainForce,
            period: MainForcePeriod,
            layoutState: InventoryDisplayMode
        ): Int {
            return when(layoutState){
                InventoryDisplayMode.GRID ->{
                    when(period){
                        MainForcePeriod.ONE_PERIOD ->{
                            0
                        }
                        MainForcePeriod.THREE_PERIOD ->{
                            getBigSizeResource(mainForce)
                        }
                    }
                }
                InventoryDisplayMode.LIST ->{
                    when(period){
                        MainForcePeriod.ONE_PERIOD ->{
                            0
                        }
                        MainForcePeriod.THREE_PERIOD ->{
                            getSmallSizeResource(mainForce)
                        }
                    }
                }
            }
        }

        // Grid images are the "_a" variants, one per MainForce value. Because this when is an
        // expression, adding a MainForce constant will not compile until it is mapped here.
        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_words_buy_big_a
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_words_buy_little_a
                }
                MainForce.EVENLY ->{
                    R.drawable.img_words_middle_a
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_words_sell_little_a
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_words_sell_big_a
                }
            }
        }

        // The text is white for every force and gets a 2dp top margin, 1dp less than the other two
        // themes. The margin changes only when the params are MarginLayoutParams. The params are
        // then assigned back so the view requests a new layout, which changing the object alone
        // would not do.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            textView.setTextColor(Color.WHITE)
            val params = textView.layoutParams

            if (params is ViewGroup.MarginLayoutParams) {
                with(params){
                    topMargin = CommonMethod.getPixelFromDp(textView.resources,2f)
                }
            }
            with(textView) {
                layoutParams = params
            }
        }

        // List images use the same names without the "_a" suffix.
        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_words_buy_big
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_words_buy_little
                }
                MainForce.EVENLY ->{
                    R.drawable.img_words_middle
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_words_sell_little
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_words_sell_big
                }
            }
        }

        // A single preview image for the theme, the same for every force, period and layout.
        override val vipDialogPreviewResource: Int
            get() = R.drawable.popup_words_cycle
    },
    /**
     * Weather theme, code 2; getByValue also returns it for any unmatched code.
     */
    WEATHER(2){

        override val logText: String
            get() = "天氣"

        // Ignores period, so it never returns 0. GRID gets the big "_a" image and LIST the small
        // one, e.g. (SMALL_SELL, ONE_PERIOD, GRID) gives img_weather_sell_little_a.
        override fun getResource(
            mainForce: MainForce,
            period: MainForcePeriod,
            layoutState: InventoryDisplayMode
        ): Int {
            return when(layoutState){
                InventoryDisplayMode.GRID->{
                    getBigSizeResource(mainForce)
                }
                InventoryDisplayMode.LIST->{
                    getSmallSizeResource(mainForce)
                }
            }
        }

        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_weather_buy_big_a
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_weather_buy_little_a
                }
                MainForce.EVENLY ->{
                    R.drawable.img_weather_middle_a
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_weather_sell_little_a
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_weather_sell_big_a
                }
            }
        }

        // Only this theme's text colour follows the force. Both buy levels use price_go_up, both
        // sell levels use price_go_down, and EVENLY uses a fixed grey. The top margin is 3dp,
        // under the same MarginLayoutParams check and reassignment as WORD.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            when(mainForce){
                MainForce.LARGE_BUY,MainForce.SMALL_BUY ->{
                    textView.setTextColor(ContextCompat.getColor(textView.context,
                        R.color.price_go_up))
                }
                MainForce.EVENLY ->{
                   textView.setTextColor(Color.parseColor("#a3a3a3"))
                }
                MainForce.SMALL_SELL,MainForce.LARGE_SELL ->{
                    textView.setTextColor(ContextCompat.getColor(textView.context,
                        R.color.price_go_down))
                }
            }
            val marginParams = textView.layoutParams

            if (marginParams is ViewGroup.MarginLayoutParams) {
                with(marginParams){
                    topMargin = CommonMethod.getPixelFromDp(textView.resources,3f)
                }
            }
            with(textView) {
                layoutParams = marginParams
            }
        }

        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_weather_buy_big
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_weather_buy_little
                }
                MainForce.EVENLY ->{
                    R.drawable.img_weather_middle
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_weather_sell_little
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_weather_sell_big
                }
            }
        }

        override val vipDialogPreviewResource: Int
            get() = R.drawable.popup_weather_cycle
    },
    /**
     * Coin theme. Its code is 4, so getByValue(3) does not select it.
     */
    COIN(4){

        override val logText: String
            get() = "籌碼"

        // Same as WEATHER: the period is ignored, and GRID or LIST picks the big or small coin
        // image.
        override fun getResource(
            mainForce: MainForce,
            period: MainForcePeriod,
            layoutState: InventoryDisplayMode
        ): Int {
            return when(layoutState){
                InventoryDisplayMode.GRID->{
                    getBigSizeResource(mainForce)
                }
                InventoryDisplayMode.LIST->{
                    getSmallSizeResource(mainForce)
                }
            }
        }

        override fun getBigSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_coin_buy_big_a
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_coin_buy_little_a
                }
                MainForce.EVENLY ->{
                    R.drawable.img_coin_middle_a
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_coin_sell_little_a
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_coin_sell_big_a
                }
            }
        }

        // White text as in WORD, but with the 3dp top margin that WEATHER uses.
        override fun setGridTextStyle(mainForce: MainForce, textView: TextView) {
            textView.setTextColor(Color.WHITE)
            val marginParams = textView.layoutParams

            if (marginParams is ViewGroup.MarginLayoutParams) {
                with(marginParams){
                    topMargin = CommonMethod.getPixelFromDp(textView.resources,3f)
                }
            }
            with(textView) {
                layoutParams = marginParams
            }
        }

        override fun getSmallSizeResource(mainForce: MainForce): Int {
            return when(mainForce){
                MainForce.LARGE_BUY ->{
                    R.drawable.img_coin_buy_big
                }
                MainForce.SMALL_BUY ->{
                    R.drawable.img_coin_buy_little
                }
                MainForce.EVENLY ->{
                    R.drawable.img_coin_middle
                }
                MainForce.SMALL_SELL ->{
                    R.drawable.img_coin_sell_little
                }
                MainForce.LARGE_SELL ->{
                    R.drawable.img_coin_sell_big
                }
            }
        }

        override val vipDialogPreviewResource: Int
            get() = R.drawable.popup_coin_cycle
    };


    /**
     * Picks the image id for a force under the given period and display mode. In every theme, GRID
     * maps to getBigSizeResource and LIST to getSmallSizeResource; only WORD checks the period.
     */
    abstract fun getResource(
        mainForce: MainForce,
        period: MainForcePeriod,
        layoutState: InventoryDisplayMode
    ):Int

    /**
     * Returns the grid ("_a") image for a force, whatever the period.
     */
    abstract fun getBigSizeResource(mainForce: MainForce):Int

    /**
     * Returns the list image for a force, whatever the period.
     */
    abstract fun getSmallSizeResource(mainForce: MainForce):Int

    /**
     * Styles a TextView placed with the grid image. It sets the text colour and, when the view has
     * MarginLayoutParams, a theme-specific top margin, converted from dp to pixels.
     */
    abstract  fun setGridTextStyle(mainForce: MainForce, textView: TextView)

    /**
     * Fixed Chinese label for each theme.
     */
    abstract val logText: String

    abstract val vipDialogPreviewResource:Int


    /**
     * Scans all three constants in turn. Any code other than 1, 2 or 4, including 0 and negative
     * values, returns WEATHER instead of failing; e.g. getByValue(3) gives WEATHER.
     */
    companion object{
        @JvmStatic
        fun getByValue(value:Int):MainForceDrawable{
            for (drawable in MainForceDrawable.values()){
                if (drawable.value == value){
                    return drawable
                }
            }
            return WEATHER
        }
    }
}
