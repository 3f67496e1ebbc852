/*
 * Serves as the shared base for inventory list row holders. bindTo connects two tap targets, the
 * whole row and the view with id order_view, to an optional ItemClickListener, and passes along
 * the row's current adapter position and the bound item. Subclasses can also use the two drawable
 * lookups, which pick an image from the setting's legend style and the MainForce level, in a large
 * or small variant.
 */
package com.privovio.chipk.screen.mainpage.inventory.common.inventory

import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForce
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForceSetting

/**
 * When the listener is null, the click handlers set in bindTo still run but report nothing.
 */
abstract class BaseViewHolder<in T> constructor(
        view: View, private val itemClickListener: ItemClickListener<T>?
) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once during construction, so every layout used with a subclass must contain
     * order_view, or construction fails.
     */
    private val order_view : View = itemView.findViewById(R.id.order_view)

    /**
     * Listeners are installed only if an override calls super; each call replaces the earlier
     * lambdas, so a recycled holder reports the item it was last bound to.
     */
    open fun bindTo(item: T) {
        itemView.setOnClickListener {
            // adapterPosition is NO_POSITION while the holder is not bound to a laid-out item, so
            // such a click is dropped instead of reporting a stale index.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener?.onItemClick(adapterPosition, item)
        }

        // Taps on order_view go to onItemNameClick; because this view has its own click listener,
        // those taps do not also fire the row click.
        order_view.setOnClickListener{
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener?.onItemNameClick(adapterPosition, item)
        }
    }

    /**
     * Both when expressions are exhaustive over Legend and MainForce, so a new constant in either
     * type must be added to this function and to getSmallSizeLegendDrawable.
     */
    @DrawableRes
    fun getBigSizeLegendDrawable(mainForce: MainForce, mainForceSetting: MainForceSetting): Int {
        return when (mainForceSetting.legend) {
            Legend.Coin -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_coin_buy_big_a
                    MainForce.SmallBuy -> R.drawable.img_coin_buy_little_a
                    MainForce.Evenly -> R.drawable.img_coin_middle_a
                    MainForce.SmallSell -> R.drawable.img_coin_sell_little_a
                    MainForce.LargeSell -> R.drawable.img_coin_sell_big_a
                }
            }
            Legend.Weather -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_weather_buy_big_a
                    MainForce.SmallBuy -> R.drawable.img_weather_buy_little_a
                    MainForce.Evenly -> R.drawable.img_weather_middle_a
                    MainForce.SmallSell -> R.drawable.img_weather_sell_little_a
                    MainForce.LargeSell -> R.drawable.img_weather_sell_big_a
                }
            }
            Legend.Word -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_words_buy_big_a
                    MainForce.SmallBuy -> R.drawable.img_words_buy_little_a
                    MainForce.Evenly -> R.drawable.img_words_middle_a
                    MainForce.SmallSell -> R.drawable.img_words_sell_little_a
                    MainForce.LargeSell -> R.drawable.img_words_sell_big_a
                }
            }
        }
    }

    /**
     * Same table as the big-size lookup, but without the _a suffix; for example Weather with
     * SmallSell gives img_weather_sell_little.
     */
    @DrawableRes
    fun getSmallSizeLegendDrawable(mainForce: MainForce, mainForceSetting: MainForceSetting): Int {
        return when (mainForceSetting.legend) {
            Legend.Coin -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_coin_buy_big
                    MainForce.SmallBuy -> R.drawable.img_coin_buy_little
                    MainForce.Evenly -> R.drawable.img_coin_middle
                    MainForce.SmallSell -> R.drawable.img_coin_sell_little
                    MainForce.LargeSell -> R.drawable.img_coin_sell_big
                }
            }
            Legend.Weather -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_weather_buy_big
                    MainForce.SmallBuy -> R.drawable.img_weather_buy_little
                    MainForce.Evenly -> R.drawable.img_weather_middle
                    MainForce.SmallSell -> R.drawable.img_weather_sell_little
                    MainForce.LargeSell -> R.drawable.img_weather_sell_big
                }
            }
            Legend.Word -> {
                when (mainForce) {
                    MainForce.LargeBuy -> R.drawable.img_words_buy_big
                    MainForce.SmallBuy -> R.drawable.img_words_buy_little
                    MainForce.Evenly -> R.drawable.img_words_middle
                    MainForce.SmallSell -> R.drawable.img_words_sell_little
                    MainForce.LargeSell -> R.drawable.img_words_sell_big
                }
            }
        }
    }
}
