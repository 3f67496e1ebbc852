/*
 * Plays one forum post video at a time inside a RecyclerView feed, using a single ExoPlayer and a
 * single PlayerView that move between video view holders. A detector set through setDetect chooses
 * which adapter position should play. The scroll listener asks it again whenever scrolling
 * settles, and the child-detach listener stops playback when the playing row leaves the window.
 * playPosition, nowPlayViewHolder and videoMediaUrl hold the current target and are shared by
 * playVideo, checkPlayPositionIsVisible and both listeners. releasePlayer saves a playback
 * snapshot and frees the player and cache, and a later resumePlayer rebuilds the player and
 * restores that snapshot.
 */
package com.privovio.community.page.forum

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.community.R
import com.privovio.community.model.forum.IPlayVideo
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.video.ExoPlayerStatus
import com.privovio.community.video.Mp4ExtractorsFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.orhanobut.logger.Logger

import java.io.File
import java.lang.ref.WeakReference

/**
 * context is cleared by onDestroy, and after that initVideoPlayer builds no player. cacheMaxBytes
 * bounds the on-disk video cache.
 */
class ForumPlayVideo(
    private var context:Context?,
    private val cacheMaxBytes:Long = CACHE_SIZE
) : IPlayVideo {

    companion object {
        /**
         * 1024 × 1024 × 500 = 524,288,000 bytes (500 MiB), the default limit handed to the LRU
         * evictor.
         */
        private const val CACHE_SIZE = 1024L * 1024L * 500L
    }

    /**
     * Snapshot written by releasePlayer. resumePlayer reads it once on its rebuild path and then
     * sets it back to null.
     */
    private var playbackStatus: ExoPlayerStatus? = null

    /**
     * Created lazily by getSimpleCache on the first .mp4 source, then released and nulled in
     * releasePlayer.
     */
    private var simpleCache: SimpleCache? = null

    private var videoPlayer: SimpleExoPlayer? = null

    private var playerView: PlayerView? = null

    /**
     * Held weakly, so get() can return null once the holder is collected; every use goes through a
     * null-safe call.
     */
    private var nowPlayViewHolder: WeakReference<ForumPostVideoViewHolder?>? = null

    /**
     * Last URL that playVideo prepared. resumePlayer reuses it to prepare the player again after a
     * release.
     */
    private var videoMediaUrl: String? = null

    private var playTargetDetectOrDeal: IVideoPlayTargetDetector<ForumPost>? = null

    /**
     * -1 means nothing is playing. It is reset on detach and when the target child is not a video
     * holder; checkPlayPositionIsVisible leaves it unchanged.
     */
    private var playPosition = -1 //目前正在播放影片的位置

    /**
     * Lazy, so the same instance is added in initVideoPlayer and later removed in releasePlayer;
     * removal matches by instance.
     */
    private val playListener: ExoPlayerListener by lazy { ExoPlayerListener() }

    fun setDetect(detector: IVideoPlayTargetDetector<ForumPost>?){
        this.playTargetDetectOrDeal = detector
    }

    private inner class RecyclerViewScrollListener:RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only once scrolling stops, not on every intermediate state.
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                Logger.d("onScrollStateChanged: called.")
                // Stops a video that has scrolled off screen before a new target is picked.
                checkPlayPositionIsVisible()
                playTargetDetectOrDeal?.let{
                    // canScrollVertically(1) returns false at the bottom of the list, so
                    // isEndOfList = true lets the detector pick a target suited to the list end.
                    if (!it.recyclerViewCanScrollVertically(1)){
                        playVideo(true)
                    }else{
                        playVideo(false)
                    }
                }
            }
        }
    }

    private inner class RecyclerViewChildAttachStateListener:RecyclerView.OnChildAttachStateChangeListener{
        override fun onChildViewAttachedToWindow(view: View) {
            //Nothing to do.
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val temp = nowPlayViewHolder?.get()

            // detach 可能是影片畫面，存在才需要移除
            if (temp?.itemView != null && temp.itemView === view){
                playerView?.let {
                    temp.unBindPlayerAndReset(it)
                }
                videoPlayer?.stop()
                // Resetting to -1 matters because playVideo returns early when the target equals
                // playPosition; without it, the same row could never restart after it reattaches.
                playPosition = -1
            }
        }

    }


    /**
     * 初始化影片播放器
     */
    private fun initVideoPlayer(){
        // Without a context nothing is built, and videoPlayer stays null.
        val context = context ?: return

        // The PlayerView is inflated only once per lifetime. releasePlayer nulls it, so the next
        // init inflates a fresh one with no parent, ready for a holder to take.
        if (playerView == null){
            val v = LayoutInflater.from(context).inflate(
                R.layout.community_layout_view_exo_player,
                null,
                false
            )
            // If the layout root is not a PlayerView, playerView stays null, and videos play
            // without being bound to any view.
            playerView = v as? PlayerView
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView?.controllerAutoShow = false
        }

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelection = DefaultTrackSelector(videoTrackSelectionFactory)

        // Every call creates a new player instance and attaches the shared listener to it.
        videoPlayer = ExoPlayerFactory.newSimpleInstance(context,trackSelection).apply {
            addListener(playListener)
        }
    }

    override fun playVideo(isEndOfList: Boolean) {
        val detector = playTargetDetectOrDeal
        if (detector == null){
            return
        }
        // The detector returns -1 when no position qualifies.
        val targetPosition = detector.getTargetPosition(isEndOfList)
        Logger.d("playVideo: target position: $targetPosition")
        //無可播放影片
        if (targetPosition == -1){
            return
        }

        //正在播放同一個影片
        if (targetPosition == playPosition){
            return
        }

        //檢查 position
        if (playTargetDetectOrDeal?.isIndexAvailable(targetPosition) == false){
            return
        }

        //取得可以播放的data
        playTargetDetectOrDeal?.getData(targetPosition)?.let{data->

            //是否需要播放?
            if (playTargetDetectOrDeal?.isDataNeedToPlay(data) == false){
                return
            }

            // Detaches the shared view from its current player and from the previous holder before
            // it is moved to the new one.
            playerView?.let{player->
                player.player = null
                nowPlayViewHolder?.get()?.let { safeViewHolder->
                    safeViewHolder.unBindPlayerAndReset(player)
                }
            }

            //開始播放了，改變 position
            playPosition = targetPosition

            // Converts the adapter position into a child index. For example, target 7 with first
            // visible 5 gives child 2. If the detector has no first visible position, this returns
            // with playPosition already set to the target.
            val indexPosition = playPosition - (playTargetDetectOrDeal?.getFirstVisiblePosition() ?: return)

            playTargetDetectOrDeal?.getViewChildAt(indexPosition)?.let{childrenView->
                val holder = childrenView.tag as? ForumPostVideoViewHolder
                // A row that is not a video holder undoes the position change, so a later call can
                // try again.
                if (holder == null){
                    playPosition = -1

                    return
                }

                videoPlayer?.let{player->
                    playerView?.let{pluginExoPlayerView->
                        pluginExoPlayerView.controllerAutoShow = false
                        //綁定影片畫面
                        pluginExoPlayerView.player = player
                        //綁定影片播放狀態
                        holder.bindPlayer(pluginExoPlayerView)
                    }
                }
                //紀錄將被播放配置的 holder
                nowPlayViewHolder = WeakReference(holder)

                // When the URL is null, the holder stays bound but the player is not prepared.
                val url = data.message.video?.videoUrl

                //是否需要播放?
                if (url == null){
                    return
                }else{
                    videoMediaUrl = url
                }

                // Each new target gets a fresh source, and playback starts as soon as enough has
                // buffered.
                videoPlayer?.prepare(createVideoMediaSource(url))
                videoPlayer?.playWhenReady = true
            }
        }
    }

    /**
     * 檢查目前正在播放影片的 position 是否存在於畫面上
     */
    fun checkPlayPositionIsVisible():Boolean{
        // With no detector this returns false and leaves playback untouched.
        val firstVisiblePosition = playTargetDetectOrDeal?.getFirstVisiblePosition() ?: return false
        val lastVisiblePosition = playTargetDetectOrDeal?.getLastVisiblePosition() ?: return false
        //目前為未播放狀態
        if (playPosition == -1){
            return false
        }
        //畫面上存在
        if (playPosition in firstVisiblePosition..lastVisiblePosition){
            return true
        }

        //畫面上消失
        playerView?.let{player->
            player.player = null
            nowPlayViewHolder?.get()?.let { safeViewHolder->
                safeViewHolder.unBindPlayerAndReset(player)
            }
        }

        nowPlayViewHolder = null

        videoPlayer?.stop()

        return false
    }

    private inner class ExoPlayerListener : Player.EventListener{
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when(playbackState){
                //影片結束
                Player.STATE_ENDED -> {
                    Logger.d("onPlayerStateChanged: Video ended.")
                    // playWhenReady is still true, so seeking back to 0 from the ended state
                    // replays the video in a loop.
                    videoPlayer?.seekTo(0)
                }

                //緩衝
                Player.STATE_BUFFERING ->{
                    Logger.e("onPlayerStateChanged: Buffering video.")
                    // The spinner and thumbnail show while buffering and are hidden again in
                    // STATE_READY.
                    nowPlayViewHolder?.get()?.setProgressBarVisibility(true)
                    nowPlayViewHolder?.get()?.setThumbnailVisibility(true)
                }

                //準備播放
                Player.STATE_READY -> {
                    Logger.e("onPlayerStateChanged: Ready to play.")
                    nowPlayViewHolder?.get()?.setProgressBarVisibility(false)
                    nowPlayViewHolder?.get()?.setThumbnailVisibility(false)
                }

                //待命狀態
                Player.STATE_IDLE -> {
                    Logger.d("onPlayerStateChanged: State Idle.")
                }

                else -> {}
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            val i = error?.type
            // 只有來源錯誤需要記錄 HTTP 失敗原因
            if (i == ExoPlaybackException.TYPE_SOURCE){
                var ce:HttpDataSource.HttpDataSourceException? = null

                val cause = error?.cause
                if(cause is HttpDataSource.HttpDataSourceException){
                    ce = cause
                }

                if(ce!=null){
                    // InvalidResponseCodeException carries the server status code and message.
                    // Other HTTP failures log only the exception itself.
                    if(ce is HttpDataSource.InvalidResponseCodeException){
                        Logger.d("cause code: ${ce.responseCode} reason: ${ce.responseMessage}")

                    }else{
                        Logger.d("cause $ce")
                    }
                }
            }
        }
    }

    override fun createVideoMediaSource(videoUrl: String):MediaSource {
        // The check is case-sensitive and looks at the whole string. "a.mp4" goes through the disk
        // cache with the custom extractor factory (flag value 1), while "a.MP4" or "a.mp4?x=1"
        // streams straight over HTTP with the default extractors.
        val mediaSource = if (videoUrl.endsWith(".mp4")){
            //建立對 MP4 影片的解析
            val extractorsFactory = Mp4ExtractorsFactory().setExtractorFlags(1)

            //建立對影片的緩存
            val cacheFactory = CacheDataSourceFactory(
                getSimpleCache(),
                DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context!!, "ForumExoRecyclerView_PlayVideo")
                )
            )
            ProgressiveMediaSource.Factory(cacheFactory,extractorsFactory).createMediaSource(Uri.parse(videoUrl))
        }else{
            val dataSourceFactory = DefaultHttpDataSourceFactory(
                Util.getUserAgent(context!!, "ForumPostRecyclerView_VideoPlayer")
            )
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
        }
        return mediaSource
    }

    /**
     * 建立 sample 緩存資料夾
     */
    private fun getSimpleCache():SimpleCache{
        // ExoPlayer allows only one SimpleCache per directory at a time. The cache is therefore
        // built once here and released in releasePlayer before any later rebuild.
        if (simpleCache == null){
            val exoCacheDirectory =
                (context?.getDir("exo_media", Context.MODE_PRIVATE)) as File
            val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(cacheMaxBytes)
            val exoDatabaseProvider = ExoDatabaseProvider(context!!)
            simpleCache = SimpleCache(
                exoCacheDirectory,
                leastRecentlyUsedCacheEvictor,
                exoDatabaseProvider
            )
        }
        return simpleCache!!
    }

    override fun resumePlayer() {
        // A null player means a first start or a start after releasePlayer. On a first start,
        // playPosition is -1, so the player is built but nothing plays.
        if (videoPlayer == null){
            initVideoPlayer()
            //不可播放
            if (!checkPlayPositionIsVisible()){
                return
            }
            val safePlayer = videoPlayer ?: return
            val safePlaybackStatus = playbackStatus
            //重新綁定 View
            playerView?.let{player->
                player.player = safePlayer
                nowPlayViewHolder?.get()?.let { safeViewHolder->
                    safeViewHolder.bindPlayer(player)
                }
            }
            //還原播放狀態
            if (safePlaybackStatus != null){
                // Restores play/pause and position. prepare with resetPosition = false and
                // resetState = false then keeps that seek instead of starting from 0.
                safePlayer.playWhenReady = safePlaybackStatus.playWhenReady
                safePlayer.seekTo(safePlaybackStatus.currentWindow,safePlaybackStatus.playbackPosition)
                playerView?.controllerAutoShow = true
                videoMediaUrl?.let{ safeUrl->
                    val mediaSource = createVideoMediaSource(safeUrl)
                    safePlayer.prepare(mediaSource,false,false)
                }
                // Clears the snapshot so it is applied only once.
                playbackStatus = null
            }else{
                videoMediaUrl?.let{ safeUrl->
                    val mediaSource = createVideoMediaSource(safeUrl)
                    // Without a snapshot, the saved URL starts again from the beginning.
                    safePlayer.prepare(mediaSource)
                }
            }
        }else{
            // With a live player, resuming just re-runs target selection the same way the scroll
            // listener does.
            playTargetDetectOrDeal?.let{
                if (!it.recyclerViewCanScrollVertically(1)){
                    playVideo(true)
                }else{
                    playVideo(false)
                }
            }
        }
    }

    override fun releasePlayer() {
        //釋放 view 綁定的 player
        playerView?.player = null
        playerView?.let { safeView ->
            nowPlayViewHolder?.get()?.let { safeViewHolder ->
                safeViewHolder.unBindPlayerAndReset(safeView)
            }
        }
        playerView = null
        videoPlayer?.let { safePlayer ->
            playbackStatus = ExoPlayerStatus(
                safePlayer.playWhenReady,
                safePlayer.currentPosition,
                safePlayer.currentWindowIndex
            )
            safePlayer.removeListener(playListener)
            safePlayer.release()
        }
        videoPlayer = null
        // The cache is freed after the player, so a rebuilt player can open a new cache on the
        // same directory.
        simpleCache?.release()
        simpleCache = null
    }

    override fun onDestroy() {
        // Clears only the context. The player and cache are freed by releasePlayer, not here.
        context = null
    }

    /**
     * Each call registers new listener instances, so calling it twice on one RecyclerView makes
     * every event fire twice.
     */
    fun addViewEventListener(recyclerView: RecyclerView){
        //偵測 view 出入事件(滑出螢幕時)
        recyclerView.addOnChildAttachStateChangeListener(RecyclerViewChildAttachStateListener())
        //偵測滑動停止
        recyclerView.addOnScrollListener(RecyclerViewScrollListener())
    }
}
