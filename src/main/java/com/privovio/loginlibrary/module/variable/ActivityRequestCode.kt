/*
 * Holds a constant request code used to match returned activity results.
 */
package com.privovio.loginlibrary.module.variable

/**
 * ActivityResult的requestCode
 * */
class ActivityRequestCode {
    companion object{
        const val SMS_CONSENT_REQUEST = 412
    }
}
