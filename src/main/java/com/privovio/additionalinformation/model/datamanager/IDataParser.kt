/*
 * Narrows IParser to base messages: parse turns raw string fields into a Base or null, and
 * toOrigin goes back.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent

interface IDataParser : IParser<ChannelEvent.Message.Base> {

    override fun parse(data: List<String>): ChannelEvent.Message.Base?

    override fun toOrigin(data: ChannelEvent.Message.Base): List<String>
}
