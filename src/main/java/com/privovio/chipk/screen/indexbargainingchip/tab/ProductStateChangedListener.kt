package com.privovio.chipk.screen.indexbargainingchip.tab

import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData

/**
 * 當股票 id 發生變化時 通知更新
 */
interface ProductStateChangedListener {

    /**
     * 當股票 id 發生變化時 通知更新
     *
     * @param productId id
     * @param productName 股票名稱
     */
    fun onProductChanged(productId: String, productName: String)

    /**
     * 即時資料變更時 通知更新
     *
     * @param instantData 即時資料
     */
    fun onInstantDataChanged(instantData: ProductInstantData)
}
