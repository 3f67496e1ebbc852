/*
 * Contract for a command that turns itself into request text with the given JsonParser.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.json.JsonParser

interface IAction {
    fun getRequestString(jsonParser: JsonParser): String
}
