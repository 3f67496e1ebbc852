/*
 * Checks the ocean web's REST calls. Query parameters are built from id lists and need-info option
 * bits, and member calls carry the bearer token. A 400 with the error envelope becomes a
 * ServerException, while other failing statuses stay HttpExceptions. The black-list calls throw
 * their failure instead of returning a failed Result, so that test calls them inside try.
 */
package com.privovio.backend2.ocean

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.OceanArticleType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.HttpException

/**
 * The forum (ocean) calls the community board and the channel screens make.
 */
class OceanWebTest : Backend2ServerTest() {

    override val serviceModules = listOf(oceanServiceModule)

    private val web get() = koin.get<OceanWeb>()

    @Test
    fun aChannelPageAsksForTheNeededPartsAndReadsTheArticles() = runBlocking {
        enqueue(
            200,
            """{"articles":[{"articleId":77,"articleType":"Question","content":"why?","createTime":1700000000,
               "authorInfo":{"channelId":5,"channelName":"Amy","image":"a.png","levelInfo":{"currentLevel":3}},
               "askInfo":{"totalPoint":20},"stockTags":[{"commKey":"2330","commName":"TSMC"}]},null]}"""
        )
        val needInfo = ArticleNeedInfo().apply { addAuthorInfo() }
        // The list of channel ids is sent as one comma-joined parameter, and the base article id
        // as a plain number.
        val page = web.getChannelLatestArticle(100L, 20, false, listOf(5L, 6L), needInfo).getOrThrow()

        val url = takeRequest().requestUrl!!
        assertEquals("/ocean/api/v1/channel/article/latest", url.encodedPath)
        assertEquals("5,6", url.queryParameter("channelIds"))
        assertEquals("100", url.queryParameter("baseArticleId"))
        assertEquals(
            (ArticleNeedInfo.NeedInfo.AuthorInfo.value or ArticleNeedInfo.NeedInfo.AuthorInfoLevel.value).toString(),
            url.queryParameter("needInfo")
        )
        // articles is a list with nullable elements, and a null in the answer stays a null
        // element, as the last assertion shows.
        val article = page.articles!![0]!!
        // Here the article type arrives as the name "Question" and is mapped to the enum.
        assertEquals(OceanArticleType.Question, article.articleType)
        assertEquals(3, article.authorInfo?.levelInfo?.currentLevel)
        assertEquals(20, article.askInfo?.totalPoint)
        assertEquals("TSMC", article.stockTags?.single()?.commName)
        assertEquals(null, page.articles!![1])
    }

    @Test
    fun aMemberChannelRequestSendsTheOptionBitsAndTheToken() = runBlocking {
        enqueue(200, """{"channelId":5,"channelName":"Amy","fansCount":12,"memberRegisterTime":1600000000}""")
        // ChannelNeedInfo is typed by option group, so only Member options can be added to it.
        val needInfo = ChannelNeedInfo<ChannelInfoOption.Member>().apply {
            add(ChannelInfoOption.Member.FansCount)
            add(ChannelInfoOption.Member.AttentionCount)
        }
        val info = web.getMemberChannelInfo(5L, needInfo).getOrThrow()

        val request = takeRequest()
        assertEquals("Bearer $ACCESS_TOKEN", request.getHeader("Authorization"))
        // The two options are combined into one number, sent as needInfo.
        assertEquals("48", request.requestUrl!!.queryParameter("needInfo"))
        assertEquals(12, info.fansCount)
        assertEquals(1600000000L, info.memberRegisterTime)
    }

    @Test
    fun a400AnswerIsTheServersErrorAndOtherStatusesStayHttpFailures() = runBlocking {
        enqueue(400, """{"Error":{"Code":701035,"Message":"article deleted"}}""")
        // deleteArticle sends an HTTP DELETE, and its 400 envelope becomes a ServerException.
        val error = web.deleteArticle(77L).exceptionOrNull() as ServerException
        assertEquals(701035, error.code)
        assertEquals("DELETE", takeRequest().method)

        // A 500 without a body stays an HttpException.
        enqueue(500)
        assertTrue(web.impeachArticle(77L, "spam").exceptionOrNull() is HttpException)
        // The reason is sent form-encoded.
        assertEquals("reason=spam", takeRequest().body.readUtf8())
    }

    @Test
    fun theBlackListCallsThrowTheirFailure() {
        enqueue(400, """{"Error":{"Code":9,"Message":"no such channel"}}""")
        // putOnBlackList throws the ServerException, so fail is reached only if it returns
        // normally.
        try {
            runBlocking { web.putOnBlackList(5L) }
            fail("a failed black-list call must throw")
        } catch (e: ServerException) {
            assertEquals(9, e.code)
        }
        enqueue(200, """{"isSuccess":true}""")
        assertEquals(true, runBlocking { web.spinOffBlackList(5L) }.isSuccess)
        // Discards the black-list request, so the next takeRequest returns the spin-off's request.
        takeRequest()
        // The channel id is the last path segment.
        assertEquals("/ocean/api/v1/blacklist/5", takeRequest().path)
    }
}
