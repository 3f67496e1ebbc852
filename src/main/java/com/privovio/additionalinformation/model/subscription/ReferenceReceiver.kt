package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Reference receiver for handle received data.
 */
interface ReferenceReceiver {
    /**
     * Handle received data.
     *
     * @param data Received data.
     */
    fun onReceiveData(data: List<ChannelEvent.Message.Base>)
}
