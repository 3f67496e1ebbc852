/*
 * Shows the forum notification list. Swipe refresh calls the view model's refresh(), and endless
 * scrolling calls its loadMore(). The observed state then drives the list, the loading spinner and
 * an empty-state view whose button leads to the forum. A click marks a Notify item read and opens
 * a channel or article page chosen by its type. The adapter is created in onViewCreated, and the
 * observer registered in onActivityCreated uses it, so that call order is required.
 */
package com.privovio.chipk.screen.notification.forumnotification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.forum.v3.article.ArticleActivity
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import kotlinx.android.synthetic.main.fragment_forum_notification.*
import module.WorkingState
import module.chipk.FlurryModule
import module.recyclerview.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForumNotificationFragment : Fragment(R.layout.fragment_forum_notification) {

    val viewModel by viewModel<ForumNotificationViewModel>()

    private lateinit var forumNotificationAdapter: ForumNotificationAdapter

    companion object {

        fun newInstance(): ForumNotificationFragment {
            return ForumNotificationFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        notification_swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }

        forumNotificationAdapter =
            ForumNotificationAdapter(this::onItemClicked)

        notification_recyclerView.run {
            addDividerItemDecoration(R.drawable.notification_recyclerview_divider)
            setHasFixedSize(true)
            // The cast assumes a LinearLayoutManager is already set on the RecyclerView before
            // this code runs, and any other manager type throws ClassCastException here.
            val layoutManager = (notification_recyclerView.layoutManager as LinearLayoutManager)
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {

                // The page and count arguments are ignored, so which page comes next is tracked
                // only by the view model.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    viewModel.loadMore()
                }
            })
            adapter = forumNotificationAdapter
        }
        event_imageView.setImageResource(R.drawable.superman)
        event_imageView.visible()
        event_hint_textView.text =
            """
            您還沒有任何通知
            趕快前往討論區參與討論吧！
            """.trimIndent()

        event_button_textView.text = "前往討論區"

        event_button_textView.setOnClickListener {
            //記錄Flurry - 從通知頁-前往討論區button
            FlurryModule.logIndexForumFromNotification()
            val intent = BaseMainPageActivity.createIndexForumRedirectIntent(requireContext())
            startActivity(intent)
        }
    }

    private fun onItemClicked(item: ForumNotificationItem) {
        if (item is ForumNotificationItem.Notify) {
            viewModel.readNotify(item)
            // Branches are checked in order. Follow opens the channel page, and ReplySuggest opens
            // the article with the extra true flag. Any other type opens the article only when
            // articleId is positive, so an item with articleId 0 is only marked read.
            when {
                item.type == ForumNotificationItem.Notify.NotifyType.Follow -> {
                    startActivity(
                        PersonalChannelActivity.createIntent(
                            requireContext(),
                            item.channelId,
                            "通知"
                        )
                    )
                }
                item.type == ForumNotificationItem.Notify.NotifyType.ReplySuggest -> {
                    //記錄Flurry - 從社團頁
                    FlurryModule.logEnterForumFromCommunity()
                    startActivity(
                        ArticleActivity.createIntent(
                            requireContext(),
                            item.articleId,
                            "通知",
                            true
                        )
                    )
                }
                item.articleId > 0L -> {
                    startActivity(
                        ArticleActivity.createIntent(
                            requireContext(),
                            item.articleId,
                            "通知"
                        )
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first Notify in the adapter's currentList is read before submitList is called,
        // because after submission currentList already holds the new items and the comparison
        // would always match.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->

            // 是否要show空狀態的情況
            val showEmpty =
                state.workingState == WorkingState.Finished && state.forumNotificationItems.isEmpty()
            // 空狀態是否要show出畫面上
            empty_include.visibility = if (showEmpty) View.VISIBLE else View.GONE

            // 是否要show下拉刷新loading
            val showRefresh = state.workingState == WorkingState.Loading

            // Any working state other than Loading stops the spinner, whether a swipe or a
            // load-more started it.
            notification_swipeRefreshLayout.isRefreshing = showRefresh

            // 原本有notification item
            val originNotification =
                forumNotificationAdapter.currentList.firstOrNull { item -> item is ForumNotificationItem.Notify }

            // 新的notification item
            val newNotification = state.forumNotificationItems.firstOrNull { item ->
                item is ForumNotificationItem.Notify
            }

            // 原本有notification，且和新的第一個notification item 不同
            val shouldScrollToTop = originNotification != null
                && originNotification != newNotification

            // 更新畫面
            forumNotificationAdapter.submitList(state.forumNotificationItems) {
                // This runs once the diff is applied. If a refresh brings a new notification above
                // the old first one, the list scrolls back to position 0. If a load-more only
                // appends items, the first Notify stays equal and the scroll position is kept. A
                // list that held no Notify before never scrolls.
                if (shouldScrollToTop) {
                    // The null check covers this callback running after the fragment's view has
                    // been destroyed.
                    notification_recyclerView?.scrollToPosition(0)
                }
            }
        })
    }
}
