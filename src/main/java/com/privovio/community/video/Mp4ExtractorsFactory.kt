/*
 * Gives ExoPlayer a single MP4 extractor per request, built with the flags last set through the
 * chainable setter; flags set later apply only to extractors created afterwards.
 */
package com.privovio.community.video

import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor

/**
 * 只解析 MP4 的 [ExtractorsFactory]，讓論壇影片不必逐一嘗試所有格式。
 */
class Mp4ExtractorsFactory : ExtractorsFactory {

    /**
     * [Mp4Extractor] 的 flags
     */
    private var extractorFlags = 0

    fun setExtractorFlags(flags: Int): Mp4ExtractorsFactory {
        extractorFlags = flags
        return this
    }

    override fun createExtractors(): Array<Extractor> = arrayOf(Mp4Extractor(extractorFlags))
}
