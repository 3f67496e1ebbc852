/*
 * Turns a table-shaped response, with column names in title and rows of string cells in data, into
 * typed objects. toJsonArray rebuilds each row as a JSON object keyed by column name, and
 * toListOfSomething passes that text to the shared parser with a hand-built List<T> type.
 */
package com.privovio.mobilebackend.dataservice.model

import com.privovio.mobilebackend.GlobalInstance
import com.google.gson.annotations.SerializedName
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @property title title
 * @property data data
 */
data class FundIdResponse(
    @SerializedName(value = "title", alternate = ["Title"])
    val title: List<String>? = null,
    @SerializedName(value = "data", alternate = ["Data"])
    val data: List<List<String>>? = null
) {

    /**
     * 將 [data] 依照 [title] 的欄位名稱，轉換成指定類別的清單
     */
    fun <T> toListOfSomething(klass: Class<T>): List<T> = GlobalInstance.getJsonParser().fromJson(
        toJsonArray(),
        ListOfSomething(klass)
    )

    /**
     * 裝訂成一個 [Map]形式，簡單來說就是幫他取名字(對應到 [title]，從0開始)
     *
     * @return 一個[Map<String,Int>]型式的資料
     */
    private fun getTitleIndexMapping(): Map<String, Int> {
        // With no title every row becomes "{}", so each object is built only from its defaults.
        return if (title.isNullOrEmpty()) {
            mapOf()
        } else {
            // Duplicate names keep the last index, e.g. ["a","b","a"] maps a to 2 and b to 1.
            title.mapIndexed { idx, item ->
                item to idx
            }.toMap()
        }
    }

    /**
     * 產生可以轉成物件的原始型式(JSON)
     *
     * @return 原始型式(JSON)的字串
     */
    private fun toJsonArray(): String {
        val arrayBuilder = StringBuilder()
        val titleIndexMapping = getTitleIndexMapping()
        arrayBuilder.append("[")
        // A null data gives "[]", which parses to an empty list.
        data?.forEachIndexed { idx, item ->
            if (idx != 0) {
                arrayBuilder.append(",")
            }
            arrayBuilder.append("{")
            var isLatterProperty = false
            // Each row needs at least as many cells as there are titles, since cells are read by
            // title index.
            titleIndexMapping.forEach { (key, value) ->
                if (item[value].length > 0) {
                    // Empty cells are skipped, so a comma goes only before the second and later
                    // written properties; with titles [id,name] the row ["2330",""] gives
                    // {"id":"2330"}.
                    if (isLatterProperty) {
                        arrayBuilder.append(",")
                    } else {
                        isLatterProperty = true
                    }
                    arrayBuilder.append("\"")
                    arrayBuilder.append(key)
                    arrayBuilder.append("\"")
                    arrayBuilder.append(":")
                    // Every value is written as a quoted string, whatever the target field type.
                    arrayBuilder.append("\"")
                    arrayBuilder.append(item[value])
                    arrayBuilder.append("\"")
                }
            }
            arrayBuilder.append("}")
        }
        arrayBuilder.append("]")
        return arrayBuilder.toString()
    }

    /**
     * Describes List<X> at runtime so the parser knows the element type despite erasure; the owner
     * is null because List is not nested.
     */
    private class ListOfSomething<X>(private val wrapped: Class<X>) : ParameterizedType {
        override fun getRawType(): Class<List<*>> = List::class.java
        override fun getActualTypeArguments(): Array<Type> = arrayOf(wrapped)
        override fun getOwnerType(): Type? = null
    }

}
