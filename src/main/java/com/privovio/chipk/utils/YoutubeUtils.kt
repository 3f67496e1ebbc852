/*
 * Extracts the 11-character YouTube video id from watch, embed, v and youtu.be links and builds
 * its thumbnail URL; for example youtu.be/abcdefghijk gives abcdefghijk. Non-matching input
 * returns empty strings.
 */
package com.privovio.chipk.utils

private val youtubeRegex =
    Regex("^(?:https?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?$")

/**
 * 取得[videoUrl]當中的youtube影片id
 */
fun getYoutubeVideoId(videoUrl: String): String {
    val groups = youtubeRegex.matchEntire(videoUrl)?.groups ?: return ""
    return groups[1]?.value.orEmpty()
}

/**
 * 取得[videoUrl]當中的youtube預覽圖網址
 */
fun getYoutubeVideoPreviewImageUrl(videoUrl: String): String {
    val videoId = getYoutubeVideoId(videoUrl)
    if (videoId.isEmpty()) return ""
    return "https://img.youtube.com/vi/${videoId}/0.jpg"
}
