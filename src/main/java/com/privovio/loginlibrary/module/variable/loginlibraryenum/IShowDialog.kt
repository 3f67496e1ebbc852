/*
 * Names an event by an Int and builds a Dialog from a builder with optional confirm and cancel
 * listeners.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

interface IShowDialog{
    fun getEventName(): Int
    fun setDialog(dialogBuilder: AlertDialog.Builder, confirmClickListener: DialogInterface.OnClickListener?, cancelClickListener: DialogInterface.OnClickListener?) : Dialog
}
