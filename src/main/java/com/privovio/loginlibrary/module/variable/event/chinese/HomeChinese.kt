/*
 * A parameterless event whose name is always the fixed app-home entry label.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 進入APP首頁
 */
class HomeChinese : LoginChineseEvent() {

    override val name: String
        get() = "進入APP首頁"
}
