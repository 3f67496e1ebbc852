/*
 * Wraps a plain lambda as a named function type, so calling invoke runs the block every time.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 當有訂閱者添加時需要做的影響
 *
 */
internal class AfterDataFlowSubscribersBlock(private val block: () -> Unit) : () -> Unit {
    override fun invoke() {
        block()
    }
}
