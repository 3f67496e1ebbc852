/*
 * Runs a paged tutorial whose pages come from IntroFactory objects carried in the launching
 * Intent, with one fragment per page supplied by IntroPagerAdapter. The companion builds that
 * Intent, either from a remotely configured IntroVersion with analytics on or from the fixed Other
 * version with analytics off. The page listener keeps the next button's label and arrow in step
 * with the selected page, and the end of onCreate repeats that logic for page 0 because ViewPager
 * does not report the initial selection. Back is ignored, so the tutorial closes only through the
 * skip dialog or by pressing next on the last page.
 */
package com.privovio.chipk.screen.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_intro.*
import module.chipk.FirebaseEvent

class IntroActivity : AppCompatActivity(R.layout.activity_intro) {

    /**
     * Gates every Tutorial analytics call in this activity; a missing extra means nothing is
     * logged.
     */
    private val logEvent by lazy { intent.getBooleanExtra(ARG_LOG_EVENT, false) }

    /**
     * Label for the next button on page 0 only; falls back to the same default as createIntent
     * when the extra is absent.
     */
    private val firstPageIndicator by lazy { intent.getStringExtra(ARG_FIRST_PAGE_INDICATOR) ?: "下一步" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intro_tabLayout.setupWithViewPager(intro_viewPager)
        // A missing extra aborts creation; an empty list still passes, giving a count of 0 where
        // the first tap on next finishes the activity.
        val introFactories = intent.getParcelableArrayListExtra<IntroFactory>(ARG_INTROS)
            ?: throw IllegalArgumentException("IntroFactory is empty!")
        intro_viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (logEvent) {
                    // 打卡紀錄
                    FirebaseEvent.Tutorial.View(position).logEvent()
                }
                intro_viewPager.adapter?.apply {
                    // With seven pages, position 6 is the last one, so it gets the start label and
                    // the arrow is hidden.
                    val isLastPage = position == count - 1
                    // 按鈕文字
                    if (isLastPage) {
                        next_step_textView.setText(R.string.start_using)
                    } else if (position == 0) {
                        // 如果是第一頁，有自訂的文字
                        next_step_textView.text = firstPageIndicator
                    } else {
                        next_step_textView.setText(R.string.next_step)
                    }
                    // 按鈕圖示
                    next_step_imageView.visibility = if (isLastPage) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        })

        intro_viewPager.adapter = IntroPagerAdapter(supportFragmentManager, introFactories)

        next_step_textView.setOnClickListener {
            nextPage()
        }
        skip_textView.setOnClickListener {
            // Only the positive button closes the tutorial; dismissing the dialog any other way
            // leaves the current page open.
            AlertDialog.Builder(this@IntroActivity)
                .setTitle("小提示")
                .setView(R.layout.dialog_skip)
                .setPositiveButton(R.string.i_know) { _, _ ->
                    if (logEvent) {
                        // Records the index of the page the user skipped from.
                        FirebaseEvent.Tutorial.ClickSkip(intro_viewPager.currentItem).logEvent()
                    }
                    finish()
                }
                .show()
        }

        if (logEvent) {
            // 第一頁曝光
            FirebaseEvent.Tutorial.View(0).logEvent()
        }
        // 第一頁按鈕狀態
        intro_viewPager.adapter?.apply {
            // A one-page list makes page 0 also the last page, so the start label wins over the
            // custom first-page label.
            val isLastPage = 0 == count - 1
            if (isLastPage) {
                next_step_textView.setText(R.string.start_using)
            } else {
                next_step_textView.text = firstPageIndicator
            }
            next_step_imageView.visibility = if (isLastPage) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun nextPage() {
        intro_viewPager.adapter?.apply {
            // For example, with seven pages on index 6, next is 7, which is not below the count,
            // so Finish is logged when enabled and the activity ends.
            val nextPage = intro_viewPager.currentItem + 1
            if (nextPage < count) {
                intro_viewPager.currentItem = nextPage
            } else {
                if (logEvent) {
                    // 看完教學
                    FirebaseEvent.Tutorial.Finish().logEvent()
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Swallows back presses, so leaving requires the skip dialog or finishing the pages.
        return
    }

    companion object {
        private const val ARG_INTROS = "argIntros"
        private const val ARG_LOG_EVENT = "argLogEvent"
        private const val ARG_FIRST_PAGE_INDICATOR = "argFirstPageIndicator"

        fun createIntent(
                context: Context,
                introFactories: List<IntroFactory>,
                firstPageIndicator: String = "下一步",
                logEvent: Boolean = false
        ) = Intent(context, IntroActivity::class.java).apply {
            // putParcelableArrayListExtra needs an ArrayList, so an existing one is passed as is
            // and any other list is copied into a new one.
            putParcelableArrayListExtra(
                    ARG_INTROS,
                    introFactories as? ArrayList<IntroFactory> ?: arrayListOf(*introFactories.toTypedArray())
            )
            putExtra(ARG_FIRST_PAGE_INDICATOR, firstPageIndicator)
            putExtra(ARG_LOG_EVENT, logEvent)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        fun createIntroIntent(
                context: Context,
                isRealtime: Boolean
        ): Intent {
            // Maps the remote-config version name to an IntroVersion; names that match nothing
            // fall back to V1_C inside from.
            val version = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.NoviceIntroVersion)
                    .let { IntroVersion.from(it) }

            return createIntent(
                    context = context,
                    introFactories = version.getIntroFactories(isRealtime),
                    firstPageIndicator = version.firstPageIndicator,
                    logEvent = true
            )
        }

        /**
         * Always shows the Other page list with analytics off, so nothing is logged.
         */
        fun createTeachIntent(context: Context): Intent {
            val version = IntroVersion.Other

            return createIntent(
                    context = context,
                    introFactories = version.getIntroFactories(true),
                    firstPageIndicator = version.firstPageIndicator,
                    logEvent = false
            )
        }
    }

}
