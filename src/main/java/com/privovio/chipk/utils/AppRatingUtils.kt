/*
 * Asks whether the app has helped the user and routes the answer. Yes logs an event, reports true
 * and starts the in-app review flow. No logs an event and opens a suggestion dialog whose text
 * goes to onSuggest, reporting false once that dialog finishes. Cancelling the first dialog
 * reports false at once.
 */
package com.privovio.chipk.utils

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.privovio.chipk.R
import com.privovio.chipk.screen.createTextInputLayout
import com.google.android.play.core.review.ReviewManagerFactory

import module.chipk.FirebaseEvent
import module.usecase.rating.TriggerFrom

fun showAppRatingDialog(
    context: Context,
    triggerFrom: TriggerFrom,
    onResult: (hasGoRateApp: Boolean) -> Unit,
    onSuggest: (suggestion: String) -> Unit
) {
    val message = "如果「${context.getString(R.string.app_name)}」APP在股海有幫助到您，將邀請您至商店評分給予我們鼓勵"
    FirebaseEvent.AppRating.Show(triggerFrom).logEvent()
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton("有的，給好評!") { _, _ ->
            FirebaseEvent.AppRating.GoRating(triggerFrom).logEvent()
            // onResult fires before the review flow starts, since that flow runs asynchronously
            // and its outcome is not reported back.
            onResult.invoke(true)
            redirectAppRating(context)
        }
        .setNegativeButton("沒有，給建議!") { _, _ ->
            FirebaseEvent.AppRating.GiveSuggestion(triggerFrom).logEvent()
            showSuggestDialog(
                context = context,
                onFinish = {
                    onResult.invoke(false)
                },
                onSuggest = onSuggest
            )
        }
        .setOnCancelListener {
            // Back press or touching outside counts as declining to rate.
            onResult.invoke(false)
        }
        .show()
}

private fun redirectAppRating(context: Context) {
    // With a non-Activity context nothing happens, because launchReviewFlow needs an Activity.
    if (context is Activity) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // request.result is read only after the request has succeeded.
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(context, reviewInfo)
                // The review flow result is not used.
                flow.addOnCompleteListener {
                }
            }
        }
    }
}

private fun showSuggestDialog(
    context: Context,
    onFinish: () -> Unit,
    onSuggest: (suggestion: String) -> Unit
) {
    val textInputLayout = createTextInputLayout(context)
    AlertDialog.Builder(context)
        .setTitle(R.string.please_input_your_suggest)
        .setView(textInputLayout)
        .setPositiveButton(R.string.confirm) { _, _ ->
            AlertDialog.Builder(context)
                .setTitle("已成功送出")
                .setMessage("感謝您的建議，我們評估過後將會回覆您，請記得查看右上方的小鈴鐺。")
                .setPositiveButton("確認", null)
                .setOnDismissListener {
                    // The suggestion path counts as finished only when the thank-you dialog
                    // closes, however it is closed.
                    onFinish.invoke()
                }
                .show()
            // onSuggest runs right after the thank-you dialog is shown; an empty field or a
            // missing EditText yields an empty string.
            onSuggest.invoke(textInputLayout.editText?.text?.toString().orEmpty())
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
            onFinish.invoke()
        }
        .setOnCancelListener {
            onFinish.invoke()
        }
        .show()
}
