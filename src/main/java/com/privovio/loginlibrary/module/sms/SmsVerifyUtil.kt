/*
 * Drives the SMS User Consent flow: start listening, register a receiver that forwards the consent
 * intent, launch that intent for a result, then pull a five-digit code out of the returned
 * message. Callers register and unregister the receiver with the same activity and route
 * onActivityResult here, where the shared request code marks the reply. The code reaches the
 * caller only through the onReceiveCode callback.
 */
package com.privovio.loginlibrary.module.sms

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.Locale
import java.util.regex.Pattern

class SmsVerifyUtil {
    companion object {
        /**
         * Both handleSmsIntent overloads launch with this code, and onActivityResult recognizes a
         * reply only by it.
         */
        private const val SMS_CONSENT_REQUEST_CODE = 412
        /**
         * Matches a whole segment that contains at least five consecutive digits somewhere in it.
         */
        private val fiveNumPattern = Pattern.compile(".*\\d{5,}.*")

        /**
         * 註冊接收簡訊同意廣播
         *
         * @param handler 訊息接收callback
         */
        fun registerSmsConsentReceiver(handler: IHandleSmsBroadcast) {
            // A null sender number means a consent message from any sender is accepted.
            SmsRetriever.getClient(handler.activity).startSmsUserConsent(null)
        }

        /**
         * 註冊簡訊廣播Receiver
         *
         * @param handler 訊息接收callback
         * @return 已註冊的Receiver
         */
        fun registerReceiver(handler: IHandleSmsBroadcast): SmsMessageConsentReceiver {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            val receiver = SmsMessageConsentReceiver()
            receiver.setHandlerCallback(handler)
            // Only broadcasters holding SmsRetriever.SEND_PERMISSION can reach the receiver, and a
            // null handler runs it on the main thread.
            handler.activity.registerReceiver(
                receiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
            return receiver
        }

        /**
         * 取消註冊簡訊廣播Receiver
         *
         * @param receiver 要取消的Receiver
         * @param activity 註冊時的Activity
         */
        fun unregisterReceiver(receiver: SmsMessageConsentReceiver, activity: Activity) {
            receiver.setHandlerCallback(null)
            activity.unregisterReceiver(receiver)
        }

        /**
         * 處理簡訊同意Intent
         *
         * @param fragment 呼叫fragment
         * @param intent 收到的簡訊Intent
         */
        fun handleSmsIntent(fragment: Fragment, intent: Intent) {
            fragment.startActivityForResult(intent, SMS_CONSENT_REQUEST_CODE)
        }

        /**
         * 處理簡訊同意Intent
         *
         * @param activity 呼叫activity
         * @param intent 收到的簡訊Intent
         */
        fun handleSmsIntent(activity: Activity, intent: Intent) {
            activity.startActivityForResult(intent, SMS_CONSENT_REQUEST_CODE)
        }

        /**
         * 在主Activity onActivityResult呼叫
         *
         * @param requestCode
         * @param resultCode
         * @param data data
         * @return true表示為簡訊返回結果
         */
        fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            onReceiveCode: (String) -> Unit
        ): Boolean {
            return when (requestCode) {
                SMS_CONSENT_REQUEST_CODE -> {
                    // Every result on this request code is consumed and reported as true, even
                    // when the user declines; the callback fires only for RESULT_OK with non-null
                    // data.
                    dealConsentResult(resultCode, data, onReceiveCode)
                    true
                }
                else -> false
            }
        }

        /**
         * 處理簡訊取得結果
         *
         * @param resultCode
         * @param data 接收訊息data
         */
        private fun dealConsentResult(
            resultCode: Int,
            data: Intent?,
            onReceiveCode: (String) -> Unit
        ) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    //使用者同意允許接收簡訊
                    data?.let {
                        val smsMessage =
                            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        val oneTimeCode = parseOneTimeCode(smsMessage)
                        onReceiveCode.invoke(oneTimeCode)
                    }
                }
            }
        }

        /**
         * 從簡訊內容解析出驗證碼
         *
         * @param message 簡訊內容
         * @return 驗證碼
         */
        private fun parseOneTimeCode(message: String?): String {
            // Every rejection returns an empty string: a null message, a missing service keyword,
            // no colon, or no run of five digits.
            if (message == null) return ""
            //判斷是否是此服務簡訊
            if (!message.lowercase(Locale.TAIWAN).contains("cmoney")) {
                return ""
            }
            //取出驗證碼
            val strs = message.lowercase(Locale.TAIWAN).replace('：', ':').split(':')
            if (strs.size < 2) return ""

            for (str in strs) {
                if (fiveNumPattern.matcher(str).matches()) {
                    var code = ""
                    var number = 0
                    // Counts consecutive digits, resets on any other character, and returns as
                    // soon as the run reaches five; for example, "a1234b56789" returns "56789",
                    // and "12345678" returns "12345".
                    str.trim().forEach {
                        if (Character.isDigit(it)) {
                            code += it
                            number++
                        } else {
                            code = ""
                            number = 0
                        }

                        if (number == 5) {
                            return code
                        }
                    }
                }
            }
            return ""
        }
    }
}
