/*
 * Reads the bonus VIP activity settings from remote config and sets up the fragment's event entry:
 * its images, which expanded variant is offered, that variant's click handlers and, for the
 * countdown, a ticking timer. Nothing happens unless the folded image URL is non-empty. The
 * countdown variant is chosen when now lies within the start and end times, its stored version
 * differs and its large image exists. Otherwise the activity variant is chosen when its own stored
 * version differs and its small image exists. Stored versions are compared with the event version,
 * so a new version makes an entry eligible again.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.formatRemoteConfigTime
import com.privovio.chipk.fcm.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.displayImage

/**
 * 查詢 RemoteConfig 的 Listener
 */
internal class RemoteConfigListener(override val fragment: CustomGroupPagerFragment) :
    (FirebaseRemoteConfig) -> Unit, EventItemHandler {
    /**
     * Touches views only through requireView, so it must run on the main thread while the
     * fragment's view exists, since requireView throws otherwise.
     */
    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        // Start and end are compared with now and subtracted from the current time as milliseconds
        // below, so formatRemoteConfigTime must give epoch milliseconds on the same scale as
        // Calendar.timeInMillis.
        val eventStartTime = remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityStart.key)
            .formatRemoteConfigTime()
        val eventEndTime = remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityEnd.key)
            .formatRemoteConfigTime()
        // The locale only affects calendar fields, not timeInMillis, which is always epoch
        // milliseconds, so now compares directly with the event times.
        val now = Calendar.getInstance(Locale.TAIWAN).timeInMillis
        // This version links the two stored markers read below: an entry counts as seen only when
        // its stored version equals this one.
        val eventVersion = remoteConfig.getLong(RemoteConfigKey.BonusBuyVIPActivityVersion.key)

        // Each URL also acts as a switch: an empty folded URL disables the whole entry, and an
        // empty small or large URL rules out that variant.
        val collapseImageUrl =
            remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityImgUrlFold.key)
        val expandEventImageUrl =
            remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityImgUrlSmall.key)
        val expandCountdownImageUrl =
            remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityImgUrlLarge.key)
        val expandEventUrl =
            remoteConfig.getString(RemoteConfigKey.BonusBuyVIPActivityLink.key)

        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        // Plain equality, not ordering: a stored version of 2 or of 4 against an event version of
        // 3 both count as unseen, so any version change reopens the entry. The countdown and
        // activity variants keep separate markers.
        val hasSeenCountdownEvent =
            sharedPreferencesManager.getLastCountdownVersion() == eventVersion
        val hasSeenActivityEvent =
            sharedPreferencesManager.getLastSeenEventVersion() == eventVersion

        // With an empty folded URL no view is touched and no handler is attached, so every view
        // keeps its current visibility.
        if (collapseImageUrl.isNotEmpty()) {
            val constraintLayout =
                fragment.requireView().findViewById<ConstraintLayout>(R.id.event_constraintLayout)
            // The outer layout shows whenever a folded image exists, even if neither variant
            // qualifies and no handlers are attached.
            constraintLayout.visibility = View.VISIBLE
            // Example: start 1000, end 5000, large URL set, stored countdown version 2, event
            // version 3. With now 3000 the countdown is chosen. With now 6000, or a stored version
            // of 3, it falls through to the activity check. Both bounds are inclusive.
            val showCountdownEvent =
                eventStartTime <= now && eventEndTime >= now && !hasSeenCountdownEvent && expandCountdownImageUrl.isNotEmpty()
            // The activity variant ignores the time window and depends only on its own marker and
            // its small image.
            val showActivityEvent =
                !hasSeenActivityEvent && expandEventImageUrl.isNotEmpty()
            // 設置預設收合活動入口圖示
            val collapseEventImageView =
                fragment.requireView().findViewById<ImageView>(R.id.collapse_event_imageView)
            // All three images are requested up front, whichever variant is chosen afterward, so
            // each expanded view already holds its image when it is shown.
            collapseEventImageView.displayImage(collapseImageUrl)

            // 設置預設展開小優惠活動圖示
            val expandEventImageView =
                fragment.requireView().findViewById<ImageView>(R.id.expand_event_imageView)
            expandEventImageView.displayImage(expandEventImageUrl)

            // 設置展開道數計時圖示
            val expandCountdownEventImageView =
                fragment.requireView().findViewById<ImageView>(R.id.expand_countdown_event_imageView)
            expandCountdownEventImageView.displayImage(expandCountdownImageUrl)

            // The countdown wins when both variants qualify, and the activity handlers are then
            // never attached. Handlers below receive this as their handler, and the closing ones
            // also receive the event version.
            if (showCountdownEvent) {
                // 開放收合活動入口
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout).apply {
                        visibility = View.VISIBLE
                    }
                // 關閉收合活動入口監聽事件
                fragment.requireView().findViewById<ImageView>(R.id.close_collapse_event_imageView)
                    .setOnClickListener(
                        CollapseCloseClickListener(
                            this,
                            eventVersion
                        )
                    )
                // 展開倒數活動入口監聽事件
                fragment.requireView().findViewById<ImageView>(R.id.collapse_event_imageView)
                    .setOnClickListener(ExpandClickListener(this))
                // 收合展開的倒數活動
                fragment.requireView().findViewById<TextView>(R.id.fold_event_countdown_textView)
                    .setOnClickListener(
                        CollapseCountdownClickListener(
                            this
                        )
                    )
                // 關閉展開的倒數活動
                fragment.requireView()
                    .findViewById<ImageView>(R.id.close_expand_countdown_event_imageView)
                    .setOnClickListener(
                        CountdownCloseClickListener(
                            this,
                            eventVersion
                        )
                    )
                // 開啟倒數活動網頁
                fragment.requireView()
                    .findViewById<View>(R.id.click_expand_countdown_event_view)
                    .setOnClickListener(
                        CountdownOpenLinkClickListener(
                            handler = this,
                            clickedLink = expandEventUrl
                        )
                    )
                // 設定動畫
                fragment.context?.run {
                    // Runs only while the fragment has a context. One in-animation and one
                    // out-animation are shared by all three switchers and by the views their
                    // factories create.
                    val inAnim = AnimationUtils.loadAnimation(
                        this,
                        R.anim.fade_in_slide_in
                    )
                    val outAnim = AnimationUtils.loadAnimation(
                        this,
                        R.anim.fade_out_slide_out
                    )
                    listOf(
                        fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.hour_countdown_textSwitcher),
                        fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.minute_countdown_textSwitcher),
                        fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.second_countdown_textSwitcher)
                    ).forEach { textSwitcher ->
                        textSwitcher.inAnimation = inAnim
                        textSwitcher.outAnimation = outAnim
                        // setFactory supplies each switcher's child views. The timer below casts
                        // currentView to TextView, so the factory must produce TextViews.
                        textSwitcher.setFactory(
                            EventTextViewFactory(
                                animationIn = inAnim,
                                animationOut = outAnim,
                                context = this
                            )
                        )
                    }
                }
                // 倒數活動畫面刷新
                Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = {
                        val currentTime = Calendar.getInstance(Locale.TAIWAN)
                        var hours = "-"
                        var mins = "-"
                        var secs = "-"
                        val current = currentTime.timeInMillis
                        val remain = eventEndTime - current
                        if (remain > 0) {
                            // Ticks once a second, starting one second after subscription, on the
                            // main thread. The subscription lives in fragment.disposables until
                            // that container is cleared. While time remains, hours are the total
                            // and do not wrap at 24, minutes are within the hour and seconds
                            // within the minute. Once the end passes, all three show a dash.
                            hours = TimeUnit.MILLISECONDS.toHours(remain).toString()
                            // Example: a remain of 90,125,000 ms gives hours 25, minutes 1502 % 60
                            // = 2 and seconds 90125 % 60 = 5. The values are not zero-padded.
                            mins = (TimeUnit.MILLISECONDS.toMinutes(remain) % TimeUnit.HOURS.toMinutes(
                                1
                            )).toString()
                            // Each switcher is set only when its text differs from what it shows,
                            // so only the digits that change animate. Seconds change on every
                            // tick, hours rarely.
                            secs = (TimeUnit.MILLISECONDS.toSeconds(remain) % TimeUnit.MINUTES.toSeconds(
                                1
                            )).toString()
                        }
                        val hourChange =
                            (fragment.requireView()
                                .findViewById<TextSwitcher>(R.id.hour_countdown_textSwitcher).currentView as TextView).text != hours
                        val minChange =
                            (fragment.requireView()
                                .findViewById<TextSwitcher>(R.id.minute_countdown_textSwitcher).currentView as TextView).text != mins
                        val secChange =
                            (fragment.requireView()
                                .findViewById<TextSwitcher>(R.id.second_countdown_textSwitcher).currentView as TextView).text != secs
                        if (hourChange) fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.hour_countdown_textSwitcher)
                            .setText(hours)
                        if (minChange) fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.minute_countdown_textSwitcher)
                            .setText(mins)
                        if (secChange) fragment.requireView()
                            .findViewById<TextSwitcher>(R.id.second_countdown_textSwitcher)
                            .setText(secs)
                    }).addTo(fragment.disposables)
            } else if (showActivityEvent) {
                // 開放收合活動入口
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout).apply {
                        // The activity variant shares the folded container, close icon and folded
                        // image with the countdown branch and differs only in the handlers
                        // attached to them.
                        visibility = View.VISIBLE
                    }
                // 關閉收合活動入口監聽事件
                fragment.requireView().findViewById<ImageView>(R.id.close_collapse_event_imageView)
                    .setOnClickListener {
                        // Log firebase event
                        module.chipk.FirebaseEvent.CustomGroupEvent.CloseDialog.Close.logEvent()

                        // 展開小優惠的收合事件
                        fragment.requireView()
                            .findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout)
                            .apply {
                                // Storing the version makes hasSeenActivityEvent true on the next
                                // call with the same version, so the activity entry is not offered
                                // again. The countdown marker is left untouched.
                                visibility = View.GONE
                            }
                        // 設置使用者已看過小優惠活動入口
                        sharedPreferencesManager.setLastSeenEventVersion(eventVersion)
                    }
                // 展開活動入口監聽事件
                fragment.requireView().findViewById<ImageView>(R.id.collapse_event_imageView)
                    .setOnClickListener {
                        // Log firebase event
                        FirebaseEvent.CustomGroupEvent.Expand.logEvent()

                        // 展開小優惠的收合事件
                        fragment.requireView()
                            .findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout)
                            .apply {
                                // Expanding swaps the folded entry for the expanded one without
                                // storing anything, so the next call offers the entry again.
                                visibility = View.GONE
                            }
                        // 展開小優惠的開啟
                        fragment.requireView()
                            .findViewById<ConstraintLayout>(R.id.expand_event_constraintLayout)
                            .apply {
                                visibility = View.VISIBLE
                            }
                    }
                // 收合展開的小優惠
                fragment.requireView().findViewById<TextView>(R.id.fold_event_textView)
                    .setOnClickListener(CollapseClickListener(this))
                // 關閉展開的小優惠
                fragment.requireView().findViewById<ImageView>(R.id.close_expand_event_imageView)
                    .setOnClickListener(
                        ExpandCloseClickListener(
                            this,
                            eventVersion
                        )
                    )
                // 開啟小優惠網頁
                fragment.requireView()
                    .findViewById<View>(R.id.click_expand_event_view)
                    .setOnClickListener(
                        OpenLinkClickListener(
                            handler = this,
                            clickedLink = expandEventUrl
                        )
                    )
            }
        }
    }
}
