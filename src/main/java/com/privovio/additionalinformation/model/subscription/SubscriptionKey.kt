/*
 * Identifies one subscription target within a channel; as a data class, two keys are equal when
 * both base and value are equal.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ISubscribeChannel

/**
 * [base] 所區分出來的 對象唯一值
 */
data class SubscriptionKey(val base: ISubscribeChannel, val value: String) {
    companion object {
        private const val EMPTY_STRING = ""

        /**
         * 該 channel 只有一個實體，不會根據前端帶入的參數而產生不同實體
         */
        fun forTypeAll(base: ISubscribeChannel): SubscriptionKey {
            // The same base always gives an equal key.
            return SubscriptionKey(base, value = EMPTY_STRING)
        }
    }
}
