/*
 * Wraps the rows of a product index response. parse hands the DtnoResponse to toListOfSomething,
 * which builds one IndexDatum per row.
 */
package com.privovio.mobilebackend.chipkservice.model.productindex

import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toListOfSomething

/**
 * The empty default list lets the wrapper be built with no arguments.
 */
data class IndexDataResponse(val indexData: List<IndexDatum> = listOf()) {

    companion object {
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): IndexDataResponse {
            return IndexDataResponse(dtnoResponse.toListOfSomething(IndexDatum::class.java))
        }
    }
}
