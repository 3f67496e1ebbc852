/*
 * Plays a live stream in a player view through a media browser and media controller that come from
 * a core object held by a view model shared across the activity. onViewCreated prepares the views,
 * starts observing the view model and then asks it to build the core. When the core arrives it is
 * stored, the player view is attached, and an item request for "live:<streamId>" is sent;
 * itemCallback then starts playback and may subscribe to that item. privobexMediaCore,
 * latestLiveVideoId and lastSubscriptionId are the state these steps share, and onPause
 * unregisters the controller callback and stops playback.
 */
package com.privovio.community.page.livestream.privobex

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.community.R
import com.privovio.community.page.livestream.privobex.widget.PrivobexPlayerView
import com.privovio.community.page.livestream.privobex.widget.ui.AspectRatioFrameLayout
import com.orhanobut.logger.Logger
import io.privobex.android.sdk.media.PrivobexMediaCore
import io.privobex.android.sdk.media.Utils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 流加 Player 播放器
 */
class PrivobexPlayFragment : Fragment() {

    companion object {

        /**
         * Bundle key written by newInstance and read back in onCreate.
         */
        private const val STREAM_ID_KEY = "community_stream_id_key"

        /**
         * @param streamId pass stream id
         */
        fun newInstance(streamId: String): PrivobexPlayFragment {
            return PrivobexPlayFragment().apply {
                // Arguments are kept when the system recreates the fragment, so the stream id
                // survives recreation.
                arguments = bundleOf(STREAM_ID_KEY to streamId)
            }
        }
    }

    /**
     * sharedViewModel scopes the view model to the hosting activity, so other fragments of that
     * activity see the same core.
     */
    private val privobexPlayViewModel: PrivobexPlayViewModel by sharedViewModel()

    private var streamId: String? = null
    private var privobexMediaCore: PrivobexMediaCore? = null
    /**
     * Stays empty until streamLoad runs; itemCallback does nothing while it is blank.
     */
    private var latestLiveVideoId: String = ""
    /**
     * Parent id of the latest subscribe call, so that unsubscribe can drop it before dealLoad
     * moves on to another page.
     */
    private var lastSubscriptionId = ""

    /**
     * Lazy, so the one instance registered in observeViewModel is the same instance unregistered
     * in onPause.
     */
    private val mediaControllerCallback by lazy {
        CustomMediaControllerCallback(
            isNeedRestart = true,
            actionCallback = object : CustomMediaControllerCallback.ActionCallback {
                // Looks the controller up from the activity on every access instead of caching it.
                override val mediaControllerCompat: MediaControllerCompat?
                    get() = MediaControllerCompat.getMediaController(requireActivity())

                override val audioSwitch: Switch?
                    get() = null

                override fun setIsRestart(isRestart: Boolean) {
                }
            }
        )
    }

