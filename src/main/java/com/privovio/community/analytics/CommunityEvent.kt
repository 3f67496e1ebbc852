package com.privovio.community.analytics

/**
 * Every event of this screen is a subclass here, and the hierarchy is sealed, so a `when` over
 * CommunityEvent is exhaustive: adding a subclass makes each such `when` without an else branch
 * fail to compile until it handles the new case. The Tab cases are plain classes rather than
 * objects or data classes, so two Tab instances are never equal to each other, even of the same
 * type.
 */
sealed class CommunityEvent : Event {

    /**
     * 社群分頁
     */
    sealed class Tab : CommunityEvent() {
        /**
         * 點擊討論頁籤
         */
        class Forum : Tab()

        /**
         * 點擊照片頁籤
         */
        class Photo : Tab()

        /**
         * 點擊文章頁籤
         */
        class Article : Tab()

        /**
         * 點擊影片頁籤
         */
        class Media : Tab()

        /**
         * 點擊直播頁籤
         */
        class Streaming : Tab()

        /**
         * 點擊課程頁籤
         */
        class Course : Tab()
    }

    /**
     * 社群-討論
     */
    sealed class Forum : CommunityEvent() {
        /**
         * 社群-討論-前往文章詳
         * @property articleId 文章 Id
         */
        data class ClickToPostDetail(val accessType: AccessType, val articleId: Long) : Forum()

        /**
         * 社群-討論-回覆
         */
        sealed class Detail : Forum() {
            /**
             * A successful reply records only the access type and no article id, so all successes
             * with the same accessType compare equal.
             */
            data class ReplySuccess(val accessType: AccessType) : Detail()

            /**
             * The failed reply carries a code and message the same way NewPostFail does. Being a
             * data class, two failures are equal only if accessType, code and message all match,
             * so a changed message text yields a distinct value.
             */
            data class ReplyFail(
                val accessType: AccessType,
                val code: Int,
                val message: String
            ) : Detail()

            /**
             * Replying to an article is kept under Detail together with its success and failure
             * cases. The articleId names the article being replied to.
             */
            data class ReplyArticle(val accessType: AccessType, val articleId: Long) :
                Detail()

            /**
             * Liking a reply sits under Detail and identifies the article by articleId only, not
             * by the reply itself.
             */
            data class LikeReply(val accessType: AccessType, val articleId: Long) :
                Detail()
        }

        /**
         * 社群-討論-點開更多按鈕
         * @property articleId 文章 Id
         * @property from 從哪進入的頁面
         */
        data class ClickMoreOption(val accessType: AccessType, val articleId: Long, val from: PageFrom) : Forum()

        /**
         * 社群-討論-按讚文章
         * @property articleId 文章 Id
         * @property from 從哪進入的頁面
         */
        data class LikePost(val accessType: AccessType, val articleId: Long, val from: PageFrom) : Forum()

        /**
         * 社群-討論-收藏文章
         * @property articleId 文章 Id
         * @property from 從哪進入的頁面
         */
        data class BookmarkPost(val accessType: AccessType, val articleId: Long, val from: PageFrom) : Forum()

        /**
         * 社群-討論-分享文章
         * @property articleId 文章 Id
         * @property from 從哪進入的頁面
         */
        data class SharePost(val accessType: AccessType, val articleId: Long, val from: PageFrom) : Forum()

        /**
         * 社群-討論-檢舉文章
         * @property from 從哪進入的頁面
         */
        data class ImpeachPost(val accessType: AccessType, val from: PageFrom) : Forum()

        /**
         * 社群-討論-刪除文章
         * @property from 從哪進入的頁面
         */
        data class DeletePost(val accessType: AccessType, val from: PageFrom) : Forum()

        /**
         * 社群-討論-點擊最上方按鈕，開啟 new post page
         */
        data class ClickToNewPost(val accessType: AccessType) : Forum()
    }


    /**
     * 社群-點擊影片
     */
    sealed class Video : CommunityEvent() {

        /**
         * 社群-影片
         * @property id 影片 Id
         */
        data class WatchMediaFree(val accessType: AccessType, val id: Long) : Video()

        /**
         * 社群-收費影片
         * @property id 影片庫 Id
         */
        data class WatchMediaPaid(val accessType: AccessType, val id: Long) : Video()
    }

    /**
     * 社群-點擊文章
     */
    sealed class Writing : CommunityEvent() {

        /**
         * 社群-文章
         * @property id 文章庫 Id
         */
        data class LookArticleFree(val accessType: AccessType, val id: Long) : Writing()

        /**
         * 社群-收費文章
         * @property id 文章庫 Id
         */
        data class LookArticlePaid(val accessType: AccessType, val id: Long) : Writing()
    }

    /**
     * 新增貼文
     */
    sealed class NewPost : CommunityEvent() {

        /**
         * 新增貼文-完成(成功)
         *
         * @property channelId 頻道 id
         */
        data class NewPostSuccess(val accessType: AccessType, val channelId: Long) : NewPost()

        /**
         * 新增貼文-完成(失敗)
         *
         * @property channelId 頻道 id
         * @property code http response code
         * @property message 失敗訊息
         */
        data class NewPostFail(
            val accessType: AccessType,
            val channelId: Long,
            val code: Int,
            val message: String
        ) : NewPost()

        /**
         * 新增貼文-取消
         *
         * @property channelId 頻道 id
         */
        data class NewPostCancel(val accessType: AccessType, val channelId: Long) : NewPost()
    }
}
