/*
 * Checks text as a phone number, using Android's PHONE pattern by default, or as a password of six
 * or more ASCII letters or digits.
 */
package com.privovio.loginlibrary.extension

import android.util.Patterns
import java.util.regex.Pattern

private val passwordPattern: Pattern = Pattern.compile("[a-zA-Z0-9]{6,}")

fun CharSequence.isPhone(pattern: Pattern = Patterns.PHONE) =
    pattern.matcher(this).matches()

fun CharSequence.isPassword(pattern: Pattern = passwordPattern) =
    pattern.matcher(this).matches()
