/*
 * Describes the tabs of the community main screen as a closed set of page kinds, each giving a
 * tag, a display name, an analytics tab event, an optional argument bundle and a fragment to show.
 * Kinds that need configuration are data classes holding the values forwarded to their fragment's
 * newInstance, and kinds that need none are singleton objects. Every property is a getter, so
 * fragment and tabCommunityEvent yield a new object on each read rather than a cached one.
 */
package com.privovio.community.page.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.page.course.CourseFragment
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.livestream.LiveStreamFragment
import com.privovio.community.page.photo.PhotoFragment
import com.privovio.community.page.video.VideoFragment
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.writing.WritingFragment
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.variable.ForumPageSelect

sealed class Page {
    /**
     * These are the tag values the subclasses return. A tag depends only on the kind, so two Video
     * pages with different video ids share the tag "Video".
     */
    companion object {
        const val FORUM: String = "Forum"
        const val VIDEO: String = "Video"
        const val PHOTO: String = "Photo"
        const val WRITING: String = "Writing"
        const val LIVE_STREAM: String = "LiveStream"
        const val SCHOOL: String = "Course"
    }

    abstract val tag: String

    abstract val name: String

    abstract val tabCommunityEvent: CommunityEvent.Tab

    /**
     * Non-null only for Forum; every other kind returns null.
     */
    abstract val argument: Bundle?

    abstract val fragment: Fragment

    /**
     * 影音 page
     */
    data class Video(
        private val videoSource: VideoSource,
        private val style: CommunityVideoStyle,
        private val redirectVideoId: Long
    ) : Page() {

        /**
         * Builds a new VideoFragment on each access, with redirectVideoId passed on as the
         * fragment's videoId; callers that want a single instance must keep the returned value.
         */
        override val fragment: Fragment
            get() = VideoFragment.newInstance(
                videoSource = videoSource,
                style = style,
                videoId = redirectVideoId
            )

        override val argument: Bundle?
            get() = null

        override val tag: String
            get() = VIDEO

        override val name: String
            get() = "影音"

        /**
         * A fresh Tab.Media instance on each read; the Video kind reports itself as the media tab.
         */
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Media()
    }

    /**
     * 相片 page
     */
    object Photo : Page() {
        /**
         * Needs no configuration, so a single object serves, but a new PhotoFragment is still
         * created on each read.
         */
        override val fragment: Fragment
            get() = PhotoFragment.newInstance()

        override val argument: Bundle?
            get() = null

        override val tag: String
            get() = PHOTO

        override val name: String
            get() = "相片"

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Photo()
    }

    /**
     * 文章 page
     */
    data class Writing(
        private val style: CommunityWritingStyle
    ) : Page() {
        override val fragment: Fragment
            get() = WritingFragment.newInstance(style)

        override val argument: Bundle?
            get() = null

        override val tag: String
            get() = WRITING

        override val name: String
            get() = "文章"

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Article()
    }

    /**
     * 論壇
     */
    data class Forum(
        private val isShowAnnouncement: Boolean,
        private val isShowPromotions: Boolean,
        private val forumStyle: CommunityForumStyle,
        private val newPostStyle: CommunityNewPostStyle
    ) : Page() {

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Forum()

        /**
         * The two visibility flags reach the fragment wrapped in a ForumPageSelect, while argument
         * below builds a bundle from the same flags without creating a fragment.
         */
        override val fragment: Fragment
            get() = ForumFragment.newInstance(
                pageSelect = ForumPageSelect(isShowAnnouncement, isShowPromotions),
                style = forumStyle,
                newPostStyle = newPostStyle,
            )

        override val argument: Bundle?
            get() = ForumFragment.getArguments(
                isShowAnnouncement, isShowPromotions
            )

        override val tag: String
            get() = FORUM

        override val name: String
            get() = "討論"

    }

    /**
     * 直播 page
     */
    object LiveStream : Page() {

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Streaming()

        override val name: String
            get() = "直播"

        override val tag: String
            get() = LIVE_STREAM

        override val fragment: Fragment
            get() = LiveStreamFragment.newInstance()

        override val argument: Bundle?
            get() = null
    }

    /**
     * 學院 page
     */
    object Course : Page() {

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Course()

        override val name: String
            get() = "學院"

        /**
         * The tag is SCHOOL, whose value "Course" matches this object's name rather than the
         * constant's name.
         */
        override val tag: String
            get() = SCHOOL

        override val fragment: Fragment
            get() = CourseFragment.newInstance()

        override val argument: Bundle?
            get() = null

    }
}
