/*
 * Queues dialogs so the main page shows one at a time. addDialogItem appends to a pending list
 * and, when no dialog is current, popNextDialog moves the head into a LiveData that observers
 * display. Once a dialog is done, popNextDialog must be called again to publish the next item, or
 * null when the queue is empty.
 */
package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object MainActivityDialogManager {

    private val pendingDialog = arrayListOf<DialogItem>()

    private val mutableDialog by lazy {
        MutableLiveData<DialogItem?>().apply {
            value = null
        }
    }

    const val DIALOG_REQUEST_CODE = 3345

    @JvmStatic
    val dialog: LiveData<DialogItem?>
        get() = mutableDialog

    @JvmStatic
    fun addDialogItem(dialogItem: DialogItem) {
        pendingDialog.add(dialogItem)
        popNextDialogIfEmpty()
    }

    private fun popNextDialogIfEmpty() {
        if (mutableDialog.value == null) {
            popNextDialog()
        }
    }

    @Synchronized
    @JvmStatic
    fun popNextDialog() {
        val org = pendingDialog.firstOrNull()
        // Assigning value is only allowed on the main thread.
        mutableDialog.value = org
        org?.let {
            pendingDialog.remove(org)
        }
    }

    abstract class DialogItem {

        private var hasBeenHandled = false

        abstract fun show(context: Context)

        /**
         * If LiveData delivers an item again, for example to a new observer, it is not shown a
         * second time and the queue advances instead.
         */
        fun showIfNotHandled(context: Context) {
            if (hasBeenHandled) {
                popNextDialog()
            } else {
                hasBeenHandled = true
                show(context)
            }
        }

        fun startActivityForResult(context: Context, intent: Intent) {
            (context as? Activity)?.startActivityForResult(intent, DIALOG_REQUEST_CODE)
        }
    }
}
