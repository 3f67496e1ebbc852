package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume

/**
 * 券商自營商自行買賣
 */
data class BrokerDealerSelfOwnVolume(
    /**
     * 日期
     */
    val date: String? = null,
    /**
     * 買賣超(億)
     */
    val brokerDealerSelfOwnVolume: Double? = null
)
