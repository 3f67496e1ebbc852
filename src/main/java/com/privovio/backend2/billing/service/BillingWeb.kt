package com.privovio.backend2.billing.service

import com.privovio.backend2.billing.service.common.Authorization

/**
 * The member's paid authorization, as the billing server keeps it.
 */
interface BillingWeb {
    suspend fun getAuthStatus(): Result<Authorization>
}
