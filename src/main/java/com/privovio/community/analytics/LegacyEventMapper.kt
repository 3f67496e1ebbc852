/*
 * Translates the module's CommunityEvent and CommunityTimeEvent values into event objects from the
 * android_analytics library, one when-expression per kind. Each branch builds the matching legacy
 * object and copies the source fields across by name, without changing them. Tab switches become
 * Tab objects, and page stay times become Duration objects. Any subtype without its own branch
 * falls to an else that returns null, so callers must handle a missing legacy event. The object
 * holds no state, so both functions can be called in any order and from any number of places.
 */
package com.privovio.community.analytics

import com.privovio.android_analytics.TimeEvent
import com.privovio.community.analytics.duration.Duration
import com.privovio.community.analytics.forum.ClickMoreFunc
import com.privovio.community.analytics.forum.ClickToNewPost
import com.privovio.community.analytics.forum.ClickToPostDetail
import com.privovio.community.analytics.forum.DeletePost
import com.privovio.community.analytics.forum.ImpeachPost
import com.privovio.community.analytics.forum.LikePost
import com.privovio.community.analytics.forum.SharePost
import com.privovio.community.analytics.forum.detail.LikeReply
import com.privovio.community.analytics.forum.detail.ReplyFail
import com.privovio.community.analytics.forum.detail.ReplySuccess
import com.privovio.community.analytics.newpost.NewPostCancel
import com.privovio.community.analytics.newpost.NewPostFail
import com.privovio.community.analytics.newpost.NewPostSuccess
import com.privovio.community.analytics.video.WatchMediaFree
import com.privovio.community.analytics.video.WatchMediaPaid
import com.privovio.community.analytics.writing.LookArticleFree
import com.privovio.community.analytics.writing.LookArticlePaid

/**
 * This class store all legacy event functions
 */
@Deprecated(message = "Legacy Event will be remove, migrate to CommunityEvent ASAP")
internal object LegacyEventMapper {

    /**
     * Mapping [CommunityEvent] to CMoney legacy event
     */
    fun mapToLegacyEvent(event: CommunityEvent): com.privovio.android_analytics.Event? {
        // The first matching branch wins. Failure events (ReplyFail, NewPostFail) also carry code
        // and message. Post actions carry from, and new-post events carry channelId. Video and
        // writing events carry id. Each tab event maps to a Tab.Page constant, and Tab builds its
        // name by putting that constant's value into the "%sTab" template. For example,
        // CommunityEvent.Tab.Photo becomes Tab(Tab.Page.PHOTO), which is named "PhotoTab". Because
        // of the else branch, a CommunityEvent subtype added later compiles without a branch here
        // and silently returns null.
        return when (event) {
            is CommunityEvent.Forum.Detail.LikeReply -> LikeReply(event.accessType)
            is CommunityEvent.Forum.Detail.ReplyFail -> ReplyFail(
                accessType = event.accessType,
                code = event.code,
                message = event.message
            )

            is CommunityEvent.Forum.Detail.ReplySuccess -> ReplySuccess(event.accessType)
            is CommunityEvent.Forum.ClickMoreOption -> ClickMoreFunc(
                accessType = event.accessType,
                from = event.from
            )

            is CommunityEvent.Forum.ClickToNewPost -> ClickToNewPost(event.accessType)
            is CommunityEvent.Forum.ClickToPostDetail -> ClickToPostDetail(event.accessType)
            is CommunityEvent.Forum.DeletePost -> DeletePost(
                accessType = event.accessType,
                from = event.from
            )

            is CommunityEvent.Forum.ImpeachPost -> ImpeachPost(
                accessType = event.accessType,
                from = event.from
            )

            is CommunityEvent.Forum.LikePost -> LikePost(
                accessType = event.accessType,
                from = event.from
            )

            is CommunityEvent.Forum.SharePost -> SharePost(
                accessType = event.accessType,
                from = event.from
            )

            is CommunityEvent.NewPost.NewPostCancel -> NewPostCancel(
                accessType = event.accessType,
                channelId = event.channelId
            )

            is CommunityEvent.NewPost.NewPostFail -> NewPostFail(
                accessType = event.accessType,
                channelId = event.channelId,
                code = event.code,
                message = event.message
            )

            is CommunityEvent.NewPost.NewPostSuccess -> NewPostSuccess(
                accessType = event.accessType,
                channelId = event.channelId
            )

            is CommunityEvent.Video.WatchMediaFree -> WatchMediaFree(
                accessType = event.accessType,
                id = event.id
            )

            is CommunityEvent.Video.WatchMediaPaid -> WatchMediaPaid(
                accessType = event.accessType,
                id = event.id
            )

            is CommunityEvent.Writing.LookArticleFree -> LookArticleFree(
                accessType = event.accessType,
                id = event.id
            )

            is CommunityEvent.Writing.LookArticlePaid -> LookArticlePaid(
                accessType = event.accessType,
                id = event.id
            )

            is CommunityEvent.Tab.Forum -> Tab(Tab.Page.FORUM)
            is CommunityEvent.Tab.Photo -> Tab(Tab.Page.PHOTO)
            is CommunityEvent.Tab.Article -> Tab(Tab.Page.ARTICLE)
            is CommunityEvent.Tab.Media -> Tab(Tab.Page.MEDIA)
            is CommunityEvent.Tab.Streaming -> Tab(Tab.Page.STREAMING)
            is CommunityEvent.Tab.Course -> Tab(Tab.Page.COURSE)
            else -> null
        }
    }

    /**
     * Mapping [CommunityTimeEvent] to CMoney legacy time event
     */
    fun mapToLegacyTimeEvent(event: CommunityTimeEvent): TimeEvent? {
        // Each of the six Page subtypes maps to the Duration.Page constant with the same name and
        // passes its isPro flag through unchanged. For example, Page.Course(isPro = true) becomes
        // Duration(Duration.Page.COURSE, true). Any other CommunityTimeEvent reaches the else
        // branch and returns null.
        return when (event) {
            is CommunityTimeEvent.Page.Forum -> Duration(Duration.Page.FORUM, event.isPro)
            is CommunityTimeEvent.Page.Photo -> Duration(Duration.Page.PHOTO, event.isPro)
            is CommunityTimeEvent.Page.Article -> Duration(Duration.Page.ARTICLE, event.isPro)
            is CommunityTimeEvent.Page.Media -> Duration(Duration.Page.MEDIA, event.isPro)
            is CommunityTimeEvent.Page.Streaming -> Duration(Duration.Page.STREAMING, event.isPro)
            is CommunityTimeEvent.Page.Course -> Duration(Duration.Page.COURSE, event.isPro)
            else -> null
        }
    }
}