    private val itemCallback by lazy {
        object : MediaBrowserCompat.ItemCallback() {
            override fun onItemLoaded(item: MediaBrowserCompat.MediaItem?) {
                item?.let { mediaItem ->
                    val description = mediaItem.description
                    // With no extras the logged counts read "null"; with extras but a missing key,
                    // Bundle.getLong gives 0.
                    val log =
                        "ID: ${description.mediaId}, Title: ${description.title}, Description: ${description.description}, Thumbnail: ${description.iconUri}, " +
                                "Views: ${description.extras?.getLong("play_count_sum")}, Duration: ${description.extras?.getLong(
                                    MediaMetadataCompat.METADATA_KEY_DURATION
                                )}"
                    Logger.d(log)

                    if (latestLiveVideoId.isBlank()) {
                        return
                    }

                    // For example, stream id "abc" becomes media id "live:abc", the same id passed
                    // to getItem in streamLoad.
                    val mediaId = "live:$latestLiveVideoId"
                    getMediaControllerCompat()?.transportControls?.playFromMediaId(mediaId, null)
                    // Browsable items are also subscribed, with the stream id as subscription id
                    // and "live:abc" as parent.
                    if (mediaItem.isBrowsable) {
                        subscribe(latestLiveVideoId, mediaId)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was created without newInstance; in that case the observer never
        // loads a stream.
        streamId = arguments?.getString(STREAM_ID_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.community_fragment_privobex_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AspectRatioFrameLayout>(R.id.privobex_player_aspectRatioFrameLayout)
            ?.setAspectRatio(1.778f)
        requireView().findViewById<PrivobexPlayerView>(R.id.privobex_playerView)
            .initialize(requireActivity())

        // LiveData sends the current value to a new active observer, so a core that is ready
        // before or after initCore reaches the observer either way.
        observeViewModel()
        privobexPlayViewModel.initCore()
    }

    override fun onPause() {
        super.onPause()
        // The controller is looked up again here; if the activity has no controller, both calls
        // are skipped.
        getMediaControllerCompat()?.unregisterCallback(mediaControllerCallback)
        getMediaControllerCompat()?.transportControls?.stop()
    }

    private fun observeViewModel() {
        privobexPlayViewModel.mediaCore.observe(this, Observer { core ->

            core?.let {
                privobexMediaCore = core
                Logger.d("PrivobexMediaCore Loading is finish.")

                val mediaBrowser = core.mediaBrowser
                // The view and callback are attached only if the browser is already connected, but
                // streamLoad below runs either way.
                if (mediaBrowser.isConnected) {
                    core.setUiContainer(requireView().findViewById<PrivobexPlayerView>(R.id.privobex_playerView))
                    getMediaControllerCompat()?.registerCallback(mediaControllerCallback)
                }

                streamId?.let { id -> streamLoad(id) }
            }
        })
    }

    private fun subscribe(
        subId: String,
        parentId: String,
        actionCallback: CustomSubscriptionCallback.ActionCallback? = null
    ) {
        // A blank parent is ignored and lastSubscriptionId keeps its old value.
        if (parentId.isBlank()) {
            return
        }
        // Recorded before subscribing, even if no browser is available yet.
        lastSubscriptionId = parentId
        getMediaBrowserCompat()?.subscribe(
            parentId,
            CustomSubscriptionCallback(
                subscriptionId = subId,
                actionCallback = actionCallback
            )
        )
    }

    private fun streamLoad(streamId: String) {
        // Stored before the request because itemCallback reads it when the item arrives; if the
        // activity has no controller, nothing is fetched.
        latestLiveVideoId = streamId
        getMediaControllerCompat()?.let {
            getMediaBrowserCompat()?.getItem("live:$latestLiveVideoId", itemCallback)
        }
    }

    private fun vodLoad(mediaId: String) {
        // Searches the "vods" catalog for mediaId; each page of children is passed to dealLoad.
        subscribe(
            subId = mediaId,
            parentId = "vods",
            actionCallback = object : CustomSubscriptionCallback.ActionCallback {
                override fun onChildrenLoaded(
                    subId: String,
                    parentId: String,
                    children: List<MediaBrowserCompat.MediaItem>
                ) {
                    dealLoad(subId, parentId, children)
                }
            }
        )
    }

    private fun dealLoad(
        mediaId: String,
        parentId: String,
        children: List<MediaBrowserCompat.MediaItem>
    ) {
        // An empty page ends the search.
        if (children.isEmpty()) {
            return
        }

        // Looking for "v7": a playable match is played, a match that cannot be played ends the
        // search, and no match moves on to the next page.
        var mediaItem = children.firstOrNull { it.mediaId == mediaId }
        if (mediaItem != null) {
            if (!mediaItem.isPlayable) {
                return
            }

            getMediaControllerCompat()?.transportControls?.playFromMediaId(mediaItem.mediaId, null)
        } else {
            // Item not on this page; follow the page token to the next page
            val pageToken = Utils.extractPageToken(children)
            // A missing or blank token means there are no more pages, and the search ends.
            if (pageToken.isNullOrBlank()) {
                return
            }

            // Must run before subscribe, which overwrites lastSubscriptionId with the token.
            unsubscribe()

            // Each page's callback calls dealLoad again, so the search goes on page by page until
            // it finds a match or runs out of tokens.
            subscribe(
                subId = mediaId,
                parentId = pageToken,
                actionCallback = object : CustomSubscriptionCallback.ActionCallback {
                    override fun onChildrenLoaded(
                        subId: String,
                        parentId: String,
                        children: List<MediaBrowserCompat.MediaItem>
                    ) {
                        dealLoad(subId, parentId, children)
                    }
                }
            )
        }
    }

    private fun stopPlayer() {
        getMediaControllerCompat()?.transportControls?.stop()
    }

    private fun unsubscribe() {
        // Does nothing before the core has loaded or before any subscription has been recorded.
        when {
            privobexMediaCore == null -> {
                return
            }
            lastSubscriptionId.isBlank() -> {
                return
            }
            else -> {
                getMediaBrowserCompat()?.unsubscribe(lastSubscriptionId)
            }
        }
    }

    /**
     * @return MediaBrowserCompat
     * null if PrivobexMediaCore is still loading.
     */
    private fun getMediaBrowserCompat(): MediaBrowserCompat? {
        return privobexMediaCore?.mediaBrowser
    }

    /**
     * @return MediaControllerCompat
     * null if no media controller is set on the activity.
     */
    private fun getMediaControllerCompat(): MediaControllerCompat? {
        // requireActivity throws if the fragment is not attached.
        return MediaControllerCompat.getMediaController(requireActivity())
    }
}
