/*
 * Extends Param with getParam, which returns a request parameter string for a given Api kind.
 */
package com.privovio.additionalinformation.model.remote

interface IHistoryParam : Param {
    fun getParam(api: Api): String
}
