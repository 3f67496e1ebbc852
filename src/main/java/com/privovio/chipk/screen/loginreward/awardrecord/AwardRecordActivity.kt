/*
 * Hosts the award record screen as a closable page with two swipeable tabs. initView hands a list
 * of ViewPager2Item tabs to bindViewPager2AndTabLayout, which links the pager and the tab strip.
 * Each tab object supplies its own title and builds its page fragment on demand. The gift tab
 * shows AwardRecordPageFragment, and the P coin tab shows PCoinWebViewFragment.
 */
package com.privovio.chipk.screen.loginreward.awardrecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privovio.chipk.databinding.ActivityCollectionRecordBinding
import module.viewpager.ViewPager2Item
import module.viewpager.bindViewPager2AndTabLayout

class AwardRecordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCollectionRecordBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // The order of this list is the order of the tabs, so Gift is the first page and PCoin the
        // second.
        val tabs = listOf(
            AwardRecodePageTab.Gift,
            AwardRecodePageTab.PCoin
        )
        tabs.bindViewPager2AndTabLayout(
            this,
            binding.recordViewPager2,
            binding.recordTabLayout
        )
        binding.closeImageView.setOnClickListener {
            finish()
        }
    }

    /**
     * Each tab is a singleton object, so there are exactly two tabs and each is the same instance
     * every time it is read.
     */
    sealed class AwardRecodePageTab : ViewPager2Item {
        object Gift : AwardRecodePageTab() {

            /**
             * The id comes from the object's identity hash, so the two tabs get different ids for
             * as long as the process runs.
             */
            override val id: Long
                get() = this.hashCode().toLong()

            override val title: String
                get() = "禮物"

            override fun createFragment(): Fragment {
                return AwardRecordPageFragment.newInstance()
            }
        }

        object PCoin : AwardRecodePageTab() {
            override val id: Long
                get() = this.hashCode().toLong()

            override val title: String
                get() = "P幣"

            override fun createFragment(): Fragment {
                return PCoinWebViewFragment.newInstance()
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, because the screen needs no input to open.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AwardRecordActivity::class.java)
        }
    }
}
