/*
 * Pairs a sticker's image URL with the URL of its folder.
 */
package com.privovio.community.variable.livestream

data class ShowSticker(
    val url: String,
    val folderUrl: String
)
