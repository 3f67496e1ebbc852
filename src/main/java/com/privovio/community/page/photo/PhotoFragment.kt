/*
 * Shows a three-column grid of photos from PhotoViewModel, with pull-to-refresh and paging near
 * the end of the list. onViewCreated sets up the refresh listener, grid layout manager, divider
 * and adapter. onActivityCreated then observes the view model's photo list, loading flag and
 * error, loads the author's avatar and requests the first page. fetchPhotos takes the current item
 * count as its offset, so 0 restarts the list. A tap on a cell reaches clickToDetail through the
 * adapter and opens the detail screen for that photo's string.
 */
package com.privovio.community.page.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.di.COMMUNITY_PHOTO_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.photo.IPhotoView
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.utils.CommunitySharedPreferences
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import kotlin.Pair
import kotlinx.android.synthetic.main.community_fragment_photo.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoFragment : LoggerFragment(), IPhotoView {
    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(): PhotoFragment {
            return PhotoFragment()
        }
    }

    private val photoViewModel: PhotoViewModel by viewModel(
        COMMUNITY_PHOTO_VIEWMODEL
    )

    /**
     * 主要用來打埋點參數
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(
        COMMUNITY_SHARED_PREFERENCES_NAME
    )

    private lateinit var photoAdapter: PhotosAdapter

    private lateinit var photoGridLayoutManager: GridLayoutManager

    /**
     * Built on every read, so the analytics event carries the pro flag as it stands when the event
     * is read.
     */
    override val communityTimeEvent: CommunityTimeEvent get() {
        return CommunityTimeEvent.Page.Photo(
            isPro = sharedPreferences.isProUser
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefresh()
        initRecyclerView()
    }

    override fun onBackPressed(): Boolean {
        // Returns true without scrolling when there is nothing to scroll back; otherwise it
        // scrolls toward the top and returns false.
        return when (photoGridLayoutManager.findFirstVisibleItemPosition()) {
            RecyclerView.NO_POSITION -> {
                true
            }
            0 -> {
                if (!requireView().photos_nestedScrollView.canScrollVertically(-1) || photoAdapter.itemCount <= 0) {
                    true
                } else {
                    //列數過多時直接跳回頂部，否則平滑捲動
                    if (photoAdapter.itemCount / SPAN_COUNT > SPAN_COUNT * 5) {
                        requireView().photos_nestedScrollView.scrollTo(0, 0)
                    } else{
                        requireView().photos_nestedScrollView.smoothScrollTo(0, 0)
                    }
                    false
                }
            }
            else -> {
                // Only the RecyclerView is reset here, not the enclosing NestedScrollView.
                requireView().photos_recyclerView.scrollToPosition(0)
                false
            }
        }
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private fun initSwipeRefresh() {
        requireView().photos_swipeRefreshLayout.setOnRefreshListener {
            // Offset 0 re-requests the list from the start instead of appending.
            photoViewModel.fetchPhotos(0)
        }
    }

    /**
     * 初始化RecyclerView與Adapter
     */
    private fun initRecyclerView() {
        photoGridLayoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        requireView().photos_recyclerView.layoutManager = photoGridLayoutManager

        val photosDividerItemDecoration = PhotosDividerItemDecoration(requireContext(), SPAN_COUNT)
        requireView().photos_recyclerView.addItemDecoration(photosDividerItemDecoration)

        requireView().photos_recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The grid sits inside a NestedScrollView, so the end of the list is detected on
                // the outer scroll view, not on the RecyclerView.
                val ableScrolling: Boolean = requireView().photos_nestedScrollView.canScrollVertically(1) //向下滑動
                if (!ableScrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging triggers only once the scroll settles at the bottom, and the current
                    // item count is used as the offset of the next page.
                    photoViewModel.fetchPhotos(photoAdapter.itemCount)
                }
            }
        })

        // The holders hold this fragment weakly, so a pending tap does not keep a destroyed
        // fragment alive.
        photoAdapter = PhotosAdapter(requestManager = Glide.with(this), iPhotoView = WeakReference(this))
        requireView().photos_recyclerView.adapter = photoAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so photoAdapter and the views exist before any observer
        // touches them.
        observeViewModel()
    }

    /**
     * 初始化ViewModel
     */
    private fun observeViewModel() {
        photoViewModel.run {
            fetchPhotosError.observe(viewLifecycleOwner, Observer {
                Logger.d(it)
            })
            showPhotos.observe(viewLifecycleOwner, Observer {
                // The adapter receives each new list as a whole and works out the changes from the
                // previous one.
                photoAdapter.submitList(it)
            })
            //顯示刷新process
            isLoading.observe(viewLifecycleOwner, Observer {
                // A null loading value leaves the refresh spinner unchanged.
                if(it == null) return@Observer
                requireView().photos_swipeRefreshLayout.isRefreshing = it
            })
            Glide.with(this@PhotoFragment)
                .load(user.author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.community_ic_post_profile_sample)
                .into(requireView().profile_imageView)
            // First page request, issued only after the observers are attached so its result is
            // displayed.
            fetchPhotos(0)
        }
    }

    override fun clickToDetail(data: Pair<Int, String>) {
        // Only the string half of the pair reaches the detail screen; the Int is not used.
        val intent = PhotoDetailActivity.createIntent(requireContext(), data.second)
        startActivity(intent)
    }

}
