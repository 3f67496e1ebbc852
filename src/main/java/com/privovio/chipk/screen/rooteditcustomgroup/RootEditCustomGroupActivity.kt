/*
 * Hosts two tabs that swap between a content-editing fragment and a group-editing fragment in one
 * shared container. On create it wires the back button to finish, adds one tab per enum entry
 * tagged with that entry, registers a selection listener, and then selects the content tab so the
 * content fragment is shown first. Each selection hides the other tab's fragment and shows its
 * own, adding it under the enum name as tag on first use, so both fragments stay alive while
 * hidden. The custom group id arrives through the extra set by createIntent.
 */
package com.privovio.chipk.screen.rooteditcustomgroup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.R
import com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup.EditCustomGroupFragment
import com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.RootEditCustomGroupContentFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.google.android.material.tabs.TabLayout

class RootEditCustomGroupActivity : AppCompatActivity(R.layout.activity_root_edit_custom_group) {

    companion object {
        private const val ARG_CUSTOM_GROUP_ID = "argCustomGroupId"

        /**
         * Create RootEditCustomGroupActivity Intent
         *
         * @param context source context.
         * @param customGroupId CustomGroupId
         * @return RootEditCustomGroupActivity Intent
         */
        fun createIntent(context: Context, customGroupId: String): Intent =
            Intent(context, RootEditCustomGroupActivity::class.java).apply {
                // This extra is read only when the content fragment is first created.
                putExtra(ARG_CUSTOM_GROUP_ID, customGroupId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.back_imageButton)
            .setOnClickListener {
                finish()
            }

        // Passing false means no tab is selected before the listener below exists; tabs appear in
        // enum order, CONTENT then GROUP.
        RootEditCustomGroupTab.values().forEach {
            findViewById<TabLayout>(R.id.edit_custom_group_tabLayout)
                .addTab(
                    findViewById<TabLayout>(R.id.edit_custom_group_tabLayout).newTab().apply {
                        text = it.title
                        // The enum is stored as tag so the listener can cast it back and the
                        // initial selection can find the tab.
                        tag = it
                    },
                    false
                )
        }

        findViewById<TabLayout>(R.id.edit_custom_group_tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    // The cast holds because every tab got its enum value as tag above.
                    val selectTab: RootEditCustomGroupTab = tab.tag as RootEditCustomGroupTab
                    when (selectTab) {
                        RootEditCustomGroupTab.GROUP -> {
                            supportFragmentManager.beginTransaction().apply {
                                // Hiding the other fragment first keeps only one fragment visible
                                // in the shared container.
                                supportFragmentManager.findFragmentByTag(RootEditCustomGroupTab.CONTENT.name)?.let{
                                    hide(it)
                                }
                                supportFragmentManager.findFragmentByTag(RootEditCustomGroupTab.GROUP.name)?.let{
                                    // The add runs only when no fragment has this tag yet; since
                                    // the enum name is the tag, later selections find and reuse
                                    // it.
                                    show(it)
                                } ?: add(
                                    findViewById<FrameLayout>(R.id.container_frameLayout).id,
                                    EditCustomGroupFragment.newInstance(),
                                    selectTab.name
                                )
                            }.commit()
                        }
                        RootEditCustomGroupTab.CONTENT -> {
                            supportFragmentManager.beginTransaction().apply {
                                supportFragmentManager.findFragmentByTag(RootEditCustomGroupTab.GROUP.name)?.let{
                                    hide(it)
                                }
                                // On first creation the group id comes from the intent, and a
                                // missing extra becomes an empty string.
                                supportFragmentManager.findFragmentByTag(RootEditCustomGroupTab.CONTENT.name)?.let{
                                    show(it)
                                } ?: add(
                                    findViewById<FrameLayout>(R.id.container_frameLayout).id,
                                    RootEditCustomGroupContentFragment.newInstance(intent?.getStringExtra(ARG_CUSTOM_GROUP_ID).orEmpty()),
                                    selectTab.name
                                )
                            }.commit()
                        }

                    }

                }

                // No work is needed here because each selection already hides the other fragment.
                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

            }).also {
                // This runs after the listener is registered, so selecting CONTENT here reaches
                // onTabSelected and adds the first fragment.
                findViewById<TabLayout>(R.id.edit_custom_group_tabLayout).selectTabByTag(RootEditCustomGroupTab.CONTENT)
            }
    }
}
