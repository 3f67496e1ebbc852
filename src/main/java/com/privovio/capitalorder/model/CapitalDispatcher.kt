package com.privovio.capitalorder.model

import android.content.Context
import android.content.Intent
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.view.login.LoginActivity

/**
 * 元智富下單sdk頁面需要呼叫CapitalDispatcher物件提供的function，使用intent方式呼叫至元智富sdk的登入頁集中分發page，會登入後會自動跳轉到想要去的頁面
 */
object CapitalDispatcher {

    /**
     * 登入頁面
     * @param context You should get it in the view
     */
    fun createLoginIntent(context: Context): Intent {
        // Every intent targets LoginActivity; without a "page" extra it only shows the login page.
        return Intent(context, LoginActivity::class.java)
    }


    /**
     * 庫存頁面
     */
    fun createInventoryIntent(context: Context): Intent {
        // Routed through LoginActivity so login runs first, then the "page" extra decides where to
        // go.
        return Intent(context, LoginActivity::class.java).apply {
            putExtra("page", Page.Inventory)
        }
    }

    /**
     * 下單頁面
     * @param context You should get it in the view
     * @param stock 帶入下單頁的股票
     * @param type 帶入下單頁的買賣別
     *
     * @see Stock
     */
    fun createOrderIntent(
        context: Context,
        stock: Stock? = null,
        type: BSType? = null
    ): Intent {
        // Both extras are always put; a null stock or bsType still yields an OrderBundle with
        // those fields null.
        return Intent(context, LoginActivity::class.java).apply {
            putExtra("page", Page.Order)
            // The "order_bundle" key must match what the receiving page reads.
            putExtra(
                "order_bundle", OrderBundle(
                    stock = stock,
                    bsType = type
                )
            )
        }
    }

}
