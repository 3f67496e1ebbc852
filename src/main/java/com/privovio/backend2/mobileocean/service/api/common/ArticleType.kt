package com.privovio.backend2.mobileocean.service.api.common

import com.google.gson.annotations.SerializedName

/**
 * Kinds of article of the mobile ocean service, sent as numbers.
 */
enum class ArticleType {
    @SerializedName("1")
    GeneralArticle,

    @SerializedName("2")
    GeneralCommet,

    @SerializedName("3")
    Question,

    @SerializedName("4")
    QuestionCommet,

    @SerializedName("5")
    RetweetArticle
}
