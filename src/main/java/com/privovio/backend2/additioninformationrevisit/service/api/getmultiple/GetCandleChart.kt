/*
 * Turns a commodity and minute interval into a JSON string for a multiple-value query, using the
 * Gson that Koin provides under REQUEST_GSON.
 */
package com.privovio.backend2.additioninformationrevisit.service.api.getmultiple

import com.privovio.backend2.additioninformationrevisit.di.REQUEST_GSON
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 取得k線密集查詢
 * @property commodity String
 * @property minuteInterval Int
 * @constructor
 */
internal class GetCandleChart(
    private val commodity: String,
    private val minuteInterval: Int
) : IGetMultipleValue, KoinComponent {

    override fun getValue(): String {
        // Koin looks up the Gson on every call, so Koin must be started with that qualifier first.
        return get<Gson>(REQUEST_GSON).toJson(
            CandleChartRequest(commodity, minuteInterval)
        )
    }
}
