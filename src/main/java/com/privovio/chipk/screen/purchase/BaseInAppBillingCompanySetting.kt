/*
 * Requires implementers to supply an update product id as a string.
 */
package com.privovio.chipk.screen.purchase

interface BaseInAppBillingCompanySetting {
    val updateProductId: String
}
