/*
 * Shows the news list for one stock and passes row actions on to NewsListViewModel or to article
 * pages. The screen source comes from the arguments. onViewCreated loads with empty stock info,
 * then wires the adapter and an endless-scroll listener that calls loadMore. Each init call, from
 * onViewCreated or from onStockChanged, resets the stock info and observes the view model's state
 * again: successful lists go to the adapter, and failures show alerts or toasts. Row clicks arrive
 * through ClickAction and either go to the view model or start an activity with the matching
 * LayoutOceanArticle.
 */
package com.privovio.chipk.screen.news.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.news.content.OceanArticlePageActivity
import com.privovio.chipk.screen.news.content.OceanArticleReplyPageActivity
import com.privovio.chipk.screen.news.list.viewholders.BaseViewHolder
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.chipk.utils.oneShotVibrate
import module.chipk.FlurryModule
import module.chipk.LikeButtonClickAnimation
import module.chipk.messagesender.ForumMessageSender
import module.recyclerview.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import variable.ErrorHandleSet

/**
 * 新聞列表
 */
class NewsListFragment : Fragment(R.layout.fragment_news_list), StockStateChangedListener,
    BaseViewHolder.ClickAction {
    private lateinit var stockKey: String
    private lateinit var stockName: String
    private lateinit var recyclerAdapter: NewsListAdapter
    private var likeButtonClickAnimation: LikeButtonClickAnimation? = null

    /**
     * Read once, on first use. Missing arguments, or a value that is not a NewsDisplayFrom, give
     * NotDefine, whose value is then used in logging and intents.
     */
    private val displayFrom by lazy {
        arguments?.getSerializable(ARG_FROM) as? NewsDisplayFrom ?: NewsDisplayFrom.NotDefine
    }
    /**
     * Koin supplies the view model and passes the ad unit id string as its parameter.
     */
    internal val viewModel by viewModel<NewsListViewModel> {
        parametersOf(
            getString(
                R.string.AdUnitId_oceanArticleNews
            )
        )
    }

    init {
        // The arguments bundle is created at construction so that newInstance's
        // arguments?.putSerializable has a bundle to write into.
        arguments = Bundle()
    }

    companion object {
        private const val ARG_FROM = "argFrom"
        var addedRetweetCount = 0

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment NewsListFragment.
         */
        fun newInstance(from: NewsDisplayFrom) =
            NewsListFragment().apply {
                arguments?.putSerializable(ARG_FROM, from)
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is cast to Activity, so this fragment must be attached to an Activity host.
        likeButtonClickAnimation = LikeButtonClickAnimation(context as Activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first load uses an empty stock key and name, and the real values come later through
        // onStockChanged.
        init("", "")

        // This is assigned after init registers its observer. LiveData only delivers once the view
        // lifecycle is started, and by then the adapter exists.
        recyclerAdapter = NewsListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.news_list_recyclerView).apply {
            addDividerItemDecoration(R.drawable.news_list_divider)
            adapter = recyclerAdapter

            // The RecyclerView must already have a LinearLayoutManager, or this cast throws.
            val linearLayoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // Page and count are ignored, because loadMore takes no arguments and paging
                    // position lives in the view model.
                    viewModel.loadMore()
                }
            })
        }
    }

    /**
     * Reads viewLifecycleOwner, so it may only run while the fragment has a view. An
     * onStockChanged call before onViewCreated or after onDestroyView throws
     * IllegalStateException.
     */
    fun init(commKey: String, stockName: String) {
        stockKey = commKey
        this.stockName = stockName
        viewModel.setStockInfo(displayFrom, stockKey, stockName)

        // Observers from an earlier init call are removed first, so every state is handled once.
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.state.observe(viewLifecycleOwner, Observer {
            when (it) {
                is NewListState.Success -> {
                    recyclerAdapter.submitList(it.allDataList)
                }
                is NewListState.Failure -> {
                    val errorCode = it.errorCode
                    // Code -1 shows the no-auth alert and, because -1 is not 0, the error toast
                    // too. Code 0 shows nothing, and any other code shows only the toast.
                    if (errorCode == -1) {
                        //Auth error
                        requireActivity().showNoAuthAlert()
                    }
                    if (errorCode != 0) {
                        ErrorHandleSet.showErrorToast(requireActivity(), errorCode)
                    }
                }
                is NewListState.NoAuth -> {
                    requireActivity().showNoAuthAlert()
                }
            }
        })
    }

    override fun onDetach() {
        // Cleared so the animation no longer holds the Activity, after which clickLikeButton skips
        // the animation.
        likeButtonClickAnimation = null
        super.onDetach()
    }

    /**
     * On stock changed.
     *
     * @param stockId   股票代號
     * @param stockName 股票名稱
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        init(stockId, stockName)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        // 不需要實作
    }

    /**
     * 展開回覆
     *
     * @param articleId 文章代號
     */
    override fun expandReply(articleId: Long) {
        viewModel.expandReply(articleId)
    }

    /**
     * 顯示新聞內容頁
     *
     * @param data  文章
     */
    override fun switchToNewsPage(data: NewsListViewData.NewsArticleViewViewData) {
        viewModel.addNewsViewCount(data.articleId)
        FlurryModule.LogClickNews(data.articleId.toString(), displayFrom.value)
        // The last article with this id is chosen, and if none is found an empty
        // LayoutOceanArticle is sent instead.
        val selectedArticlePage = viewModel.getNewsList().findLast { it.articleId == data.articleId }
            ?: LayoutOceanArticle()

        val intent = Intent(requireActivity(), OceanArticlePageActivity::class.java)
        with(intent) {
            putExtra("Article", selectedArticlePage)
            putExtra("stockId", stockKey)
            putExtra("stockName", stockName)
            // Sends the size of the view model's news list, not of the adapter's mixed list with
            // ads and replies.
            putExtra("ArticleListCount", viewModel.getNewsList().size)
            putExtra("From", displayFrom.value)
        }
        startActivity(intent)
    }

    /**
     * 查看回覆列表
     *
     * @param articleId 文章代號
     */
    override fun checkAllReply(articleId: Long) {
        FlurryModule.logNewsListViewComment(displayFrom.chineseValue)

        val intent = Intent(requireActivity(), OceanArticleReplyPageActivity::class.java).apply {
            // Unlike switchToNewsPage this takes the first match. An unknown id sends the default
            // article's id and title.
            val selectedArticlePage: LayoutOceanArticle =
                viewModel.getNewsList().find { it.articleId == articleId }
                    ?: LayoutOceanArticle()

            putExtra("articleId", selectedArticlePage.articleId)
            putExtra("articleTitle", selectedArticlePage.title)
        }
        startActivity(intent)
    }

    /**
     * 初始化回覆
     *
     * @param articleId 文章代號
     */
    override fun initMessageSender(view: View, articleId: Long) {
        // The sender is built on the row's view and the fragment's context, then handed to the
        // view model together with articleId.
        viewModel.initMessageSender(
            ForumMessageSender(
                view, articleId, requireContext()
            ), articleId
        )
    }

    /**
     * 喜歡按鈕點擊事件
     *
     * @param likeView      View
     * @param articleId     文章代號
     * @param position      新聞文章列表Index
     */
    override fun clickLikeButton(likeView: View, articleId: Long, position: Int) {
        viewModel.clickLikeButton(articleId)
        // The view model records the like first. The ?. call skips the animation once the fragment
        // is detached, and the vibration runs either way.
        likeButtonClickAnimation?.ContinuousClick(
            likeView.findViewById<ImageView>(R.id.imageViewLike),
            position
        )
        oneShotVibrate(100)
    }
}
