/*
 * Adapts an UpdateParam and its use case to IGetOtherQueryValue for the update request.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.UpdateUseCase
import com.privovio.backend2.additioninformationrevisit.service.api.getotherquery.IGetOtherQueryValue

/**
 * Prepare the value of other query
 */
internal class UpdateOtherQueryValue(
    private val param: UpdateParam,
    private val useCase: UpdateUseCase
) : IGetOtherQueryValue {
    /**
     * A null from param.get becomes an empty string, so getValue never returns null.
     */
    override fun getValue(): String = param.get(useCase).orEmpty()
}
