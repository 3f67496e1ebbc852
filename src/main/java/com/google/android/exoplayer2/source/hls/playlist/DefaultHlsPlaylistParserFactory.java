/*
 * Supplies HLS playlist parsers: one method returns a fresh parser with no master context, the
 * other hands the given master playlist to the parser it creates.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Default implementation for {@link HlsPlaylistParserFactory}.
 */

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory{

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
    return new HlsPlaylistParser();
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMasterPlaylist masterPlaylist) {
    return new HlsPlaylistParser(masterPlaylist);
  }
}
