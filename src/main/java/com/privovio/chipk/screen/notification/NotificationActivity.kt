/*
 * Shows notifications as swipeable pages with matching tabs, one per NotificationTab value in enum
 * order. The same list feeds the fragment adapter and the tab titles, and each tab carries its
 * enum as a tag so selecting it logs that tab's event. Back closes the screen, and settings logs a
 * click and opens the settings screen. While a stored preference flag is set, the settings popup
 * is shown once over the settings icon and the flag is cleared.
 */
package com.privovio.chipk.screen.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chipk.R
import com.privovio.chipk.extension.setupWithViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.viewpager.CommonFragmentStateAdapter

class NotificationActivity : AppCompatActivity(R.layout.activity_notification) {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationActivity::class.java)
        }
    }

    private val popupWindow by lazy {
        NotificationSettingPopupWindow(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.settings_imageView).setOnClickListener {
            FlurryModule.logClickNotificationSetting()
            NotificationSettingActivity.createIntent(this).let(::startActivity)
        }
        val tab = NotificationTab.values().toList()
        val viewPager2Adapter = CommonFragmentStateAdapter(this)
        viewPager2Adapter.submitList(tab)
        findViewById<ViewPager2>(R.id.notification_viewPager2).adapter = viewPager2Adapter
        findViewById<TabLayout>(R.id.notification_tabs_TabLayout)
            .setupWithViewPager2(findViewById(R.id.notification_viewPager2)) { currentTab, position ->
                currentTab.text = tab[position].title
                // The tag lets the selection listener recover the tab's enum without knowing its
                // position.
                currentTab.tag = tab[position]
            }
        findViewById<TabLayout?>(R.id.notification_tabs_TabLayout).addOnTabSelectedListener(object :
            OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                (tab?.tag as? NotificationTab)?.apply {
                    logOnEvent()
                }
            }

            override fun onTabUnselected(tab: Tab?) {

            }

            override fun onTabReselected(tab: Tab?) {

            }
        })

        if (SharedPreferencesManager.getInstance().isShowNotificationSettingPopup) {
            // The flag is cleared before showing, so the popup appears at most once per flag set,
            // even if show later returns early.
            SharedPreferencesManager.getInstance().isShowNotificationSettingPopup = false
            findViewById<ImageView>(R.id.settings_imageView).apply {
                // The callback runs once just before the first draw, when the icon is laid out and
                // attached, which show checks for.
                OneShotPreDrawListener.add(this) {
                    popupWindow.show(this)
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing before super keeps the popup from outliving the activity's window.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onDestroy()
    }
}
