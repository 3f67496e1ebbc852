/*
 * Posts, replies to and reads articles through the mobile ocean web and inspects the multipart
 * bodies it sends. The stock-forum form of createArticle takes an ArticleAppendParam with a group
 * id and images. The community form takes club options and stock tags. Each test checks which
 * named parts appear in the body. Reading a single article is a form post whose JSON answer is
 * mapped to typed fields, including a reply list that may hold nulls.
 */
package com.privovio.backend2.mobileocean

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.common.ArticleType
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * Posting, replying and reading articles through the mobile service, in the stock-forum and the
 * community forms.
 */
class MobileOceanWebTest : Backend2ServerTest() {

    override val serviceModules = listOf(mobileOceanServiceModule)

    private val web get() = koin.get<MobileOceanWeb>()

    @Test
    fun aStockForumPostCarriesItsGroupAndImage() = runBlocking {
        // A three-byte temporary file, deleted when the JVM exits, serves as the image part.
        val image = File.createTempFile("post", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        enqueue(200, """{"IsSuccess":true,"ArticleId":555}""")
        val response = web.createArticle(
            content = "buy",
            createDate = null,
            isCreateObjectId = null,
            articleAppendParam = ArticleAppendParam(groupId = "2330", images = listOf(image))
        ).getOrThrow()

        val body = takeRequest().body.readUtf8()
        assertTrue(Regex("name=\"content\"[^\u0000]*?\r\n\r\nbuy\r\n").containsMatchIn(body))
        assertTrue(body.contains("name=\"groupId\""))
        // The image goes as a file part that keeps the temporary file's name.
        assertTrue(body.contains("filename=\"${image.name}\""))
        // Without club parameters no clubId part is written.
        assertFalse(body.contains("name=\"clubId\""))
        assertEquals(true, response.isSuccess)
        assertEquals(555L, response.articleId)
    }

    @Test
    fun aCommunityPostCarriesItsClubAndStockTags() = runBlocking {
        enqueue(200, """{"IsSuccess":true}""")
        web.createArticle(
            content = "hi",
            appendClub = ArticleAppendClubParam(clubId = 42L, isUseClubToPost = true),
            file = ArticleAppendParam(stockTags = listOf(ArticleStockTag("2330", StockTag.getType(1))), files = null),
            userPhotos = null
        ).getOrThrow()

        val body = takeRequest().body.readUtf8()
        assertTrue(body.contains("name=\"clubId\""))
        // The stock tags go as one JSON array with capitalised Name and Type, the type written as
        // a string.
        assertTrue(body.contains("""[{"Name":"2330","Type":"1"}]"""))
    }

    @Test
    fun anErrorInTheAnswerFailsTheReply() = runBlocking {
        // An Error envelope in a 200 answer still fails the reply with that code.
        enqueue(200, """{"Error":{"Code":267992,"Message":"forum closed"}}""")
        val error = web.replyArticle(
            parentId = "", articleId = 9L, text = "me too", isOnlyUpdateContent = false, file = null
        ).exceptionOrNull() as ServerException

        assertEquals(267992, error.code)
        val body = takeRequest().body.readUtf8()
        // isOnlyUpdateContent is written as a part even when it is false.
        assertTrue(body.contains("name=\"isOnlyUpdateContent\""))
        // A reply has no group, so no groupId part is written.
        assertFalse(body.contains("name=\"groupId\""))
    }

    @Test
    fun aSingleArticleIsReadWithItsReplies() = runBlocking {
        // ArticleType arrives as the string "3", and the reply list holds a null entry; both must
        // parse.
        enqueue(
            200,
            """{"ArticleId":9,"ArticleType":"3","LikeCount":4,"IsCollected":true,
               "ReplyList":[{"ArticleId":10,"AuthorName":"Bob","CreateTime":1700000000},null]}"""
        )
        val article = web.getSingleArticle(id = 9L).getOrThrow()

        assertEquals("appId=18&guid=member-guid&articleId=9", takeRequest().body.readUtf8())
        // The string "3" maps to ArticleType.Question.
        assertEquals(ArticleType.Question, article.articleType)
        assertEquals(4, article.likeCount)
        // The null second reply does not stop the first from being read.
        assertEquals("Bob", article.replyList?.first()?.authorName)
    }
}
