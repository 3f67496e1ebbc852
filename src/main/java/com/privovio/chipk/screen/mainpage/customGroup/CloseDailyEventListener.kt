/*
 * Handles a tap on the daily event entry's close icon. It logs a show event and asks for
 * confirmation in a dialog. On confirm it logs a close event, stores the current time as the last
 * close time and hides the daily event layout in the fragment's view. Cancel only dismisses the
 * dialog.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import java.util.Calendar
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent

/**
 * 關閉入口圖示監聽事件
 */
internal class CloseDailyEventListener(
    private val fragment: CustomGroupPagerFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Log firebase event
        FirebaseEvent.CustomGroupEvent.CloseDialog.Show.logEvent()
        AlertDialog.Builder(view.context)
            .setMessage("關閉後今天不再顯示活動入口唷")
            .setPositiveButton("確定關閉") { _, _ ->
                // Log firebase event
                module.chipk.FirebaseEvent.CustomGroupEvent.CloseDialog.Close.logEvent()

                // The time is saved before the layout is hidden, so it is recorded even if
                // requireView throws because the fragment's view is gone.
                val sharedPreferencesManager = SharedPreferencesManager.getInstance()
                val calendar = Calendar.getInstance()
                val currentTime = calendar.timeInMillis
                sharedPreferencesManager.setLastCloseDailyEventTime(currentTime)

                // 關閉活動入口圖示
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.daily_event_constraintLayout)
                    .apply {
                        visibility = View.GONE
                    }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
