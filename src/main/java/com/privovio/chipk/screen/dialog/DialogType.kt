/*
 * Builds the content view for each kind of popup that DialogActivity can show, one enum constant
 * per popup, each overriding the abstract createView. Every constant inflates its own layout and
 * wires click handlers that log an analytics event and usually finish the hosting activity.
 * NotificationV2 and the check-in popup read URLs and images from Firebase Remote Config when
 * shown or clicked rather than holding them in the code. CheckInReward also runs two Rx requests
 * whose subscriptions are added to activity.disposables, and its callbacks update the same layout
 * and SharedPreferencesManager values that the next check-in popup reads.
 */
package com.privovio.chipk.screen.dialog

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.deeplink.DeepLinkUtils
import com.privovio.chipk.extension.startDeepLinkOrWebViewActivity
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.dialog.checkinreward.cancelReminder
import com.privovio.chipk.screen.dialog.checkinreward.enqueueReminder
import com.privovio.chipk.screen.dialog.checkinreward.getBonusPoint
import com.privovio.chipk.screen.dialog.checkinreward.getIsInCheckInEventDuration
import com.privovio.chipk.screen.guest.GuestRegistrationActivity
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import com.privovio.chipk.screen.mainpage.MainActivityDialogManager
import com.privovio.chipk.screen.mainpage.news.NewsTab
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.ChipKImage
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.displayImage
import module.limitevent.TimeLimitEventUtils
import org.koin.android.ext.android.getKoin

/**
 * Each constant inflates with a null parent, so the returned view is detached and the root layout
 * parameters of the XML are not applied by the inflater; attaching it is left to the caller.
 */
