/*
 * Presents two choices from its layout. Tapping start-trial logs a Flurry click, opens the in-app
 * billing screen through that activity's intent factory, then closes this screen. Tapping
 * next-time logs a different Flurry click and only closes the screen. Callers launch it through
 * createIntent.
 */
package com.privovio.chipk.screen.mainpage.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.R
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import module.chipk.FlurryModule

class TimeLimitEventDialogActivity : AppCompatActivity(R.layout.activity_time_limit_event_dialog) {

    companion object {
        /**
         * Lets Java callers call createIntent directly on the class rather than through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, TimeLimitEventDialogActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.start_trial_now_textView).setOnClickListener {
            FlurryModule.logClickStartTrialFromTimeLimitEventDialog()
            startActivity(BaseInAppBillingActivity.createIntent(this, "限時試用彈窗", false))
            // Finishing after startActivity removes this screen from the back stack, so pressing
            // back from billing does not return here.
            finish()
        }
        findViewById<TextView>(R.id.trial_next_time_textView).setOnClickListener {
            FlurryModule.logClickFinishFromTimeLimitEventDialog()
            finish()
        }
    }
}
