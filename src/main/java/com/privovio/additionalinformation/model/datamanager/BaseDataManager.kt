/*
 * Contract for data managers: judge whether an incoming message is the newest, and read or clear
 * cached data, looked up by target string.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

interface BaseDataManager {

    /**
     * 這個Function是實作者需要制定一套客製化的檢查機制 檢查每次接收到的資料時間是否真的是最新
     */
    fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message>

    fun getAllCache(): List<Cache>

    fun getLatestCache(target: String): Cache

    fun onDataClear()
}
