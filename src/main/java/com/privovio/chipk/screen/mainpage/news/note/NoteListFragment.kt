/*
 * Shows the view model's notes in a RecyclerView and opens the tapped note in a WebViewActivity.
 * The view model's state list replaces the adapter contents, and its events are shown as toasts.
 * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.privovio.chipk.screen.mainpage.news.note

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.notes.CMNotesService
import module.SharedPreferencesManager
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoteListFragment : Fragment(R.layout.fragment_note_list) {
    private val viewModel: NoteListViewModel by viewModel()
    private lateinit var noteListAdapter: NoteListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for every view, so it never outlives the RecyclerView it is
        // attached to.
        noteListAdapter = NoteListAdapter { onItemClicked(it) }
        val recyclerView: RecyclerView = requireView().findViewById(R.id.note_list_recyclerView)
        recyclerView.adapter = noteListAdapter

        viewModel.event.observe(viewLifecycleOwner, EventObserver { onViewEvent(it) })
        // A null state value throws here.
        viewModel.state.observe(viewLifecycleOwner) { onViewStateChanged(it!!) }
    }

    private fun onViewStateChanged(viewState: List<LayoutNote>) {
        noteListAdapter.submitList(viewState)
    }

    /**
     * The view model is told about the click first. The page URL is then built from the stored
     * server template and noteId, and isVip fills two flags. If the fragment is detached, nothing
     * opens.
     */
    private fun onItemClicked(note: LayoutNote) {
        viewModel.itemClick(note)
        context?.let {
            val chipkServer =
                SharedPreferencesManager.getInstance().chipKServerTemplate
            val repositoryPath = CMNotesService.getNoteContentUrl(chipkServer, note.noteId)
            startActivity(
                WebViewActivity.createIntent(
                    it,
                    repositoryPath,
                    note.title.orEmpty(),
                    note.isVip,
                    note.isVip,
                    "VIP文章"
                )
            )
        }
    }

    /**
     * The when matches over the sealed NoteListEvent, and events arriving with no context are
     * dropped.
     */
    private fun onViewEvent(event: NoteListEvent) {
        context?.let {
            when (event) {
                is NoteListEvent.Toast -> event.show(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NoteListFragment {
            return NoteListFragment()
        }
    }
}
