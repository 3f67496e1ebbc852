package com.privovio.additionalinformation.model.subscription

/**
 * 當有 subscriber 訂閱後會呼叫的方法
 *
 * @property block 實際執行的工作
 */
internal class AfterDataFlowHasSubscribersBlock(
    private val block: () -> Unit
) : () -> Unit {
    /**
     * Runs the wrapped block once per invoke; any exception it throws reaches the caller.
     */
    override fun invoke() {
        block()
    }
}
