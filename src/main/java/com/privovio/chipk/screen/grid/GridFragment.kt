/*
 * Hosts a grid with a header row of title cells above a scrolling list of content rows. Callers
 * push data through setGridData into a processor that keeps the latest value. Once the view
 * exists, a subscription turns each value into header states, drawn into the title layout, and
 * content rows, submitted to the adapter. Because the processor outlives the view, a recreated
 * view is redrawn from the last data, while the subscription and header views are dropped with the
 * old view.
 */
package com.privovio.chipk.screen.grid

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.JvmStatic

class GridFragment : Fragment(R.layout.fragment_grid2) {

    private lateinit var gridAdapter: GridAdapter

    /**
     * Header TextViews kept between updates so they are reused; they belong to the current view
     * and are cleared with it.
     */
    private val titles: MutableList<TextView> = mutableListOf()

    private val gridDataProcessor: BehaviorProcessor<GridData<*>> by lazy {
        BehaviorProcessor.create<GridData<*>>()
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.grid_content_recyclerView)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager

        ContextCompat.getDrawable(recyclerView.context, R.drawable.grid_divider)?.let {
            val dividerItemDecoration =
                DividerItemDecoration(recyclerView.context, linearLayoutManager.orientation)
            dividerItemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        gridAdapter = GridAdapter()
        recyclerView.adapter = gridAdapter

        // Under backpressure only the newest value is kept, and a value equal to the previous one
        // by data class equality is skipped.
        val gridData = gridDataProcessor.onBackpressureLatest().distinctUntilChanged()
        gridData.subscribeBy(onNext = {
            setTitleGrid(it.toTitleGridViewStates())
            gridAdapter.submitList(it.toContentGridViewStates())
        }).addTo(disposables)
    }

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the container usable for the next view's
        // subscription.
        disposables.clear()
        titles.clear()
        super.onDestroyView()
    }

    fun <T> setGridData(gridData: GridData<T>) {
        gridDataProcessor.offer(gridData)
    }

    private fun setTitleGrid(gridViewState: List<GridViewState>) {
        requireView().findViewById<ConstraintLayout>(R.id.grid_title_constraintLayout)
            .setGridView(titles, gridViewState)
    }

    companion object {
        @JvmStatic
        fun newInstance() = GridFragment()
    }
}
