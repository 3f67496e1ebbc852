/*
 * Declares one public top-level integer constant, LOGIN_REQUEST_CODE, equal to 10000.
 */
package com.privovio.chipk.model

const val LOGIN_REQUEST_CODE = 10000
