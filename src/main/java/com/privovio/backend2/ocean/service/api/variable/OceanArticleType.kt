package com.privovio.backend2.ocean.service.api.variable

/**
 * Kinds of ocean article, as the server names them.
 */
enum class OceanArticleType {
    Article,
    Question,
    ArticleReply,
    QuestionReply,
    RetweetArticle
}
