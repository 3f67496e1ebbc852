/*
 * Checks whether the app may post notifications and drives a prompt layout asking the user to turn
 * them on. The ViewStub setup must run before the stub is inflated, because its inflate listener
 * logs the show event, blocks touches to views beneath and wires the link that opens this app's
 * notification settings. refreshLayoutEnabledSettingNotificationVisibility hides the layout once
 * notifications are enabled and shows it again when they are off.
 */
package com.privovio.chipk.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible

import com.privovio.chipk.R

import module.chipk.FirebaseEvent

private const val ACTION_APP_NOTIFICATION_SETTINGS =
    "android.settings.APP_NOTIFICATION_SETTINGS"

/**
 * 是否開啟通知
 */
fun isEnabledSettingNotification(context: Context): Boolean {
    return NotificationManagerCompat.from(context.applicationContext)
        .areNotificationsEnabled()
}

/**
 * @param viewStub [R.layout.layout_enable_setting_notification]
 */
fun initLayoutEnableSettingNotificationViewStub(
    viewStub: ViewStub,
    showEvent: FirebaseEvent.AppNotificationSetting.Show,
    clickEvent: FirebaseEvent.AppNotificationSetting.Click
) {
    // Fails fast for any other layout, since the listener looks up
    // go_setting_notification_textView inside the inflated view.
    if (viewStub.layoutResource != R.layout.layout_enable_setting_notification) {
        throw IllegalArgumentException("initLayoutEnableSettingNotificationViewStub with undefined layoutResource of ViewStub")
    }

    viewStub.setOnInflateListener { stub, inflated ->
        showEvent.logEvent()
        // Returning true consumes every touch so none reach views underneath the prompt.
        inflated.setOnTouchListener { v, event ->
            true
        }
        inflated.findViewById<TextView>(R.id.go_setting_notification_textView).setOnClickListener { textView ->
            clickEvent.logEvent()
            // Links to this app's notification settings.
            val context = textView.context
            val packageName = context.packageName
            val intent = Intent().apply {
                // From Android O the package goes in Settings.EXTRA_APP_PACKAGE; older versions
                // take the package and uid under plain extra keys with the same action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    action = ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else {
                    action = ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(
                        "app_package",
                        packageName
                    )
                    putExtra(
                        "app_uid",
                        context.applicationInfo.uid
                    )
                }
            }
            context.startActivity(intent)
        }
    }
}

fun refreshLayoutEnabledSettingNotificationVisibility(layout: View) {
    val context = layout.context
    layout.isVisible = isEnabledSettingNotification(context).not()
}
