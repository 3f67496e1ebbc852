/*
 * Vibrates the device once for the given milliseconds through a lazily fetched system Vibrator,
 * using VibrationEffect on Android O and later and the older call below it; with no vibrator
 * nothing happens.
 */
package com.privovio.chipk.utils

import android.app.Service
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.privovio.chipk.ChipKApplication

private val vibrator: Vibrator? by lazy {
    ChipKApplication.instance.getSystemService(Service.VIBRATOR_SERVICE) as? Vibrator
}

fun oneShotVibrate(millis: Long) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator?.run {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    millis,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
    } else {
        vibrator?.run {
            @Suppress("DEPRECATION")
            vibrate(millis)
        }
    }
}
