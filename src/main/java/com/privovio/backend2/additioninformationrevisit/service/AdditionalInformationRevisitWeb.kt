package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.getmultiple.IGetMultipleValue
import com.privovio.backend2.additioninformationrevisit.service.api.getotherquery.IGetOtherQueryValue

/**
 * Rows of additional information (each a list of column values, in the order of the columns
 * asked for); failures come back inside the Result.
 */
interface AdditionalInformationRevisitWeb {
    /** Every row of [dataType]. */
    suspend fun getAll(dataType: String, columns: List<String>): Result<List<List<String>>>

    /** The rows of [dataType] whose key (found along [keyName]) is one of [keys]. */
    suspend fun getTarget(
        dataType: String,
        queryColumns: List<String>,
        keyName: List<String>,
        keys: List<String>
    ): Result<List<List<String>>>

    /** The rows of [dataType] that the query [value] selects. */
    suspend fun getMultiple(
        dataType: String,
        columnNames: List<String>,
        keyNamePath: List<String>,
        value: IGetMultipleValue
    ): Result<List<List<String>>>

    /** The rows of [responseType] answering the [requestType] query [value]. */
    suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        columnNames: List<String>,
        value: IGetOtherQueryValue
    ): Result<List<List<String>>>

    /** The signal rows of the given signal keys. */
    suspend fun getSignal(params: List<String>): Result<List<List<String>>>
}
