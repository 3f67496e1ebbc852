/*
 * Lists the two article kinds, each tied to a fixed string code.
 */
package com.privovio.mobilebackend.mobileService.model

enum class CreateArticleType(val value: String) {
    RegularArticle("1"),
    QuestionArticle("2")
}
