/*
 * Deferred block that asks the handler to verify or fetch history, using the configuration and
 * params held by the consumer that created it.
 */
package com.privovio.additionalinformation.model.subscription

internal class GetHistoryChannelEventLambda(
    private val outer: GetHistoryChannelEventConsumer
) : () -> Unit {

    override fun invoke() {
        /**
         * 確認或取得範圍內的歷史資料
         */
        outer.handler.checkOrFetchHistory(
            configuration = outer.configuration,
            params = outer.params
        )
    }
}
