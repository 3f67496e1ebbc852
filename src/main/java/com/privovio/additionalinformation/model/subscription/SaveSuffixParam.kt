/*
 * Builds a save suffix from a history param by returning its Api.Target value unchanged.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam

internal object SaveSuffixParam : (IHistoryParam) -> String {

    override fun invoke(p1: IHistoryParam): String {
        return p1.getParam(Api.Target)
    }

}
