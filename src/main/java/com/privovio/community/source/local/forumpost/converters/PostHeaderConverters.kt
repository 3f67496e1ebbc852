/*
 * Room converters that serialize a PostHeader to JSON with Gson for storage and deserialize it on
 * read, the same way as the footer converters.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 轉換器
 */
internal class PostHeaderConverters {

    private val gsonParser: Gson by lazy {
        // Null fields are written out so each field appears in the stored text, and pretty
        // printing adds line breaks and indentation.
        GsonBuilder().setPrettyPrinting().serializeNulls().create()
    }

    /**
     * Object轉換成Json格式
     *
     * @param header 文章頭
     * @return Json格式
     */
    @TypeConverter
    fun parseHeaderToJson(header: PostHeader): String {
        return gsonParser.toJson(header)
    }

    /**
     * Json格式轉換成PostHeader
     *
     * @param json Json格式
     * @return 文章頭
     */
    @TypeConverter
    fun parseJsonToHeader(json: String?): PostHeader? {
        return try {
            gsonParser.fromJson(json, PostHeader::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Parse errors are printed and become a null header instead of propagating.
            null
        }
    }
}
