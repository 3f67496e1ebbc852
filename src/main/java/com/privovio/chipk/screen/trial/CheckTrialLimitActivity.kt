/*
 * Gates a target screen behind a trial check. createIntent packs a TrialType and the intent to
 * launch on success. onCreate reads both back and asks the trial type whether the current user's
 * guid may use the trial. It then launches the target, shows the unavailable dialog, or closes.
 * The subscription is kept in disposables until onDestroy.
 */
package com.privovio.chipk.screen.trial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.getKoin

internal class CheckTrialLimitActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()

    companion object {
        private val TAG by lazy {
            CheckTrialLimitActivity::class.java.simpleName
        }

        private const val ARG_TRIAL_TYPE = "argTrialType"
        private const val ARG_SUCCESS_INTENT = "argSuccessIntent"

        // onCreate reads trialType back as a Serializable extra and successIntent as a Parcelable,
        // so these keys and types must stay in step.
        @JvmStatic
        fun createIntent(context: Context, trialType: TrialType, successIntent: Intent): Intent {
            return Intent(context, CheckTrialLimitActivity::class.java)
                .apply {
                    putExtra(ARG_TRIAL_TYPE, trialType)
                    putExtra(ARG_SUCCESS_INTENT, successIntent)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trialType = intent.getSerializableExtra(ARG_TRIAL_TYPE) as? TrialType
        val successIntent = intent.getParcelableExtra<Parcelable>(ARG_SUCCESS_INTENT) as? Intent
        val user: User = getKoin().get()

        // A missing or wrongly typed extra makes an as? cast yield null, and the activity then
        // ends with no check and no UI.
        if (trialType == null || successIntent == null) {
            finish()
            return
        }

        // The result is observed on the main thread because the callbacks start activities and
        // show dialogs.
        trialType.useTrial(user.guid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ canUse ->
                if (canUse) {
                    startActivity(successIntent)
                    finish()
                } else {
                    val alertDialog = trialType.getTrialUnavailableDialog(this)
                    // finish waits for dismissal so the dialog stays shown over this activity.
                    alertDialog.setOnDismissListener { finish() }
                    alertDialog.show()
                }
            }, { throwable ->
                if (throwable is UnauthorizedException) {
                    // This branch does not call finish, so the activity stays open under the
                    // no-auth alert.
                    showNoAuthAlert()
                } else {
                    Log.e(TAG, "CheckTrialLimitError:", throwable)
                    finish()
                }
            }).addTo(disposables)
    }

    override fun onDestroy() {
        // Disposing keeps callbacks from reaching a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }
}
