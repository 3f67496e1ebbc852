/*
 * Opens a broker's trade details as a screen with a tab strip over a pager. createIntent packs the
 * broker id and name into the intent extras, and onCreate reads them back to set the title and
 * build the tabs from RootBrokerTradeTab.getTabs. The tabs go to a CommonFragmentStateAdapter, and
 * the tab layout is then linked to the same pager.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.databinding.ActivityRootBrokerTradeBinding
import com.privovio.chipk.extension.setupWithViewPager2
import module.viewpager.CommonFragmentStateAdapter

class RootBrokerTradeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRootBrokerTradeBinding

    companion object {
        /**
         * These keys are shared by createIntent and onCreate; if they drift apart, the screen
         * opens with an empty title and empty broker id.
         */
        private const val argBrokerId = "argBrokerId"
        private const val argBrokerName = "argBrokerName"

        /**
         * 取得進入分點進出明細頁的Intent
         */
        fun createIntent(
            context: Context,
            brokerId: String,
            brokerName: String
        ): Intent {
            return Intent(context, RootBrokerTradeActivity::class.java)
                .putExtra(argBrokerId, brokerId)
                .putExtra(argBrokerName, brokerName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootBrokerTradeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleInclude.backImageView.setOnClickListener {
            finish()
        }
        // orEmpty turns a missing extra into "", so neither the title nor the tabs ever receive
        // null.
        binding.titleInclude.titleTextView.text = intent?.getStringExtra(argBrokerName).orEmpty()
        val tabs = RootBrokerTradeTab.getTabs(
            intent?.getStringExtra(argBrokerId).orEmpty(),
            intent?.getStringExtra(argBrokerName).orEmpty()
        )
        val adapter = CommonFragmentStateAdapter(this)
        binding.rootBrokerTradeViewPager2.adapter = adapter
        adapter.submitList(tabs)
        // The label callback indexes the same tabs list given to the adapter, so tab i is labelled
        // from tabs[i].
        binding.rootBrokerTradeTabLayout.setupWithViewPager2(binding.rootBrokerTradeViewPager2) { tab, i ->
            tab.text = tabs[i].title
        }
    }
}
