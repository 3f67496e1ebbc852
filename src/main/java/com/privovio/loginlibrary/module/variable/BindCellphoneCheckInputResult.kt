package com.privovio.loginlibrary.module.variable

/**
 * 綁定手機號碼用的資料類別，將輸入的資料打包起來
 *
 * [isAccountOk] 帳號格式是否可接受
 * [isPasswordOk] 密碼格式是否可接受
 * [isPasswordSameAgain] 密碼相同
 * */
data class BindCellphoneCheckInputResult(
    val isAccountOk:Boolean,
    val isPasswordOk:Boolean,
    val isPasswordSameAgain:Boolean
) {

}
