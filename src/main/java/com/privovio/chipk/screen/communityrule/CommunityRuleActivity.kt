/*
 * Shows the community rules screen, with its layout passed to the superclass constructor; callers
 * build the launch intent through the companion, and tapping the back image closes the screen.
 */
package com.privovio.chipk.screen.communityrule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.R

class CommunityRuleActivity : AppCompatActivity(R.layout.activity_community_rule) {

    companion object {
        /**
         * JvmStatic lets Java callers write CommunityRuleActivity.createIntent without going
         * through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, CommunityRuleActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }
    }
}
