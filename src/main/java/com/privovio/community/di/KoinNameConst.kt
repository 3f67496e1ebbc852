/*
 * Holds the server base URL and Koin qualifiers that tell apart several definitions of the same
 * type, such as local and remote data sources.
 */
package com.privovio.community.di

import org.koin.core.qualifier.named

const val SERVER_URL = "https://www.server.example/"

// datasource
val COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE = named("community_media_play_remote_source")
/**
 * Definitions and get() calls must use the same qualifier, since Koin matches these names exactly;
 * a mismatch fails resolution at runtime.
 */
val COMMUNITY_FORUM_POST_LOCAL_DATASOURCE = named("community_forum_post_local_dataSource")
val COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE = named("community_label_stock_local_datasource")
val COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE = named("community_label_stock_remote_datasource")
val COMMUNITY_WRITING_LOCAL_DATASOURCE = named("community_writing_local_datasource")
val COMMUNITY_WRITING_REMOTE_DATASOURCE = named("community_writing_remote_datasource")
val COMMUNITY_VIDEO_LOCAL_DATASOURCE = named("community_video_local_datasource")
val COMMUNITY_VIDEO_REMOTE_DATASOURCE = named("community_video_remote_datasource")

// service
val COMMUNITY_LIVE_STREAM_REMOTE_SERVICE = named("community_live_stream_remote_service")
