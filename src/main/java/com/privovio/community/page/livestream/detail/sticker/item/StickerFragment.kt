/*
 * Shows a four-column grid of stickers in one of two modes chosen from the fragment arguments: the
 * history list or a single named sticker folder. The factory methods store the mode, and for
 * folders the folder name, in the arguments. onViewCreated builds the adapter and grid, then
 * onActivityCreated reads the mode and observes the matching LiveData on the parent fragment's
 * list view model. A click records the sticker in history and sends its url through the shared
 * detail view model.
 */
package com.privovio.community.page.livestream.detail.sticker.item

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.page.livestream.detail.LiveStreamDetailViewModel
import com.privovio.community.page.livestream.detail.sticker.StickerListViewModel
import com.privovio.community.variable.livestream.ShowSticker
import kotlin.LazyThreadSafetyMode
import kotlinx.android.parcel.Parcelize
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class StickerFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so every sticker page under the same parent reads and writes
     * the same history and sticker lists.
     */
    private val listViewModel: StickerListViewModel by lazy {
        requireParentFragment().getViewModel<StickerListViewModel>()
    }

    /**
     * Taken from the activity scope, so sends go through the instance the host activity holds
     * rather than one owned by this page.
     */
    private val liveStreamDetailViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getSharedViewModel<LiveStreamDetailViewModel>()
    }

    /**
     * Set in onViewCreated, which runs before onActivityCreated registers the observers that call
     * showStickers.
     */
    private lateinit var stickerAdapter: StickerAdapter

    sealed class Type : Parcelable {
        @Parcelize
        object History : Type()

        @Parcelize
        object Sticker : Type()
    }

    companion object {
        private const val TYPE = "type"
        private const val STICKER_FOLDER_NAME = "sticker_folder_name"

        fun newHistory() = StickerFragment().apply {
            arguments = bundleOf(
                TYPE to Type.History
            )
        }

        fun newSticker(folderName: String) = StickerFragment().apply {
            arguments = bundleOf(
                TYPE to Type.Sticker,
                STICKER_FOLDER_NAME to folderName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_sticker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StickerAdapter(glide = Glide.with(this))
        // History is updated first, then the url is sent, so any history page observing the
        // parent's list view model also picks up the clicked sticker.
        adapter.onItemClick = { _, clickData ->
            listViewModel.putToHistory(clickData) // 放到歷史
            liveStreamDetailViewModel.sendSticker(clickData.url)
        }
        stickerAdapter = adapter

        view.findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            this.adapter = stickerAdapter
            layoutManager = GridLayoutManager(context, 4)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing mode fails at once instead of leaving the grid empty.
        val type = arguments?.getParcelable<Type>(TYPE)
            ?: throw IllegalArgumentException("不支援的類型")

        when (type) {
            Type.History -> {
                listViewModel.historySticker.observe(this, Observer { items ->
                    showStickers(items)
                })
            }

            Type.Sticker -> {
                val stickerFolderName = arguments?.getString(STICKER_FOLDER_NAME)
                    ?: throw IllegalArgumentException("不支援的類型")

                // Each emission is a list of folder-name-to-stickers pairs; only the first pair
                // whose name equals this page's folder is shown, and if none matches the grid
                // keeps its previous contents.
                listViewModel.sticker.observe(this, Observer { items ->
                    items.firstOrNull {
                        it.first == stickerFolderName
                    }?.let {
                        showStickers(it.second)
                    }
                })
            }
        }
    }

    private fun showStickers(data: List<ShowSticker>) {
        // Each call hands the adapter the whole list for this page, so both observers update the
        // grid through this one path.
        stickerAdapter.submitList(data)
    }
}
