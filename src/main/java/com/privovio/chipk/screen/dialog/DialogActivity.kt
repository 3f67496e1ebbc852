/*
 * Hosts a dialog as an activity. Callers build the intent with createIntent, which carries a
 * DialogType. onCreate uses that type to build the content view and finishes at once if the extra
 * is missing or is not a DialogType. Rx subscriptions go into disposables, which are disposed in
 * onDestroy.
 */
package com.privovio.chipk.screen.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

class DialogActivity : AppCompatActivity() {

    companion object {

        private const val ARG_DIALOG_TYPE = "argDialogType"

        @JvmStatic
        fun createIntent(context: Context, dialogType: DialogType): Intent {
            return Intent(context, DialogActivity::class.java).apply {
                putExtra(ARG_DIALOG_TYPE, dialogType)
                // Starts the activity without the usual transition animation.
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra(ARG_DIALOG_TYPE) as? DialogType)?.let {
            setContentView(it.createView(activity = this))
        } ?: run {
            finish()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
