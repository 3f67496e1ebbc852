package com.privovio.backend2.media.service

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidlivelist.PaidLiveListInfo
import com.privovio.backend2.media.service.api.getpaidmedialist.PaidMediaListInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo

/**
 * The app's videos and live streams; lists page with skip/take, failures come back inside the
 * Result.
 */
interface MediaWeb {
    suspend fun getMediaList(skip: Int, take: Int, chargeType: Int): Result<List<VideoInfo>>
    suspend fun getLiveStreamList(skip: Int, take: Int, chargeType: Int): Result<List<LiveStreamInfo>>
    suspend fun getPaidMediaList(skip: Int, take: Int): Result<List<PaidMediaListInfo>>
    suspend fun getPaidLiveList(skip: Int, take: Int): Result<List<PaidLiveListInfo>>
    suspend fun getPaidMediaListOfMember(skip: Int, take: Int): Result<List<BoughtMediaListInfo>>
    suspend fun getMediaInfo(mediaId: Long): Result<MediaInfo>

    /** The address to play the media from; a failure when the server gives none. */
    suspend fun getMediaUrl(mediaId: Long): Result<String>
}
