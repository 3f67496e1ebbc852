/*
 * Contract for a single context-only call, addAaid, that returns nothing.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context

interface AddAaidProvider {

    fun addAaid(context: Context)
}
