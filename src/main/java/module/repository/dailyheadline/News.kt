/*
 * Immutable headline item; every field except articleId defaults to an empty or zero value.
 */
package module.repository.dailyheadline

data class News(
	val articleId: Long,
	val title : String = "",
	val newsTime : Long = 0,
	val url : String = "",
	val viewCount : Int = 0,
	val sourceName : String = "",
	val tags : List<String> = emptyList(),
	val retweetCount : Int = 0,
	val likeCount : Int = 0,
	val hasLiked : Boolean = false
)
