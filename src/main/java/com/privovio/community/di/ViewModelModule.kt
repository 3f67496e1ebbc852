/*
 * Registers the community screens' view models with Koin, building each one from dependencies
 * resolved from the same container. Most are bound under a named qualifier declared in this file,
 * so callers must request them with that same qualifier; the rest are bound by type alone. Several
 * take runtime values that the caller passes through parametersOf, read by position. Shared
 * preferences and repositories are looked up by qualifier, so those definitions must be loaded
 * into the same Koin application.
 */
package com.privovio.community.di

import com.privovio.community.page.course.CourseViewModel
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.labelstock.LabelStockSearchViewModel
import com.privovio.community.page.livestream.LiveStreamingViewModel
import com.privovio.community.page.livestream.detail.LiveStreamDetailViewModel
import com.privovio.community.page.livestream.detail.sticker.StickerListViewModel
import com.privovio.community.page.livestream.privobex.PrivobexPlayViewModel
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.page.photo.PhotoViewModel
import com.privovio.community.page.photo.detail.PhotoDetailViewModel
import com.privovio.community.page.postdetail.PostDetailViewModel
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoViewModel
import com.privovio.community.page.videodetail.VideoDetailModel
import com.privovio.community.page.writing.WritingViewModel
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.variable.forum.post.ForumPost
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each qualifier string is distinct, so no two view models here share a qualifier.
 */
val COMMUNITY_MAIN_VIEWMODEL = named("community_main_viewmodel")
val COMMUNITY_FORUM_VIEWMODEL = named("community_forum_viewmodel")
val COMMUNITY_PHOTO_VIEWMODEL = named("community_photo_viewmodel")
val COMMUNITY_WRITING_VIEWMODEL = named("community_writing_viewmodel")
val COMMUNITY_VIDEO_VIEWMODEL = named("community_video_viewmodel")
val COMMUNITY_LIVE_STREAMING_VIEWMODEL = named("community_live_streaming_viewmodel")
val COMMUNITY_NEW_POST_VIEWMODEL = named("community_new_post_viewmodel")
val COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL = named("community_label_stock_search_viewmodel")
val COMMUNITY_POST_DETAIL_VIEWMODEL = named("community_post_detail_viewmodel")

val communityViewModelModule = module {

  // The caller's first parameter is the tab id, which is handed on as imageResources; requesting
  // this view model without it fails when the definition runs.
  viewModel(COMMUNITY_MAIN_VIEWMODEL) { (tabPid: Int) ->
    CommunityMainViewModel(
      user = get(),
      imageResources = tabPid,
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
      oceanSource = get()
    )
  }

  // Takes no runtime parameters; everything it needs comes from the container.
  viewModel(COMMUNITY_FORUM_VIEWMODEL) {
    ForumViewModel(
      user = get(),
      repository = get(COMMUNITY_FORUM_REPOSITORY),
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
    )
  }

  viewModel(COMMUNITY_PHOTO_VIEWMODEL) {
    PhotoViewModel(get())
  }

  // Bound without a qualifier, so it is resolved by its type alone, unlike the named entries
  // around it.
  viewModel {
    CourseViewModel(get(COMMUNITY_SHARED_PREFERENCES_NAME))
  }

  // The caller supplies the VideoSource, while the repository and preferences come from qualified
  // definitions.
  viewModel(COMMUNITY_VIDEO_VIEWMODEL) { (videoSource : VideoSource) ->
    VideoViewModel(
      videoSource = videoSource,
      repository = get(COMMUNITY_VIDEO_REPOSITORY),
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME))
  }

  viewModel(COMMUNITY_WRITING_VIEWMODEL) {
    WritingViewModel(
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
      repository = get(COMMUNITY_WRITING_REPOSITORY)
    )
  }

  viewModel(COMMUNITY_LIVE_STREAMING_VIEWMODEL) {
    LiveStreamingViewModel(
      user = get(),
      repository = get(COMMUNITY_LIVE_STREAM_REPOSITORY)
    )
  }

  viewModel(COMMUNITY_NEW_POST_VIEWMODEL) {
    NewPostViewModel(
      user = get(),
      cameraManager = get(),
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
      repository = get(COMMUNITY_NEW_POST_REPOSITORY)
    )
  }

  viewModel(COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL) {
    LabelStockSearchViewModel(
      repository = get(COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY),
      sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME)
    )
  }

  // Each detail screen passes in the ForumPost it shows, so this one definition serves every post.
  viewModel(COMMUNITY_POST_DETAIL_VIEWMODEL) { (post: ForumPost) ->
    PostDetailViewModel(
      user = get(),
      repository = get(COMMUNITY_POST_DETAIL_REPOSITORY),
      forumPost = post
    )
  }

  viewModel {
    VideoDetailModel(
      user = get(),
      mediaDataSource = get(COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE),
    )
  }

  // roomId is the caller's first parameter. androidContext() only works if a context was
  // registered when Koin started. The dao is taken from the CommunityDatabase definition each time
  // this view model is created.
  viewModel {
    LiveStreamDetailViewModel(
      context = androidContext(),
      user = get(),
      photoDao = get<CommunityDatabase>().pathDao(),
      roomId = it.component1(),
      chatProRepository = get()
    )
  }

  viewModel {
    StickerListViewModel(
      stickerUseCase = get()
    )
  }

  // Has no dependencies, but is registered so screens obtain it through Koin like the rest.
  viewModel {
    PrivobexPlayViewModel()
  }
  viewModel {
    PhotoDetailViewModel()
  }
}
