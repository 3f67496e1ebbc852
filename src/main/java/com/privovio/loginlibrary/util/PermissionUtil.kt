/*
 * Wraps Android runtime-permission calls for the login library: checking whether one permission or
 * a whole set is granted, asking for SMS read and receive access, and showing an explanatory
 * dialog. A caller requests SMS access with requestReadAndReceiveSmsPermission, then passes the
 * activity's onRequestPermissionsResult arguments to dealPermissionRequest, which recognises the
 * request by the shared private request code. All members are static, and the class keeps no state
 * besides constants.
 */
package com.privovio.loginlibrary.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment

class PermissionUtil {
    companion object {
        private const val TAG: String = "PermissionUtil"
        /**
         * Request code passed to requestPermissions and matched again in dealPermissionRequest;
         * both places must use the same value for the result to be recognised.
         */
        private const val READ_SMS_PERMISSION_CODE: Int = 10080

        @JvmStatic
        fun checkPermission(applicationContext: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(applicationContext,
                permission) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun checkPermission(
            applicationContext: Context,
            permissions: Array<String>
        ): Boolean {
            // Stops at the first permission not granted; an empty array returns true.
            for (str in permissions) {
                if (!checkPermission(applicationContext, str)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        @JvmStatic
        fun showRequestExplainDialog(
            fragmentManager: FragmentManager,
            listener: OnCustomDialogDismissListener,
            code: EventCode
        ) {
            // false and ApiAction.DEFAULT are passed to newInstance unchanged; the dialog shows
            // the given EventCode and reports its dismissal through listener.
            val dialogFragment: CustomDialogFragment =
                CustomDialogFragment.newInstance(code, false, ApiAction.DEFAULT, listener)
            dialogFragment.show(fragmentManager, "Error_CustomDialog", true)
        }

        @JvmStatic
        fun requestReadAndReceiveSmsPermission(activity: Activity) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS
                ),
                READ_SMS_PERMISSION_CODE
            )
        }

        @JvmStatic
        private fun dealReadAndReceiveSmsRequest(grantResults: IntArray): Boolean {
            // The system can deliver an empty result array when the request is interrupted, and
            // that case is treated as a denial here.
            if (grantResults.isEmpty()) {
                Log.d(TAG, "result is Empty")
                return false
            }
            // 若兩個權限都有給 return true
            for (result: Int in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "deny READ_SMS or RECEIVE permission")
                    return false
                }
            }
            Log.d(TAG, "agree READ_SMS and RECEIVED_SMS permission")
            return true
        }

        @JvmStatic
        fun dealPermissionRequest(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ): Boolean {
            var isDone: Boolean = false
            // isDone tells only whether requestCode belongs to this class; the helper logs the SMS
            // grant outcome but its result is not returned. Any other code returns false so the
            // caller can handle it.
            when (requestCode) {
                READ_SMS_PERMISSION_CODE -> {
                    dealReadAndReceiveSmsRequest(grantResults)
                    isDone = true
                }
            }
            return isDone
        }
    }
}
