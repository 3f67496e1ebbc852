package com.privovio.backend2.base.extension

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.privovio.backend2.base.model.response.dtno.DtnoData

/**
 * The rows as a JSON array of objects keyed by the column titles, e.g.
 * {"Title":["a","b"],"Data":[["1","2"]]} gives [{"a":"1","b":"2"}]; cells past the titles are
 * dropped and no data gives "[]".
 */
fun DtnoData.toJsonArrayString(): String {
    val titles = title.orEmpty()
    val array = JsonArray()
    data.orEmpty().forEach { row ->
        val item = JsonObject()
        titles.forEachIndexed { index, name ->
            if (index < row.size) item.addProperty(name, row[index])
        }
        array.add(item)
    }
    return array.toString()
}
