/*
 * Packs a cellphone number into a result Intent and reads it back as SuccessData; both methods
 * rely on the same two private keys.
 */
package com.privovio.loginlibrary

import android.content.Intent
import android.os.Bundle

import com.privovio.loginlibrary.module.variable.SuccessData

object VisitBindingHelper {

    private const val BUNDLE_KEY = "visit_bind_result_bundle_key"
    private const val CELLPHONE_KEY = "visit_bind_cellphone_key"

    internal fun createSuccessDataIntent(
        cellphone: String
    ): Intent {
        return Intent().putExtra(
            BUNDLE_KEY,
            Bundle()
                .apply {
                    putString(CELLPHONE_KEY, cellphone)
                }
        )
    }

    fun getSuccessDataFromIntent(intent: Intent?): SuccessData? {
        // Returns null when either the intent or its nested bundle is missing.
        val bundle = intent?.getBundleExtra(BUNDLE_KEY) ?: return null
        return bundle.let {
            // A bundle that lacks the cellphone entry yields an empty string rather than null.
            val cellphone = it.getString(CELLPHONE_KEY, "")
            SuccessData(cellphone)
        }
    }
}
