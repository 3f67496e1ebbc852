/*
 * Supplies one fixed string as the update product id.
 */
package com.privovio.chipk.screen.purchase

class InAppBillingCompanySetting : BaseInAppBillingCompanySetting {

    override val updateProductId: String = "3676"
}
