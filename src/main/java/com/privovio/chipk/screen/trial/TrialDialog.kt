/*
 * Builds guest-registration AlertDialogs, each with a transparent window background and a custom
 * inflated view. getForumGuestRegistrationDialog reads a remote-config image URL. When the URL is
 * non-empty it uses the image dialog; otherwise it uses the icon-and-text dialog. Either way it
 * attaches the same analytics to clicks and showing. The image path layers registration navigation
 * over getImageDialog, which reports true only for the positive option. Choosing registration in
 * either dialog starts GuestRegistrationActivity.
 */
package com.privovio.chipk.screen.trial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog

import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.guest.GuestRegistrationActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.android.synthetic.main.dialog_guest_registration.view.*
import kotlinx.android.synthetic.main.dialog_image.view.*

import module.chipk.FirebaseEvent
import module.displayImage

@SuppressLint("InflateParams")
@JvmOverloads
fun getLuxuryTrialDialog(
        context: Context,
        @DrawableRes icon: Int,
        title: String,
        message: String,
        registrationText: String = "前往註冊",
        onOptionClick: (where: String, isRegistrationClick: Boolean) -> Unit = { _, _ -> },
        onShowListener: (where: String) -> Unit = { _ -> }) =
        AlertDialog.Builder(context).create().apply {
            // Clears the default window background so only the inflated layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val view =
                    LayoutInflater.from(context).inflate(R.layout.dialog_guest_registration, null)
            view.run {
                icon_imageView.setImageResource(icon)
                title_textView.text = title
                message_textView.text = message
                registration_textView.text = registrationText

                // Dismisses first, then reports true, then launches registration. A back-press
                // cancel reaches no callback here because no cancel listener is set.
                registration_textView.setOnClickListener {
                    dismiss()
                    onOptionClick("A", true)
                    context.startActivity(GuestRegistrationActivity.createIntent(context))
                }
                // Reports false before dismissing; the dialog is not relaunched anywhere.
                cancel_textView.setOnClickListener {
                    onOptionClick("A", false)
                    dismiss()
                }
            }
            setView(view)
            setOnShowListener { onShowListener("A") }
        }

fun getForumGuestRegistrationDialog(
        context: Context,
        @DrawableRes icon: Int,
        title: String,
        message: String
): AlertDialog {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val imageUrl = remoteConfig.getString(RemoteConfigKey.GuestRegistrationImageForum)
    val logClickEvent = { FirebaseEvent.GuestTrialLimit.DiscussionClick.logEvent() }
    val logShowEvent = { FirebaseEvent.GuestTrialLimit.DiscussionHitLimit.logEvent() }
    // A blank or unset remote value falls back to the text dialog, so the forum prompt still shows
    // without an image.
    return if (imageUrl.isNotEmpty()) {
        getImageGuestRegistrationDialog(
            context,
            imageUrl,
            { isRegistration -> if (isRegistration) logClickEvent() },
            logShowEvent
        )
    } else {
        // Passes "快速註冊" as the button label in place of the default.
        getLuxuryTrialDialog(
            context,
            icon,
            title,
            message,
            "快速註冊",
            { _, isRegistration ->
                if (isRegistration) {
                    // Only registration clicks are logged; cancel clicks in either variant log
                    // nothing.
                    logClickEvent()
                }
            },
            { logShowEvent() })
    }
}

/**
 * 取得引導註冊的dialog
 *
 * @param context  context
 * @param imageUrl 圖片網址
 * @param onOptionListener (Boolean) -> Unit 註冊的選項(true)或取消(false)
 */
fun getImageGuestRegistrationDialog(
        context: Context,
        imageUrl: String,
        onOptionListener: (Boolean) -> Unit = {},
        onShowListener: () -> Unit = {}
): AlertDialog {
    // For true, the registration activity starts before onOptionListener runs; for false, only the
    // listener runs.
    return getImageDialog(context, imageUrl, { onRegistration ->
        if (onRegistration) context.startActivity(GuestRegistrationActivity.createIntent(context))
        onOptionListener(onRegistration)
    }, onShowListener)
}

/**
 * get custom image dialog
 *
 * @param context          context
 * @param imageUrl         image url
 * @param onOptionListener true positive; false negative
 */
fun getImageDialog(
        context: Context,
        imageUrl: String,
        onOptionListener: (Boolean) -> Unit = {},
        onShowListener: () -> Unit = {}
): AlertDialog {
    // Back-press or outside-touch cancellation reports false. Programmatic dismiss() does not fire
    // this listener, so each button click reports exactly once.
    val dialog = AlertDialog.Builder(context)
            .setOnCancelListener { onOptionListener(false) }
            .create()
    dialog.setOnShowListener { onShowListener() }
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_image, null)
    // Taps on the root area around the image act as a negative choice.
    view.setOnClickListener {
        onOptionListener(false)
        dialog.dismiss()
    }
    // consume clicks on the image so they don't reach the dismissing root view
    view.dialog_image_imageView.setOnClickListener { }
    // The image view's empty click listener keeps taps on the image from reaching the root view's
    // dismissing handler.
    view.dialog_image_imageView.displayImage(imageUrl)
    // The only path that reports true.
    view.positive_option_view.setOnClickListener {
        onOptionListener(true)
        dialog.dismiss()
    }
    view.negative_option_view.setOnClickListener {
        onOptionListener(false)
        dialog.dismiss()
    }
    // Setting the view after create() takes effect because the dialog has not been shown yet;
    // callers must call show() themselves.
    dialog.setView(view)
    return dialog
}
