/*
 * Shows a static screen from the activity_auth_manual layout that only closes itself when the back
 * image is tapped. Callers open it through createIntent.
 */
package com.privovio.chipk.screen.authmanual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.R

class AuthManualActivity : AppCompatActivity(R.layout.activity_auth_manual) {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AuthManualActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // find btn and set click listener
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            // Removes this activity from the back stack, so no result is returned.
            finish()
        }
    }
}
