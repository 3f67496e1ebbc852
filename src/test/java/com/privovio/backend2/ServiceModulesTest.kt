/*
 * Starts twelve backend2 service modules together in one Koin container, checks that a Web of each
 * one resolves from it, then drives the billing web against answers queued on the base class's
 * server. The billing test queues a success and then a failure, and MockWebServer serves queued
 * answers in order, so each getAuthStatus call gets the next one. The order of enqueue calls and
 * web calls therefore has to match.
 */
package com.privovio.backend2

import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cmtalk.di.cmtalkServiceModule
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The backend2 modules the app starts, loaded together: every Web resolves, and the billing
 * authorization reads the plan and its expiry.
 */
class ServiceModulesTest : Backend2ServerTest() {

    /**
     * Overrides the base class's module list, so these modules are what the container holds for
     * these tests; a Web whose module is left out of this list fails to resolve in the first test.
     */
    override val serviceModules = listOf(
        profileServiceModule, cellphoneServiceModule, notificationServiceModule,
        identityProviderServiceModule, mediaServiceModule, commonServiceModule, cmtalkServiceModule,
        realtimeAfterMarketServiceModule, mobileOceanServiceModule, oceanServiceModule,
        notesServiceModule, billingServiceModule
    )

    @Test
    fun everyWebOfTheAppsModulesResolves() {
        // Resolves each type by its KClass through the untyped get, so one loop covers all twelve
        // Webs; isInstance also fails the test if a binding returns an object of some other type.
        listOf(
            ProfileWeb::class, CellphoneWeb::class, NotificationWeb::class, IdentityProviderWeb::class,
            MediaWeb::class, CommonWeb::class, CMTalkWeb::class, RealTimeAfterMarketWeb::class,
            MobileOceanWeb::class, OceanWeb::class, NotesWeb::class, BillingWeb::class
        ).forEach { type -> assertTrue(type.isInstance(koin.get<Any>(type, null, null))) }
    }

    @Test
    fun theBillingAuthorizationIsThePlanUntilItsExpiryAndAFailedCodeIsAnError() = runBlocking {
        val web = koin.get<BillingWeb>()
        // The capitalised field names are the server's form; AuthType 1 is expected to become the
        // Phone state and AuthExpTime to be parsed into expireTime.
        enqueue(200, """{"AuthType":1,"AuthExpTime":"2026/12/31 23:59:59","ResponseCode":1}""")
        val authorization = web.getAuthStatus().getOrThrow()
        assertEquals(Authorization.State.Phone, authorization.state)
        // The comparison is in epoch milliseconds, so this number depends on the time zone in
        // which the zone-less expiry string is parsed.
        assertEquals(1798732799000L, authorization.expireTime.time)
        // The call sends a form-encoded body with the app id and guid, not JSON.
        assertEquals("appId=18&guid=member-guid", takeRequest().body.readUtf8())

        // The failure comes from ResponseCode although the HTTP status is 200, so getAuthStatus
        // returns a failed Result rather than throwing.
        enqueue(200, """{"ResponseCode":-5,"ResponseMsg":"no member"}""")
        val error = web.getAuthStatus().exceptionOrNull()
        // The exception's code is the answer's ResponseCode, here -5.
        assertEquals(-5, (error as com.privovio.backend2.base.model.exception.ServerException).code)
    }
}
