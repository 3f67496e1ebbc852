/*
 * Adapts an IHistoryParam and a history query to IGetOtherQueryValue so that the web call can
 * build its request value.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.backend2.additioninformationrevisit.service.api.getotherquery.IGetOtherQueryValue

/**
 * Prepare the value of other query
 */
internal class HistoryOtherQueryValue(
    private val param: IHistoryParam,
    private val otherQuery: Api.OtherQuery.History
) : IGetOtherQueryValue {
    /**
     * Computed anew on each call by delegating to param.getParam with the stored query.
     */
    override fun getValue(): String = param.getParam(otherQuery)
}
