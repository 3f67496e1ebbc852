/*
 * Loads news articles from one of three kinds of source: the daily headline, breaking news, or a
 * single stock. It merges them with native ads into one flat list of row view data and publishes
 * every new version of that list through state. setStockInfo must run first, because it picks the
 * source and starts the first fetch; loadMore then appends further pages after the last loaded
 * article id. newsList holds the fetched articles, allDataList the rows on screen including
 * expanded reply and comment rows, and allReplyData caches each article's replies so a row can
 * collapse and re-expand without refetching. Every request delivers its result on the main thread.
 */
package com.privovio.chipk.screen.news.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.chipk.extension.toLongOrZero
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo
import com.google.android.gms.ads.formats.UnifiedNativeAd

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import javax.security.cert.CertificateException

import org.json.JSONException

import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.memorycache.AuthStatusCache
import module.chipk.messagesender.ForumMessageSender
import module.chipk.messagesender.OnSendMessageFinished
import module.repository.forum.ArticleNeedInfo
import module.usecase.admob.AdUseCase
import module.usecase.forum.operation.ArticleOperationUseCase
import module.usecase.news.NewsListParam
import module.usecase.news.NewsListUseCase
import module.usecase.news.toOceanArticleInfo
import module.usecase.oceanarticle.OceanArticleUseCase

