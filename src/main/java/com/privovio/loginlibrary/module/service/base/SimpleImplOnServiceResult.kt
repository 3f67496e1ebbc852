/*
 * Adapts OnServiceResult for screens. Each callback is dropped once an attached Fragment is no
 * longer added; otherwise it is forwarded to an onCheck hook. Subclasses must handle responses,
 * while server errors are only logged by default. A TimeoutException shows a network alert dialog
 * on the UI thread, and any other exception is only logged.
 */
package com.privovio.loginlibrary.module.service.base

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.privovio.loginlibrary.module.response.ErrorResponse

import java.util.concurrent.TimeoutException

abstract class SimpleImplOnServiceResult<T>(private val mContext: Context) : OnServiceResult<T> {

    private var mFragment: Fragment? = null


    constructor(context: Context, fragment: Fragment) : this(context) {
        mFragment = fragment
    }

    final override fun onResponse(result: T) {
        if (!checkFragment()) return
        onCheckResponse(result)
    }

    final override fun onServerError(errorResponse: ErrorResponse) {
        if (!checkFragment()) return
        onCheckServerError(errorResponse.error)
    }

    final override fun onException(exception: Exception) {
        if (!checkFragment()) return
        onCheckException(exception)
    }

    // Callbacks are only delivered while the attached fragment, if any, is still added
    private fun checkFragment(): Boolean{
        // Copied to a local so the smart cast to non-null holds for a mutable property.
        val fragment = mFragment
        return if(fragment != null) {
            fragment.isAdded
        }else{
            true
        }
    }

    abstract fun onCheckResponse(result: T)

    open fun onCheckServerError(error: ErrorResponse.Error){
        Log.d(TAG ,"伺服器錯誤\n錯誤碼：" + error.code + " 錯誤訊息：" + error.message)
    }

    open fun onCheckException(exception: Exception){
        if(exception is TimeoutException){
            // Any context that is not an AppCompatActivity, or an activity that is finishing, gets
            // no dialog and no log entry for a timeout.
            val context = mContext as? AppCompatActivity?
            if(context != null && !context.isFinishing) {
                // Callbacks can arrive on a background coroutine thread, so the dialog is built
                // and shown through runOnUiThread.
                context.runOnUiThread {
                    AlertDialog.Builder(mContext)
                        .setTitle("連線逾時或沒有網路")
                        .setMessage("請將網路開啟或至網路狀況良好地方重試")
                        .setPositiveButton("確定") { _, _ -> }
                        .show()
                }
            }
        }else{
            Log.d(TAG, "Exception Message: " + exception.message)
        }
    }

    companion object{
        private const val TAG = "SimpleImplResult"
    }
}
