/*
 * Returns its one stored string both as target and from getParam, whatever Api is passed.
 */
package com.privovio.additionalinformation.model.remote

class HistoryParamSimpleImpl(
        private val value: String
) : IHistoryParam {

    override fun getParam(api: Api): String = value

    override val target: String
        get() = value
}
