/*
 * Receives the SMS Retriever broadcast and, when its status reports success, passes the consent
 * intent from the extras to a registered handler. The handler is held weakly and is set or cleared
 * through setHandlerCallback, which SmsVerifyUtil calls when it registers and unregisters the
 * receiver. Other actions, missing extras and non-success statuses are ignored.
 */
package com.privovio.loginlibrary.module.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.lang.ref.WeakReference

/**
 * 接收簡訊廣播Receiver
 */
class SmsMessageConsentReceiver : BroadcastReceiver() {
    /**
     * 接收簡訊callback
     */
    @Volatile
    private var callback: WeakReference<IHandleSmsBroadcast>? = null

    /**
     * 設定簡訊callback
     *
     * @param iHandle 接收訊息callback interface
     */
    fun setHandlerCallback(iHandle: IHandleSmsBroadcast?) {
        // A WeakReference keeps the receiver from holding the handler alive, and passing null
        // clears it.
        callback = if (iHandle != null) {
            WeakReference(iHandle)
        } else {
            null
        }
    }

    override fun onReceive(context: Context?, data: Intent?) {
        if (context == null || data == null) return
        when (data.action) {
            SmsRetriever.SMS_RETRIEVED_ACTION -> {
                data.extras?.let {
                    val status = it[SmsRetriever.EXTRA_STATUS] as? Status
                    if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                        val smsIntent = it.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // Nothing happens if the handler was cleared or collected, or if the
                            // intent is missing; exceptions from the handler are printed and
                            // swallowed so they never leave onReceive.
                            callback?.get()?.let { handler ->
                                smsIntent?.let(handler::handleIntent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                }
            }
        }
    }

}
