/*
 * Shows the morning report in seven vertical lists, each with its own adapter, fed by four
 * LiveData streams of DawnReportViewModel. The international stream fills three index lists at
 * once, the industry stream fills the strong and weak lists, and the Taiwan index and daily chip
 * streams each fill one list. The observers are bound to this activity's lifecycle. onResume and
 * onPause bracket each visible span, and onPause logs how many whole seconds the page stayed on
 * screen.
 */
package com.privovio.chipk.screen.dawnreport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.databinding.ActivityDawnReportBinding
import com.privovio.chipk.screen.dawnreport.adapter.DawnReportDailyChipAdapter
import com.privovio.chipk.screen.dawnreport.adapter.DawnReportIndustryAdapter
import com.privovio.chipk.screen.dawnreport.adapter.DawnReportStockIndexAdapter
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 晨報: last night's international indices, Taiwan indices and futures, the strongest and
 * weakest industries and the market's daily chip changes, each in its own list.
 */
class DawnReportActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DawnReportActivity::class.java)
    }

    private val viewModel: DawnReportViewModel by viewModel()

    private lateinit var binding: ActivityDawnReportBinding

    /**
     * Each list has its own adapter instance, because an adapter shows the one list it was last
     * given; the four index adapters share a type but not their data.
     */
    private val usaAdapter = DawnReportStockIndexAdapter()
    private val europeAdapter = DawnReportStockIndexAdapter()
    private val asiaAdapter = DawnReportStockIndexAdapter()
    private val taiwanAdapter = DawnReportStockIndexAdapter()
    private val strongAdapter = DawnReportIndustryAdapter()
    private val weakAdapter = DawnReportIndustryAdapter()
    private val dailyChipAdapter = DawnReportDailyChipAdapter()

    /** When the page became visible, for the stay-time event sent when it is left. */
    private var resumedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDawnReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeImageView.setOnClickListener { finish() }

        binding.newsUsaIndexRecyclerView.adapter = usaAdapter
        binding.newsEuropeanIndexRecyclerView.adapter = europeAdapter
        binding.newsAsiaIndexRecyclerView.adapter = asiaAdapter
        binding.newsTaiwanIndexRecyclerView.adapter = taiwanAdapter
        binding.strongStocksRecyclerView.adapter = strongAdapter
        binding.weakStocksRecyclerView.adapter = weakAdapter
        binding.chipChangeRecyclerView.adapter = dailyChipAdapter
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        listOf(
            binding.newsUsaIndexRecyclerView, binding.newsEuropeanIndexRecyclerView,
            binding.newsAsiaIndexRecyclerView, binding.newsTaiwanIndexRecyclerView,
            binding.strongStocksRecyclerView, binding.weakStocksRecyclerView,
            binding.chipChangeRecyclerView
        ).forEach { it.layoutManager = LinearLayoutManager(this) }

        // One emission carries all three regions, so the three lists are always updated from the
        // same snapshot.
        viewModel.internationalIndex.observe(this) {
            usaAdapter.submitList(it.usaIndex)
            europeAdapter.submitList(it.europeIndex)
            asiaAdapter.submitList(it.asiaIndex)
        }
        viewModel.taiwanIndex.observe(this) { taiwanAdapter.submitList(it) }
        viewModel.industry.observe(this) {
            strongAdapter.submitList(it.strongIndustry)
            weakAdapter.submitList(it.weakIndustry)
        }
        viewModel.dailyChip.observe(this) { dailyChipAdapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // elapsedRealtime counts forward from boot and is not moved by changes to the wall clock,
        // so the stay time stays consistent.
        resumedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        // Integer division truncates, so a visit of 2,999 ms is logged as "2".
        val seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000
        FirebaseEvent.MorningNews.StayOnTheMorningPage(seconds.toString()).logEvent()
        super.onPause()
    }
}