class NewsListViewModel(
    private val adUnitId: String,
    private val adUseCase: AdUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val oceanArticleUseCase: OceanArticleUseCase,
    private val newsListUseCase: NewsListUseCase
) : ViewModel() {
    companion object {
        /**
         * Page size of the first fetch that setStockInfo starts.
         */
        private const val FIRST_LOAD_DATA_COUNT = 50
        /**
         * Page size of each loadMore fetch.
         */
        private const val REFRESH_DATA_COUNT = 20
        /**
         * Failure code published when a news request fails with a CertificateException.
         */
        const val NO_AUTH_ERROR_CODE: Int = -1
        /**
         * An ad row goes wherever index % 6 == 5, so at rows 5, 11, 17 and so on.
         */
        private const val AD_SHOW_INDEX = 6
        /**
         * Articles whose sourceName contains this text are dropped before they are stored; the
         * match is case-sensitive.
         */
        private const val YAHOO_NEW_SOURCE_NAME = "Yahoo"
        /**
         * Reply rows shown under an expanded article; the comment row shows a more sign only when
         * more replies than this came back.
         */
        private const val REPLY_COUNT = 1
    }

    private val disposables = CompositeDisposable()
    /**
     * Nested in disposables, so clearing it cancels only pending news fetches, while onCleared
     * still disposes it with everything else.
     */
    private val newsDisposables = CompositeDisposable().also { disposables.add(it) }
    /**
     * Holds only the latest reply request, so removeReply can cancel a load that has not finished
     * yet.
     */
    private var replyDisposable: Disposable? = null
    private val adList = mutableListOf<UnifiedNativeAd>()
    private val newsList = mutableListOf<LayoutOceanArticle>()
    /**
     * Keyed by article id. An empty list means replies were fetched and none exist; a missing key
     * means they were never fetched.
     */
    private val allReplyData = mutableMapOf<Long, List<NewsListViewData.ArticleReplyViewData>>()
    private val allDataList = mutableListOf<NewsListViewData>()
    /**
     * Together with isExpanded, this tracks the single article whose replies are shown; 0 means
     * none.
     */
    private var currentArticleId = 0L
    private var isExpanded = false
    private val _state = MutableLiveData<NewListState>()
    val state: LiveData<NewListState> = _state

    private var from: NewsDisplayFrom = NewsDisplayFrom.NotDefine
    private var stockKey: String = ""
    private var stockName: String = ""

    init {
        // Ads are requested once, at construction, before any source is chosen.
        getAdIfNoPurchase()
    }

    /**
     * 設定股票相關資訊，後續的相關操作皆需要使用股票的資訊
     * @param from 新聞從哪裡開啟
     * @param stockKey 單一股票的股票代碼
     * @param stockName 單一股票的股票名稱
     */
    fun setStockInfo(from: NewsDisplayFrom, stockKey: String, stockName: String) {
        // Only the source and key are compared, so a call that changes stockName alone is ignored.
        if (this.stockKey == stockKey && this.from == from)
            return

        // Emptying newsList makes the next fetch start from base id 0, and clearing
        // newsDisposables keeps late results from the old source from being appended to the new
        // one.
        newsList.clear()
        newsDisposables.clear()

        this.from = from
        this.stockKey = stockKey
        this.stockName = stockName

        // 每日頭條與即時新聞直接抓取，其餘需要有股票代碼才進行新聞的第一次抓取動作
        val isChannelNews = from == NewsDisplayFrom.DailyHeadline || from == NewsDisplayFrom.BreakingNews
        // For example, a stock source with an empty stockKey fetches nothing until this is called
        // again with a key.
        val shouldLoadFirst = stockKey.isNotEmpty() || isChannelNews
        if (shouldLoadFirst)
            loadArticle(FIRST_LOAD_DATA_COUNT)
    }

    /**
     * Free members get ads; for other members Flowable.never keeps the stream open without ever
     * emitting, so no ads and no error appear. Each emitted batch is appended to adList and
     * triggers a full rebuild.
     */
    private fun getAdIfNoPurchase() {
        AuthStatusCache.getMemberAuthStatus()
            .subscribeOn(Schedulers.io())
            .flatMapPublisher { status: MemberAuthStatus ->
                if (status.isFree()) {
                    adUseCase.getAdList(adUnitId).subscribeOn(Schedulers.io())
                } else {
                    Flowable.never<List<UnifiedNativeAd>>()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                adList.addAll(it)
                updateData()
            })
            .addTo(disposables)
    }

    private fun loadArticle(fetchCount: Int) {
        // The id of the last stored article becomes the base id, so each page follows the previous
        // one; an empty list uses 0.
        val id = if (newsList.isNotEmpty()) newsList[newsList.size - 1].articleId else 0L
        // Any source other than the two channel sources is treated as stock news for the current
        // stockKey.
        when (from) {
            NewsDisplayFrom.DailyHeadline -> {
                getDailyHeadline(id, fetchCount)
            }
            NewsDisplayFrom.BreakingNews -> {
                getBreakingNews(id, fetchCount)
            }
            else -> {
                getStockNews(stockKey, stockName, id, fetchCount)
            }
        }
    }

    private fun getDailyHeadline(baseArticleId: Long, fetchCount: Int) {
        // Failures are published as Failure with a code picked by exception type, and unknown
        // types map to 0. The same mapping is repeated in the other two fetchers.
        newsListUseCase.getNewsList(NewsListParam.DailyHeadline(baseArticleId, fetchCount))
            .subscribeOn(Schedulers.io())
            .map { newsList ->
                newsList.map { it.toOceanArticleInfo() }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010270
                        is JSONException -> 1010269
                        is ServerException -> 1010268
                        is CertificateException -> NewsListViewModel.NO_AUTH_ERROR_CODE
                        else -> 0
                    }
                    _state.value = NewListState.Failure(errorCode)
                },
                onSuccess = {
                    updateOceanArticle(it)
                }
            )
            .addTo(newsDisposables)
    }

    private fun getBreakingNews(baseArticleId: Long, fetchCount: Int) {
        // Requests channel news for a fixed list of channel ids with the listed fields. On success
        // each item is destructured by position into ten components, so their order must match the
        // item's component functions. Mention tags are reduced to their stock ids.
        newsListUseCase.getNewsList(
            NewsListParam.ChannelNews(
                listOf(4097813L, 2213691L, 381006L),
                baseArticleId,
                fetchCount,
                false,
                ArticleNeedInfo(
                    ArticleNeedInfo.NeedInfo.Title,
                    ArticleNeedInfo.NeedInfo.SourceUrl,
                    ArticleNeedInfo.NeedInfo.AskInfo,
                    ArticleNeedInfo.NeedInfo.ClickCount,
                    ArticleNeedInfo.NeedInfo.AuthorInfo,
                    ArticleNeedInfo.NeedInfo.StockTags,
                    ArticleNeedInfo.NeedInfo.RetweetCount,
                    ArticleNeedInfo.NeedInfo.LikeCount,
                    ArticleNeedInfo.NeedInfo.IsLiked
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010270
                        is JSONException -> 1010269
                        is ServerException -> 1010268
                        is CertificateException -> NewsListViewModel.NO_AUTH_ERROR_CODE
                        else -> 0
                    }
                    _state.value = NewListState.Failure(errorCode)
                },
                onSuccess = { useCaseNewsList ->
                    updateOceanArticle(useCaseNewsList.map { (articleId, createTime, title, url, sourceName,
                                                                 mentionTags, clickCount, likeCount, retweetCount, hasLike) ->
                        OceanArticleInfo(articleId.toInt(),
                            title,
                            url,
                            createTime,
                            clickCount,
                            sourceName,
                            mentionTags.map { (stockId) -> stockId },
                            likeCount,
                            retweetCount,
                            hasLike)
                    })
                }
            )
            .addTo(newsDisposables)
    }

    private fun getStockNews(stockId: String, stockName: String, baseArticleId: Long, fetchCount: Int) {
        // There is no subscribeOn here, so the fetch runs on whatever scheduler the use case
        // chooses; only the result is moved to the main thread.
        oceanArticleUseCase.getStockNews(stockId, stockName, baseArticleId, fetchCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010270
                        is JSONException -> 1010269
                        is ServerException -> 1010268
                        is CertificateException -> NewsListViewModel.NO_AUTH_ERROR_CODE
                        else -> 0
                    }
                    _state.value = NewListState.Failure(errorCode)
                },
                onSuccess = { newsInfo ->
                    updateOceanArticle(newsInfo)
                }
            )
            .addTo(newsDisposables)
    }

    /**
     * Appends rather than replaces, then rebuilds the rows. For example, 20 fetched items with 3
     * filtered out add 17. If the last fetched item is filtered out, the next base id comes from
     * an earlier article.
     */
    private fun updateOceanArticle(newsInfo: List<OceanArticleInfo>) {
        val newIdList = newsInfo.filter { !it.sourceName.contains(YAHOO_NEW_SOURCE_NAME) }
            .map {
                LayoutOceanArticle().apply {
                    this.articleId = it.articleId.toLong()
                    this.title = it.title
                    this.createTime = it.newsTime
                    this.viewCount = it.viewCount
                    url = it.url
                    sourceName = it.sourceName
                    hasLike = it.hasLiked
                    likeCount = it.likeCount
                    retweetCount = it.retweetCount
                }
            }
        newsList.addAll(newIdList)
        updateData()
    }

    /**
     * Rebuilds every row from newsList and adList. Any expanded reply and comment rows in
     * allDataList are dropped, which is why the expansion state is reset below.
     */
    private fun updateData() {
        val articles = newsList.map {
            NewsListViewData.NewsArticleViewViewData(
                articleId = it.articleId,
                title = it.title,
                url = it.url,
                viewCount = it.viewCount,
                createTime = it.createTime,
                sourceName = it.sourceName,
                hasLike = it.hasLike,
                likeCount = it.likeCount,
                retweetCount = it.retweetCount
            )
        }.toMutableList<NewsListViewData>()
        if (adList.isNotEmpty()) {
            // The range is fixed at the original article count, while each insert shifts later
            // articles down. With 12 articles an ad goes in at 5, so the article that was at 5
            // moves to 6, and the next ad goes in at 11. In the final list ads sit at 5 and 11.
            for (index in articles.indices) {
                if (isShowAd(index)) {
                    // The index is 0 for row 5 and 1 for row 11. The modulo cycles through the
                    // ads, so a single ad fills every ad row.
                    val adIndex = getAdIndex(index)
                    val ad = adList[adIndex]
                    articles.add(index, NewsListViewData.AdViewData(ad))
                }
            }
        }
        allDataList.clear()
        allDataList.addAll(articles)
        // The rebuilt rows hold no replies, so no article may still count as expanded.
        currentArticleId = 0
        isExpanded = false
        _state.value = NewListState.Success(articles)
    }

    private fun isShowAd(index: Int): Boolean {
        return index % AD_SHOW_INDEX == AD_SHOW_INDEX - 1
    }

    private fun getAdIndex(index: Int): Int {
        return (index / AD_SHOW_INDEX) % adList.size
    }

    /**
     * 往上滑想加載更多資料
     */
    fun loadMore() {
        // Uses the source chosen in setStockInfo and continues after the last stored article id.
        loadArticle(REFRESH_DATA_COUNT)
    }

    /**
     * 取得新聞的起始位置，用來考慮廣告進行位移
     * @return 新聞原始位置
     */
    fun getNewsList(): List<LayoutOceanArticle> = newsList

    /**
     * 展開留言內容
     * @param articleId 新聞的ID
     */
    fun expandReply(articleId: Long) {
        // There are three cases. Tapping the expanded article collapses it. Tapping it again
        // re-expands it. Tapping a different article collapses the old one first, then expands the
        // new one.
        if (articleId == currentArticleId) {
            if (isExpanded) {
                removeReply(articleId)
                currentArticleId = 0
                isExpanded = false
            } else {
                addReply(articleId)
                currentArticleId = articleId
                isExpanded = true
            }
        } else {
            if (isExpanded)
                removeReply(currentArticleId)
            addReply(articleId)
            isExpanded = true
            currentArticleId = articleId
        }
    }

    /**
     * Fetches an article's retweets with arguments 0 and 2, caches them, and inserts one reply row
     * and a comment row under position. If more than REPLY_COUNT come back, the comment row shows
     * a more sign.
     */
    private fun getRetweetMessage(articleId: Long, currentPosition: Int) {
        // Replacing replyDisposable keeps only the newest request cancellable, but every request
        // is also added to disposables.
        replyDisposable = oceanArticleUseCase.getArticleRetweetList(articleId, 0, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val position = currentPosition
                val canShowMoreSign = it.articles.size > REPLY_COUNT
                val commentData = NewsListViewData.CommentData(articleId, canShowMoreSign)
                if (it.articles.isNotEmpty()) {
                    // The cache keeps every fetched reply, but only the first one is shown as a
                    // row.
                    allReplyData[articleId] = it.articles.map { info ->
                        NewsListViewData.ArticleReplyViewData(
                            replyId = info.articleId.toLongOrZero(),
                            headImagePath = info.headImagePath.orEmpty(),
                            nickName = info.nickName.orEmpty(),
                            likeCount = info.likeCount ?: 0,
                            isLiked = info.isLiked,
                            createTime = info.createTime.toLongOrZero(),
                            replyCount = info.replyCount ?: 0,
                            contentImage = info.contentImage.orEmpty(),
                            authorChannelId = info.authorChannelId.toLongOrZero(),
                            content = info.content.orEmpty(),
                            levelInfo = info.levelInfo
                        )
                    }
                    val list = allReplyData[articleId]!!
                    // For an article at row 4, the reply goes to 5 and the comment row to 6. With
                    // no replies, the comment row goes to 5.
                    allDataList.add(position + 1, list[0])
                    allDataList.add(position + REPLY_COUNT + 1, commentData)
                } else {
                    allReplyData[articleId] = emptyList()
                    allDataList.add(position + 1, commentData)
                }
                // A snapshot is published so that later changes to allDataList do not alter the
                // value observers already hold.
                allDataList.toList()
            }
            .subscribeBy(
                onError = {
                    val errorCode = when (it) {
                        is IOException -> 1010367
                        is JSONException -> 1010365
                        else -> 1010366
                    }
                    _state.value = NewListState.Failure(errorCode)
                },
                onSuccess = {
                    _state.value = NewListState.Success(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Returns the index of the first article row with this id, or 0 if none matches. The type is
     * checked through getType before the cast.
     */
    private fun getArticleIndex(articleId: Long): Int {
        var newsArticleIndex = 0
        for (index in allDataList.indices) {
            val data = allDataList[index]
            if (data.getType() == NewsDataType.NEWS_ARTICLE_VIEW_DATA.value) {
                val item = data as NewsListViewData.NewsArticleViewViewData
                if (item.articleId == articleId) {
                    newsArticleIndex = index
                    break
                }
            }
        }
        return newsArticleIndex
    }

    /**
     * Returns how many rows were removed from directly below the article. Without a cache entry it
     * cancels the pending load and removes nothing.
     */
    private fun removeReply(articleId: Long): Int {
        val list = allReplyData[articleId] ?: run {
            // Replies are still loading: the pending request is cancelled so its rows never appear.
            replyDisposable?.dispose()
            return 0
        }
        // Rows to remove are the shown reply, at most REPLY_COUNT, plus the comment row. For
        // example, 2 cached replies remove 2 rows, and an empty cache removes 1. Without a cached
        // entry no rows are removed.
        val replyCount = if (list.size > REPLY_COUNT) REPLY_COUNT + 1 else list.size + 1
        val newsArticleIndex = getArticleIndex(articleId)
        repeat(replyCount) {
            allDataList.removeAt(newsArticleIndex + 1)
        }
        // A copy is published, for the same reason as the snapshot in getRetweetMessage.
        _state.value = NewListState.Success(allDataList.toMutableList())
        return replyCount
    }

    /**
     * With cached replies the rows are inserted at once; otherwise they arrive later through
     * getRetweetMessage.
     */
    private fun addReply(articleId: Long) {
        val currentPosition = getArticleIndex(articleId)
        val list = allReplyData[articleId]
        if (list == null) {
            getRetweetMessage(articleId, currentPosition)
        } else {
            val isShowMoreSign = list.size > REPLY_COUNT

            val commentData = NewsListViewData.CommentData(articleId, isShowMoreSign)
            if (list.isNotEmpty()) {
                allDataList.add(currentPosition + 1, list[0])
                allDataList.add(currentPosition + REPLY_COUNT + 1, commentData)
            } else {
                // Since REPLY_COUNT is 1, this is the row right below the article, the same place
                // the reply row would take.
                allDataList.add(currentPosition + REPLY_COUNT, commentData)
            }
            _state.value = NewListState.Success(allDataList.toMutableList())
        }
    }

    /**
     * 進行留言動作後，需要呼叫回覆新聞留言的API方法，並將留言加入到留言列表中顯示
     */
    fun initMessageSender(
        mMessageSender: ForumMessageSender,
        articleId: Long) {
        // After a successful comment, the article's retweet count goes up, its shown replies are
        // removed, and its replies are fetched again, so the new comment can appear under the
        // article. currentArticleId and isExpanded are left unchanged. Each success also logs the
        // comment events with the source's chineseValue.
        mMessageSender.setMessageFinishedEvent(object:
            OnSendMessageFinished {
            override fun OnComplete(isSuccess: Boolean) {
                if (isSuccess) {
                    val position = changeReplyCount(articleId)
                    getRetweetMessage(articleId, position)

                    FirebaseEvent.Forum.CommentNewList(from.chineseValue).logEvent()

                    FlurryModule.logNewsListComment(from.chineseValue)
                    FlurryModule.logNewsComment(from.chineseValue)
                }
            }

            override fun OnError(errorCode: Int) {
                // Send failures are published with the sender's own error code.
                _state.value = NewListState.Failure(errorCode)
            }

            override fun OnNoAuth() {
                _state.value = NewListState.NoAuth
            }
        })
    }

    /**
     * 點選了新聞的讚照片後的動作
     * @param articleId 依據新聞的ID去進行reply新聞的按讚動作
     */
    fun clickLikeButton(articleId: Long) {

        // Both like events are logged before the reply is looked up, so they are logged even when
        // nothing is liked.
        FirebaseEvent.Forum.ThumbUp(stockKey).logEvent()
        FlurryModule.logThumb(stockKey)

        val dataList = allDataList
        // Only reply rows are searched; when no shown reply has this id, the method returns.
        val articleData =
            dataList.firstOrNull { it.getType() == NewsDataType.ARTICLE_REPLY_VIEW_DATA.value && (it as NewsListViewData.ArticleReplyViewData).replyId == articleId } as? NewsListViewData.ArticleReplyViewData
                ?: return

        val replyDataIndex = dataList.indexOfFirst {
            it.getType() == NewsDataType.ARTICLE_REPLY_VIEW_DATA.value && (it as NewsListViewData.ArticleReplyViewData).replyId == articleId
        }
        val replyData = dataList[replyDataIndex] as NewsListViewData.ArticleReplyViewData
        // A reply that is already liked is left as it is; there is no unlike path.
        if (!articleData.isLiked) {
            // 讚
            articleOperationUseCase.likeArticle(articleData.replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // dataList is the same object as allDataList, so the rows mapped here are the
                    // ones present when the like completes, not the ones from the tap. Every
                    // matching reply row is updated.
                    val temp: List<NewsListViewData> = dataList.map { data ->
                        if (data.getType() == NewsDataType.ARTICLE_REPLY_VIEW_DATA.value && (data as NewsListViewData.ArticleReplyViewData).replyId == articleData.replyId) {
                            data.copy(
                                isLiked = true,
                                likeCount = data.likeCount + 1
                            )
                        } else {
                            data
                        }
                    }
                    allDataList.clear()
                    allDataList.addAll(temp)
                    // The cache is updated too, so re-expanding the article later still shows the
                    // like.
                    for (entry in allReplyData.entries) {
                        entry.setValue(entry.value.map { reply ->
                            if (reply.replyId == articleData.replyId) reply.copy(isLiked = true, likeCount = reply.likeCount + 1) else reply
                        })
                    }
                    _state.value = NewListState.Success(allDataList.toList())
                }
                .onErrorComplete {
                    val errorCode = when (it) {
                        is IOException -> 1010367
                        is JSONException -> 1010365
                        else -> 1010366
                    }
                    _state.value = NewListState.Failure(errorCode)
                    true
                }
                .subscribe()
                .addTo(disposables)
        }
    }

    /**
     * 閱讀文章後，增加該文章的瀏覽次數
     * @param articleId 當前正在被閱讀的文章Id
     */
    fun addNewsViewCount(
        articleId: Long
    ) {
        // No success state is published; only a failure is reported, with the same code mapping as
        // the like request.
        oceanArticleUseCase.addNewsViewCount(articleId)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete {
                val errorCode = when (it) {
                    is IOException -> 1010367
                    is JSONException -> 1010365
                    else -> 1010366
                }
                _state.value = NewListState.Failure(errorCode)
                true
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Only the first matching article row is replaced, by a copy with retweetCount + 1. Its index
     * is returned, or 0 if no row matched. removeReply then removes the article's shown reply
     * rows, if any.
     */
    private fun changeReplyCount(articleId: Long): Int {
        var position = 0
        for (index in allDataList.indices) {
            val data = allDataList[index]
            if (data is NewsListViewData.NewsArticleViewViewData) {
                if (data.articleId == articleId) {
                    // The new row copies every field and changes only retweetCount.
                    allDataList[index] = NewsListViewData.NewsArticleViewViewData(
                        articleId = data.articleId,
                        title = data.title,
                        url = data.url,
                        viewCount = data.viewCount,
                        createTime = data.createTime,
                        sourceName = data.sourceName,
                        hasLike = data.hasLike,
                        likeCount = data.likeCount,
                        retweetCount = data.retweetCount + 1
                    )
                    position = index
                    break
                }
            }
        }
        // Only rows below the article are removed, so the index kept in position still points at
        // the article for getRetweetMessage.
        removeReply(articleId)
        return position
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing disposables also disposes newsDisposables and every like, view count and reply
        // subscription, since all of them were added to it.
        disposables.dispose()
    }
}
