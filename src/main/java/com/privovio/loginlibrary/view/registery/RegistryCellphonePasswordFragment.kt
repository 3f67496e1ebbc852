package com.privovio.loginlibrary.view.registery

/**
 * Argument keys are private to this file, so they never clash with keys defined in other
 * fragments.
 */
private const val ARG_CELLPHONE = "argument_cellphone"
private const val ARG_COUNTRY_CODE = "argument_country_code_key"
