/*
 * Builds AdditionalInformationRevisitWebImpl by hand over the base class's Retrofit and setting,
 * then checks its two query calls against queued answers. getTarget puts the data type in the path
 * and the columns in a query parameter, and reads the answer as rows of strings. getMultiple sends
 * a caller-built JSON value and turns the server's error envelope into a ServerException.
 */
package com.privovio.backend2.additioninformationrevisit

import com.google.gson.Gson
import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.additioninformationrevisit.service.api.getmultiple.IGetMultipleValue
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.exception.ServerException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The rows the additional-information cache fetches: by target keys and by a multiple query, as
 * AdditionalInformationManager builds the web implementation over a Retrofit.
 */
class AdditionalInformationRevisitWebTest : Backend2ServerTest() {

    /**
     * The single is wired from the base class's qualified Retrofit and setting with a fresh Gson,
     * in the same shape the implementation takes elsewhere.
     */
    override val serviceModules = listOf(
        module {
            single<AdditionalInformationRevisitWeb> {
                val retrofit = get<Retrofit>(BACKEND2_RETROFIT)
                AdditionalInformationRevisitWebImpl(
                    get(BACKEND2_SETTING),
                    Gson(),
                    retrofit.create(AdditionalInformationRevisitService::class.java)
                )
            }
        }
    )

    /**
     * A getter, so the web is resolved from koin at each use; being a single, it is the same
     * instance within one test.
     */
    private val web get() = koin.get<AdditionalInformationRevisitWeb>()

    @Test
    fun targetRowsAreAskedByKeyAndReadAsRowsOfStrings() = runBlocking {
        enqueue(200, """[["2330","台積電","580"],["2317","鴻海","105"]]""")
        val rows = web.getTarget(
            dataType = "StockCalculation",
            queryColumns = listOf("CommKey", "Name", "Price"),
            keyName = listOf("CommKey"),
            keys = listOf("2330", "2317")
        ).getOrThrow()

        val request = takeRequest()
        val url = request.requestUrl!!
        // The data type is the last path segment, and the query columns are comma-joined into the
        // columns parameter.
        assertEquals("/AdditionInformationRevisit/api/GetTarget/StockCalculation", url.encodedPath)
        assertEquals("CommKey,Name,Price", url.queryParameter("columns"))
        // The keys are serialised to a JSON array string and embedded as a string value of Json,
        // which is why their quotes appear escaped once; AppId and Guid come from the setting.
        assertEquals("""{"AppId":18,"Guid":"member-guid","Json":"[\"2330\",\"2317\"]"}""", request.body.readUtf8())
        // Rows keep the server's order, so index 1 is the second array of the answer.
        assertEquals(listOf("2317", "鴻海", "105"), rows[1])
    }

    @Test
    fun aMultipleQuerySendsItsValueAndAServerErrorFailsIt() = runBlocking {
        val value = object : IGetMultipleValue {
            override fun getValue() = """{"Commodity":"TXF","MinuteInterval":5}"""
        }
        // A 400 with an Error envelope becomes a ServerException whose code is the envelope's
        // Code, 404 here, not the HTTP status.
        enqueue(400, """{"Error":{"Code":404,"Message":"unknown commodity"}}""")
        val error = web.getMultiple("CandleChart", listOf("Time", "Close"), listOf("Commodity"), value)
            .exceptionOrNull() as ServerException

        assertEquals(404, error.code)
        val body = takeRequest().body.readUtf8()
        // The string from getValue is placed into Json as a string, escaped once, not parsed and
        // re-serialised.
        assertEquals(
            """{"AppId":18,"Guid":"member-guid","Json":"{\"Commodity\":\"TXF\",\"MinuteInterval\":5}"}""",
            body
        )
    }
}
