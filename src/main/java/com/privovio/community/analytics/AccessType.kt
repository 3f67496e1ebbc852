/*
 * Maps a boolean pro flag to an access level: true gives PRO, false gives FREE.
 */
package com.privovio.community.analytics

enum class AccessType(val value: String) {
    FREE("free"),
    PRO("pro");

    companion object {
        fun getType(isPro: Boolean): AccessType {
            return when (isPro) {
                true -> PRO
                false -> FREE
            }
        }
    }
}
