/*
 * Network connectivity check and MD5 hex hashing for strings.
 */
package com.privovio.tools_android.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("MissingPermission")
fun isConnected(context: Context): Boolean {
    // A missing connectivity service yields null here, which reports not connected.
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (cm != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, any one connected network among all networks is enough to
            // return true.
            val networks = cm.allNetworks
            for (network in networks) {
                if (cm.getNetworkInfo(network ?: continue)?.isConnected == true) {
                    // have a connected network
                    return true
                }
            }
            return false
        } else {
            // Older releases only consult the active network.
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null) {
                return activeNetwork.isConnected
            }
        }
        return false
    } else
        return false
}

@Throws(NoSuchAlgorithmException::class)
fun Md5(oriString: String): String {
    // MessageDigest.getInstance throws NoSuchAlgorithmException if MD5 is unavailable; the string
    // is hashed as UTF-8 bytes.
    val md = MessageDigest.getInstance("MD5")
    md.update(oriString.toByteArray())
    val byteArray = md.digest()
    val md5Code = StringBuffer()
    for (byte in byteArray) {
        // Masking with 0xFF turns the signed byte into 0..255, so each byte gives exactly two hex
        // digits.
        md5Code.append(String.format("%02x", byte.toInt() and 0xFF)) // 小写输出
    }
    return md5Code.toString()
}