enum class DialogType {
    NewFeature {
        override fun createView(activity: DialogActivity): View {
            return activity.layoutInflater.inflate(R.layout.activity_new_feature, null)
                .also {
                    // Shared by the finish button only; the preview button logs the same event
                    // itself before queuing its follow-up.
                    val finishClickAction: () -> Unit = {
                        FlurryModule.logClickNewFeatureFinishButton()

                        activity.finish()
                    }
                    // Navigation is not started here: a DialogItem is queued in
                    // MainActivityDialogManager, and its show method opens the main page
                    // redirected to the ResearchReport news tab whenever the manager gets to it.
                    val previewClickAction: () -> Unit = {
                        MainActivityDialogManager.addDialogItem(object : MainActivityDialogManager.DialogItem() {
                            override fun show(context: Context) {
                                context.startActivity(
                                    BaseMainPageActivity.createNewsRedirectIntent(
                                        context,
                                        NewsTab.ResearchReport
                                    )
                                )
                                // Called inside show, right after the news screen is started, so
                                // the manager moves on to its next queued item once this one has
                                // run.
                                MainActivityDialogManager.popNextDialog()
                            }
                        })
                    }
                    val finishButton = it.findViewById<View>(R.id.finish_button)
                    finishButton.setOnClickListener {
                        finishClickAction()
                    }

                    // The preview button logs the finish-button event, queues the research-report
                    // redirect, then closes this popup, so the news screen opens later through the
                    // dialog manager rather than from here.
                    val previewButton = it.findViewById<View>(R.id.preview_button)
                    previewButton.setOnClickListener {
                        FlurryModule.logClickNewFeatureFinishButton()

                        previewClickAction()
                        activity.finish()
                    }

                    // Plays the bundled GIF in the layout's animation ImageView while the popup is
                    // open.
                    ChipKImage.displayGif(activity, R.drawable.gif_newfunction_popup, it.findViewById(R.id.newFeatureAnimation_imageView))
                }
        }
    },
    /**
     * Unlike NewFeature, both buttons here do the same thing, log the finish event and close the
     * popup, with no navigation.
     */
    NewFeature2 {
        override fun createView(activity: DialogActivity): View {
            return activity.layoutInflater.inflate(R.layout.activity_new_feature2, null)
                .also {
                    val finishClickAction: () -> Unit = {
                        FlurryModule.logClickNewFeatureFinishButton()

                        activity.finish()
                    }
                    val finishButton = it.findViewById<View>(R.id.finish_button)
                    finishButton.setOnClickListener {
                        finishClickAction()
                    }

                    val previewButton = it.findViewById<View>(R.id.preview_button)
                    previewButton.setOnClickListener {
                        finishClickAction()
                    }
                }
        }
    },
    /**
     * Shows the running time-limited event's duration text; the only action is closing the popup.
     */
    TimeLimitEventIsActive {
        override fun createView(activity: DialogActivity): View {
            return activity.layoutInflater.inflate(R.layout.dialog_in_duration_time_limit_event, null)
                .also {
                    val eventDuration = TimeLimitEventUtils.getDurationText()
                    val durationTextView = it.findViewById<TextView>(R.id.event_duration_textView)
                    durationTextView.text = eventDuration
                    val knowButton = it.findViewById<View>(R.id.i_know_button)
                    knowButton.setOnClickListener {
                        activity.finish()
                    }
                }
        }
    },
    NotificationV2 {
        override fun createView(activity: DialogActivity): View {
            return activity.layoutInflater.inflate(R.layout.activity_notification_v2, null)
                .also {
                    // The image URL is fetched from Remote Config each time the view is built, so
                    // a config update changes the image without a code change.
                    val imageUrl = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.NotificationV2Image.key)
                    val imageView = it.findViewById<ImageView>(R.id.notification_image_imageView)
                    imageView.displayImage(imageUrl)

                    // The target URL is read at click time, not at creation. A non-empty URL is
                    // first resolved as an in-app deep link; if no intent matches, it opens in
                    // WebViewActivity with a fixed title. Logging and finishing happen in every
                    // case, even when nothing is opened.
                    val previewClicks: () -> Unit = {
                        val previewUrl = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.NotificationV2Url.key)
                        if (previewUrl.isNotEmpty()) {
                            val deepLink = DeepLinkUtils.getTargetIntentFromDeepLink(
                                activity,
                                Uri.parse(previewUrl)
                            )
                            // A null result means the URL does not map to an in-app screen, so the
                            // web view fallback is used.
                            if (deepLink != null) {
                                activity.startActivity(deepLink)
                            } else {
                                activity.startActivity(
                                    WebViewActivity.createIntent(activity, previewUrl, "", false, false, "每日圖片公告")
                                )
                            }
                        }

                        FlurryModule.logClickDailyNotificationV2("確認")
                        activity.finish()
                    }
                    it.findViewById<View>(R.id.preview_button_view).setOnClickListener {
                        previewClicks()
                    }

                    // Cancel only logs a different label and closes the popup.
                    val cancelClicks: () -> Unit = {
                        FlurryModule.logClickDailyNotificationV2("取消")
                        activity.finish()
                    }
                    it.findViewById<View>(R.id.finish_button_view).setOnClickListener {
                        cancelClicks()
                    }
                }
        }
    },
    /**
     * Check-in reward popup: it decides whether the prize icon is shown, links to the rules and
     * prize PDF, saves the reminder choice on confirm, and for members fetches the consecutive
     * check-in count to animate the day marks and award points.
     */
    CheckInReward {
        override fun createView(activity: DialogActivity): View {
            return activity.layoutInflater.inflate(R.layout.dialog_check_in_event, null)
                .also { layout ->
                    val sharedPreference = SharedPreferencesManager.getInstance()
                    // Read once when the view is built; both the confirm handler and the reward
                    // request below depend on this captured value, not on a fresh read.
                    val isGuest = sharedPreference.isLoginAsGuest
                    // The event-duration check takes the time stored at the last completed
                    // seven-day streak and runs on the io scheduler, with its result delivered on
                    // the main thread; the subscription is tied to activity.disposables so it ends
                    // with the activity.
                    getIsInCheckInEventDuration(SharedPreferencesManager.getInstance().continuousCheckInSevenDayTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            val participatePriceImageView =
                                layout.findViewById<ImageView>(R.id.participate_price_imageView)
                            // doOnSubscribe runs at subscription, before any result, so the prize
                            // icon stays hidden until the check answers.
                            participatePriceImageView.visibility = View.GONE
                        }
                        .subscribeBy(
                            onSuccess = { canParticipate ->
                                val participatePriceImageView =
                                    layout.findViewById<ImageView>(R.id.participate_price_imageView)
                                if (canParticipate) {
                                    // Only a true result reveals the icon; a day-7 response
                                    // further down can also make it visible.
                                    participatePriceImageView.visibility = View.VISIBLE
                                } else {
                                    participatePriceImageView.visibility = View.GONE
                                }
                            }
                        )
                        .addTo(activity.disposables)

                    val participatePriceImageView =
                        layout.findViewById<ImageView>(R.id.participate_price_imageView)
                    // Opens the campaign PDF address from Remote Config as a deep link or in a web
                    // view.
                    participatePriceImageView.setOnClickListener {
                        FirebaseEvent.CheckInEvent.ClickReward.logEvent()
                        // 顯示活動pdf
                        val imageLink =
                            FirebaseRemoteConfig.getInstance()
                                .getString(RemoteConfigKey.LoginActivityPDFAddress.key)
                        imageLink.startDeepLinkOrWebViewActivity(activity, "行銷活動")
                    }


                    // Shows the rules image in the shared info dialog built by
                    // createCheckInInfoDialog.
                    layout.findViewById<TextView>(R.id.detail_info_textView)
                        .setOnClickListener {
                            FirebaseEvent.CheckInEvent.ClickInfo.logEvent()
                            createCheckInInfoDialog(
                                activity = activity,
                                drawableRes = R.drawable.event_checkin_details,
                            ).show()
                        }

                    // Toggling the checkbox only logs; the reminder is scheduled or cancelled
                    // later, when confirm is pressed.
                    layout.findViewById<CheckBox>(R.id.reminder_checkBox)
                        .setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                FirebaseEvent.CheckInEvent.OpenNotify.logEvent()
                            } else {
                                FirebaseEvent.CheckInEvent.CloseNotify.logEvent()
                            }
                        }

                    // Tapping the label calls performClick on the checkbox, which toggles it and
                    // so also fires the logging listener above.
                    layout.findViewById<TextView>(R.id.reminder_TextView)
                        .setOnClickListener {
                            layout.findViewById<CheckBox>(R.id.reminder_checkBox)
                                .performClick()
                        }

                    // Confirm first applies the reminder choice, enqueueing or cancelling the
                    // reminder work, then either offers guest registration or closes the popup.
                    layout.findViewById<TextView>(R.id.confirm_textView)
                        .setOnClickListener {
                            // 用戶是否有點檔
                            if (layout.findViewById<CheckBox>(R.id.reminder_checkBox).isChecked) {
                                // 寫入 work manager 通知
                                enqueueReminder(activity)
                            } else {
                                // 取消 work manager
                                cancelReminder(activity)
                            }

                            //顯示引導登入的diaglog
                            if (isGuest) {
                                FirebaseEvent.CheckInEvent.GuestRegisterDialog.Show.logEvent()
                                // The register button starts GuestRegistrationActivity without
                                // finishing this activity, so the popup stays underneath; only the
                                // cancel button finishes it.
                                AlertDialog.Builder(activity)
                                    .setTitle("立即註冊，即可參加活動")
                                    .setMessage("您目前身份為訪客身份，還無法參與拿取P幣活動喔，立即註冊會員吧。")
                                    .setPositiveButton(
                                        "快速註冊",
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                                FirebaseEvent.CheckInEvent.GuestRegisterDialog.Register.logEvent()
                                                activity.startActivity(
                                                    GuestRegistrationActivity.createIntent(
                                                        activity
                                                    )
                                                )
                                            }
                                        })
                                    .setNegativeButton(R.string.cancel,
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                                FirebaseEvent.CheckInEvent.GuestRegisterDialog.Cancel.logEvent()
                                                // 離開dailog
                                                activity.finish()
                                            }
                                        })
                                    .show()
                            } else {
                                // 離開dailog
                                activity.finish()
                            }
                        }

                    // Guests never call the reward service, so their day marks, toast and stored
                    // check-in times are left untouched.
                    if (!isGuest) {
                        val mobileService = activity.getKoin().get<MobileService>()
                        val user = activity.getKoin().get<User>()
                        // The request carries the user's guid, auth token and app id from the
                        // Koin-provided User; the result is observed on the main thread because it
                        // updates views.
                        mobileService.getLoginReward(
                            user.guid,
                            user.authToken,
                            user.appId
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onSuccess = { response ->
                                    val serialCheckInDay = response.cumulativeDays
                                    if (serialCheckInDay in 1..7) {
                                        // Only counts from 1 to 7 are handled; any other value
                                        // updates nothing, including lastCheckInTime. The seven
                                        // marks are numbered by list position plus one, e.g. with
                                        // a count of 3, days 1 and 2 show at once, day 3 animates
                                        // in, and days 4 to 7 are hidden.
                                        listOf(
                                            layout.findViewById<ImageView>(R.id.checked_day1_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day2_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day3_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day4_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day5_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day6_imageView),
                                            layout.findViewById<ImageView>(R.id.checked_day7_imageView)
                                        )
                                            .filterNotNull()
                                            .forEachIndexed { index, imageView ->
                                                val day = index + 1
                                                // Days before today's count are already earned and
                                                // are shown without animation.
                                                if (day < serialCheckInDay) {
                                                    imageView.visibility = View.VISIBLE
                                                } else if (day == serialCheckInDay) {
                                                    // Today's mark starts at 4.5 times its size and
                                                    // fully transparent, then shrinks to normal size and
                                                    // fades in over 500 ms, like a stamp landing.
                                                    imageView.scaleX = 4.5f
                                                    imageView.scaleY = 4.5f
                                                    imageView.alpha = 0f
                                                    imageView.visibility = View.VISIBLE

                                                    imageView.animate()
                                                        .alpha(1f)
                                                        .scaleX(1f)
                                                        .scaleY(1f)
                                                        .setDuration(500)
                                                        .setListener(object :
                                                            Animator.AnimatorListener {
                                                            override fun onAnimationStart(p0: Animator?) {
                                                            }

                                                            // The day-7 campaign popup is shown only after the
                                                            // stamp animation ends, and only when the count is 7
                                                            // and the check-in succeeded.
                                                            override fun onAnimationEnd(p0: Animator?) {
                                                                if (serialCheckInDay == 7) {
                                                                    if (response.isSuccess) {
                                                                        // The animation can end after the user has closed
                                                                        // the popup; showing a dialog on a finishing or
                                                                        // destroyed activity would fail, so it is skipped
                                                                        // then.
                                                                        if (!activity.isFinishing && !activity.isDestroyed) {
                                                                            // 如果在7天的時候用戶有成功登入，會跳入行銷のPopUp
                                                                            createCheckInInfoDialog(
                                                                                activity = activity,
                                                                                drawableRes = R.drawable.event_checkin_day7_popup
                                                                            ).show()
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // The remaining listener callbacks are required by
                                                            // AnimatorListener and do nothing here.
                                                            override fun onAnimationCancel(p0: Animator?) {
                                                            }

                                                            override fun onAnimationRepeat(p0: Animator?) {
                                                            }
                                                        })
                                                        .start()
                                                } else {
                                                    imageView.visibility = View.GONE
                                                }
                                            }

                                        // The points toast uses getBonusPoint for the day count
                                        // and appears only when the response reports success.
                                        if (response.isSuccess) {
                                            Toast.makeText(
                                                activity,
                                                "+${getBonusPoint(serialCheckInDay)}P",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }

                                        // Stored for any count from 1 to 7, whether or not
                                        // isSuccess is set, because a valid count shows the user
                                        // has checked in today.
                                        val currentTime = Calendar.getInstance().timeInMillis
                                        // 用戶經過查詢, 會確定今天有登入
                                        SharedPreferencesManager.getInstance().lastCheckInTime =
                                            currentTime

                                        // 如果是第七天，登入後，把日期寫到sharepreference
                                        if (serialCheckInDay == 7) {
                                            // This time is the value passed to
                                            // getIsInCheckInEventDuration the next time this popup
                                            // is built.
                                            SharedPreferencesManager
                                                .getInstance()
                                                .continuousCheckInSevenDayTime = currentTime

                                            // 將參加活動圖示讓它顯示
                                            val participatePriceImageView =
                                                layout.findViewById<ImageView>(R.id.participate_price_imageView)
                                            // Shown right away, without waiting for the next
                                            // duration check.
                                            participatePriceImageView.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            ).addTo(activity.disposables)
                    }
                }
        }

        // Builds an info popup showing the given drawable; the caller decides when to call show.
        private fun createCheckInInfoDialog(
            activity: Activity,
            @DrawableRes drawableRes: Int
        ): AlertDialog {
            // The dialog is created before its view so the confirm click listener can capture it
            // and dismiss it.
            val dialog = AlertDialog.Builder(activity)
                .create()
            return activity.layoutInflater.inflate(R.layout.dialog_check_in_info, null)
                .also { infoLayout ->
                    infoLayout.findViewById<TextView>(R.id.dialog_confirm_textView)
                        .setOnClickListener {
                            dialog.dismiss()
                        }

                    infoLayout.findViewById<ImageView>(R.id.info_imageView)
                        .setImageResource(drawableRes)
                }
                .let {
                    // The view is attached with setView after creation, and the same dialog
                    // instance is returned.
                    dialog.setView(it)
                    dialog
                }
        }
    };

    /**
     * Implementations inflate layouts and touch views, so they must be called on the main thread.
     */
    @MainThread
    abstract fun createView(activity: DialogActivity): View
}
