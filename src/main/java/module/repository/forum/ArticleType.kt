/*
 * Names the five kinds of forum article an entry can be.
 */
package module.repository.forum

enum class ArticleType {
    Regular,
    Reply,
    Question,
    Answer,
    Retweet
}
