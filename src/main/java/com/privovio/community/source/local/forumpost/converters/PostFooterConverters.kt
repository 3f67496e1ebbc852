/*
 * Room converters that store a PostFooter as a Gson JSON string and parse it back on read, sharing
 * one lazily built Gson per converter instance.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 轉換器
 */
internal class PostFooterConverters {

    private val gsonParser: Gson by lazy {
        // serializeNulls keeps null fields in the stored JSON, and pretty printing only adds
        // whitespace.
        GsonBuilder().setPrettyPrinting().serializeNulls().create()
    }

    /**
     * Object轉換成Json格式
     *
     * @param footer 文章尾
     * @return Json格式
     */
    @TypeConverter
    fun parseFooterToJson(footer: PostFooter): String {
        return gsonParser.toJson(footer)
    }

    /**
     * Json格式轉換成PostFooter
     *
     * @param json Json格式
     * @return 文章尾
     */
    @TypeConverter
    fun parseJsonToFooter(json: String?): PostFooter? {
        return try {
            gsonParser.fromJson(json, PostFooter::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Malformed JSON gives null instead of failing the database read.
            null
        }
    }
}
