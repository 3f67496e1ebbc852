/*
 * Runnable that sets the observer's fragment's orderViewModel.bsType to the given buy/sell type.
 */
package com.privovio.capitalorder.view.order.main

import com.privovio.capitalorder.model.data.BSType

class SetBsTypeRunnable(
    private val bsType: BSType,
    private val outer: OrderBundleObserver<*>
) : Runnable {
    override fun run() {
        outer.fragment.orderViewModel.bsType = bsType
    }
}
