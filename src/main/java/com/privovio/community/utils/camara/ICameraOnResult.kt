package com.privovio.community.utils.camara

import android.net.Uri

/**
 * 相機拍照結果監聽介面
 */
interface ICameraOnResult {

    /**
     * 拍照成功
     *
     * @param uri Uri 相機拍照完的URI
     */
    fun onSuccess(uri: Uri)

    /**
     * 使用者取消拍照
     */
    fun onCancel()

    /**
     * 使用者拍照過程發生未知錯誤
     *
     * @param resultCode Int 相機回應的拍照結果碼
     * @param t Throwable 相機拍照非預期結果時會幫您把結果包裝成Throwable
     */
    fun onError(resultCode: Int, t: Throwable?)
}
