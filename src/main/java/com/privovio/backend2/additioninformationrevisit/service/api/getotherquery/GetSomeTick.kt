/*
 * Builds the JSON request for a commodity's ticks from a start sequence number and a quantity,
 * using the Gson that Koin provides under REQUEST_GSON.
 */
package com.privovio.backend2.additioninformationrevisit.service.api.getotherquery

import com.privovio.backend2.additioninformationrevisit.di.REQUEST_GSON
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 取得某個商品某個區間的逐筆資訊
 * @property commKey String
 * @property startSeqNo Long
 * @property quantity Long
 * @constructor
 */
internal class GetSomeTick(
    private val commKey: String,
    private val startSeqNo: Long,
    private val quantity: Long
) : IGetOtherQueryValue, KoinComponent {

    override fun getValue(): String {
        // The quantity is written under the JSON key RequiredQuantity; Koin must be running before
        // this is called.
        return get<Gson>(REQUEST_GSON).toJson(
            SomeTickRequest(commKey, startSeqNo, quantity)
        )
    }
}
