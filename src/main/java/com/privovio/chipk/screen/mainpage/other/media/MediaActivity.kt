/*
 * Shows a MediaPagerFragment opened on the Live page inside this screen's layout. onCreate creates
 * the fragment, puts the view returned by its getTopView into the title area, and then commits a
 * transaction that places the fragment in the content area.
 */
package com.privovio.chipk.screen.mainpage.other.media

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.media.MediaPageStatus
import com.privovio.chipk.screen.mainpage.media.MediaPagerFragment
import com.privovio.mobilebackend.cmtalk.variable.Enumeration

/**
 * 直播、影音
 */
class MediaActivity : AppCompatActivity(R.layout.activity_media) {

    private val mediaStatus: Enumeration.MediaStatus = Enumeration.MediaStatus.None

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = MediaPagerFragment.newInstance(MediaPageStatus.Live.value)
        setTitleView(fragment)
        supportFragmentManager.beginTransaction().replace(R.id.content_constraintLayout, fragment).commit()
    }

    private fun setTitleView(fragment: MainPageBaseFragment) {
        // Clears the title area first, so repeated calls leave only the newest top view. The same
        // container is passed to getTopView as the parent.
        findViewById<ConstraintLayout>(R.id.title_constraintLayout).removeAllViewsInLayout()
        findViewById<ConstraintLayout>(R.id.title_constraintLayout).addView(
            fragment.getTopView(
                findViewById<ConstraintLayout>(R.id.title_constraintLayout)
            )
        )

    }
}
