package io.privobex.android.sdk.media.rtmp;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

/**
 * The extractors of an RTMP stream: its cache data source delivers the stream as FLV.
 */
public final class CacheExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new FlvExtractor()};
    }
}
