/*
 * Implements MultipleDataManager without storing anything. Cache queries always come back as an
 * empty list or Cache.None. Each checkLatestData overload and onReceiveReference returns false
 * paired with Output.DEFAULT, whatever message it is given.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 不緩存的資料處理器
 */
class NonCacheMultipleDataManager : MultipleDataManager() {
    override fun getAllCache(): List<Cache> {
        return emptyList()
    }

    override fun getLatestCache(target: String): Cache {
        return Cache.None
    }

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to ChannelEvent.Message.Output.DEFAULT
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return false to ChannelEvent.Message.Output.DEFAULT
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        return false to ChannelEvent.Message.Output.DEFAULT
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        return false to ChannelEvent.Message.Output.DEFAULT
    }

    /**
     * Nothing is held, so clearing has nothing to reset.
     */
    override fun onDataClear() {
        //do nothing
    }
}
