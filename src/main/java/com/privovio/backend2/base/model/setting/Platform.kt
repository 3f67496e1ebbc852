package com.privovio.backend2.base.model.setting

/**
 * The client platform; [code] is the number the servers receive (the mobile APIs name Android
 * device 2).
 */
enum class Platform(val code: Int) {
    Android(2)
}
