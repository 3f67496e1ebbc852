/*
 * Contract for one call that sets a notify token from a Context, returning nothing.
 */
package com.privovio.loginlibrary.module.provider.rule

import android.content.Context

interface AddMemberTokenProvider {

    fun setNotifyToken(
        context: Context
    )
}
