package com.privovio.loginlibrary.module.callback

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * 監聽手機發出簡訊的廣播接收器設定
 */
interface IHandleSmsBroadcast {
    /**
     * 目前所在頁面Activity context
     */
    val activity: AppCompatActivity

    /**
     * 收到的簡訊事件
     */
    fun handleIntent(intent: Intent)
}
