/*
 * Gives each enum constant the action string that is sent for it.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

interface IApi {
    val action: String
}
