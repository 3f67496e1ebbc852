/*
 * Shows a fixed disclaimer screen from the activity_disclaimer layout. Callers build the launch
 * intent with createIntent, and the screen's only control, the back button, closes it.
 */
package com.privovio.chipk.screen.mainpage.other.systemsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.privovio.chipk.R

class DisclaimerActivity : AppCompatActivity(R.layout.activity_disclaimer) {
    companion object {
        /**
         * Create intent
         * @param context [Context]
         * @return [Intent]
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DisclaimerActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() returns to whichever screen launched this one, such as the system settings
        // list.
        findViewById<ImageButton>(R.id.imageButton_disclaimer_back).setOnClickListener {
            finish()
        }
    }
}
