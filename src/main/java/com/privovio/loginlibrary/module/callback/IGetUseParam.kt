package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting

/**
 * 取得相關變數的純接口
 */
interface IGetUseParam {
    /**
     * Verify code style
     */
    val verifyCodeStyle: VerifyCodeStyleSetting

    /**
     * Binding phone style
     */
    val cellphoneBindStyle: VisitRegisterStyleSetting
}
