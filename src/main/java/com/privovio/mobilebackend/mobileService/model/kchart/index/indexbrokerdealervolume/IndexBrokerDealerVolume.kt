package com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume

/**
 * ["日期", "買賣超(億)"]
 */
data class IndexBrokerDealerVolume(
    val date: String? = null,
    val indexBrokerDealerVolume: Double? = null
)
